package com.ixrovia.uicomponents.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RoundGaugeUtils {
    public static Paint white = new Paint();

    public static float px(float x, float r, float a){
        return (float) Math.cos(a) * r + x;
    }

    public static float py(float y, float r, float a){
        return (float) Math.sin(a) * r + y;
    }

    /*
    * Pinta un gauge redondo por el canvas canvas.
    * Tiene como centro (50*s, 50*ds).
    *
    * El valor "v" se marca con una linea larga.
    *
    * Si pinta marcas o no depende del "i", el contador: cada 2 valores una marca pequeña,
    * cada 10 una grande y cada 20 ademas el numero.
    * */
    public static void drawRound(int v, int i, int f, float s, float ds, Canvas canvas, Paint paint){
        float r0=25*s;
        float r = 50*s;
        float r6=37*s;
        float r1=44*s;
        float r2=46*s;
        float r3=48*s;

        // The 3π/2 (270°) sweep is split into f-i+1 steps, e.g. i=0, f=100 gives d≈0.0467 rad.
        // Requires f >= i.
        double d = ((3f*Math.PI)/2f)/(f-i+1);

        paint.setTextSize(5f*s);


        // Starts at 135° and, with y downward, runs clockwise to 45°; float accumulation of d can
        // drop the final tick.
        for(float a=(float)((3f*Math.PI)/4f); a<=(3f*Math.PI)/4f+(3f*Math.PI)/2f ; a=(float)(a+d)){
            // Center x is r, i.e. 50*s, and does not depend on ds.
            float x = r;
            float y = 50*ds;

            float x0 = px(x,r0,a);
            float x6 = px(x,r6,a);
            float x1 = px(x,r1,a);
            float x2 = px(x,r2,a);
            float x3 = px(x,r3,a);


            float y0 = py(y,r0,a);
            float y6 = py(y,r6,a);
            float y1 = py(y,r1,a);
            float y2 = py(y,r2,a);
            float y3 = py(y,r3,a);

            paint.setColor(ColorsRepository.gainsboro);

            // Multiples of 20 also enter the later branches; all strokes share one color, so the
            // widest stays visible.
            if(i%20==0){
                paint.setStrokeWidth(s);
                canvas.drawLine(x1,y1,x3,y3, paint);
                UIUtils.drawCenteredText(""+i,x6,y6,canvas,paint);
            }

            if(i%10==0){
                paint.setStrokeWidth(s/2f);
                canvas.drawLine(x1,y1,x3,y3,paint);
            }

            if(i%2==0){
                paint.setStrokeWidth(s/4f);
                canvas.drawLine(x2,y2,x3,y3,paint);
            }


            if(v==i){
                paint.setStrokeWidth(s*2f);
                canvas.drawLine(x0,y0,x3,y3,paint);
            }
            i++;
        }
    }
}
