// Stand-in for EasyPermissions (pub.devrel.easypermissions.PermissionRequest).
package pub.devrel.easypermissions;

import android.app.Activity;
import android.support.v4.app.Fragment;

import pub.devrel.easypermissions.helper.PermissionHelper;

/** A permission request: its host (activity or support fragment), code and permissions. */
public final class PermissionRequest {
    private final PermissionHelper helper;
    private final int requestCode;
    private final String[] perms;

    private PermissionRequest(PermissionHelper helper, int requestCode, String[] perms) {
        this.helper = helper;
        this.requestCode = requestCode;
        this.perms = perms.clone();
    }

    public PermissionHelper getHelper() {
        return helper;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPerms() {
        return perms.clone();
    }

    /**
     * This stub's builder takes no rationale, button texts or theme, while the library's builder
     * has setters for them and build fills the unset ones from defaults.
     */
    public static final class Builder {
        private final PermissionHelper helper;
        private final int requestCode;
        private final String[] perms;

        public Builder(Activity activity, int requestCode, String... perms) {
            this.helper = PermissionHelper.newInstance(activity);
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder(Fragment fragment, int requestCode, String... perms) {
            this.helper = PermissionHelper.newInstance(fragment);
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public PermissionRequest build() {
            return new PermissionRequest(helper, requestCode, perms);
        }
    }
}
