/*
 * Adapts HistoryListAdapter by filling two hooks: each history value is exported through an
 * Obd2ResultViewInfoGraphic, and the provider id is a fixed string.
 */
package com.ixrovia.accelerationlib.views;

import android.content.Context;

import com.ixrovia.accelerationlib.HistoryActivity;
import com.ixrovia.accelerationlib.utils.AccelerationsHistory;
import com.ixrovia.datastream.values.Value;

public class Obd2History extends HistoryListAdapter {
    public Obd2History(AccelerationsHistory accelerationsHistory, HistoryActivity historyActivity) {
        super(accelerationsHistory, historyActivity);
    }

    @Override
    protected BitmapExporterView createResultViewInfoGraphic(Context context, Value sprintValue) {
        return new Obd2ResultViewInfoGraphic(context, sprintValue);
    }

    @Override
    protected String getFileProviderId() {
        // A constant, so every export from this adapter uses the same id.
        return "com.ixrovia.obd2.fileprovider";
    }
}
