package cn.bramemex.note.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 时间线下的一个条目，pid 是所属 TimeLine 的 id。
 * 自然顺序是新的在前：time（"yyyy年MM月dd日 HH:mm:ss"，按字符串比较即按时间先后）降序，相同时 id 降序。
 */
@Entity
public class TimeLineChild implements Comparable<TimeLineChild> {
    @Id
    private Long id;
    private Long pid;
    private String content;
    private String time;

    @Generated
    public TimeLineChild(Long id, Long pid, String content, String time) {
        this.id = id;
        this.pid = pid;
        this.content = content;
        this.time = time;
    }

    @Generated
    public TimeLineChild() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return this.pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int compareTo(TimeLineChild other) {
        int result = other.time.compareTo(time);
        if (result != 0) {
            return result;
        }
        return other.id.compareTo(id);
    }
}
