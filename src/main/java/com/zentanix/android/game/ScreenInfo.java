/*
 * Holds screen metrics and width and height in static fields shared by the game; nothing here
 * fills them.
 */
package com.zentanix.android.game;

import android.util.DisplayMetrics;

public class ScreenInfo {
	
	public static DisplayMetrics displayMetrics;		// 屏幕尺寸辅助类
	public static int screenWidth;			// 屏幕宽
	public static int screenHeight;			// 屏幕高

}
