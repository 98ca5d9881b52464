/*
 * Wraps one LiteOrm instance over youkan.db behind a lazily created singleton and forwards insert,
 * save, update, delete and query calls to it. Callers first obtain the manager through
 * getInstance, then pass it model objects. queryByFields turns a map of column names and values
 * into an AND-joined equality query.
 */
package com.app.ixmezo.db;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBaseManager {

    private static final String DB_NAME = "youkan.db";
    private static DataBaseManager manager;
    private LiteOrm liteOrm;

    private DataBaseManager(Context context) {
        if (null == liteOrm) {
            liteOrm = LiteOrm.newSingleInstance(context, DB_NAME);
        }
    }

    public static DataBaseManager getInstance(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity;
        // the context passed on later calls is ignored once the manager exists.
        final Context ctx = context.getApplicationContext();

        if (null == manager) {
            synchronized (DataBaseManager.class) {
                if (null == manager) {
                    manager = new DataBaseManager(ctx);
                }
            }
        }

        return manager;
    }

    /**
     * 插入一条记录
     */
    public <T> long insert(T t) {
        return liteOrm.insert(t);
    }

    /**
     * 查询所有记录
     */
    public <T> List<T> queryAll(Class<T> cla) {
        return liteOrm.query(cla);
    }

    /**
     * 通过条件查询
     */
    public <T> List<T> queryByFields(Class<T> cla, HashMap<String, Object> field) {
        // Builds k1 = ? AND k2 = ?. For {name: a, age: 3}, the first entry sets the where clause
        // and an AND follows every entry but the last; the second entry is then appended. HashMap
        // iteration order decides the sequence, which AND makes irrelevant. An empty map adds no
        // condition.
        QueryBuilder queryBuilder = new QueryBuilder(cla);
        int filedSize = field.size();
        int index = 0;
        for (Map.Entry<String, Object> entry : field.entrySet()) {
            if (index == 0) {
                queryBuilder.where(entry.getKey() + " = ?", entry.getValue());
            } else {
                queryBuilder.whereAppend(entry.getKey() + " = ?", entry.getValue());
            }
            if (index < filedSize - 1) {
                queryBuilder.whereAppendAnd();
            }
            index++;
        }
        return liteOrm.query(queryBuilder);
    }

    /**
     * 删除一条记录
     */
    public <T> void delete(T t) {
        liteOrm.delete(t);
    }

    /**
     * 根据ID刷新一条记录
     */
    public <T> int update(T t) {
        return liteOrm.update(t);
    }

    public <T> long save(T foo) {
        return liteOrm.save(foo);
    }

    /**
     * 根据ID查询一条记录
     */
    public <T> T query(long id, Class<T> clazz) {
        return liteOrm.queryById(id, clazz);
    }

    /**
     * 删除数据库
     */
    public void deleteDatabase() {
        liteOrm.deleteDatabase();
    }
}
