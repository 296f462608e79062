/*
 * Plain data holder for a button: its text, its color string, an int type and a nested BannerBean
 * under jumpDic, each read and written only through its getter and setter with no checks.
 */
package cn.bramemex.mvp.rx.entity;

public class ButtonBean {
    private String btn_text;
    private String btn_color;
    private int btn_type;
    private BannerBean jumpDic;

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getBtn_color() {
        return btn_color;
    }

    public void setBtn_color(String btn_color) {
        this.btn_color = btn_color;
    }

    public int getBtn_type() {
        return btn_type;
    }

    public void setBtn_type(int btn_type) {
        this.btn_type = btn_type;
    }

    public BannerBean getJumpDic() {
        return jumpDic;
    }

    public void setJumpDic(BannerBean jumpDic) {
        this.jumpDic = jumpDic;
    }
}
