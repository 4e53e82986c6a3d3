// Stand-in for EasyPermissions (pub.devrel.easypermissions.helper.PermissionHelper).
package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import java.util.Arrays;

import pub.devrel.easypermissions.EasyPermissions;

/** Asks the system for permissions on behalf of an activity or a support fragment. */
public abstract class PermissionHelper {
    /**
     * The library gives a low-API helper below Android 6 and picks the helper class by host type;
     * this stub makes the same kind of helper for every activity on every version.
     */
    public static PermissionHelper newInstance(final Activity activity) {
        return new PermissionHelper() {
            @Override
            public void directRequestPermissions(int requestCode, String... perms) {
                ActivityCompat.requestPermissions(activity, perms, requestCode);
            }

            @Override
            boolean shouldShowRequestPermissionRationale(String perm) {
                return ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
            }

            @Override
            Context getContext() {
                return activity;
            }

            @Override
            Object getHost() {
                return activity;
            }
        };
    }

    public static PermissionHelper newInstance(final Fragment fragment) {
        return new PermissionHelper() {
            @Override
            public void directRequestPermissions(int requestCode, String... perms) {
                fragment.requestPermissions(perms, requestCode);
            }

            @Override
            boolean shouldShowRequestPermissionRationale(String perm) {
                return fragment.shouldShowRequestPermissionRationale(perm);
            }

            @Override
            Context getContext() {
                return fragment.getContext();
            }

            @Override
            Object getHost() {
                return fragment;
            }
        };
    }

    /** Asks the system for perms at once; the answer comes to the host's onRequestPermissionsResult. */
    public abstract void directRequestPermissions(int requestCode, String... perms);

    abstract boolean shouldShowRequestPermissionRationale(String perm);

    abstract Context getContext();

    abstract Object getHost();

    /**
     * Asks for perms, first showing rationale when the system says the user should see why. Declining
     * the rationale reports the permissions as denied to the host.
     */
    public void requestPermissions(final String rationale, final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            if (shouldShowRequestPermissionRationale(perm)) {
                showRationale = true;
                break;
            }
        }
        if (!showRationale) {
            directRequestPermissions(requestCode, perms);
            return;
        }
        // The rationale is shown in a plain AlertDialog with the platform OK and Cancel texts,
        // while the library shows it in a rationale dialog fragment whose button texts and theme
        // the caller can set.
        new AlertDialog.Builder(getContext())
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> directRequestPermissions(requestCode, perms))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (getHost() instanceof EasyPermissions.PermissionCallbacks) {
                        ((EasyPermissions.PermissionCallbacks) getHost()).onPermissionsDenied(requestCode, Arrays.asList(perms));
                    }
                })
                .show();
    }
}
