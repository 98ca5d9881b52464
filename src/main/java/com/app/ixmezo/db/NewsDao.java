/*
 * Caches feed items in one SQLite table, chosen by the environment flag, as a bounded queue of at
 * most MOST_COUNT rows: new rows are appended and the oldest are trimmed. getContentValue flattens
 * each item into columns and getItem rebuilds it, with pictures comma-joined and images as JSON.
 * The singleton takes its handle from MyDb and trims on creation. Both smartInsert variants call
 * cleanDb before writing, so the cap holds after each call.
 */
package com.app.ixmezo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.constant.HostConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmezo.utils.CheckUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @deprecated 该Dao类已废弃。
 */
@Deprecated
public class NewsDao {
    public static final String TABLE_NEWS_ONLINE = "news";
    public static final String TABLE_NEWS_OFFLINE = "news_off";

    /**
     * Row cap: the constructor trims to it, and both smartInsert variants make room so the count
     * stays at or under 60.
     */
    public static final int MOST_COUNT = 60;

    static final String COLUMN__ID = "_id";
    static final String COLUMN_ITEMID = "itemId";
    static final String COLUMN_TITLE = "title";
    static final String COLUMN_SUBTITLE = "subtitle";
    static final String COLUMN_PICTURE = "picture";
    static final String COLUMN_URL = "url";
    static final String COLUMN_WIDTH = "width";
    static final String COLUMN_HEIGHT = "height";
    static final String COLUMN_DURATION = "duration";
    static final String COLUMN_TYPE = "type";
    static final String COLUMN_PRAISENUM = "praiseNum";
    static final String COLUMN_COMMENTNUM = "commentNum";
    static final String COLUMN_FORWARDNUM = "forwardNum";
    static final String COLUMN_ISPRAISE = "isPraise";
    static final String COLUMN_SHAREURL = "shareUrl";
    static final String COLUMN_AUTHORID = "authorId";
    static final String COLUMN_NICKNAME = "nickname";
    static final String COLUMN_ICON = "icon";
    static final String COLUMN_SEX = "sex";
    static final String COLUMN_AGE = "age";
    static final String COLUMN_LOCATION = "location";
    static final String COLUMN_CONSTELLATION = "constellation";
    static final String COLUMN_INTRO = "intro";
    static final String COLUMN_FANSCOUNT = "fansCount";
    static final String COLUMN_ATTENTIONCOUNT = "attentionCount";
    static final String COLUMN_RELEASETIME = "releaseTime";
    static final String COLUMN_SOURCE_DETAIL = "source_detail";
    static final String COLUMN_INDEX = "index_";
    static final String COLUMN_ORIGINAL_TIME = "original_time";
    static final String COLUMN_SUMMARY = "summary";
    static final String COLUMN_ORIGINALTIME = "originalTime";
    static final String COLUMN_IMAGENUM = "imageNum";
    static final String COLUMN_IMAGE = "image";

    private static NewsDao instance;
    private final String tableName;
    /**
     * Picked once when the class loads: the offline table in the test environment, the online
     * table otherwise.
     */
    public static final String TABLE_NEWS = HostConstant.testEnvironment ?
            TABLE_NEWS_OFFLINE : TABLE_NEWS_ONLINE;

    /**
     * The lock covers both the null check and the creation, so concurrent first calls build one
     * instance and run the constructor's trim once.
     */
    public static NewsDao getInstance() {
        synchronized (NewsDao.class) {
            if (null == instance) {
                instance = new NewsDao();
            }
        }
        return instance;
    }

    private SQLiteDatabase mDb;

    private NewsDao() {
        tableName = TABLE_NEWS;
        mDb = MyDb.getWritableDb();

        cleanDb(MOST_COUNT);

    }

    /**
     * 先清理到最多剩 MOST_COUNT - 1 条, 再插入, 达到头插尾删
     */
    public void smartInsert(NewsObj.Item item) {
        // Trimming to MOST_COUNT - 1 leaves room for exactly one row: with 60 rows, the oldest is
        // deleted and the insert brings the count back to 60.
        cleanDb(MOST_COUNT - 1);
        insert(item);
    }

    /**
     * 先清理出足够的空间, 再依次插入, 达到头插尾删的目的
     */
    public void smartInsert(List<NewsObj.Item> items) {
        // An empty list returns before any trim, so existing rows are kept; a list longer than
        // MOST_COUNT is rejected because no trim could make room for it.
        if (0 == items.size()) {
            return;
        }

        if (items.size() > MOST_COUNT) {
            throw new IllegalArgumentException("insert size is " + items.size() + ", larger than " +
                    "table capacity " + MOST_COUNT);
        }

        if (items.size() > 0) {
            // Room is made in one delete before the loop. With 55 rows and 10 items, cleanDb(50)
            // removes the 5 rows with the smallest _id, and the 10 inserts bring the count to 60.
            // Items go in list order, so the last item gets the highest _id.
            cleanDb(MOST_COUNT - items.size());
            for (int i = 0; i < items.size(); i++) {
                NewsObj.Item item = items.get(i);
                insert(item);
            }
        }
    }

    /**
     * Matches rows by itemId and overwrites every mapped column; no match changes nothing, and
     * several rows sharing an itemId are all overwritten.
     */
    public void update(NewsObj.Item item) {
        String whereClause = NewsDao.COLUMN_ITEMID + "=?";
        mDb.update(tableName, getContentValue(item), whereClause, new String[]{item.getItemId()});
    }

    public void cleanDb(int mostRemain) {
        long count = getCount();
        // Deletes the count - mostRemain rows with the smallest _id. For 63 rows and mostRemain
        // 60, diff is 3 and the three lowest rows go. At or under mostRemain nothing runs, and
        // cleanDb(0) empties the table.
        long diff = count - mostRemain;
        if (diff > 0) {
            String sql =
                    "delete from " + tableName + " where _id in " +
                            "(select _id from " + tableName + " order by _id limit " + diff + ")";
            mDb.execSQL(sql);
        }
    }

    /**
     * 从后向前, 取[offset,offset+length]之间的数据.
     * 即越往后拉, 返回的数据越旧
     */
    public List<NewsObj.Item> queryFromBottom(int offset, int length) {
        // Descending order with an offset skips the newest rows: with _id 1..60, offset 0 and
        // length 20 select 60 down to 41, and offset 20 selects 40 down to 21.
        String sql = "select * from " + tableName + " order by _id desc limit " + length + " " +
                "offset " + offset;
        Cursor cursor = mDb.rawQuery(sql, null);
        List<NewsObj.Item> list = null;
        // Walking the cursor from its last position back to its first reverses the page, so the
        // list runs 41 to 60 in the first example. It is null, not empty, when no row matches.
        for (int i = cursor.getCount(); i > 0; i--) {
            if (null == list) {
                list = new ArrayList<>();
            }
            cursor.moveToPosition(i - 1);
            NewsObj.Item item = getItem(cursor);
            list.add(item);
        }

        cursor.close();
        return list;
    }

    public List<NewsObj.Item> queryAll() {
        String sql = "select * from " + tableName + " order by _id";
        Cursor cursor = mDb.rawQuery(sql, null);
        List<NewsObj.Item> list = null;
        // The same backward walk over an ascending query yields highest _id first, the opposite
        // order to queryFromBottom; an empty table yields null.
        for (int i = cursor.getCount(); i > 0; i--) {
            if (null == list) {
                list = new ArrayList<>();
            }
            cursor.moveToPosition(i - 1);
            NewsObj.Item item = getItem(cursor);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    private void insert(NewsObj.Item item) {
        mDb.insert(tableName, null, getContentValue(item));
    }

    public void delete(String itemId) {
        mDb.delete(tableName, COLUMN_ITEMID + "=?", new String[]{itemId});
    }

    public long getCount() {
        String sql = "select count(*) from " + tableName;
        Cursor cursor = mDb.rawQuery(sql, null);
        try {
            // count(*) always returns one row, so moveToFirst lands on data; finally closes the
            // cursor even if reading throws.
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            return count;
        } finally {
            cursor.close();
        }
    }

    private NewsObj.Item getItem(Cursor cursor) {
        NewsObj.Item item = new NewsObj.Item();
        // Reads each column by name, so the table's column order does not matter. getContentValue
        // must write every column under the same name for the field to survive a round trip.
        item.setItemId(cursor.getString(cursor.getColumnIndex(COLUMN_ITEMID)));
        item.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
        item.setSubtitle(cursor.getString(cursor.getColumnIndex(COLUMN_SUBTITLE)));
        item.setSource_detail(cursor.getString(cursor.getColumnIndex(COLUMN_SOURCE_DETAIL)));
        item.setPicture(convertStrToList(cursor.getString(cursor.getColumnIndex(COLUMN_PICTURE))));
        item.setUrl(cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
        item.setWidth(cursor.getInt(cursor.getColumnIndex(COLUMN_WIDTH)));
        item.setHeight(cursor.getInt(cursor.getColumnIndex(COLUMN_HEIGHT)));
        item.setDuration(cursor.getString(cursor.getColumnIndex(COLUMN_DURATION)));
        item.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE)));
        item.setPraiseNum(cursor.getInt(cursor.getColumnIndex(COLUMN_PRAISENUM)));
        item.setCommentNum(cursor.getInt(cursor.getColumnIndex(COLUMN_COMMENTNUM)));
        item.setForwardNum(cursor.getInt(cursor.getColumnIndex(COLUMN_FORWARDNUM)));
        item.setIsPraise(cursor.getInt(cursor.getColumnIndex(COLUMN_ISPRAISE)));
        item.setShareUrl(cursor.getString(cursor.getColumnIndex(COLUMN_SHAREURL)));
        item.setAuthorId(cursor.getString(cursor.getColumnIndex(COLUMN_AUTHORID)));
        item.setNickname(cursor.getString(cursor.getColumnIndex(COLUMN_NICKNAME)));
        item.setIcon(cursor.getString(cursor.getColumnIndex(COLUMN_ICON)));
        item.setSex(cursor.getInt(cursor.getColumnIndex(COLUMN_SEX)));
        item.setAge(cursor.getInt(cursor.getColumnIndex(COLUMN_AGE)));
        item.setLocation(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION)));
        item.setConstellation(cursor.getString(cursor.getColumnIndex(COLUMN_CONSTELLATION)));
        item.setIntro(cursor.getString(cursor.getColumnIndex(COLUMN_INTRO)));
        item.setFansCount(cursor.getInt(cursor.getColumnIndex(COLUMN_FANSCOUNT)));
        item.setAttentionCount(cursor.getInt(cursor.getColumnIndex(COLUMN_ATTENTIONCOUNT)));
        item.setReleaseTime(cursor.getLong(cursor.getColumnIndex(COLUMN_RELEASETIME)));
        item.setIndex(cursor.getInt(cursor.getColumnIndex(COLUMN_INDEX)));
        item.setOriginal_time(cursor.getString(cursor.getColumnIndex(COLUMN_ORIGINAL_TIME)));
        item.setSummary(cursor.getString(cursor.getColumnIndex(COLUMN_SUMMARY)));
        item.setOriginalTime(cursor.getString(cursor.getColumnIndex(COLUMN_ORIGINALTIME)));
        item.setImageNum(cursor.getInt(cursor.getColumnIndex(COLUMN_IMAGENUM)));
        item.setImage(covertStrToImageList(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE))));

        return item;
    }

    @NonNull
    private ContentValues getContentValue(NewsObj.Item item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ITEMID, item.getItemId());
        values.put(COLUMN_TITLE, item.getTitle());
        values.put(COLUMN_SUBTITLE, item.getSubtitle());
        values.put(COLUMN_SOURCE_DETAIL, item.getSource_detail());
        values.put(COLUMN_PICTURE, convertListToStr(item.getPicture()));
        values.put(COLUMN_URL, item.getUrl());
        values.put(COLUMN_WIDTH, item.getWidth());
        values.put(COLUMN_HEIGHT, item.getHeight());
        values.put(COLUMN_DURATION, item.getDuration());
        values.put(COLUMN_TYPE, item.getType());
        values.put(COLUMN_PRAISENUM, item.getPraiseNum());
        values.put(COLUMN_COMMENTNUM, item.getCommentNum());
        values.put(COLUMN_FORWARDNUM, item.getForwardNum());
        values.put(COLUMN_ISPRAISE, item.getIsPraise());
        values.put(COLUMN_SHAREURL, item.getShareUrl());
        values.put(COLUMN_AUTHORID, item.getAuthorId());
        values.put(COLUMN_NICKNAME, item.getNickname());
        values.put(COLUMN_ICON, item.getIcon());
        values.put(COLUMN_SEX, item.getSex());
        values.put(COLUMN_AGE, item.getAge());
        values.put(COLUMN_LOCATION, item.getLocation());
        values.put(COLUMN_CONSTELLATION, item.getConstellation());
        values.put(COLUMN_INTRO, item.getIntro());
        values.put(COLUMN_FANSCOUNT, item.getFansCount());
        values.put(COLUMN_ATTENTIONCOUNT, item.getAttentionCount());
        values.put(COLUMN_RELEASETIME, item.getReleaseTime());
        values.put(NewsDao.COLUMN_INDEX, item.getIndex());
        values.put(NewsDao.COLUMN_ORIGINAL_TIME, item.getOriginal_time());
        values.put(NewsDao.COLUMN_SUMMARY, item.getSummary());
        values.put(NewsDao.COLUMN_ORIGINALTIME, item.getOriginalTime());
        values.put(NewsDao.COLUMN_IMAGENUM, item.getImageNum());
        values.put(NewsDao.COLUMN_IMAGE, covertImageListToStr(item.getImage()));

        return values;
    }

    private String covertImageListToStr(List<NewsObj.Item.ImageInfo> list) {
        // When CheckUtils.isEmpty reports the list empty, null is stored; otherwise Gson writes a
        // JSON array.
        if (!CheckUtils.isEmpty(list)) {
            Gson gson = new Gson();
            return gson.toJson(list);
        } else {
            return null;
        }
    }

    private List<NewsObj.Item.ImageInfo> covertStrToImageList(String str) {

        // Text CheckUtils rejects as a JSON array yields an empty list. The TypeToken lets Gson
        // build ImageInfo elements rather than generic maps.
        if (!CheckUtils.isCorrectJsonArray(str)) {
            return new ArrayList<>();
        }

        Gson gson = new Gson();
        Type listType = new TypeToken<List<NewsObj.Item.ImageInfo>>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    private String convertListToStr(@Nullable List<String> strList) {
        String str = null;
        // Joins entries with commas and no trailing separator, so [a, b, c] becomes "a,b,c"; null
        // or empty gives null. Entries must hold no comma to survive the round trip.
        if (null != strList && strList.size() != 0) {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < strList.size(); i++) {
                sb.append(strList.get(i));
                if (i != strList.size() - 1) {
                    sb.append(",");
                }
            }
            str = sb.toString();
        }

        return str;
    }

    private List<String> convertStrToList(String str) {
        List<String> list = null;
        if (!TextUtils.isEmpty(str)) {
            // Splitting "a,b,c" gives [a, b, c] in a fixed-size list that rejects add and remove;
            // an empty or null string gives null rather than an empty list.
            String[] split = str.split(",");
            list = Arrays.asList(split);
        }
        return list;
    }

}
