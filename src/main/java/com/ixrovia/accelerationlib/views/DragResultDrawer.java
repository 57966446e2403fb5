/*
 * Draws one segment row onto the canvas given at construction. With a stream result for the
 * segment, the row shows the segment distance and unit, then time, speed and altitude change, with
 * labels above and units below. Without a result it shows "running" or "not started", based on the
 * GPS distance from the start. draw can be called for several segments with different base
 * positions.
 */
package com.ixrovia.accelerationlib.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.identifiers.DragIdentifier;
import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.datastream.values.DragValue;
import com.ixrovia.uicomponents.utils.CenterText;
import com.ixrovia.uicomponents.utils.ColorsRepository;

public class DragResultDrawer {

    //raw stream
    private DataStream dataStream;
    //surface to draw on
    private Canvas canvas;

    public DragResultDrawer(Canvas canvas, DataStream dataStream) {
        this.canvas = canvas;
        this.dataStream = dataStream;
    }

    /**
     * Draws the drag of the segment #segment
     */
    public void draw(float baseX, float baseY, float distanceFactor, DragIdentifier segment) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        // Columns sit at baseX plus 20, 40, 60 and 80 distanceFactor units; with baseX 10 and
        // distanceFactor 4 they land at x 90, 170, 250 and 330.
        paint.setTextSize(6 * distanceFactor);
        CenterText.drawText(segment.getDistance().toString(), baseX + 20 * distanceFactor, baseY, canvas, paint);
        paint.setTextSize(3 * distanceFactor);
        CenterText.drawText(segment.getDistance().getMeasureUnit().getDescription(), baseX + 20 * distanceFactor, baseY + 5 * distanceFactor, canvas, paint);


        DragValue drag = dataStream.getDragValue(segment);
        // This size only lasts in the no-result branch, where it sizes the status word; the result
        // branch replaces it with 7.
        paint.setTextSize(5 * distanceFactor);
        if (drag != null) {
            paint.setTextSize(7 * distanceFactor);
            paint.setColor(ColorsRepository.gold);
            CenterText.drawText(String.format("%.1f", drag.getTimeInSeconds()), baseX + 40 * distanceFactor, baseY, canvas, paint);
            CenterText.drawText(String.format("%.1f", drag.getSpeed().getValue()), baseX + 60 * distanceFactor, baseY, canvas, paint);
            CenterText.drawText(drag.getAltitudeDelta().toStringNoMeasureUnit(1), baseX + 80 * distanceFactor, baseY, canvas, paint);

            // Labels sit 5 units above each value and units sit 5 units below.
            paint.setTextSize(3 * distanceFactor);
            CenterText.drawText("time", baseX + 40 * distanceFactor, baseY - 5 * distanceFactor, canvas, paint);
            CenterText.drawText("seconds", baseX + 40 * distanceFactor, baseY + 5 * distanceFactor, canvas, paint);

            CenterText.drawText("speed", baseX + 60 * distanceFactor, baseY - 5 * distanceFactor, canvas, paint);
            CenterText.drawText(drag.getSpeed().getMeasureUnit().getMeasureUnit(), baseX + 60 * distanceFactor, baseY + 5 * distanceFactor, canvas, paint);

            CenterText.drawText("altitude \u0394", baseX + 80 * distanceFactor, baseY - 5 * distanceFactor, canvas, paint);
            CenterText.drawText(drag.getAltitudeDelta().getMeasureUnit().getMeasureUnit(), baseX + 80 * distanceFactor, baseY + 5 * distanceFactor, canvas, paint);


        } else {
            // A positive distance from the start point counts as running; a missing or zero
            // distance shows "not started" in the default white.
            DoubleValue distance = dataStream.getDoubleValue(RawValueIdentifier.GPS_DISTANCE_FROM_0_M);
            if (distance != null && distance.getValue() > 0) {
                paint.setColor(Color.RED);
                CenterText.drawText("running", baseX + 60 * distanceFactor, baseY, canvas, paint);
            } else
                CenterText.drawText("not started", baseX + 60 * distanceFactor, baseY, canvas, paint);
        }
    }
}
