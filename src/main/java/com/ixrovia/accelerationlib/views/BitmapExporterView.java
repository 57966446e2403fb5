package com.ixrovia.accelerationlib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public abstract class BitmapExporterView extends View {

	public BitmapExporterView(Context context) {
		super(context);
	}

	public BitmapExporterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BitmapExporterView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Deseneaza imaginea pe o suprafata bitmap.
	 * 
	 * @param canvas
	 *            suprafata pe care se deseneaza imaginea
	 * @param width
	 *            latimea suprafetei canvas
	 * @param height
	 *            inaltimea suprafetei canvas
	 */
	protected abstract void deseneaza(Canvas canvas, int width, int height);

	/**
	 * Deseneaza imaginea pe o suprafata bitmap.
	 * 
	 * @param latime
	 *            latimea imaginii
	 * @param inaltime
	 *            inaltimea imaginii
	 */
	public Bitmap drawToBitmap(int latime, int inaltime) {
		// ARGB_8888 uses 4 bytes per pixel. An 800 × 640 export is about 2 MB. Both sizes must be
		// positive or createBitmap throws.
		Bitmap rezultat = Bitmap.createBitmap(latime, inaltime,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(rezultat);
		deseneaza(canvas, latime, inaltime);
		return rezultat;
	}

	/**
	 * Deseneaza imaginea pe un ecran initializat deja. Ia dimensiunile dupa
	 * dimensiunile ecranului.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The same deseneaza serves both screen and export; only the size passed in differs.
		deseneaza(canvas, getWidth(), getHeight());
	}
}
