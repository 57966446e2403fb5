/*
 * Renders one stored result onto a canvas as a shareable card: a white background and an inset
 * frame. When the value is a SprintValue, it adds the elapsed time, a speed-range heading and a
 * table of result pairs. Every position and text size is a percentage of the width or height
 * passed to deseneaza, so the layout scales with the canvas. The timestamp and the three-line
 * footer are drawn for any Value type.
 */
package com.ixrovia.accelerationlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ixrovia.accelerationlib.utils.DipConverter;
import com.ixrovia.accelerationlib.utils.FormatDouble;
import com.ixrovia.accelerationlib.utils.FormatTimestamp;
import com.ixrovia.datastream.Pair;
import com.ixrovia.datastream.values.SprintValue;
import com.ixrovia.datastream.values.Value;
import com.ixrovia.uicomponents.utils.CenterText;
import com.ixrovia.uicomponents.utils.ColorsRepository;
import com.ixrovia.uicomponents.utils.LeftText;

import java.util.List;

public class Obd2ResultViewInfoGraphic extends BitmapExporterView {
    private final Context context;
    private final Value result;
    private final DipConverter converter;

    public Obd2ResultViewInfoGraphic(Context context, Value result){
        super(context);
        this.context= context;
        this.result = result;
        converter = new DipConverter(this.context.getResources());
    }

    protected void deseneaza(Canvas canvas, int width, int height) {
        // One percent of each dimension; for a 600x300 canvas these are 6 and 3, so
        // 33*percentageWidth is 198 px and 40*percentageHeight is 120 px.
        float percentageWidth=((float) width)/100;
        float percentageHeight=((float) height)/100;




        Paint paint=new Paint();
        Paint paint1=new Paint();
        Paint paint3=new Paint();


        Paint numeMic=new Paint();
        Paint numeMediu=new Paint();
        Paint numeExceptional=new Paint();
        // Text sizes of 10%, 6% and 8% of height: numeExceptional draws the heading, numeMic the
        // table, and numeMediu the captions and timestamp.
        numeExceptional.setTextSize(10*percentageHeight);
        numeMic.setTextSize(6*percentageHeight);
        numeMediu.setTextSize(8*percentageHeight);

        numeMediu.setAntiAlias(true);
        paint1.setAntiAlias(true);
        paint3.setAntiAlias(true);

        paint1.setAntiAlias(true);
        numeMic.setAntiAlias(true);
        numeExceptional.setAntiAlias(true);

        SimpleValueDrawer sVD=new SimpleValueDrawer(canvas, 1.33f*percentageHeight);

        paint1.setColor(Color.WHITE);
        canvas.drawRect(new Rect(0,0,width,height),paint1);

        String second;

        paint1.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(converter.cp(1 ));
        // The same margin insets all four sides, and paint's stroke style outlines the frame
        // without filling it.
        float margin=converter.cp(3);
        canvas.drawRect(margin,margin,width-margin,height-margin,paint);


        paint1.setColor(ColorsRepository.black);
        paint3.setTextSize(6*percentageHeight);
        // Stays empty unless the SprintValue branch fills it, so other Value types get a blank
        // heading at 15% height.
        second="";

        paint1.setTextSize(12*percentageHeight);




            if (this.result instanceof SprintValue) {


                SprintValue speed = (SprintValue) this.result;

                paint1.setTextSize(20*percentageHeight);
                CenterText.drawText(FormatDouble.format(speed.getTimeSeconds()), 33*percentageWidth, 40*percentageHeight, canvas,paint1);

                CenterText.drawText("seconds", 33*percentageWidth, 55*percentageHeight, canvas,numeMediu);

                // The heading is the start speed, the end speed and the start speed's unit name,
                // separated by spaces.
                second = speed.getStartSpeed() + " " + speed.getEndSpeed() + " " + speed.getStartSpeed().getMeasureUnit().getMeasureUnit();

                List<Pair<Integer,Long>> nitros=speed.getResults();
                LeftText.drawText(speed.getSpeedStream().getMeasureUnit().getMeasureUnit(),65*percentageWidth, 15*percentageHeight, canvas,numeMic);
                LeftText.drawText("seconds",80*percentageWidth, 15*percentageHeight, canvas,numeMic);

                // Each result pair takes one row 10% of height below the previous, starting at
                // 25%, so the third pair lands at 45%.
                int coord = 25;
                for (Pair<Integer,Long> nitro : nitros) {
                    LeftText.drawText("" + nitro.getA(), 65 *percentageWidth, coord  * percentageHeight, canvas, numeMic);
                    // getA goes in the left column at 65% width, and the formatted getB with an "
                    // s" suffix goes at 80%.
                    LeftText.drawText(FormatTimestamp.format(nitro.getB(), 1) + " s", 80 *percentageWidth, coord  * percentageHeight, canvas, numeMic);
                    coord+=10;
                }


            }

        paint1.setTextSize(8*percentageHeight);
        CenterText.drawText(FormatTimestamp.format(result.getTimestamp()),33*percentageWidth,70*percentageHeight,canvas,numeMediu);
        CenterText.drawText(second, 33*percentageWidth, 15*percentageHeight, canvas,numeExceptional);

        paint3.setTextSize(4*percentageHeight);

        // Footer lines sit at 85, 90 and 95% of height in the 4% size set just above.
        CenterText.drawText("Generated by 'OBD2 Acceleration', install it from https://play.google.com ", 50*percentageWidth, 85*percentageHeight, canvas, paint3);
        CenterText.drawText("Disclaimer: These results are only estimates, ", 50*percentageWidth, 90*percentageHeight, canvas, paint3);
        CenterText.drawText("the actual results could be different", 50*percentageWidth, 95*percentageHeight, canvas, paint3);

    }
}
