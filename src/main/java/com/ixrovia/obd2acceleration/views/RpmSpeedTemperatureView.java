/*
 * Shows three engine readings on a square gauge background: rpm at top right, speed at top left
 * and coolant temperature at bottom centre. Each reading has a label above and, for speed and
 * temperature, a unit below. The inherited imperial flag picks the speed and temperature PIDs.
 * Values are read with getDoubleValue rather than the fresh reads used by the other widgets. A new
 * Paint is made on each draw.
 */
package com.ixrovia.obd2acceleration.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixrovia.accelerationlib.views.AbstractWidget;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.obd2acceleration.R;
import com.ixrovia.obd2stream.PidIdentifier;
import com.ixrovia.uicomponents.utils.CenterText;
import com.ixrovia.uicomponents.utils.ColorsRepository;

public class RpmSpeedTemperatureView extends AbstractWidget {

	public RpmSpeedTemperatureView(Context context, DataStream dataStream,StreamIdentifier metricIdentifier,StreamIdentifier imperialIdentifier) 
	{
		super(context, dataStream);
	}

	@Override
	public void draw(Canvas canvas) 
	{
		DoubleValue rpm;
		DoubleValue speed;
		DoubleValue temperature;
		
		// Only speed and temperature change with the unit system; rpm is read from the same PID in
		// both branches.
		if (!imperial)
			{
			rpm 		= dataStream.getDoubleValue(PidIdentifier.rpm);
			speed 		= dataStream.getDoubleValue(PidIdentifier.speedKmh);
			temperature = dataStream.getDoubleValue(PidIdentifier.engineCoolantTemperatureCelesius);
			} 
		else 
			{
			rpm 		= dataStream.getDoubleValue(PidIdentifier.rpm);
			speed 		= dataStream.getDoubleValue(PidIdentifier.speedMph);
			temperature = dataStream.getDoubleValue(PidIdentifier.engineCoolantTemperatureFahrenheit);
			}
		
		float screenUnit1Height = (float)getHeight() / 100f;
		float screenUnit1Width  = (float)getWidth()  / 100f;
		
		Paint paint = new Paint();
		
		// The large text size is set before the background is drawn, and the bitmap ignores it.
		paint.setTextSize(10F * screenUnit1Height);
		canvas.drawBitmap(bitmapRepository.getResource(getResources(), R.drawable.gauge_patrat, getWidth(), getHeight()), 0, 0, paint);
		
		// The colour is set after the background, so the bitmap is drawn with the default paint
		// colour.
		paint.setColor(ColorsRepository.white);
			
		// The values are formatted with argument 0 and centred at 25% down for the top row and 75%
		// down for temperature.
		CenterText.drawText(rpm.toStringNoMeasureUnit(0)		,  75F * screenUnit1Width , 25F * screenUnit1Height, canvas, paint);
		CenterText.drawText(speed.toStringNoMeasureUnit(0)		,  25F * screenUnit1Width , 25F * screenUnit1Height, canvas, paint);
		CenterText.drawText(temperature.toStringNoMeasureUnit(0),  50F * screenUnit1Width , 75F * screenUnit1Height, canvas, paint);
		
		// The smaller size applies to every label and unit below.
		paint.setTextSize(6F * screenUnit1Height);
		
		CenterText.drawText("Rpm",   			75F * screenUnit1Width , 15F * screenUnit1Height, canvas, paint);
		
		CenterText.drawText("Speed",   			25F * screenUnit1Width , 15F * screenUnit1Height, canvas, paint);
		// Units are taken from the values, not from the PIDs.
		CenterText.drawText(speed.getMeasureUnit().getMeasureUnit(), 25F * screenUnit1Width , 35F * screenUnit1Height, canvas, paint);
		
		
		CenterText.drawText("Engine temperature", 50F * screenUnit1Width , 65F * screenUnit1Height, canvas, paint);
		CenterText.drawText(temperature.getMeasureUnit().getMeasureUnit(),  50F * screenUnit1Width , 85F * screenUnit1Height, canvas, paint);
		
	}

}
