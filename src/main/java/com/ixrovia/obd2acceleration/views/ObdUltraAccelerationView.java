/*
 * Specialises UltraAccelerationView for OBD2 by supplying two drawing hooks. One draws the
 * finished sprint time with its labels, and the other draws the OBD2 connection status. Both draw
 * with the Paint the base class passes in. The metric and imperial identifiers go straight to the
 * base class.
 */
package com.ixrovia.obd2acceleration.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixrovia.accelerationlib.views.UltraAccelerationView;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.SprintStats;
import com.ixrovia.datastream.identifiers.OBD2StatusIdentifier;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.uicomponents.utils.CenterText;

public class ObdUltraAccelerationView extends UltraAccelerationView {

	public ObdUltraAccelerationView(Context context, DataStream dataStream,StreamIdentifier metricIdentifier,StreamIdentifier imperialIdentifier) {
		super(context, dataStream, metricIdentifier, imperialIdentifier);
	}

	@Override
	protected void drawFinishResults(SprintStats sprintStats, Canvas canvas,float pointX, float pointY, float factor, Paint paint) 
	{
		// Everything is placed relative to pointX and pointY in units of factor. The labels go at
		// offsets 0 and 10, and the time goes between them at 5, all 40 units right of pointX.
		CenterText.drawText("time", pointX + factor * 40F, pointY, canvas, paint);
		CenterText.drawText("seconds", pointX + factor * 40F, pointY + 10F * factor, canvas, paint);

		// The labels are drawn first because this call changes the caller's paint; the larger size
		// applies only to the time.
		paint.setTextSize(7F * factor);

		String sprintTimeString = sprintStats.getTime().toStringNoMeasureUnit(1);
		CenterText.drawText(sprintTimeString, pointX + factor * 40F, pointY + 5F * factor, canvas, paint);

	}

	@Override
	protected void drawStatus(float screenUnit1Width, float screenUnit1Height,Canvas canvas, Paint paint) 
	{

		// Both strings are centred at 65% of the width, at 15% and 20% down, using the caller's
		// paint as it is.
		CenterText.drawText(dataStream.getStringValue(OBD2StatusIdentifier.STATUS).getValue(),  screenUnit1Width * 65F, 15F * screenUnit1Height, canvas, paint);
		CenterText.drawText(dataStream.getStringValue(OBD2StatusIdentifier.ELM327).getValue(), screenUnit1Width * 65F , 20F * screenUnit1Height, canvas, paint);
		
	}
	
	

}
