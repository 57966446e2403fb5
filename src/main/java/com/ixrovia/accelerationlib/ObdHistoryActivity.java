/*
 * History screen that lists the stored accelerations through an Obd2History adapter. Everything
 * else, including the saving toggle, comes from HistoryActivity.
 */
package com.ixrovia.accelerationlib;

import com.ixrovia.accelerationlib.utils.AccelerationsHistory;
import com.ixrovia.accelerationlib.views.HistoryListAdapter;
import com.ixrovia.accelerationlib.views.Obd2History;

public class ObdHistoryActivity extends HistoryActivity
{

	@Override
	protected HistoryListAdapter buildHistoryAdapter(AccelerationsHistory accelerationsHistory,
			HistoryActivity historyActivity)
	{
		return new Obd2History(accelerationsHistory, historyActivity);
	}

}
