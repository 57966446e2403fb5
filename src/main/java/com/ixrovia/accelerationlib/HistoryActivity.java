/*
 * Shows the application's acceleration history in a list, with an up button in the action bar that
 * closes the screen. While the screen is visible, it turns off the application's savingEnabled
 * flag so queued results are not added to the history being shown. onStop turns the flag back on
 * and queues a state save. onRestart turns it off again and refreshes the list. Subclasses only
 * choose the adapter.
 */
package com.ixrovia.accelerationlib;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.MenuItem;

import com.ixrovia.accelerationlib.utils.AccelerationsHistory;
import com.ixrovia.accelerationlib.views.HistoryListAdapter;

/**
 * Activity used to show acceleration history
 * 
 */
public abstract class HistoryActivity extends ListActivity
{

	public static String TAG = "HistoryActivity";

	private HistoryListAdapter adapter;

	protected abstract HistoryListAdapter buildHistoryAdapter(AccelerationsHistory accelerationsHistory, HistoryActivity historyActivity);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getActionBar().setTitle("History");
		getActionBar().setDisplayHomeAsUpEnabled(true);

		AbstractAccelerationApplication gpsApplication = (AbstractAccelerationApplication) getApplication();

		// Turned off before the adapter is built, so adds queued after this point leave the shown
		// list unchanged.
		gpsApplication.setSavingEnabled(false);
		adapter = buildHistoryAdapter(gpsApplication.getAccelerationsHistory(), this);
		setListAdapter(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = false;
		switch (item.getItemId())
		{
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		AbstractAccelerationApplication gpsApplication = (AbstractAccelerationApplication) getApplication();
		// adapter is set at the end of onCreate, so this is false only if onCreate stopped before
		// that line.
		if (adapter != null)
		{
			gpsApplication.setSavingEnabled(true);
		}
		// The save is queued even when the flag was left off.
		gpsApplication.postSaveState();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Off again while the list is shown; results saved while stopped are shown too.
		((AbstractAccelerationApplication) getApplication()).setSavingEnabled(false);
		adapter.notifyDataSetChanged();
	}

}
