package com.zentanix.android.data.api.common;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope the server wraps each answer in: {"code": 0, "message": "...", "data": ...}.
 * code 0 means the call succeeded; any other code is a failure that message explains.
 */
public class ApiResponse<T> {

    @SerializedName("code")
    private int code = -1;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSucceed() {
        return code == 0;
    }
}
