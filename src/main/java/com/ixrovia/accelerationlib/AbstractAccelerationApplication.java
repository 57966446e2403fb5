/*
 * Keeps the app-wide acceleration history and a data stream, and stores the history as JSON in the
 * app's files directory. onCreate builds both objects, takes the log tag and state file name from
 * the subclass, and queues a load of the state file. Loading, adding and saving all run as tasks
 * on one single-thread executor, so they run in the order they were posted. The savingEnabled flag
 * makes queued adds skip the history while the history screen shows it.
 */
package com.ixrovia.accelerationlib;

import android.app.Application;
import android.util.Log;

import com.ixrovia.accelerationlib.utils.AccelerationsHistory;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.values.Value;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Application storing acceleration history
 * 
 */
public abstract class AbstractAccelerationApplication extends Application
{

	private static String TAG = "GPSAcceleration";

	private AccelerationsHistory accelerationsHistory;

	private DataStream datastream;

	private ExecutorService executorService;

	/**
	 * Replaced in onCreate by getStateFileName(). The temp name stays fixed.
	 */
	private String STATE_FILE_NAME = "state3.txt";
	private String STATE_FILE_NAME_TEMP = "state_temp.txt";
	/**
	 * the store should be ignored, while displaying existing acceleration data on HIstoryActivity
	 */
	private volatile boolean savingEnabled = true;

	public AccelerationsHistory getAccelerationsHistory()
	{
		return accelerationsHistory;
	}

	public DataStream getDatastream()
	{
		return datastream;
	}

	protected abstract String getStateFileName();
	protected abstract String getTAG();

	public boolean isSavingEnabled()
	{
		return savingEnabled;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		datastream = new DataStream();
	
		TAG = getTAG();
		STATE_FILE_NAME = getStateFileName();
		accelerationsHistory = new AccelerationsHistory();

		// One worker thread runs tasks in submission order. The load posted below therefore
		// finishes before any later add or save starts.
		executorService = Executors.newSingleThreadExecutor();

		// Posted only after TAG and STATE_FILE_NAME are set, so the load uses the subclass file
		// name and tag.
		postPostReadState();
	}

	public void postPostReadState()
	{
		executorService.submit(new Runnable()
		{

			public void run()
			{
				// An empty history is set before reading. If the file is missing or unreadable,
				// the result is an empty history, and any entries held before this task ran are
				// dropped.
				accelerationsHistory = new AccelerationsHistory();
				try
				{
					File directory = getFilesDir();
					File file = new File(directory, STATE_FILE_NAME);

					Log.i(TAG, "Loading state");
					if (file.exists())
					{
						BufferedReader stringFile = new BufferedReader(new FileReader(file));
						StringBuffer buffer = new StringBuffer();
						// Newlines are dropped while joining. The pretty-printed JSON written by
						// postSaveState uses them only as whitespace between tokens.
						while (true)
						{
							String line = stringFile.readLine();
							if (line == null)
								break;
							buffer.append(line);
						}
						stringFile.close();
						accelerationsHistory = AccelerationsHistory.decode(buffer.toString());
						Log.i(TAG, " Loaded " + accelerationsHistory.size() + " accelerations ");
					}
					else
					{
						Log.i(TAG, "State file not found");
					}
				} catch (Exception e)
				{
					Log.e(TAG, "", e);
				}
			}
		});
	}

	public void postSaveAcceleration(final Value result)
	{
		executorService.submit(new Runnable()
		{
			public void run()
			{
				// The flag is read when the task runs, not when it is posted. A result posted just
				// before the history screen opens is skipped.
				if(savingEnabled)
				{
					accelerationsHistory.add(result);
					// add puts the newest result at index 0, so trimming from the end keeps the 50
					// newest. For example, size 51 removes index 50, the oldest.
					while (accelerationsHistory.size() > 50)
						accelerationsHistory.remove(accelerationsHistory.size() - 1);
				}
			}
		});
	}

	public void postSaveState()
	{
		executorService.submit(new Runnable()
		{
			@SuppressWarnings("deprecation")
			public void run()
			{
				try
				{
					long t1 = System.currentTimeMillis();
					File directory = getFilesDir();

					// Encoded on the worker thread, so queued adds before this task are included.
					String state = AccelerationsHistory.encode(accelerationsHistory);

					File temp = new File(directory, STATE_FILE_NAME_TEMP);
					File stateFile = new File(directory, STATE_FILE_NAME);

					// The file is written to a temp file before the old state file is replaced. A
					// failure while writing throws before the delete, which leaves the previous
					// state file in place.
					PrintStream out = new PrintStream(temp);
					out.print(state);
					out.close();
					stateFile.delete();
					temp.renameTo(stateFile);

					long t2 = System.currentTimeMillis();
					Log.i(TAG, " state save took " + (t2 - t1) + " ms, " + state.length() + " bytes writing "
							+ accelerationsHistory.size() + " runs saved ");

				} catch (Exception ex)
				{
					Log.e(TAG, ex.getLocalizedMessage(), ex);
				}
			}
		});

	}

	public void setSavingEnabled(boolean savingEnabled)
	{
		this.savingEnabled = savingEnabled;
	}

}
