/*
 * Two-method contract: cancel asks for a request to stop and onCanceled reports that it has.
 */
package cn.bramemex.mvp.rx.http.retrofit;

public interface HttpRequestListener {
    void onCanceled();

    void cancel();
}
