/*
 * Draws a digital sprint widget on a round gauge background. It shows the current speed as text
 * near the top and the sprint state or final time near the bottom. Each draw scales paints and
 * bitmaps to percent-of-view units and reads the fresh speed for the metric or imperial PID that
 * the base class chooses. It then asks SprintStats for the state between the base class's start
 * and end speeds. The paint fields are reused, so their text sizes are reset on every draw.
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

public class DigitalObdSprintWidget extends AbstractSprintWidget {

	private Paint paint = new Paint();
	private Paint speedPaint = new Paint();
	private Paint labelPaint = new Paint();
	
	public DigitalObdSprintWidget(Context context,DataStream dataStream) {
		super(context, dataStream, PidIdentifier.speedKmh, PidIdentifier.speedMph);
		
		//set paint text colors
		paint.setColor(Color.WHITE);
		speedPaint.setColor(Color.WHITE);
		labelPaint.setColor(Color.WHITE);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// One unit is 1% of the view's height or width; at 400 px height, one unit is 4 px.
		float screenUnit1Height = (float) getHeight() / 100F;
		float screenUnit1Width = (float) getWidth() / 100F;
		
		//set paint text size
		paint.setTextSize(20F * screenUnit1Height);
		speedPaint.setTextSize(20F * screenUnit1Height);
		labelPaint.setTextSize(6F * screenUnit1Height);
		
		
		// Status images are requested at 40% by 10% of the view and drawn from 30% across, which
		// centres them horizontally.
		Bitmap gaugeBitmap = bitmapRepository.getResource(getResources(), R.drawable.gauge_rotund, getWidth(), getHeight());
		Bitmap noDataBitmap = bitmapRepository.getResource(getResources(), R.drawable.no_data, (int)(40F * screenUnit1Width), (int)(10F * screenUnit1Height));
		Bitmap notStartedBitmap = bitmapRepository.getResource(getResources(), R.drawable.not_started, (int)(40F * screenUnit1Width), (int)(10F * screenUnit1Height));
		Bitmap runningBitmap = bitmapRepository.getResource(getResources(), R.drawable.running, (int)(40F * screenUnit1Width), (int)(10F * screenUnit1Height));
		
		canvas.drawBitmap(gaugeBitmap, 0F, 0F, paint);
		
		DoubleValue speedValue = dataStream.getFreshDoubleValue(getSpeedIdentifier());
		
		// With no fresh reading, the no-data image takes the place of the speed digits at 20%
		// down.
		if (speedValue == null)
		{
			canvas.drawBitmap(noDataBitmap, 30F * screenUnit1Width, 20F * screenUnit1Height, paint);
			speedPaint.setTextSize(10F * screenUnit1Height);
		} else {
			// The speed text is formatted with argument 0 and centred at 25% down, between the
			// "speed" label and the unit.
			String speedString = speedValue.toStringNoMeasureUnit(0);
			speedPaint.setTextSize(20F * screenUnit1Height);
			CenterText.drawText(speedString, 50F * screenUnit1Width, 25F * screenUnit1Height, canvas, speedPaint);	
		}
		
		// The unit comes from whichever speed PID the imperial flag selects, so it follows unit
		// switching.
		String measureUnit = getSpeedIdentifier().getMeasureUnit().getMeasureUnit();
		String label = "speed";
		
		CenterText.drawText(label, 50F * screenUnit1Width, 10F * screenUnit1Height, canvas, labelPaint);
		CenterText.drawText(measureUnit, 50F * screenUnit1Width, 40F * screenUnit1Height, canvas, labelPaint);
		
		// Sprint stats are recomputed from the stream on every draw.
		SprintStats sprintStats = SprintStats.sprintTime(startSpeed, endSpeed,dataStream, getSpeedIdentifier());
		
		// NOT_STARTED and RUNNING place their images at 70% down. FINISHED draws the time text
		// centred at 75% down instead.
		if (sprintStats.getState() == SprintState.NOT_STARTED)
		{
			paint.setTextSize(10F * screenUnit1Height);
			canvas.drawBitmap(notStartedBitmap, 30F * screenUnit1Width, 70F * screenUnit1Height, paint);
		}

		if (sprintStats.getState() == SprintState.RUNNING)
		{
			paint.setTextSize(10F * screenUnit1Height);
			canvas.drawBitmap(runningBitmap, 30F * screenUnit1Width, 70F * screenUnit1Height, paint);
		}

		if (sprintStats.getState() == SprintState.FINISHED)
		{
			// The time is formatted with argument 1.
			String sprintTimeString = sprintStats.getTime().toStringNoMeasureUnit(1);

			paint.setTextSize(20F * screenUnit1Height);
			CenterText.drawText(sprintTimeString, 50F * screenUnit1Width, 75F * screenUnit1Height, canvas, paint);
		}
		
		// If the range is 0 to 60, this gives "0 - 60 " plus the unit string.
		String label2 = startSpeed.toStringNoMeasureUnit(0) + " - " + endSpeed.toStringNoMeasureUnit(0) + " " +  getSpeedIdentifier().getMeasureUnit().getMeasureUnit(); 
		
		CenterText.drawText(label2, 50F * screenUnit1Width, 60F * screenUnit1Height, canvas, labelPaint);
		CenterText.drawText("seconds", 50F * screenUnit1Width, 90F * screenUnit1Height, canvas, labelPaint);		
	}
}
