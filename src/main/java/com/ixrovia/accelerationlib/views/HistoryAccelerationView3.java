/*
 * Draws a one-line summary of a stored sprint, giving its start and end speeds with the speed
 * unit, or a placeholder when no sprint has been set.
 */
package com.ixrovia.accelerationlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.ixrovia.accelerationlib.utils.BitmapRepository;
import com.ixrovia.datastream.values.SprintValue;
import com.ixrovia.uicomponents.utils.ColorsRepository;
import com.ixrovia.uicomponents.utils.UIUtils;

public class HistoryAccelerationView3 extends View {

    private BitmapRepository bitmapRepository = new BitmapRepository();
    private SprintValue acceleration;

    public HistoryAccelerationView3(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs first so the View's background is painted under the text.
        super.draw(canvas);

        float onePercentWidth = getWidth() / 100f;
        float onePercentHeight = getHeight() / 100f;

        Paint linePaint = new Paint();
        linePaint.setTextSize(13 * onePercentHeight);
        linePaint.setColor(ColorsRepository.yellow);
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint bigTextPaint = new Paint();
        bigTextPaint.setTextSize(15 * onePercentHeight);
        bigTextPaint.setColor(ColorsRepository.white);
        bigTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint sprintTimeTextPaint = new Paint();
        sprintTimeTextPaint.setTextSize(10 * onePercentHeight);
        sprintTimeTextPaint.setColor(ColorsRepository.darkred);
        sprintTimeTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // setAcceleration may not have been called yet, so a null sprint shows a message at 10%
        // across and 10% down instead of failing.
        if (acceleration == null) {
            canvas.drawText("No acceleration object", 10 * onePercentWidth, 10 * onePercentHeight, linePaint);
        } else {
            // Speeds are truncated to whole numbers. A start of 0.0 and an end of 100.9 give " 0 →
            // 100 " followed by the speed stream's unit, centred at 25% width and 15% height.
            String text = String.format(" %d \u2192 %d %s", acceleration.getStartSpeed().getValue().intValue(), acceleration.getEndSpeed().getValue().intValue(),
                    acceleration.getSpeedStream().getMeasureUnit().getMeasureUnit());
            UIUtils.drawCenteredText(text, 25 * onePercentWidth, 15 * onePercentHeight, canvas, linePaint);
        }
    }

    /**
     * Stores the sprint without invalidating, so it appears at the next draw.
     */
    public void setAcceleration(SprintValue acceleration) {
        this.acceleration = acceleration;
    }

    public void setBitmapRepository(BitmapRepository bitmapRepository) {
        this.bitmapRepository = bitmapRepository;
    }
}
