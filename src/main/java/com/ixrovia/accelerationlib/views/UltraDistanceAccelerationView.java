/*
 * Gauge screen for distance runs: draw paints the background bitmap and the shared top bar, then
 * four DragResultDrawer rows at 40, 55, 70 and 85% of height. Imperial picks mile fractions;
 * otherwise the rows use fixed meter distances. A new DragResultDrawer is built on every draw,
 * bound to this canvas and the inherited dataStream.
 */
package com.ixrovia.accelerationlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixrovia.accelerationlib.R;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.identifiers.DragIdentifier;
import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.datastream.identifiers.StreamIdentifier;

public class UltraDistanceAccelerationView extends UltraAbstractView {
    public UltraDistanceAccelerationView(Context context, DataStream dataStream, StreamIdentifier speedIdentifier, StreamIdentifier altitudeIdentifier) {
        super(context, dataStream, speedIdentifier, altitudeIdentifier);
    }

    @Override
    public void draw(Canvas canvas) {
        // One percent of the view's current size; a 400 px tall view gives 4, so the rows land at
        // 160, 220, 280 and 340 px.
        float percentageHeight = getHeight() / 100f;
        float percentageWidth = getWidth() / 100f;

        Paint paint = new Paint();
        Paint paint1 = new Paint();

        canvas.drawBitmap(bitmapRepository.getResource(getResources(), R.drawable.gauge_patrat, getWidth(),getHeight()), 0, 0, paint);


        paint1.setTextSize(3 * percentageHeight);
        paint1.setFlags(Paint.ANTI_ALIAS_FLAG);

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        drawTopBar(percentageWidth, percentageHeight, canvas);


        // Every row is defined on GPS_SPEED_MS rather than getSpeedIdentifier, so these distances
        // use that stream whatever speed source the top bar shows.
        DragResultDrawer dragResultDrawer=new DragResultDrawer(canvas,dataStream);
        if(imperial) {
            // Rows start at x = 0, so offsets the drawer derives from percentageWidth set the
            // horizontal layout.
            dragResultDrawer.draw(0 * percentageWidth, 40 * percentageHeight, percentageWidth, DragIdentifier.fromFractionValue(RawValueIdentifier.GPS_SPEED_MS, 1, 8, MeasureUnit.MILE));

            dragResultDrawer.draw(0 * percentageWidth, 55 * percentageHeight, percentageWidth, DragIdentifier.fromFractionValue(RawValueIdentifier.GPS_SPEED_MS, 1, 4, MeasureUnit.MILE));

            dragResultDrawer.draw(0 * percentageWidth, 70 * percentageHeight, percentageWidth, DragIdentifier.fromFractionValue(RawValueIdentifier.GPS_SPEED_MS, 1, 2, MeasureUnit.MILE));
            dragResultDrawer.draw(0 * percentageWidth, 85 * percentageHeight, percentageWidth, DragIdentifier.fromFractionValue(RawValueIdentifier.GPS_SPEED_MS, 1, 1, MeasureUnit.MILE));
        }else{
            // Metric rows give 200, 400, 800 and 1000 METER as long values, in the same four row
            // positions as the imperial branch.
            dragResultDrawer.draw(0 * percentageWidth, 40 * percentageHeight, percentageWidth, DragIdentifier.fromLongValue(RawValueIdentifier.GPS_SPEED_MS, 200, MeasureUnit.METER));
            dragResultDrawer.draw(0 * percentageWidth, 55 * percentageHeight, percentageWidth, DragIdentifier.fromLongValue(RawValueIdentifier.GPS_SPEED_MS, 400, MeasureUnit.METER));
            dragResultDrawer.draw(0 * percentageWidth, 70 * percentageHeight, percentageWidth, DragIdentifier.fromLongValue(RawValueIdentifier.GPS_SPEED_MS, 800, MeasureUnit.METER));
            dragResultDrawer.draw(0 * percentageWidth, 85 * percentageHeight, percentageWidth, DragIdentifier.fromLongValue(RawValueIdentifier.GPS_SPEED_MS, 1000, MeasureUnit.METER));
        }

    }
}
