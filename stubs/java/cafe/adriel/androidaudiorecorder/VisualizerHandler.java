// Stand-in for AndroidAudioRecorder's VisualizerHandler: the main-thread handler that carries recording levels to a visualizer.
package cafe.adriel.androidaudiorecorder;

import android.os.Handler;
import android.os.Looper;

public class VisualizerHandler extends Handler {

    public VisualizerHandler() {
        super(Looper.getMainLooper());
    }

    /** Drops the level updates still waiting to be shown. */
    public void stop() {
        removeCallbacksAndMessages(null);
    }
}
