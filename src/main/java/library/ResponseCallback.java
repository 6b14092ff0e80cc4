/*
 * Result of PostRequest.post, delivered on its worker thread.
 */
package library;

/**
 * POST 请求的结果：成功时给出应答内容，失败时给出原因
 */
public interface ResponseCallback {
    void onSuccess(String responseText);

    void onFailure(String failInfo);
}
