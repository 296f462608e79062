/*
 * Wraps the generated TimeLineChild DAO as a shared singleton. Single and batch upserts, updates
 * and deletes sit beside lookups by id, raw SQL and content search, and deleteTimeLineChildByPid
 * removes every child whose Pid matches, which TimeLineDaoImp calls when it deletes a timeline.
 * Unlike the entry types in the other wrappers, children get no Note in the index. Batch methods
 * run inside one greenDAO transaction, and most writes catch exceptions and report false.
 */
package cn.bramemex.note.daoimp;

import android.content.Context;

import cn.bramemex.note.bean.TimeLineChild;
import cn.bramemex.note.dao.TimeLineChildDao;

import java.util.List;

public class TimeLineChildDaoImp {


    public static TimeLineChildDaoImp instance;
    private Context mContext;
    private static TimeLineChildDao mTimeLineChildDao;

    private TimeLineChildDaoImp(Context context) {
        mContext = context;
    }

    /**
     * The first call's context is kept and the DAO is fetched once; call this before anything
     * else.
     */
    public static TimeLineChildDaoImp getInstance(Context context) {
        if (instance == null) {
            instance = new TimeLineChildDaoImp(context);
            mTimeLineChildDao = DataBaseManager.getInstance(context).getDaoSession().getTimeLineChildDao();
        }
        return instance;
    }

    public boolean insertTimeLineChild(TimeLineChild mTimeLineChild) {
        // insertOrReplace overwrites a child that has the same id; exceptions from it are not
        // caught here.
        long rowID = mTimeLineChildDao.insertOrReplace(mTimeLineChild);
        if (rowID != -1) {
            return true;
        } else {
            return false;
        }
    }


    public boolean insertTimeLineChilds(final List<TimeLineChild> pItems) {
        boolean flag = false;
        try {
            DataBaseManager.getInstance(mContext).getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // All upserts share one transaction, so an exception on any child rolls back
                    // the batch and returns false.
                    for (TimeLineChild mTimeLineChild : pItems) {
                        mTimeLineChildDao.insertOrReplace(mTimeLineChild);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean updateTimeLineChild(TimeLineChild mTimeLineChild) {
        boolean flag = false;
        try {
            mTimeLineChildDao.update(mTimeLineChild);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteTimeLineChild(TimeLineChild mTimeLineChild) {
        boolean flag = false;
        try {
            mTimeLineChildDao.delete(mTimeLineChild);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteAll() {
        boolean flag = false;
        try {
            mTimeLineChildDao.deleteAll();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteTimeLineChildByPid(final long pid) {
        // The matching children are read outside the transaction and deleted one by one inside it;
        // with no match the list is empty and the method still returns true. An exception from
        // this query is not caught.
        final List<TimeLineChild> mList = mTimeLineChildDao.queryBuilder().where(TimeLineChildDao.Properties.Pid.eq(pid)).list();
        boolean flag = false;
        try {
            DataBaseManager.getInstance(mContext).getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (TimeLineChild mTimeLineChild : mList) {
                        mTimeLineChildDao.delete(mTimeLineChild);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public List<TimeLineChild> findAllTimeLineChild() {
        return mTimeLineChildDao.loadAll();
    }

    /**
     * load returns null when no child has this id.
     */
    public TimeLineChild findTimeLineChildById(long mId) {
        return mTimeLineChildDao.load(mId);
    }

    /**
     * greenDAO puts its own SELECT of the child columns in front of sql, so pass the WHERE part,
     * with ? placeholders bound from args.
     */
    public List<TimeLineChild> findTimeLineChildByNativeSql(String sql, String[] args) {
        return mTimeLineChildDao.queryRaw(sql, args);
    }

    public List<TimeLineChild> findTimeLineChildByQueryBuilder(long mId) {
        return DataBaseManager.getInstance(mContext).getDaoSession().queryBuilder(TimeLineChild.class)
                .where(TimeLineChildDao.Properties.Id.eq(mId)).list();
    }

    public List<TimeLineChild> findTimeLineChildByQueryBuilder2(long mId, String content) {
        return mTimeLineChildDao.queryBuilder().where(TimeLineChildDao.Properties.Id.eq(mId), TimeLineChildDao.Properties.Content.eq(content))
                .orderAsc(TimeLineChildDao.Properties.Id).list();
    }

    public List<TimeLineChild> queryTimeLineChildByQueryBuilderSearch(String searchString) {
        // searchString is wrapped as %searchString% without escaping, so % and _ inside it are
        // wildcards; results come back in ascending id order.
        return mTimeLineChildDao.queryBuilder().where(TimeLineChildDao.Properties.Content.like("%" + searchString + "%")).orderAsc(TimeLineChildDao.Properties.Id).list();
    }

}
