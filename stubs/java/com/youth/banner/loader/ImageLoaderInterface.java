// Stand-in for Banner 1.4 (com.youth.banner.loader.ImageLoaderInterface): makes and fills the view of one banner page.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    /** Shows the page's item (whatever the app put in the image list) in its view. */
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
