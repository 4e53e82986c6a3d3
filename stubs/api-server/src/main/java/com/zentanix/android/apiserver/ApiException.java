// Stand-in for the app's own server: a refused request.
package com.zentanix.android.apiserver;

/** A refusal: the envelope carries a non-zero code and this message, which the app shows to the user. */
final class ApiException extends Exception {

    final int code = 1;

    ApiException(String message) {
        super(message);
    }
}
