/*
 * Wraps the generated NoteType DAO as a shared singleton with insert, batch upsert, update, delete
 * and lookup helpers. Most writes catch any exception, print it and return false; insertNoteType
 * lets exceptions through and returns false only for a row id of -1. Reads hand back greenDAO
 * results directly.
 */
package cn.bramemex.note.daoimp;

import android.content.Context;

import cn.bramemex.note.bean.NoteType;
import cn.bramemex.note.dao.NoteTypeDao;

import java.util.List;

public class NoteTypeDaoImp {


    public static NoteTypeDaoImp instance;
    private Context mContext;
    private static NoteTypeDao mNoteTypeDao;

    private NoteTypeDaoImp(Context context) {
        mContext = context;
    }

    /**
     * The first call's context is kept and the DAO is fetched once, so this must run before any
     * other method.
     */
    public static NoteTypeDaoImp getInstance(Context context) {
        if (instance == null) {
            instance = new NoteTypeDaoImp(context);
            mNoteTypeDao = DataBaseManager.getInstance(context).getDaoSession().getNoteTypeDao();
        }
        return instance;
    }

    public boolean insertNoteType(NoteType noteType) {
        // Plain insert rather than insertOrReplace, so an id already in the table fails instead of
        // replacing that row.
        long rowID = mNoteTypeDao.insert(noteType);
        if (rowID != -1) {
            return true;
        } else {
            return false;
        }
    }


    public boolean insertNoteTypes(final List<NoteType> noteTypes) {
        boolean flag = false;
        try {
            // runInTx runs the loop in one transaction: an exception on any item rolls back the
            // whole batch and returns false, while an empty list commits nothing and returns true.
            DataBaseManager.getInstance(mContext).getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (NoteType tempNoteType : noteTypes) {
                        mNoteTypeDao.insertOrReplace(tempNoteType);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean updateNoteType(NoteType noteType) {
        boolean flag = false;
        try {
            mNoteTypeDao.update(noteType);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteNoteType(NoteType noteType) {
        boolean flag = false;
        try {
            mNoteTypeDao.delete(noteType);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteAll() {
        boolean flag = false;
        try {
            mNoteTypeDao.deleteAll();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    public List<NoteType> findAllNoteType() {
        return mNoteTypeDao.loadAll();
    }

    public NoteType findNoteTypeById(long noteTypeId) {
        return mNoteTypeDao.load(noteTypeId);
    }

    /**
     * greenDAO puts its own SELECT of the NoteType columns in front of sql, so pass only the WHERE
     * part, with ? placeholders bound from conditions.
     */
    public List<NoteType> findNoteTypeByNativeSql(String sql, String[] conditions) {
        return mNoteTypeDao.queryRaw(sql, conditions);
    }

    public List<NoteType> findNoteTypeByQueryBuilder(long noteId) {
        return DataBaseManager.getInstance(mContext).getDaoSession().queryBuilder(NoteType.class)
                .where(NoteTypeDao.Properties.Id.eq(noteId)).list();
    }

    public List<NoteType> findNoteTypeByQueryBuilder2(long noteId, String content) {
        return mNoteTypeDao.queryBuilder().where(NoteTypeDao.Properties.Id.eq(noteId), NoteTypeDao.Properties.Title.eq(content))
                .orderAsc(NoteTypeDao.Properties.Id).list();
    }

    public List<NoteType> queryNoteTypeByQueryBuilderSearch(String search) {
        // The search text goes into the LIKE pattern unescaped, so % and _ in it act as wildcards;
        // an empty string matches every non-null title.
        return mNoteTypeDao.queryBuilder().where(NoteTypeDao.Properties.Title.like("%" + search + "%")).orderAsc(NoteTypeDao.Properties.Id).list();
    }

}
