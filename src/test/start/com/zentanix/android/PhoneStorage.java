// Stand-in for the phone's external storage under Robolectric (robolectric.properties gives it to the start and to every test).
package com.zentanix.android;

import android.os.Environment;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A phone's external storage is mounted (Robolectric's environment says "removed"); its folders stay Robolectric's,
 * but as on a phone the public ones (DCIM, Documents) are folders of the storage itself.
 */
@Implements(Environment.class)
public class PhoneStorage extends ShadowEnvironment {

    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }

    @Implementation
    protected static File getExternalStorageDirectory() {
        return ShadowEnvironment.getExternalStoragePublicDirectory(null);
    }
}
