package com.ixrovia.uicomponents.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws text ending at x, centred on y.
 */
public class RightText {
	public static void drawText(String text, float x, float y, Canvas canvas, Paint paint) {
		LeftText.drawText(text, x - paint.measureText(text), y, canvas, paint);
	}
}
