/*
 * Contract for views that show or close a loading dialog and toasts.
 */
package cn.bramemex.mvp.rx.base;

public interface IBaseView<T> {

    /**
     * 显示加载对话框
     */
    void showLoading();

    /**
     * 隐藏加载对话框
     */
    void closeLoading();

    /**
     * 弹toast提示
     */
    void showToast(String msg);

}
