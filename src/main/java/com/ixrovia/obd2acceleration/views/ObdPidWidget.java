/*
 * Widget that shows the current value of one OBD PID over a round gauge background. It has a
 * description label above the value and the unit below. The inherited imperial flag chooses
 * between a metric and an imperial PID, and each draw reads that PID's fresh value from the data
 * stream. If there is none, it draws a no-data image. The paints are fields, so their sizes are
 * reset on each draw.
 */
package com.ixrovia.obd2acceleration.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixrovia.accelerationlib.views.AbstractWidget;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.obd2acceleration.R;
import com.ixrovia.obd2stream.PidIdentifier;
import com.ixrovia.uicomponents.utils.CenterText;

public class ObdPidWidget extends AbstractWidget {

	private Paint paint = new Paint();
	private Paint speedPaint = new Paint();
	private Paint labelPaint = new Paint();

	private PidIdentifier metricPid;
	private PidIdentifier imperialPid;
	
	/**
	 * For PIDs with no unit choice, the same identifier serves both systems.
	 */
	public ObdPidWidget(Context context, DataStream dataStream, PidIdentifier pid) {
		this(context,dataStream,pid,pid);
	}

	public ObdPidWidget(Context context, DataStream dataStream, PidIdentifier metricPid,PidIdentifier imperialPid) {
		super(context, dataStream);

		this.metricPid = metricPid;
		this.imperialPid = imperialPid;
		
		paint.setColor(Color.WHITE);
		speedPaint.setColor(Color.WHITE);
		labelPaint.setColor(Color.WHITE);
	}
	
	@Override
	public void draw(Canvas canvas) {
		float screenUnit1Height = (float) getHeight() / 100F;
		float screenUnit1Width = (float) getWidth() / 100F;
		
		// Sizes scale with height: at 300 px, values are 60 px and labels 18 px.
		paint.setTextSize(20F * screenUnit1Height);
		speedPaint.setTextSize(20F * screenUnit1Height);
		labelPaint.setTextSize(6F * screenUnit1Height);
		
		Bitmap gaugeBitmap = bitmapRepository.getResource(getResources(), R.drawable.gauge_rotund, getWidth(), getHeight());
		Bitmap noDataBitmap = bitmapRepository.getResource(getResources(), R.drawable.no_data, (int)(40F * screenUnit1Width), (int)(10F * screenUnit1Height));
		
		canvas.drawBitmap(gaugeBitmap, 0F, 0F, paint);
		
		// A null result means no fresh reading. The no-data image then sits where the value would
		// be, at 45% down.
		DoubleValue speedValue = dataStream.getFreshDoubleValue(getPidIdentifier());
		
		if (speedValue != null){
			// The value is formatted with argument 1, unlike the speed widgets, which use 0.
			String speedString = speedValue.toStringNoMeasureUnit(1);
			speedPaint.setTextSize(20F * screenUnit1Height);
			CenterText.drawText(speedString, 50F * screenUnit1Width, 50F * screenUnit1Height, canvas, speedPaint);
			} else {
			canvas.drawBitmap(noDataBitmap, 30F * screenUnit1Width, 45F * screenUnit1Height, paint);
			speedPaint.setTextSize(10F * screenUnit1Height);
		}
		
		// Description and unit both follow the identifier that is currently selected, so switching
		// units also switches the label.
		String measureUnit = getPidIdentifier().getMeasureUnit().getMeasureUnit();
		String label = getPidIdentifier().getDescription();
		
		CenterText.drawText(label, 50F * screenUnit1Width, 35F * screenUnit1Height, canvas, labelPaint);
		CenterText.drawText(measureUnit, 50F * screenUnit1Width, 65F * screenUnit1Height, canvas, labelPaint);
	}

	/**
	 * Returns the imperial PID when the inherited flag is set, otherwise the metric one.
	 */
	protected PidIdentifier getPidIdentifier() {
		return imperial ? imperialPid : metricPid;
	}
}
