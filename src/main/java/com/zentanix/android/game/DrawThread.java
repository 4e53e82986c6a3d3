/*
 * Runs the render loop for EatFoodGameView at about 30 frames per second. While running is true,
 * each pass locks the surface canvas. Unless paused, it advances the game; it then calls startGame
 * and draws the frame. Afterwards it posts the canvas, sleeps out the rest of a 33 ms budget, and
 * recomputes average fps every 30 frames. setRunning(false) from another thread ends the loop
 * after the current pass, because running is volatile.
 */
package com.zentanix.android.game;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

public class DrawThread extends Thread {
	
	private volatile boolean running;
	private SurfaceHolder holder;
	/**
	 * Static and reset to null at the start of each frame, so it only refers to a usable canvas
	 * while a frame is being drawn.
	 */
	public static Canvas canvas;
	private EatFoodGameView gameView;
	private boolean paused;
	private double fps;
	
	public void setPaused(boolean p) {
		paused = p;
	}
	
	public boolean getPaused() {
		return paused;
	}
	
	public void setRunning(boolean r) {
		running = r;
	}
	
	public boolean getRunning() {
		return running;
	}
	
	public static final int FRAME_SAMPLE_COUNT = 30;
	
	public DrawThread(SurfaceHolder holer, EatFoodGameView view) {
		this.holder = holer;
		holer.setFormat(PixelFormat.TRANSLUCENT);
		this.gameView = view;
	}

	public void run() {
		long totalTime = 0;
		int frameCount = 0;

		while (running) {
			long startTime = 0;

			startTime = System.nanoTime();
			canvas = null;
			/* 游戏主循环 */
			try {
				/* 锁定后台缓冲画布准备执行绘制操作 */
				canvas = holder.lockCanvas();
				// Locking on the holder keeps the update and draw from interleaving with other
				// code that synchronizes on the same holder.
				synchronized (holder) {
					if (!paused)
						gameView.resumeGame();/* 让游戏动起来 */
					gameView.startGame();
					gameView.draw(canvas);/* 将游戏画面绘制到画布 */
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// lockCanvas can return null, for example before the surface exists; posting is
				// skipped then, and the exception path above also lands here.
				if (canvas != null) {
					try {
						holder.unlockCanvasAndPost(canvas);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
            /* 控制帧率为30fps */
            long sleepTime =
                    33 - (System.nanoTime() - startTime) / 1000000;
            // A 20 ms frame gives a sleep of 13 ms; a 40 ms frame gives -7, so no sleep happens
            // and the loop runs behind.
            if (sleepTime > 0) {
                try {
                    /* 睡一会 */
                    sleep(sleepTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            totalTime += System.nanoTime() - startTime;
            frameCount++;

            /* 每30帧计算一次帧率 */
            if (frameCount == FRAME_SAMPLE_COUNT) {
                // Integer math: an average of 33,400,000 ns becomes 33 ms, and 1000 / 33 gives 30
                // fps.
                fps = 1000 / ((totalTime / frameCount) / 1000000);
                frameCount = 0;
                totalTime = 0;
            }
        }
    }
}
