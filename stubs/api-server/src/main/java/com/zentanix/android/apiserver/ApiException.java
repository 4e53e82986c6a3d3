// Stand-in for the app's own server: a refused request.
package com.zentanix.android.apiserver;

import java.net.HttpURLConnection;

/**
 * A refusal: the envelope carries a non-zero code and this message, which the app shows to the user. A call without
 * a valid session is answered with HTTP 401 instead, on which the app's ResponseInterceptor ends the session.
 */
final class ApiException extends Exception {

    final int code = 1;
    final int httpStatus;

    ApiException(String message) {
        this(message, HttpURLConnection.HTTP_OK);
    }

    private ApiException(String message, int httpStatus) {
        super(message);
        this.httpStatus = httpStatus;
    }

    /** A refusal answered 404: what is asked for is not there (the bare @Url calls read no envelope). */
    static ApiException notFound(String message) {
        return new ApiException(message, HttpURLConnection.HTTP_NOT_FOUND);
    }

    static ApiException notSignedIn() {
        return new ApiException("请先登录", HttpURLConnection.HTTP_UNAUTHORIZED);
    }
}
