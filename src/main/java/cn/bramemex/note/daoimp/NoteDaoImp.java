/*
 * Wraps the generated Note DAO as a shared singleton; the account, text and timeline wrappers call
 * it to keep one Note per entry, found by the pair Nid and Tid.
 */
package cn.bramemex.note.daoimp;

import android.content.Context;

import cn.bramemex.note.bean.Note;
import cn.bramemex.note.dao.NoteDao;

import java.util.List;

public class NoteDaoImp {

    public static NoteDaoImp instance;
    private Context mContext;
    private static NoteDao mNoteDao;

    private NoteDaoImp(Context context) {
        mContext=context;
    }

    /**
     * Only the first call creates the instance and fetches the DAO; that call's context is the one
     * kept.
     */
    public static NoteDaoImp getInstance(Context context) {
        if (instance == null) {
            instance=new NoteDaoImp(context);
            mNoteDao=DataBaseManager.getInstance(context).getDaoSession().getNoteDao();
        }
        return instance;
    }

    public long insertNote(Note mNote) {
        return mNoteDao.insertOrReplace(mNote);
    }

    public List<Note> findAllNote() {
        return mNoteDao.loadAll();
    }

    public List<Note> findAllNoteSortASC() {
        return mNoteDao.queryBuilder().orderAsc(NoteDao.Properties.Time).list();
    }

    public List<Note> findAllNoteSortDESC() {
        return mNoteDao.queryBuilder().orderDesc(NoteDao.Properties.Time).list();
    }

    public Note findNoteByNTid(Long nid,int tid){
        // unique() gives null when no row matches and throws if more than one does, so each Nid
        // and Tid pair must stay unique.
        return mNoteDao.queryBuilder().where(NoteDao.Properties.Nid.eq(nid), NoteDao.Properties.Tid.eq(tid)).unique();
    }

    public boolean deleteNoteById(long nId) {
        boolean flag=false;
        try {
            mNoteDao.deleteByKey(nId);
            flag=true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

}
