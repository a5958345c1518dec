/*
 * Keeps one lazily opened xUtils DbUtils connection for storing MessageBean records in a local
 * SQLite file. getInstance configures the database name and version, registers an upgrade listener
 * that drops the MessageBean table on a version increase, opens the connection and creates the
 * table if it is missing. The public operations each fetch the connection, make one call and then
 * close and clear it in finally, so every operation opens the database again. DbException failures
 * are printed and swallowed.
 */
package com.cyvovik.baidupush;

import android.content.Context;

import cn.melvono.utils.LogUtil;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 本地数据库操作封装工具类
 *
 */
public class Db {
    /**
     * Null until getInstance succeeds, and null again after close.
     */
    private static DbUtils mDb = null;

    private static final String DB_NAME = "push_record.db";
    private static final int DB_VERSION = 1;

    public static DbUtils getInstance(Context context) {
        // Builds the connection only on first use or after close; if creation throws, the trace is
        // printed and null is returned.
        if (mDb == null) {
            try {

                DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
                config.setDbName(DB_NAME);
                config.setDbVersion(DB_VERSION);
                config.setDbUpgradeListener(new DbUtils.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                        LogUtil.showPrint("onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
                        // Dropping here leaves no MessageBean table, and createTableIfNotExist
                        // below creates it again empty, so stored records are lost on an upgrade.
                        if (newVersion > oldVersion) {
                            dropTableAll(db);
                        }
                    }
                });

                mDb = DbUtils.create(config);
                // Runs on every reopen; for a fresh file or after an upgrade drop it creates the
                // table, otherwise it changes nothing.
                createTableIfNotExist(mDb);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mDb;
    }

    /**
     * 创建表..
     */
    private static void createTableIfNotExist(DbUtils db) {
        if (null != db) {
            try {
                db.createTableIfNotExist(MessageBean.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private static void dropTableAll(DbUtils db) {
        if (null != db) {
            try {
                db.dropTable(MessageBean.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    public static void close() {
        if (mDb != null) {
            mDb.close();
            // Clearing the field makes the next getInstance open a new connection instead of
            // reusing a closed one.
            mDb = null;
        }
    }


    /**
     * 插入一个消息实体
     *
     * @param context
     * @param bean
     */
    public static void insert(Context context, MessageBean bean) {
        try {
            // Stamps the record with the current local time, for example year-month-day then
            // hours:minutes:seconds, overwriting any addtime the caller set.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            bean.setAddtime(sdf.format(new Date()));

            getInstance(context).save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * 删除
     *
     * @param context
     */
    public static void delete(Context context, MessageBean bean) {
        try {
            getInstance(context).delete(bean);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * 删除所有
     *
     * @param context
     */
    public static void deleteAll(Context context) {
        try {
            getInstance(context).deleteAll(MessageBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * 分段读取记录
     *
     * @param context
     * @param page
     * @param rows
     */
    public static List<MessageBean> query(Context context, int page, int rows) {
        List<MessageBean> list = null;
        try {
            list = getInstance(context).findAll(Selector.from(MessageBean.class)
                    .orderBy("id", true)
                    .offset((page - 1) * rows)
                    .limit(rows));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        // Null rather than an empty list when the query throws.
        return list;
    }

}
