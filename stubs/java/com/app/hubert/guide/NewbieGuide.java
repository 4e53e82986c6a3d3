// Stand-in for NewbieGuide (com.app.hubert.guide.NewbieGuide): entry point of the guide overlay builder.
package com.app.hubert.guide;

import android.support.v4.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    /** Starts a guide shown over the activity that holds the fragment. */
    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
