// Stand-in for librestreaming's StreamLiveCameraView (an RTMP live-streaming camera view): there is no RTMP publisher in this build, so opening a stream is reported as failed.
package me.lake.librestreaming.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.lake.librestreaming.core.listener.RESConnectionListener;

public class StreamLiveCameraView extends FrameLayout {

    /** Result of opening the connection: it could not be opened. */
    private static final int OPEN_FAILED = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<RESConnectionListener> listeners = new ArrayList<>();
    private StreamAVOption option;
    private boolean streaming;

    public StreamLiveCameraView(Context context) {
        super(context);
    }

    public StreamLiveCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, StreamAVOption option) {
        this.option = option;
    }

    public void addStreamStateListener(RESConnectionListener listener) {
        listeners.add(listener);
    }

    public boolean isStreaming() {
        return streaming;
    }

    /** Would push the camera (or, audioOnly, the microphone alone) to rtmpUrl; the connection cannot be opened. */
    public void startStreaming(String rtmpUrl, boolean audioOnly) {
        streaming = false;
        mainHandler.post(() -> {
            for (RESConnectionListener listener : new ArrayList<>(listeners)) {
                listener.onOpenConnectionResult(OPEN_FAILED);
            }
        });
    }

    public void stopStreaming() {
        if (streaming) {
            streaming = false;
            mainHandler.post(() -> {
                for (RESConnectionListener listener : new ArrayList<>(listeners)) {
                    listener.onCloseConnectionResult(0);
                }
            });
        }
    }
}
