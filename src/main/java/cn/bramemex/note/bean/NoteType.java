package cn.bramemex.note.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 笔记类型（时间线、账号密码、普通文本），由 DbHelper 在建表时写入，imageName 是图标的 drawable 名。
 */
@Entity
public class NoteType {
    @Id
    private Long id;
    private String title;
    private String imageName;

    @Generated
    public NoteType(Long id, String title, String imageName) {
        this.id = id;
        this.title = title;
        this.imageName = imageName;
    }

    @Generated
    public NoteType() {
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

    public String getImageName() {
        return this.imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
