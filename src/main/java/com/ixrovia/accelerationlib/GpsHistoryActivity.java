/*
 * History screen that lists the stored accelerations through a GpsHistory adapter. Everything
 * else, including the saving toggle, comes from HistoryActivity.
 */
package com.ixrovia.accelerationlib;

import com.ixrovia.accelerationlib.utils.AccelerationsHistory;
import com.ixrovia.accelerationlib.views.GpsHistory;
import com.ixrovia.accelerationlib.views.HistoryListAdapter;

public class GpsHistoryActivity extends HistoryActivity
{

	@Override
	protected HistoryListAdapter buildHistoryAdapter(AccelerationsHistory accelerationsHistory,
			HistoryActivity historyActivity)
	{
		return new GpsHistory(accelerationsHistory, historyActivity);
	}

}
