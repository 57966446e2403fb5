/*
 * Concrete history adapter that renders each entry with ResultViewInfoGraphic and supplies the
 * FileProvider authority used when sharing.
 */
package com.ixrovia.accelerationlib.views;

import android.content.Context;

import com.ixrovia.accelerationlib.HistoryActivity;
import com.ixrovia.accelerationlib.utils.AccelerationsHistory;
import com.ixrovia.datastream.values.Value;

public class GpsHistory extends HistoryListAdapter {

	public GpsHistory(AccelerationsHistory history, HistoryActivity activity) {
		super(history, activity);
	}

	@Override
	protected BitmapExporterView createResultViewInfoGraphic(Context context,
			Value value) {
		return new ResultViewInfoGraphic(context, value);
	}
	
	@Override
	protected String getFileProviderId() {
		// Passed to FileProvider.getUriForFile, so it must match a provider declared by the app;
		// on a mismatch shareBitmap logs the error and returns null.
		return "com.perfectshiftig.fileprovider";
	}
}
