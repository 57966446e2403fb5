/*
 * Base Android view for widgets that show one OBD PID. It keeps the context, the data stream that
 * values are read from, a bitmap repository and the PID identifier for subclasses to draw with. It
 * also builds a DipConverter from the context's resources, so the context must already have
 * resources when the view is constructed.
 */
package com.ixrovia.obd2acceleration.views;

import android.content.Context;
import android.view.View;

import com.ixrovia.accelerationlib.utils.BitmapRepository;
import com.ixrovia.accelerationlib.utils.DipConverter;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.obd2stream.PidIdentifier;

public abstract class AbstractPidView extends View{

	protected final Context context;
	protected DataStream dataStream;
	protected BitmapRepository bitmapRepository = new BitmapRepository();
	
	protected DipConverter converter; 
	
	protected final PidIdentifier identifier;
	
	
	public AbstractPidView(Context context, DataStream dataStream, PidIdentifier identifier) {
		super(context);
		this.context = context;
		
		this.dataStream = dataStream;
		this.identifier = identifier;

		// The converter is built after both fields are set and depends only on the context's
		// resources.
		converter = new DipConverter(context.getResources());
	}
}
