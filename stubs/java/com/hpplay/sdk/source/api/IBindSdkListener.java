// Stand-in for the Lelink (hpplay) cast SDK's IBindSdkListener: tells whether binding the SDK worked.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
