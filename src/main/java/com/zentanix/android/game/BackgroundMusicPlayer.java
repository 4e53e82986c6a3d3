/*
 * Plays one local audio file on repeat through a single ExoPlayer kept in a static field.
 * playAudio first stops and releases the previous player via stopAudio, then builds a new player.
 * It prepares that player with an extractor source from createMediaSource2, adds a listener that
 * logs errors, optionally slows playback, and starts it. Failures while building the player are
 * printed and swallowed, so callers get no signal that playback did not start.
 */
package com.zentanix.android.game;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;

// 背景音乐播放类

public class BackgroundMusicPlayer {
	// 循环播放本地音频文件，saveState 为 true 时以 0.8 倍速播放
	public static void playAudio(Context context, final String path, boolean saveState) {
			// Any exception from creating, preparing or configuring the player lands in the catch
			// below and is only printed.
			try {

				AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
						new AdaptiveTrackSelection.Factory();
				 // Any previous player is stopped and released before the new one replaces the
				 // static field, so stopAudio reaches the player from the latest call.
				 stopAudio();
				 player =
						ExoPlayerFactory.newSimpleInstance(context, new DefaultRenderersFactory(context),
								new DefaultTrackSelector(videoTrackSelectionFactory), new DefaultLoadControl());
				// REPEAT_MODE_ALL restarts the single source when it ends, so the audio loops
				// until stopAudio is called.
				player.setRepeatMode(Player.REPEAT_MODE_ALL);

				// The path is wrapped as a file Uri, so it must be a filesystem path, not an asset
				// name or a network URL.
				Uri VIDEO_URL = Uri.fromFile(new File(path));
				player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
				MediaSource videoSource =
						createMediaSource2(VIDEO_URL, context);
				player.prepare(videoSource);

				player.addListener(new Player.EventListener() {
					@Override
					public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
					}
					@Override
					public void onPlayerError(ExoPlaybackException error) {
						// Playback errors are only logged at verbose level with the path; the
						// player is left in place.
						Log.v("player","音频播放失败"+path);
					}
				});
				if (saveState){
					// Speed 0.8 stretches playback, so a 60-second track takes 75 seconds per
					// loop.
					player.setPlaybackParameters(new PlaybackParameters(0.8f));
				}

				// Playback begins once preparation has buffered enough, because play-when-ready is
				// set after prepare.
				player.setPlayWhenReady(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Holds the player from the most recent playAudio call and is shared by all callers, so only
	 * one track is controlled at a time.
	 */
	static SimpleExoPlayer player;
	/**
	 * Build an extractor media source for the given uri
	 */
	private static MediaSource createMediaSource2(Uri uri, Context context) {
		DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
		// This flag makes the MP4 extractor ignore edit lists in MP4 containers.
		extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS);
		return new ExtractorMediaSource.Factory(
				new DefaultDataSourceFactory(context,"exoplayer"))
				.setExtractorsFactory(extractorsFactory)
				.createMediaSource(uri);
	}

	// 停止播放
	public static void stopAudio() {
		try {
			// The null check covers stopAudio being called before any playAudio.
			if (player != null) {
				player.stop();
				player.release();
			}
		} catch (Exception e) {
			Log.e("stopAudio", e.getMessage());
		}
	}
}
