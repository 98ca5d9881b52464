// Stand-in for the litesuits ORM's QueryBuilder: the class to query and a WHERE clause whose
// values are SQL parameters ("?"), run by LiteOrm.query(QueryBuilder).
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> mClass;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mWhereArgs = new ArrayList<>();

    public QueryBuilder(Class<T> claxx) {
        mClass = claxx;
    }

    /** Starts the WHERE clause anew. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        mWhere.setLength(0);
        mWhereArgs.clear();
        return whereAppend(where, whereArgs);
    }

    public QueryBuilder<T> whereAppend(String where, Object... whereArgs) {
        mWhere.append(where);
        if (whereArgs != null) {
            Collections.addAll(mWhereArgs, whereArgs);
        }
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        mWhere.append(" AND ");
        return this;
    }

    public Class<T> getQueryClass() {
        return mClass;
    }

    /** The WHERE clause, empty when no condition was set. */
    public String getWhere() {
        return mWhere.toString();
    }

    public Object[] getWhereArgs() {
        return mWhereArgs.toArray();
    }
}
