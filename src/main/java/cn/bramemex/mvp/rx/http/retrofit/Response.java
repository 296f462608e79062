/*
 * Generic envelope for every server reply, filled from the JSON keys status, msg and data; a reply
 * counts as successful only when status equals 200.
 */
package cn.bramemex.mvp.rx.http.retrofit;

/**
 * 服务器统一返回格式 {"status":200,"msg":"...","data":...}，字段名即 JSON 键。
 */
public class Response<T> {
    //成功状态码
    public static final int SUCCESS = 200;

    private int status;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return status == SUCCESS;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
