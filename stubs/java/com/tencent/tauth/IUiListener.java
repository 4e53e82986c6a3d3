// Stand-in for QQ Connect's IUiListener (com.tencent.tauth): result of a login, share or API call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
