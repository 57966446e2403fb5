/*
 * Base View for the gauges, holding the data stream, a bitmap repository, a converter built from
 * the context's resources and the unit flag. draw is redeclared abstract, so each subclass
 * supplies its whole drawing.
 */
package com.ixrovia.accelerationlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.ixrovia.accelerationlib.utils.BitmapRepository;
import com.ixrovia.accelerationlib.utils.DipConverter;
import com.ixrovia.datastream.DataStream;

public abstract class AbstractWidget extends View {

    protected DataStream dataStream;
    protected BitmapRepository bitmapRepository = new BitmapRepository();
    protected DipConverter converter;
    protected boolean imperial;

    public AbstractWidget(Context context, DataStream dataStream) {
        super(context);
        converter = new DipConverter(context.getResources());
        this.dataStream = dataStream;
    }

    @Override
    public abstract void draw(Canvas canvas);

    /**
     * Only stores the flag, so the new units appear at the next redraw.
     */
    public void setImperial(boolean imperial) {
        this.imperial = imperial;
    }

}
