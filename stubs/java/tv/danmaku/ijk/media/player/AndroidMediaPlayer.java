// Stand-in for ijkplayer's AndroidMediaPlayer: an IMediaPlayer over the platform's android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

public class AndroidMediaPlayer implements IMediaPlayer {

    private final MediaPlayer internalMediaPlayer = new MediaPlayer();

    public MediaPlayer getInternalMediaPlayer() {
        return internalMediaPlayer;
    }
}
