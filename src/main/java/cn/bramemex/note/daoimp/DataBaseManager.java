/*
 * Hands out one shared DataBaseManager and, through it, one DaoSession that is opened lazily on
 * the first getDaoSession call, so getInstance must run first.
 */
package cn.bramemex.note.daoimp;

import android.content.Context;

import cn.bramemex.note.dao.DaoMaster;
import cn.bramemex.note.dao.DaoSession;

/**
 * 数据库入口：整个应用共用一个 note.db 和一个 DaoSession，第一次取会话时才打开数据库（DbHelper 建表并写入类型）。
 */
public class DataBaseManager {

    private static final String DB_NAME = "note.db";

    /**
     * Public and non-final: setting it to null makes the next getInstance build a new manager and
     * then a new session.
     */
    public static DataBaseManager instance;
    private Context mContext;
    private DaoSession mDaoSession;

    private DataBaseManager(Context context) {
        // Keeps the application context, so the passed Activity is not held by this long-lived
        // object.
        mContext = context.getApplicationContext();
    }

    public static synchronized DataBaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseManager(context);
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            DbHelper helper = new DbHelper(mContext, DB_NAME, null);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
