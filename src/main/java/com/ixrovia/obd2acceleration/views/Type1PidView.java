/*
 * Simple single-PID view. Over a round gauge background it draws the PID description near the top,
 * the fresh value in the middle and its unit below. If no fresh value is available, it shows "no
 * data" in place of the value. The identifier and data stream come from AbstractPidView, and new
 * paints are created on every draw.
 */
package com.ixrovia.obd2acceleration.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.obd2acceleration.R;
import com.ixrovia.obd2stream.PidIdentifier;
import com.ixrovia.uicomponents.utils.CenterText;

public class Type1PidView extends AbstractPidView {

	public Type1PidView(Context context, DataStream dataStream,PidIdentifier identifier) {
		super(context, dataStream, identifier);
	}

	@Override
	public void draw(Canvas canvas) 
	{
		float screenUnit1Height = (float) getHeight() / 100F;
		float screenUnit1Width = (float) getWidth() / 100F;
		
		Paint paint = new Paint();
		Paint labelPaint = new Paint();
		
		paint.setColor(Color.WHITE);
		labelPaint.setColor(Color.WHITE);
		
		// Sizes scale with height: at 200 px, the value is 30 px and the labels 12 px.
		paint.setTextSize(15F * screenUnit1Height);
		labelPaint.setTextSize(6F * screenUnit1Height);
		
		// The gauge_rotund2 bitmap is requested at the full view size and drawn at the origin.
		Bitmap gaugeBitmap = bitmapRepository.getResource(getResources(), R.drawable.gauge_rotund2, getWidth(), getHeight());
		canvas.drawBitmap(gaugeBitmap, 0F, 0F, paint);
		
		// This is null when there is no fresh reading for the identifier.
		DoubleValue doubleValue = dataStream.getFreshDoubleValue(identifier);

		CenterText.drawText(identifier.getDescription() , 50F * screenUnit1Width, 25F * screenUnit1Height, canvas, labelPaint);
		
		// A value draws both the number, at 50%, and its unit, at 75%. Without a value, only "no
		// data" appears, in the large paint, and the unit line is skipped.
		if (doubleValue != null){
			CenterText.drawText(doubleValue.toStringNoMeasureUnit(0) , 50F * screenUnit1Width, 50F * screenUnit1Height, canvas, paint);
			CenterText.drawText(doubleValue.getMeasureUnit().getMeasureUnit() , 50F * screenUnit1Width, 75F * screenUnit1Height, canvas, labelPaint);
		} else CenterText.drawText("no data" , 50F * screenUnit1Width, 50F * screenUnit1Height, canvas, paint);
	}

}
