/*
 * Gives named shortcuts over the SoundManager singleton. loadSounds registers raw resources under
 * string keys, and each play method plays a sound by its key. Start music, countdown and drum play
 * with loop -1 and save the returned stream id in a static field, so the matching stop method can
 * end them. The other sounds play once with loop 0. loadSounds must run first, and SoundManager
 * skips playback until at least one load has completed.
 */
package com.zentanix.android.game;

import android.app.Activity;

import com.zentanix.android.R;

/**
 * 音效帮助类
 */

public class SoundHelper {

	// 各音效播放时返回的流ID，用于停止播放
	private static int startMusicStreamId;
	private static int buttonStreamId;
	private static int countDownStreamId;
	private static int drumStreamId;
	
	// 加载音效
	public static void loadSounds(Activity ta) {
		// 音效
		// 开始背景音乐
		SoundManager.getInstance().loadSoundFromResource(ta, "startMusic", R.raw.startmusic);
		// 点击按钮音效
		SoundManager.getInstance().loadSoundFromResource(ta, "button", R.raw.button);
		// 3 2 1倒计时
		SoundManager.getInstance().loadSoundFromResource(ta, "countDown", R.raw.countdown);
		// 吃食物音效
		SoundManager.getInstance().loadSoundFromResource(ta, "eat", R.raw.eat);
		// 泡泡破裂音效
		SoundManager.getInstance().loadSoundFromResource(ta, "bubbleBurst", R.raw.bubbleburst);
		// 鼓声音效
		SoundManager.getInstance().loadSoundFromResource(ta, "drum", R.raw.drum);

		// 得分音效
		SoundManager.getInstance().loadSoundFromResource(ta, "getScore", R.raw.getscore);

		SoundManager.getInstance().loadSoundFromResource(ta, "readyGo", R.raw.readygo);
		// 开始游戏音效
		SoundManager.getInstance().loadSoundFromResource(ta, "start_1", R.raw.start_1);

		// 开始游戏音效
		SoundManager.getInstance().loadSoundFromResource(ta, "start_2", R.raw.start_2);

		// 开始游戏音效
		SoundManager.getInstance().loadSoundFromResource(ta, "start_3", R.raw.start_3);

	}

	// 播放得分
	public static void playGetScore() {
		SoundManager.getInstance().playSound("getScore", 0);
	}

	// 播放泡泡破裂
	public static void playBubbleBurst() {
		SoundManager.getInstance().playSound("bubbleBurst", 0);
	}

	// 播放泡泡破裂
	public static void playBubbleBurstAgain() {
		SoundManager.getInstance().playSound("bubbleBurst", 0);
	}

	// 播放开始背景声音
	public static void playStartMusic() {
		// A loop of -1 repeats without end; if SoundManager skipped playback, the stored id is -1.
		startMusicStreamId = SoundManager.getInstance().playSound("startMusic", -1);
	}

	// 停止开始背景声音
	public static void stopStartMusic() {
		// Only the last stored id is stopped, so if playStartMusic ran twice, the first stream
		// keeps playing from here.
		SoundManager.getInstance().stopStream(startMusicStreamId);
	}

	// 播放按钮
	public static void playButton() {
		// Plays once, but the id is kept so stopButton can cut the click short.
		buttonStreamId = SoundManager.getInstance().playSound("button", 0);
	}

	// 停止按钮
	public static void stopButton() {
		SoundManager.getInstance().stopStream(buttonStreamId);
	}

	// 播放倒计时
	public static void playCountDown() {
		countDownStreamId = SoundManager.getInstance().playSound("countDown", -1);
	}

	// 停止倒计时
	public static void stopCountDown() {
		SoundManager.getInstance().stopStream(countDownStreamId);
	}

	// 播放准备开始
	public static void playReadyGo() {
		// The stream id is discarded, so this sound can only be stopped through
		// SoundManager.stopAll.
		SoundManager.getInstance().playSound("readyGo", 0);
	}

	// 播放鼓声
	public static void playDrum() {
		drumStreamId = SoundManager.getInstance().playSound("drum", -1);
	}

	// 停止鼓声
	public static void stopDrum() {
		SoundManager.getInstance().stopStream(drumStreamId);
	}

}
