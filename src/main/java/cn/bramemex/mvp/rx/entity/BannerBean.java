package cn.bramemex.mvp.rx.entity;

/**
 * ButtonBean 的跳转信息（jumpDic），目前没有字段被用到。
 */
public class BannerBean {
}
