/*
 * Interceptors get a Chain exposing the request, connection and call, and can proceed with a
 * request.
 */
package okhttp3;

public interface Interceptor {
    public Response intercept(Chain chain);

    public interface Chain {
        Response proceed(Request request);
        Request request();
        Connection connection();
        Call call();
    }
}
