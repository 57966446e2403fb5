package com.ixrovia.uicomponents.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws text starting at x, centred on y like UIUtils.drawCenteredText.
 */
public class LeftText {
	public static void drawText(String text, float x, float y, Canvas canvas, Paint paint) {
		Rect textBounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), textBounds);
		canvas.drawText(text, x, y + textBounds.height() * 0.5f, paint);
	}
}
