// Stand-in for UpdateAppUtils' DownloadService (com.qianwen:update-app): here only the DownloadCallback through which a download of the new app version reports.
package com.vector.update_app.service;

import java.io.File;

public final class DownloadService {

    private DownloadService() {
    }

    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /** True to install the downloaded file. */
        boolean onFinish(File file);

        void onError(String msg);

        /** True when the app in the foreground installs the file itself. */
        boolean onInstallAppAndAppOnForeground(File file);
    }
}
