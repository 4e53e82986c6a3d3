// Stand-in for Banner 1.4 (com.youth.banner.listener.OnBannerListener).
package com.youth.banner.listener;

public interface OnBannerListener {

    /** A page was tapped; position counts the app's images from 0. */
    void OnBannerClick(int position);
}
