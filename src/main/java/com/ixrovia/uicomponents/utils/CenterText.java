package com.ixrovia.uicomponents.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws text centred on x and y.
 */
public class CenterText {
	public static void drawText(String text, float x, float y, Canvas canvas, Paint paint) {
		UIUtils.drawCenteredText(text, x, y, canvas, paint);
	}
}
