/*
 * Wraps the generated TimeLine DAO as a shared singleton and keeps a Note with Tid 0 for each
 * timeline in the note index. insertTimeLine writes the timeline and upserts that Note with its
 * title and time; deleteTimeLineById removes the timeline, then its Note, then its children
 * through TimeLineChildDaoImp. The batch, update and other delete methods touch only the TimeLine
 * table.
 */
package cn.bramemex.note.daoimp;

import android.content.Context;

import cn.bramemex.note.bean.Note;
import cn.bramemex.note.bean.TimeLine;
import cn.bramemex.note.dao.TimeLineDao;

import java.util.List;

public class TimeLineDaoImp {

    public static TimeLineDaoImp instance;
    private Context mContext;
    private static TimeLineDao mTimeLineDao;

    private TimeLineDaoImp(Context context) {
        mContext = context;
    }

    /**
     * Only the first call creates the instance and sets the static DAO, keeping that call's
     * context.
     */
    public static TimeLineDaoImp getInstance(Context context) {
        if (instance == null) {
            instance = new TimeLineDaoImp(context);
            mTimeLineDao = DataBaseManager.getInstance(context).getDaoSession().getTimeLineDao();
        }
        return instance;
    }

    public long insertTimeLine(TimeLine mTimeLine) {
        long id = mTimeLineDao.insertOrReplace(mTimeLine);
        if (id != -1) {
            // Fetching the existing Note first stops a second save from duplicating it: saving
            // timeline 5 twice leaves one Note with Nid 5 and Tid 0.
            Note mNote = NoteDaoImp.getInstance(mContext).findNoteByNTid(id,0);
            if (mNote == null) {
                mNote = new Note();
                mNote.setNid(id);
                mNote.setTid(0L);
            }
            mNote.setTitle(mTimeLine.getTitle());
            mNote.setTime(mTimeLine.getTime());
            NoteDaoImp.getInstance(mContext).insertNote(mNote);
        }
        return id;
    }

    public boolean insertTimeLines(final List<TimeLine> pItems) {
        boolean flag = false;
        try {
            // One transaction covers the whole list; unlike insertTimeLine, these upserts add or
            // update no Notes.
            DataBaseManager.getInstance(mContext).getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (TimeLine mTimeLine : pItems) {
                        mTimeLineDao.insertOrReplace(mTimeLine);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean updateTimeLine(TimeLine mTimeLine) {
        boolean flag = false;
        try {
            mTimeLineDao.update(mTimeLine);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteTimeLine(TimeLine mTimeLine) {
        boolean flag = false;
        try {
            mTimeLineDao.delete(mTimeLine);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteTimeLineById(long id) {
        boolean flag = false;
        try {
            // The three removals are separate statements, not one transaction: if a later step
            // throws, the earlier deletes stay and false is returned. Children are matched by Pid,
            // so id 5 removes every child with Pid 5.
            mTimeLineDao.deleteByKey(id);
            Note mNote = NoteDaoImp.getInstance(mContext).findNoteByNTid(id,0);
            if (mNote != null) {
                NoteDaoImp.getInstance(mContext).deleteNoteById(mNote.getId());
            }
            TimeLineChildDaoImp.getInstance(mContext).deleteTimeLineChildByPid(id);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteAll() {
        boolean flag = false;
        try {
            // Clears only the TimeLine table; the Notes and children of the removed timelines
            // remain.
            mTimeLineDao.deleteAll();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public List<TimeLine> findAllTimeLine() {
        return mTimeLineDao.loadAll();
    }

    public TimeLine findTimeLineById(Long tid) {
        return mTimeLineDao.load(tid);
    }

    public List<TimeLine> findTimeLineByNativeSql(String sql, String[] conditions) {
        return mTimeLineDao.queryRaw(sql, conditions);
    }

    /**
     * Matches the primary key, so the list holds at most one timeline.
     */
    public List<TimeLine> findTimeLineByQueryBuilder(Long tid) {
        return DataBaseManager.getInstance(mContext).getDaoSession().queryBuilder(TimeLine.class)
                .where(TimeLineDao.Properties.Id.eq(tid)).list();
    }

    public List<TimeLine> findTimeLineByQueryBuilder2(Long tid, String title) {
        return mTimeLineDao.queryBuilder().where(TimeLineDao.Properties.Id.eq(tid), TimeLineDao.Properties.Title.eq(title))
                .orderAsc(TimeLineDao.Properties.Id).list();
    }

    public List<TimeLine> queryTimeLineByQueryBuilderSearch(String search) {
        // search is wrapped as %search% unescaped, so % and _ act as wildcards; matches are
        // ordered by ascending id.
        return mTimeLineDao.queryBuilder().where(TimeLineDao.Properties.Title.like("%" + search + "%")).orderAsc(TimeLineDao.Properties.Id).list();
    }

}
