/*
 * Wraps the generated TextContent DAO as a shared singleton and mirrors each text entry into the
 * note index with Tid 2. insertTextContent writes the entry and then upserts its Note with the
 * same title and time; deleteTextContentById deletes the entry and then its Note. Both find that
 * Note by Nid equal to the entry id and Tid 2.
 */
package cn.bramemex.note.daoimp;

import android.content.Context;

import cn.bramemex.note.bean.Note;
import cn.bramemex.note.bean.TextContent;
import cn.bramemex.note.dao.TextContentDao;

import java.util.List;

public class TextContentDaoImp {

    public static TextContentDaoImp instance;
    private Context mContext;
    private static TextContentDao mTextContentDao;

    private TextContentDaoImp(Context context) {
        mContext = context;
    }

    /**
     * Only the first call creates the instance and sets the static DAO, so it must run before any
     * other method.
     */
    public static TextContentDaoImp getInstance(Context context) {
        if (instance == null) {
            instance = new TextContentDaoImp(context);
            mTextContentDao = DataBaseManager.getInstance(context).getDaoSession().getTextContentDao();
        }
        return instance;
    }

    public long insertTextContent(TextContent mTextContent) {

        long id = mTextContentDao.insertOrReplace(mTextContent);
        if (id != -1) {
            // Looking up before creating keeps one Note per entry: re-saving entry 3 finds Nid 3,
            // Tid 2 and overwrites its title and time.
            Note mNote = NoteDaoImp.getInstance(mContext).findNoteByNTid(id,2);
            if (mNote == null) {
                mNote = new Note();
                mNote.setNid(id);
                mNote.setTid(2L);
            }
            mNote.setTitle(mTextContent.getTitle());
            mNote.setTime(mTextContent.getTime());
            NoteDaoImp.getInstance(mContext).insertNote(mNote);
        }
        return id;
    }

    public List<TextContent> findAllTextContent() {
        return mTextContentDao.loadAll();
    }

    public List<TextContent> findAllTextContentSortASC() {
        return mTextContentDao.queryBuilder().orderAsc(TextContentDao.Properties.Time).list();
    }

    public TextContent findTextContentByid(Long tCid) {
        return mTextContentDao.load(tCid);
    }

    public boolean deleteTextContentById(long tCid) {
        boolean flag = false;
        try {
            mTextContentDao.deleteByKey(tCid);

            Note mNote = NoteDaoImp.getInstance(mContext).findNoteByNTid(tCid,2);
            if (mNote != null) {
                NoteDaoImp.getInstance(mContext).deleteNoteById(mNote.getId());
            }

            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

}
