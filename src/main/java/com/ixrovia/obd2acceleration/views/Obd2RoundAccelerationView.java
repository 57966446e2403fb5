/*
 * Round acceleration view for OBD2 that fills in the drawing hooks of
 * AbstractRoundAccelerationView. It shows the finished sprint time in gold with "time" and
 * "seconds" labels. It also shows an OBD2 status block in the lower part of the view, built from
 * two string values read from the data stream. Speed always comes from the km/h and mph PIDs
 * passed to the base class.
 */
package com.ixrovia.obd2acceleration.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixrovia.accelerationlib.views.AbstractRoundAccelerationView;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.SprintStats;
import com.ixrovia.datastream.identifiers.OBD2StatusIdentifier;
import com.ixrovia.obd2stream.PidIdentifier;
import com.ixrovia.uicomponents.utils.CenterText;
import com.ixrovia.uicomponents.utils.ColorsRepository;

public class Obd2RoundAccelerationView extends AbstractRoundAccelerationView {

	@SuppressWarnings("unused")	private final PidIdentifier pid;
	
	public Obd2RoundAccelerationView(Context context, DataStream dataStream, PidIdentifier pid) {
		// The speed identifiers are fixed here whatever PID is passed in.
		super(context, dataStream, PidIdentifier.speedKmh, PidIdentifier.speedMph);
		
		this.pid = pid;
	}

	@Override
	public void drawDigitalCentralValue(float screenUnit1Width,	float screenUnit1Height, Canvas canvas)
	{
	}

	@Override
	public void drawFinalResults(SprintStats sprintStats, Canvas canvas,float screenUnit1Width, float screenUnit1Height) 
	{
		// A new Paint is created on each call, so no style carries over between draws.
		Paint paint = new Paint();
		
		paint.setColor(ColorsRepository.gold);
		paint.setTextSize(6F * screenUnit1Height);
		
		String sprintTimeString = sprintStats.getTime().toStringNoMeasureUnit(1);

		// The time sits between its labels, centred at 50% of the width.
		CenterText.drawText(sprintTimeString, screenUnit1Width * 50F,	screenUnit1Height * 30F, canvas, paint);

		// The labels use half the time's size: 3% of height against 6%.
		paint.setTextSize(3F * screenUnit1Height);
		paint.setColor(ColorsRepository.gold);

		CenterText.drawText("time", screenUnit1Width * 50F,	screenUnit1Height * 25F, canvas, paint);
		CenterText.drawText("seconds", screenUnit1Width * 50F,	screenUnit1Height * 35F, canvas, paint);
	}

	@Override
	public void drawStatus(Canvas canvas, float screenUnit1Width,float screenUnit1Height) 
	{
		// Status text is sized by width rather than height, at 3% of the view's width.
		Paint paint = new Paint();
		paint.setColor(ColorsRepository.limegreen);
		paint.setTextSize(screenUnit1Width * 3F);
		
		// The heading goes at 80% down, and the STATUS and ELM327 strings follow at 85% and 90% in
		// firebrick.
		CenterText.drawText("OBD2 STATUS", screenUnit1Width * 50F,	screenUnit1Height * 80F, canvas, paint);
		
		paint.setTextSize(screenUnit1Width * 3F);
		paint.setColor(ColorsRepository.firebrick);
		
		// getValue is called straight on the result, so the stream must hold a value for both
		// status identifiers before drawing.
		CenterText.drawText(dataStream.getStringValue(OBD2StatusIdentifier.STATUS).getValue(), screenUnit1Width * 50F , screenUnit1Height * 85F, canvas, paint);
		
		CenterText.drawText(dataStream.getStringValue(OBD2StatusIdentifier.ELM327).getValue(), screenUnit1Width * 50F , screenUnit1Height * 90F, canvas, paint);
	}

}
