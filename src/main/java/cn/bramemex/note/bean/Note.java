package cn.bramemex.note.bean;

import cn.bramemex.note.dao.DaoSession;
import cn.bramemex.note.dao.NoteTypeDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * 首页列表的一条笔记：nid 是具体内容（时间线、账号或文本）的行 id，tid 是它的类型 id。
 * 服务端返回的笔记也经 Gson 解析成本类，所以会话相关的字段都是 transient。
 */
@Entity
public class Note {
    @Id
    private Long id;
    private Long nid;
    private Long tid;
    private String title;
    private String time;

    @ToOne(joinProperty = "tid")
    private NoteType noteType;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    @Generated
    private transient Long noteType__resolvedKey;

    @Generated
    public Note(Long id, Long nid, Long tid, String title, String time) {
        this.id = id;
        this.nid = nid;
        this.tid = tid;
        this.title = title;
        this.time = time;
    }

    @Generated
    public Note() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNid() {
        return this.nid;
    }

    public void setNid(Long nid) {
        this.nid = nid;
    }

    public Long getTid() {
        return this.tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public NoteType getNoteType() {
        Long __key = this.tid;
        if (noteType__resolvedKey == null || !noteType__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NoteTypeDao targetDao = daoSession.getNoteTypeDao();
            NoteType noteTypeNew = targetDao.load(__key);
            synchronized (this) {
                noteType = noteTypeNew;
                noteType__resolvedKey = __key;
            }
        }
        return noteType;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setNoteType(NoteType noteType) {
        synchronized (this) {
            this.noteType = noteType;
            tid = noteType == null ? null : noteType.getId();
            noteType__resolvedKey = tid;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
