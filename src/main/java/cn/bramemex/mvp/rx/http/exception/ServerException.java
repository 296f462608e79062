/*
 * Unchecked exception that pairs an integer status with a message; the message also goes to
 * RuntimeException, so getMessage() and getMsg() return the same text.
 */
package cn.bramemex.mvp.rx.http.exception;

/**
 * 带状态码和提示信息的异常：服务器返回非成功状态时由 ServerResultFunction 抛出，
 * 也作为 ExceptionEngine 映射后的错误（status 为 ExceptionEngine 的错误类型）。
 */
public class ServerException extends RuntimeException {
    private int status;
    private String msg;

    public ServerException(int status, String msg) {
        super(msg);
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
