package cn.bramemex.note.bean;

import cn.bramemex.note.dao.DaoSession;
import cn.bramemex.note.dao.TimeLineChildDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

import java.util.List;

/**
 * 一条时间线，保存时另有一条 tid 为 0 的 Note 指向它；它的条目是 pid 等于本 id 的 TimeLineChild。
 */
@Entity
public class TimeLine {
    @Id
    private Long id;
    private String title;
    private String time;

    @ToMany(referencedJoinProperty = "pid")
    private List<TimeLineChild> children;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    @Generated
    public TimeLine(Long id, String title, String time) {
        this.id = id;
        this.title = title;
        this.time = time;
    }

    @Generated
    public TimeLine() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<TimeLineChild> getChildren() {
        if (children == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TimeLineChildDao targetDao = daoSession.getTimeLineChildDao();
            List<TimeLineChild> childrenNew = targetDao._queryTimeLine_Children(id);
            synchronized (this) {
                if (children == null) {
                    children = childrenNew;
                }
            }
        }
        return children;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetChildren() {
        children = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
