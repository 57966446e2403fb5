/*
 * A view whose background is one of four progress-bar drawables, starting at stage 0 and switched
 * by setProgress.
 */
package com.ixrovia.uicomponents.connection;

import android.content.Context;
import android.view.View;

import com.ixrovia.uicomponents.R;

public class ConnectionView extends View {
    public ConnectionView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.progress_bar_0);
    }

    /**
     * Values 0 to 3 select the matching drawable; any other value leaves the current background as
     * it is.
     */
    public void setProgress(int i) {
        if (i == 0) {
            this.setBackgroundResource(R.drawable.progress_bar_0);
        }
        if (i == 1) {
            this.setBackgroundResource(R.drawable.progress_bar_1);
        }
        if (i == 2) {
            this.setBackgroundResource(R.drawable.progress_bar_2);
        }
        if (i == 3) {
            this.setBackgroundResource(R.drawable.progress_bar_3);
        }
    }
}
