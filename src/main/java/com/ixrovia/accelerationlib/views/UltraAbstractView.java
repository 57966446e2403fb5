/*
 * Shared drawing for sprint widgets: drawTopBar renders the current speed on the left, then calls
 * drawStatus for GPS altitude, satellite count and accuracy. Both read from the inherited
 * dataStream on each call, so the bar shows whatever the stream holds at draw time. The imperial
 * flag picks feet or meters for altitude, and all positions are percentages of the canvas.
 */
package com.ixrovia.accelerationlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.uicomponents.utils.CenterText;
import com.ixrovia.uicomponents.utils.ColorsRepository;

public abstract class UltraAbstractView extends AbstractSprintWidget {
    public UltraAbstractView(Context context, DataStream dataStream, StreamIdentifier speedIdentifier, StreamIdentifier altitudeIdentifier) {
        super(context, dataStream, speedIdentifier, altitudeIdentifier);
    }

    /**
     * Expects paint already set by the caller to the caption size and color. Its text size is
     * changed to 12% of width and then back to 3%, so the caller sees that size afterwards.
     */
    protected void drawStatus(float percentageWidth, float percentageHeight, Canvas canvas, Paint paint) {

        Paint paint2 = new Paint();
        paint2.setTextSize(3 * percentageHeight);
        paint2.setFlags(Paint.ANTI_ALIAS_FLAG);

        // A null fresh altitude skips the centre number and unit; the caption above is still drawn.
        DoubleValue altitude = dataStream.getFreshDoubleValue(imperial ? RawValueIdentifier.GPS_ALTITUDE_FOOT : RawValueIdentifier.GPS_ALTITUDE_METER);

        CenterText.drawText("altitude", 50 * percentageWidth, 12 * percentageHeight, canvas, paint);
        if (altitude != null) {

            paint.setTextSize(12 * percentageWidth);

            CenterText.drawText(altitude.toStringNoMeasureUnit(0), 50 * percentageWidth, 20 * percentageHeight, canvas, paint);
            paint.setTextSize(3 * percentageWidth);
            CenterText.drawText(String.format("%s", altitude.getMeasureUnit().getMeasureUnit()), 50 * percentageWidth, 28 * percentageHeight, canvas, paint);

        }
        paint2.setColor(ColorsRepository.limegreen);
        paint2.setTextSize(3 * percentageWidth);
        CenterText.drawText("satellites", 80 * percentageWidth, 10 * percentageHeight, canvas, paint2);
        CenterText.drawText("accuracy", 80 * percentageWidth, 22 * percentageHeight, canvas, paint2);
        paint2.setTextSize(5 * percentageWidth);
        // Raw reads use defaults: a missing satellite count shows 0 and a missing accuracy shows
        // "± -1 m". %.0f rounds, so 7.6 satellites prints 8.
        double satellites = dataStream.getRawDoubleValue(RawValueIdentifier.GPS_VISIBLE_SATELLITES, 0);
        CenterText.drawText(String.format("%.0f", satellites), 80 * percentageWidth, 15 * percentageHeight, canvas, paint2);
        CenterText.drawText(String.format(" ± %.0f m", dataStream.getRawDoubleValue(RawValueIdentifier.GPS_ACCURACY_METER, -1)), 80 * percentageWidth, 27 * percentageHeight, canvas, paint2);

    }

    protected void drawTopBar(float percentageWidth, float percentageHeight, Canvas canvas) {
        Paint paint=new Paint();

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(12*percentageWidth);
        paint.setColor(ColorsRepository.WHITE_RA);

        DoubleValue doubleValue = dataStream.getFreshDoubleValue(getSpeedIdentifier());

        if(doubleValue!=null){
            // Speed is rounded to whole units, so 87.6 prints 88.
            CenterText.drawText(String.format("%.0f", doubleValue.getValue()), 20 * percentageWidth, 20 * percentageHeight, canvas, paint);
            paint.setTextSize(3 * percentageWidth);
            CenterText.drawText(String.format("%s", doubleValue.getMeasureUnit().getMeasureUnit()), 20 * percentageWidth, 28 * percentageHeight, canvas, paint);

        }else{
            paint.setTextSize(6 * percentageWidth);

            // The fallback text is smaller and shifted to 30% width, right of the 20% column used
            // for a number.
            CenterText.drawText("no data", 30 * percentageWidth, 20 * percentageHeight, canvas, paint);
        }
        // Reset to caption size before the speed caption and before the paint goes to drawStatus,
        // which draws its altitude caption at this size.
        paint.setTextSize(3 * percentageWidth);

        CenterText.drawText("speed", 20 * percentageWidth, 12 * percentageHeight, canvas, paint);
        paint.setColor(ColorsRepository.WHITE_RA);

        drawStatus(percentageWidth, percentageHeight, canvas, paint);
    }

}
