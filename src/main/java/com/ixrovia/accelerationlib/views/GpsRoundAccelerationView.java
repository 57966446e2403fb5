/*
 * Fills the round gauge's two hooks for GPS data. Final sprint results appear as time and
 * altitude-change columns on the right. A bottom status row shows altitude, visible satellites and
 * position accuracy, read from the stream on each draw. In the status row only altitude switches
 * stream with the imperial flag.
 */
package com.ixrovia.accelerationlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.SprintStats;
import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.uicomponents.utils.CenterText;
import com.ixrovia.uicomponents.utils.ColorsRepository;

public class GpsRoundAccelerationView extends AbstractRoundAccelerationView {
    public GpsRoundAccelerationView(Context context, DataStream dataStream, StreamIdentifier speedMetric, StreamIdentifier speedImperial) {
        super(context, dataStream, speedMetric, speedImperial);
    }

    @Override
    public void drawFinalResults(SprintStats sprintTime, Canvas canvas, float x, float y) {
        // draw final time
        Paint paint = new Paint();
        paint.setColor(ColorsRepository.gold);
        // x and y are one-percent units of width and height. Values are drawn at 6 height units,
        // the labels at 3.
        paint.setTextSize(6 * y);
        // Value row at 30 height units: time in the 50 width column and altitude change in the 65
        // column, each with one decimal.
        CenterText.drawText(sprintTime.getTime().toStringNoMeasureUnit(1), x * 50, y * 30, canvas, paint);
        CenterText.drawText(sprintTime.getAltitudeDelta().toStringNoMeasureUnit(1), x * 65, y * 30, canvas, paint);
        paint.setTextSize(3 * y);
        // Labels above at 25 and units below at 35, so each column reads label, value, unit from
        // top to bottom.
        CenterText.drawText("time", x * 50, y * 25, canvas, paint);
        CenterText.drawText("seconds", x * 50, y * 35, canvas, paint);
        CenterText.drawText(sprintTime.getAltitudeDelta().getMeasureUnit().getMeasureUnit(), x * 65, y * 35, canvas, paint);
        CenterText.drawText("altitude \u0394", x * 65, y * 25, canvas, paint);

    }

    @Override
    public void drawStatus(Canvas canvas, float onePercentWidth, float onePercentHeight) {
        Paint paint = new Paint();
        // If there is no fresh altitude, the value and unit in the first column are left out, while
        // the other columns still draw.
        DoubleValue altitude = dataStream.getFreshDoubleValue(imperial ? RawValueIdentifier.GPS_ALTITUDE_FOOT : RawValueIdentifier.GPS_ALTITUDE_METER);
        // Three columns at 33, 50 and 67 width units, with labels at 80 height units, values at 85
        // and units at 90; text size here uses the width unit, unlike drawFinalResults.
        paint.setColor(ColorsRepository.limegreen);
        paint.setTextSize(3 * onePercentWidth);
        CenterText.drawText("altitude", onePercentWidth * 33, 80 * onePercentHeight, canvas, paint);
        CenterText.drawText("satellites", onePercentWidth * 50, 80 * onePercentHeight, canvas, paint);
        CenterText.drawText("accuracy", onePercentWidth * 67, 80 * onePercentHeight, canvas, paint);
        if (altitude != null) {
            CenterText.drawText(altitude.getMeasureUnit().getMeasureUnit(), onePercentWidth * 33, 90 * onePercentHeight, canvas, paint);
        }
        // Accuracy is read from the meter stream in both unit modes, so its unit label is fixed.
        CenterText.drawText("meters", onePercentWidth * 67, 90 * onePercentHeight, canvas, paint);

        paint.setTextSize(6 * onePercentWidth);
        if (altitude != null) {
            CenterText.drawText(altitude.toStringNoMeasureUnit(0), onePercentWidth * 33, 85 * onePercentHeight, canvas, paint);
        }
        // The satellite count is formatted with no decimals, so 7.0 shows as "7".
        CenterText.drawText(String.format("%.0f", dataStream.getRawDoubleValue(RawValueIdentifier.GPS_VISIBLE_SATELLITES, 0)), onePercentWidth * 50, 85 * onePercentHeight, canvas, paint);
        CenterText.drawText(String.format("\u00B1 %.0f", dataStream.getRawDoubleValue(RawValueIdentifier.GPS_ACCURACY_METER, -1)), onePercentWidth * 67, 85 * onePercentHeight, canvas, paint);
    }
}
