package com.ixrovia.uicomponents.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class UIUtils {
	/**
	 * Draw some text centered at x,y position.
	 *
	 * @param text Text
	 * @param x X pos
	 * @param y Y pos
	 * @param canvas Canvas
	 * @param paint Paint
	 */
	public static void drawCenteredText(String text, float x, float y, Canvas canvas, Paint paint) {
		// Get text bounds
		Rect textBounds = new Rect();
		// text must not be null; bounds use the paint's current size and typeface.
		paint.getTextBounds(text, 0, text.length(), textBounds);
		float width = textBounds.width();
		float height = textBounds.height();
		
		// Compute position
		float left = x - width/2f;
		// y is treated as the vertical center, so the baseline is moved down by half the glyph
		// height. Horizontal centering assumes Paint.Align.LEFT.
		float top = y;

		// Draw text
		canvas.drawText(text, left, top+height*0.5f, paint);
	}
	
	/* Creates the model of a spinner */
	public static void setupSpinnerModel(Context c, Spinner spinner, String[] elements){
		// Creamos un ArrayAdapter usando un layout simple de Spinner
		ArrayAdapter<String> adaptador = new ArrayAdapter<String>(c, android.R.layout.simple_spinner_item, elements );
		// Añadimos un layout para cuando queramos que aparezca la lista
		adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Enlazamos el adaptador con el
		// spinner
		spinner.setAdapter(adaptador);
	}
}
