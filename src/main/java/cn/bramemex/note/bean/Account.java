package cn.bramemex.note.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 一条账号密码记录，保存时另有一条 tid 为 1 的 Note 指向它。
 */
@Entity
public class Account {
    @Id
    private Long id;
    private String title;
    private String account;
    private String pwd;
    private String time;

    @Generated
    public Account(Long id, String title, String account, String pwd, String time) {
        this.id = id;
        this.title = title;
        this.account = account;
        this.pwd = pwd;
        this.time = time;
    }

    @Generated
    public Account() {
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

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return this.pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
