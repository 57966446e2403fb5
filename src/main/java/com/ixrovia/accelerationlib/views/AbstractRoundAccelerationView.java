/*
 * Draws a round speed gauge: a scaled background bitmap, the sprint's start and end speeds on the
 * left, the sprint status or final results on the right, a digital speed in the centre, a subclass
 * status area and a 270° dial with ticks, labels and a needle. Every draw call reads the data
 * stream again. The needle follows currentSpeed, a smoothed value kept between draw calls, while
 * the central number shows the fresh reading. Subclasses supply drawStatus, called on every pass,
 * and drawFinalResults, called once a sprint is finished.
 */
package com.ixrovia.accelerationlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixrovia.accelerationlib.R;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.SprintState;
import com.ixrovia.datastream.SprintStats;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.uicomponents.utils.CenterText;
import com.ixrovia.uicomponents.utils.ColorsRepository;
import com.ixrovia.uicomponents.utils.UIUtils;

public abstract class AbstractRoundAccelerationView extends AbstractSprintWidget {

    /**
     * Speed shown by the needle. Each draw sets it to 0.2 of the raw speed plus 0.8 of its old
     * value, so from 0 with a steady 100 it reads 20, 36 and 48.8 on successive frames.
     */
    private double currentSpeed = 0;
    /**
     * Shared by drawDigitalCentralValue, which resets its text size before each piece of text it
     * draws.
     */
    protected Paint speedPaint = new Paint();

    public AbstractRoundAccelerationView(Context context, DataStream dataStream, StreamIdentifier speedMetric, StreamIdentifier speedImperial) {
        super(context, dataStream, speedMetric, speedImperial);
        speedPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        speedPaint.setColor(Color.WHITE);
    }

    /**
     * Returns the x of the point at the given angle, in radians, on a circle of that radius around
     * x; py does the same for y. The canvas y axis points down, so angles grow clockwise on screen
     * and the dial's 0.75π start lies lower left.
     */
    public static float px(float x, float radius, float angle) {
        return x + (float) Math.cos(angle) * radius;
    }
    public static float py(float x, float radius, float angle) {
        return x + (float) Math.sin(angle) * radius;
    }


    @Override
    public void draw(Canvas canvas) {

        // Positions and sizes are percentages of the view; for a 400×300 view one width unit is 4
        // px and one height unit is 3 px.
        float onePercentHeight = getHeight() / 100f;
        float onePercentWidth = getWidth() / 100f;
        Paint linePaint = new Paint();
        Paint bigTextPaint = new Paint();

        // The background is drawn first, so all later text and lines lie on top of it.
        canvas.drawBitmap(bitmapRepository.getResource(getResources(), R.drawable.gauge_rotund2, getWidth(), getHeight()), 0, 0, linePaint);

        bigTextPaint.setTextSize(3 * onePercentHeight);
        bigTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // left side text: sprints :)
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // startSpeed and endSpeed must have been set through setStartEndSpeed before the first
        // draw, since they are dereferenced here and for the left-side label.
        SprintStats sprintTime = SprintStats.sprintTime(startSpeed, endSpeed, dataStream, getSpeedIdentifier());

        linePaint.setTextSize(6 * onePercentHeight);
        linePaint.setColor(ColorsRepository.gold);

        // intValue truncates, so a start of 0.0 and an end of 100.0 show as "0 100".
        CenterText.drawText(startSpeed.getValue().intValue() + " " + endSpeed.getValue().intValue(), 32 * onePercentWidth, 30 * onePercentHeight, canvas, linePaint);
        linePaint.setTextSize(3 * onePercentHeight);

        CenterText.drawText(getSpeedIdentifier().getMeasureUnit().getMeasureUnit(), 32 * onePercentWidth, 35 * onePercentHeight, canvas, linePaint);

        // right side text: sprint status (running / not started / final results)
        if (sprintTime.getState() == SprintState.FINISHED) {
            drawFinalResults(sprintTime, canvas, onePercentWidth, onePercentHeight);

        } else {
            // States other than RUNNING and NOT_STARTED draw nothing on the right side.
            linePaint.setTextSize(5 * onePercentHeight);
            if (sprintTime.getState() == SprintState.RUNNING) {
                linePaint.setColor(ColorsRepository.RED_RA);
                CenterText.drawText("running", 55 * onePercentWidth, 30 * onePercentHeight, canvas, linePaint);
            }

            if (sprintTime.getState() == SprintState.NOT_STARTED) {
                linePaint.setColor(ColorsRepository.WHITE_RA);
                CenterText.drawText("not started", 55 * onePercentWidth, 30 * onePercentHeight, canvas, linePaint);
            }
        }

        // we smooth out the speed value we display
        currentSpeed = dataStream.getRawDoubleValue(getSpeedIdentifier(), 0) * 0.2 + currentSpeed * 0.8;

        // The central number uses a fresh stream value rather than currentSpeed, so it can run
        // ahead of the smoothed needle.
        drawDigitalCentralValue(onePercentWidth, onePercentHeight, canvas);

        // Subclass hook for the bottom status area, drawn on every pass whatever the sprint state.
        drawStatus(canvas, onePercentWidth, onePercentHeight);

        linePaint.setColor(ColorsRepository.limegreen);
        linePaint.setTextSize(4 * onePercentWidth);

        linePaint.setColor(ColorsRepository.gainsboro);
        linePaint.setStrokeWidth(1 * onePercentWidth);
        linePaint.setTextSize(6 * onePercentWidth);


        /* indicator section */
        // The dial sweeps 1.5π (270°) from 0.75π. Metric uses 221 steps, so i runs over 0..220 and
        // labels fall every 20. Imperial uses 131 steps, giving 0..130 with labels every 10.
        double precision = Math.PI * 1.5 / 221.0;
        int littleStep;
        int midStep;
        int bigStep;

        // The dial starts at 0.75π; i counts steps from 0 and is also the speed label at each
        // step.
        float a = (float) (0.75 * Math.PI);
        int i = 0;
        // Tick spacing in speed units: metric has small ticks every 2, medium every 10 and labels
        // every 20; imperial halves all three.
        if (!imperial) {
            littleStep = 2;
            midStep = 10;
            bigStep = 20;
        } else {
            littleStep = 1;
            midStep = 5;
            bigStep = 10;

            precision = Math.PI * 1.5 / 131.0;
        }

        while (a <= 0.75 * Math.PI + 1.5 * Math.PI) {

            // The centre is at half width and half height, but every radius uses the width unit,
            // so the dial stays circular when the view is not square.
            float cx = 50 * onePercentWidth, cy = 50 * onePercentHeight;
            float p1 = px(cx, 25 * onePercentWidth, a),
                    pt1 = px(cx, 37 * onePercentWidth, a),
                    p2 = px(cx, 44 * onePercentWidth, a),
                    p3 = px(cx, 46 * onePercentWidth, a),
                    p4 = px(cx, 48 * onePercentWidth, a);
            float q1 = py(cy, 25 * onePercentWidth, a),
                    qt1 = py(cy, 37 * onePercentWidth, a),
                    q2 = py(cy, 44 * onePercentWidth, a),
                    q3 = py(cy, 46 * onePercentWidth, a),
                    q4 = py(cy, 48 * onePercentWidth, a);

            linePaint.setColor(ColorsRepository.gainsboro);
            // A multiple of bigStep also passes the mid and little tests, so the same spot is
            // overdrawn with thinner strokes in the same colour and the widest stroke stays
            // visible.
            if (i % bigStep == 0) {
                linePaint.setStrokeWidth(1 * onePercentWidth);
                canvas.drawLine(p2, q2, p4, q4, linePaint);
                UIUtils.drawCenteredText(i + "", pt1, qt1, canvas, linePaint);
            }
            if (i % midStep == 0) {
                linePaint.setStrokeWidth(1 * onePercentWidth / 2);
                canvas.drawLine(p2, q2, p4, q4, linePaint);
            }
            if (i % littleStep == 0) {
                linePaint.setStrokeWidth(1 * onePercentWidth / 4);
                canvas.drawLine(p3, q3, p4, q4, linePaint);
            }
            // The needle is the long line from radius 25 to 48 at the step equal to the truncated
            // smoothed speed; 57.9 puts it at step 57, and a speed past the last step draws no
            // needle.
            if ((int) currentSpeed == i) {
                linePaint.setStrokeWidth(2 * onePercentWidth);

                canvas.drawLine(p1, q1, p4, q4, linePaint);

            }
            a += precision;
            i++;
        }
    }

    /**
     * Draws the fresh speed rounded to whole units at the centre with its unit below, or "no data"
     * when the stream has no fresh value.
     */
    public void drawDigitalCentralValue(float onePercentWidth, float onePercentHeight, Canvas canvas) {
        DoubleValue speed = dataStream.getFreshDoubleValue(getSpeedIdentifier());
        speedPaint.setTextSize(21 * onePercentWidth);
        if (speed != null) {
            CenterText.drawText(String.format("%.0f", speed.getValue()), onePercentWidth * 50, onePercentHeight * 50, canvas, speedPaint);
            speedPaint.setTextSize(6 * onePercentWidth);
            CenterText.drawText(String.format("%s", speed.getMeasureUnit().getMeasureUnit()), onePercentWidth * 50, 65 * onePercentHeight, canvas, speedPaint);
        } else {
            speedPaint.setTextSize(9 * onePercentWidth);
            CenterText.drawText("no data", onePercentWidth * 50, onePercentHeight * 50, canvas, speedPaint);
        }

    }

    /**
     * Called only when the sprint is finished; widthUnit and heightUnit are the one-percent sizes
     * that draw computed.
     */
    public abstract void drawFinalResults(SprintStats stats, Canvas canvas, float widthUnit, float heightUnit);

    public abstract void drawStatus(Canvas canvas, float onePercentWidth, float onePercentHeight);

}
