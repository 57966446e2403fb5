/*
 * Draws a round sprint gauge: the gauge background, a round scale for the current speed, and the
 * state or time of a sprint between the start and end speeds held by the base class. On each draw
 * call it sizes paints and bitmaps in percent-of-view units and reads the fresh speed for the
 * metric or imperial PID that the base class picks. It then asks SprintStats for the sprint state.
 * The paints are fields reused across draws, so every draw resets their text sizes before drawing.
 */
package com.ixrovia.obd2acceleration.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixrovia.accelerationlib.views.AbstractSprintWidget;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.SprintState;
import com.ixrovia.datastream.SprintStats;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.obd2acceleration.R;
import com.ixrovia.obd2stream.PidIdentifier;
import com.ixrovia.uicomponents.utils.CenterText;
import com.ixrovia.uicomponents.utils.RoundGaugeUtils;

public class AnalogObdSprintWidget extends AbstractSprintWidget {

	private Paint paint = new Paint();
	private Paint speedPaint = new Paint();
	private Paint labelPaint = new Paint();
	private Paint speedLabel = new Paint();
	
	public AnalogObdSprintWidget (Context context,DataStream dataStream) {
		super(context, dataStream, PidIdentifier.speedKmh, PidIdentifier.speedMph);
		
		//set paint text colors
		paint.setColor(Color.WHITE);
		speedPaint.setColor(Color.WHITE);
		labelPaint.setColor(Color.WHITE);
		speedLabel.setColor(Color.WHITE);
	}
	
	@Override
	public void draw(Canvas canvas) {
		//screen unit1 = 1% of width and 1% of height
		float screenUnit1Height = (float) getHeight() / 100F;
		float screenUnit1Width = (float) getWidth() / 100F;
		
		// Text sizes scale with view height, so a 500 px tall view gets 100 px speed text and 30
		// px labels.
		paint.setTextSize(20F * screenUnit1Height);
		speedPaint.setTextSize(20F * screenUnit1Height);
		labelPaint.setTextSize(6F * screenUnit1Height);
		speedLabel.setTextSize(5F * screenUnit1Height);
		
		// The repository is asked for each bitmap at the size it will be drawn: the full view for
		// the gauge, and 40% by 10% of the view for each status image.
		Bitmap gaugeBitmap = bitmapRepository.getResource(getResources(), R.drawable.gauge_rotund, getWidth(), getHeight());
		Bitmap noDataBitmap = bitmapRepository.getResource(getResources(), R.drawable.no_data, (int)(40F * screenUnit1Width), (int)(10F * screenUnit1Height));
		Bitmap notStartedBitmap = bitmapRepository.getResource(getResources(), R.drawable.not_started, (int)(40F * screenUnit1Width), (int)(10F * screenUnit1Height));
		Bitmap runningBitmap = bitmapRepository.getResource(getResources(), R.drawable.running, (int)(40F * screenUnit1Width), (int)(10F * screenUnit1Height));
		
		// The background is drawn first so that everything after it paints on top.
		canvas.drawBitmap(gaugeBitmap, 0F, 0F, paint);
		
		// A null result means there is no fresh reading, and the no-data image is shown near the
		// bottom.
		DoubleValue speedValue = dataStream.getFreshDoubleValue(getSpeedIdentifier());
		
		// Starts at 0 so the scale still draws, at zero, when there is no reading.
		int speed = 0;
	
		if (speedValue == null){
			canvas.drawBitmap(noDataBitmap, 30F * screenUnit1Width, 80F * screenUnit1Height, paint);
			speedPaint.setTextSize(10F * screenUnit1Height);
		} else {
			// intValue truncates toward zero, so 87.9 shows as 87.
			speed = speedValue.valueAsDouble().intValue();
		}

		CenterText.drawText(getSpeedIdentifier().getMeasureUnit().getMeasureUnit(), 50F * screenUnit1Width , 25F * screenUnit1Height, canvas, speedLabel);

		// The imperial flag chooses the scale's top value: 160 for mph or 260 for km/h.
		if (imperial) 
			{ RoundGaugeUtils.drawRound(speed, 0, 160, screenUnit1Width, screenUnit1Height, canvas, paint); }
		else 
			{ RoundGaugeUtils.drawRound(speed, 0, 260, screenUnit1Width, screenUnit1Height, canvas, paint); }
		
		
		// Sprint stats are computed again on every draw from the current stream contents.
		SprintStats sprintStats = SprintStats.sprintTime(startSpeed, endSpeed,dataStream, getSpeedIdentifier());
		
		
		// NOT_STARTED and RUNNING both put their image at the same spot, 30% across and 45% down.
		// Only FINISHED draws text there.
		if (sprintStats.getState() == SprintState.NOT_STARTED)
		{
			paint.setTextSize(10F * screenUnit1Height);
			canvas.drawBitmap(notStartedBitmap, 30F * screenUnit1Width, 45F * screenUnit1Height, paint);
		}

		if (sprintStats.getState() == SprintState.RUNNING)
		{
			paint.setTextSize(10F * screenUnit1Height);
			canvas.drawBitmap(runningBitmap, 30F * screenUnit1Width, 45F * screenUnit1Height, paint);
		}

		if (sprintStats.getState() == SprintState.FINISHED)
		{
			// The time is formatted with argument 1, the same argument used for times elsewhere.
			String sprintTimeString = sprintStats.getTime().toStringNoMeasureUnit(1);

			paint.setTextSize(20F * screenUnit1Height);
			CenterText.drawText(sprintTimeString, 50F * screenUnit1Width, 50F * screenUnit1Height, canvas, paint);
		}
		
		// If startSpeed is 0 and endSpeed is 100, this builds "0 to 100 " followed by the unit
		// string of the selected speed PID.
		String label = startSpeed.toStringNoMeasureUnit(0) + " to " + endSpeed.toStringNoMeasureUnit(0) + " " 
					+  getSpeedIdentifier().getMeasureUnit().getMeasureUnit();
		
		CenterText.drawText(label, 50F * screenUnit1Width, 35F * screenUnit1Height, canvas, labelPaint);
		CenterText.drawText("seconds", 50F * screenUnit1Width, 65F * screenUnit1Height, canvas, labelPaint);		
	}
}
