/*
 * Gauge screen listing sprint timers: draw paints the background bitmap and the shared top bar,
 * then four timer rows 15% of height apart. The first row uses the inherited startSpeed and
 * endSpeed; the other three are fixed km or mph ranges chosen by imperial. Each drawSprintTimer
 * call computes SprintStats from the data stream at draw time. It shows the range, the unit, and
 * either finished results or a state label.
 */
package com.ixrovia.accelerationlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixrovia.accelerationlib.R;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.SprintState;
import com.ixrovia.datastream.SprintStats;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.uicomponents.utils.CenterText;
import com.ixrovia.uicomponents.utils.ColorsRepository;

public class UltraAccelerationView extends UltraAbstractView {

    public UltraAccelerationView(Context context, DataStream dataStream, StreamIdentifier speedIdentifier, StreamIdentifier altitudeIdentifier) {
        super(context, dataStream, speedIdentifier, altitudeIdentifier);
    }

    @Override
    public void draw(Canvas canvas) {
        float percentageHeight = getHeight() / 100f;
        float percentageWidth = getWidth() / 100f;
        Paint paint = new Paint();
        canvas.drawBitmap(bitmapRepository.getResource(getResources(), R.drawable.gauge_patrat, getWidth(),getHeight()), 0, 0, paint);


        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        drawTopBar(percentageWidth, percentageHeight, canvas);


        drawSprintTimer(20 * percentageWidth, 35 * percentageHeight,percentageWidth, startSpeed, endSpeed, dataStream,canvas);
        if(!imperial) {
            // Both branches draw three rows at the same positions, so only the speed ranges differ
            // between units.
            drawSprintTimer(20 * percentageWidth, 50 * percentageHeight,percentageWidth, new DoubleValue(0.0, MeasureUnit.KM), new DoubleValue(100.0, MeasureUnit.KM), dataStream,canvas);
            drawSprintTimer(20 * percentageWidth, 65 * percentageHeight,percentageWidth, new DoubleValue(60.0, MeasureUnit.KM), new DoubleValue(100.0, MeasureUnit.KM), dataStream,canvas);
            drawSprintTimer(20 * percentageWidth, 80 * percentageHeight,percentageWidth, new DoubleValue(80.0, MeasureUnit.KM), new DoubleValue(120.0, MeasureUnit.KM), dataStream,canvas);
        }else{
            drawSprintTimer(20 * percentageWidth, 50 * percentageHeight,percentageWidth, new DoubleValue(0.0, MeasureUnit.MPH), new DoubleValue(60.0, MeasureUnit.MPH), dataStream,canvas);
            drawSprintTimer(20 * percentageWidth, 65 * percentageHeight,percentageWidth, new DoubleValue(30.0, MeasureUnit.MPH), new DoubleValue(50.0, MeasureUnit.MPH), dataStream,canvas);
            drawSprintTimer(20 * percentageWidth, 80 * percentageHeight,percentageWidth, new DoubleValue(50.0, MeasureUnit.MPH), new DoubleValue(75.0, MeasureUnit.MPH), dataStream,canvas);
        }

    }


    /**
     * Expects paint at caption size: labels and units are drawn at that size first, then the size
     * becomes 7% of width for the two numbers. Offsets scale with width: labels at y, values at
     * y+5%, units at y+10%.
     */
    protected void drawFinishResults(SprintStats sprintStats,Canvas canvas,float x,float y,float percentageWidth,Paint paint){
        CenterText.drawText("time", x+(30*percentageWidth), y, canvas, paint);
        CenterText.drawText("altitude \u0394", x+(50*percentageWidth), y, canvas, paint);

        CenterText.drawText("seconds", x+(30*percentageWidth), y+(10*percentageWidth), canvas, paint);
        CenterText.drawText(sprintStats.getAltitudeDelta().getMeasureUnit().getMeasureUnit(), x+(50*percentageWidth), y+(10*percentageWidth), canvas, paint);

        paint.setTextSize(7 * percentageWidth);
        // Time and altitude change are printed to one decimal without units, since the units have
        // their own line.
        CenterText.drawText(sprintStats.getTime().toStringNoMeasureUnit(1), x+(30*percentageWidth), y+(5*percentageWidth), canvas, paint);
        CenterText.drawText(sprintStats.getAltitudeDelta().toStringNoMeasureUnit(1), x+(50*percentageWidth), y+(5*percentageWidth), canvas, paint);
    }




    public void drawSprintTimer(float x, float y,float percentageWidth,DoubleValue startSpeed,DoubleValue endSpeed, DataStream dataStream,Canvas canvas){

        Paint paint=new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(7*percentageWidth);
        paint.setColor(ColorsRepository.WHITE_RA);

        // The range heading truncates both speeds to ints, so 62.7 to 100 reads "62 100".
        CenterText.drawText(startSpeed.getValue().intValue()+" "+endSpeed.getValue().intValue(), x+(3*percentageWidth), y+(5*percentageWidth), canvas, paint);
        paint.setTextSize(3 * percentageWidth);


        CenterText.drawText(getSpeedIdentifier().getMeasureUnit().getMeasureUnit(), x+(3*percentageWidth), y+(10*percentageWidth), canvas, paint);
        paint.setTextSize(7 * percentageWidth);

        // Gold colors the finished results; the state labels below set their own colors.
        paint.setColor(ColorsRepository.gold);

        SprintStats sprintStats= SprintStats.sprintTime(startSpeed, endSpeed, dataStream, getSpeedIdentifier());



        paint.setTextSize(3 * percentageWidth);
        // Only FINISHED draws results, and NOT_STARTED and RUNNING draw a label at x+40% width.
        // Any other state leaves just the heading and unit.
        if(sprintStats.getState()==SprintState.FINISHED) {
            drawFinishResults(sprintStats, canvas, x, y, percentageWidth, paint);

        }

        // Resets the 7% size drawFinishResults may have left, so the state labels draw at 5%.
        paint.setTextSize(5 * percentageWidth);
        if(sprintStats.getState()==SprintState.NOT_STARTED){
            paint.setColor(Color.WHITE);
            CenterText.drawText("not started", x+(40*percentageWidth), y+(5*percentageWidth), canvas, paint);
        }


        if(sprintStats.getState()==SprintState.RUNNING){
            paint.setColor(Color.RED);
            CenterText.drawText("running", x+(40*percentageWidth), y+(5*percentageWidth), canvas, paint);
        }

        SprintStats.sprintProgress(startSpeed, endSpeed, dataStream, getSpeedIdentifier());
    }
    /**
     * Draws ticks vertical lines spaced width/(ticks-1) apart, so the first sits at startX and the
     * last at startX+width; ticks must be at least 2 for a positive divisor. With ticks 5 and
     * width 100, lines fall at offsets 0, 25, 50, 75 and 100, each height tall and centred on y.
     */
    public void drawTicks(float startX,float y,float width,float height,int ticks,Canvas canvas,Paint paint){
        int i=0;
        for(i=0;i<ticks;i++){
            float x=startX+((width/(ticks-1))*i);
            canvas.drawLine(x,y-(height/2),x,y+(height/2),paint);

        }


    }
}
