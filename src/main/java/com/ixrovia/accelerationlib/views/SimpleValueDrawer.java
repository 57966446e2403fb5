/*
 * Draws labelled values onto the canvas given at construction, multiplying every text size and
 * offset by scale, so one instance lays out proportionally at any display size.
 */
package com.ixrovia.accelerationlib.views;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixrovia.uicomponents.utils.CenterText;
import com.ixrovia.uicomponents.utils.LeftText;
import com.ixrovia.uicomponents.utils.RightText;

public class SimpleValueDrawer {
    private Canvas canvas;
    private float scale;

    public SimpleValueDrawer(Canvas canvas,float scale){
        this.canvas=canvas;
        this.scale=scale;
    }


    /**
     * The value is drawn at 10x scale on y, with the unit 7x scale above and the name 7x scale
     * below at half size; a scale of 3 gives 30 px value text and 21 px offsets.
     */
    public void draw(float x, float y,String measureUnit,String value,String valueName){
        Paint paint=new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(10*scale);
        CenterText.drawText(value,x,y,canvas,paint);
        paint.setTextSize(5*scale);
        CenterText.drawText(measureUnit,x,y-(7*scale),canvas,paint);
        CenterText.drawText(valueName,x,y+(7*scale),canvas,paint);

    }

    public void drawLine(float x,float y,String valueName,String value,int textSize){

        Paint paint=new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize*scale);

        LeftText.drawText(valueName,x,y,canvas,paint);
        // The value is placed 70x scale right of the name, which keeps rows a fixed width.
        RightText.drawText(value,x+(70*scale),y,canvas,paint);

    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
