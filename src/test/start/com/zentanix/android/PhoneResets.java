// Robolectric runs a shadow's @Resetter after each test only for the shadows a ShadowProvider names (its own are made by
// its annotation processor, which this build does not run): this one runs the test phone's (PhoneGallery's), so each
// test starts a new phone. Found by its service file (src/test/resources/META-INF/services).
package com.zentanix.android;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public class PhoneResets implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        PhoneGallery.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
