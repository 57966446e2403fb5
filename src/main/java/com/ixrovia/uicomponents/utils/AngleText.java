/*
 * Turns a center, a radius and an angle in radians into a point on a circle, then draws text or a
 * radial line segment at that point.
 */
package com.ixrovia.uicomponents.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

public class AngleText {
	/**
	 * Example: x=10, r=5, a=0 gives cos(0)*5+10 = 15.
	 */
	public static float px(float x, float r, float a){
		return (float) Math.cos(a) * r + x;
	}
	
	public static float py(float y, float r, float a){
		return (float) Math.sin(a) * r + y;
	}
	
	public static void drawAngleText(String t, float x, float y, float r, float angle, Canvas canvas, Paint paint){
		float tx = px(x,r,angle);
		float ty = py(y,r,angle);
		
		CenterText.drawText(t, tx, ty, canvas, paint);
	}
	
	public static void drawAngleLine(float l, float x, float y, float r, float angle, Canvas canvas, Paint paint) {
		float lx1 = px(x,r,angle);
		float ly1 = py(y,r,angle);
		
		// The inner end sits l units nearer the center, so the line runs inward from radius r to
		// radius r-l.
		float lx2 = px(x,r-l,angle);
		float ly2 = py(y,r-l,angle);
		
		canvas.drawLine(lx1, ly1, lx2, ly2, paint);
	}
}
