// Stand-in for the IjkVideoView of ijkplayer's example app: plays a URI with android.media.MediaPlayer on a SurfaceView and reports prepared/error to its listeners.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * This stub always plays through the platform MediaPlayer, while the example app's view picks
     * its player from its settings, by default ijkplayer's native IjkMediaPlayer.
     */
    private AndroidMediaPlayer player;
    private Uri uri;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean fillParent;
    private int videoWidth;
    private int videoHeight;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.getInternalMediaPlayer().setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    player.getInternalMediaPlayer().setDisplay(null);
                }
            }
        });
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Opens the URI at once; playback begins when it is prepared if start() was called. */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    public void start() {
        if (player != null && prepared) {
            player.getInternalMediaPlayer().start();
        }
        startWhenPrepared = true;
    }

    public void stopPlayback() {
        if (player != null) {
            if (prepared) {
                player.getInternalMediaPlayer().stop();
            }
            player.getInternalMediaPlayer().release();
            player = null;
            prepared = false;
        }
        startWhenPrepared = false;
    }

    public void release(boolean clearTargetState) {
        if (player != null) {
            player.getInternalMediaPlayer().reset();
            player.getInternalMediaPlayer().release();
            player = null;
            prepared = false;
        }
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }

    /** Switches between fitting the whole video in the view and filling the view with it. */
    public void toggleAspectRatio() {
        // This stub only flips between fit and fill, while the example app's view steps through a
        // longer list of aspect modes and returns the mode now in use.
        fillParent = !fillParent;
        requestLayout();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        release(false);
        final AndroidMediaPlayer opened = new AndroidMediaPlayer();
        player = opened;
        MediaPlayer mediaPlayer = opened.getInternalMediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            if (player != opened) {
                return;
            }
            prepared = true;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            requestLayout();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(opened);
            }
            if (startWhenPrepared && player == opened) {
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> reportError(opened, what, extra));
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reportError(opened, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private boolean reportError(AndroidMediaPlayer failed, int what, int extra) {
        if (player == failed) {
            release(false);
        }
        // An error the listener does not handle only yields false here, while the example app's
        // view, like the platform VideoView, then shows an error dialog when attached to a window.
        return onErrorListener != null && onErrorListener.onError(failed, what, extra);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // The surface keeps the video's aspect ratio: inside the view (fit) or covering it (fill).
        float scale = fillParent
                ? Math.max((float) width / videoWidth, (float) height / videoHeight)
                : Math.min((float) width / videoWidth, (float) height / videoHeight);
        surfaceView.measure(MeasureSpec.makeMeasureSpec(Math.round(videoWidth * scale), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round(videoHeight * scale), MeasureSpec.EXACTLY));
    }
}
