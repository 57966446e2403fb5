/*
 * Backs a list of stored results. Each row is built from scratch with a result view from the
 * subclass factory, a Share button and a Remove button. Share renders the row's view offscreen to
 * an 800×640 bitmap and writes it as a PNG into the cache directory. It then gets a content Uri
 * for it through FileProvider and sends it with an ACTION_SEND intent. Remove deletes the entry
 * from the history and notifies the list, so rows are rebuilt with new positions.
 */
package com.ixrovia.accelerationlib.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.ixrovia.accelerationlib.HistoryActivity;
import com.ixrovia.accelerationlib.utils.AccelerationsHistory;
import com.ixrovia.accelerationlib.utils.BitmapRepository;
import com.ixrovia.accelerationlib.utils.DipConverter;
import com.ixrovia.datastream.values.Value;

import java.io.File;
import java.io.FileOutputStream;

public abstract class HistoryListAdapter extends BaseAdapter implements
		ListAdapter {
	private BitmapRepository repository = new BitmapRepository();

	private AccelerationsHistory istoric;
	private HistoryActivity activity;

	public HistoryListAdapter(AccelerationsHistory istoric,
			HistoryActivity fereastraIstoric) {
		this.istoric = istoric;
		this.activity = fereastraIstoric;
	}

	/*
	 * Salveaza imaginea bitmap ca si fisier intr-un storage deja disponibil
	 */
	private Uri shareBitmap(Bitmap bmp, String fileName) {
		// Writes to one fixed file name in the cache directory, so each share overwrites the
		// previous image. Any failure is logged under "Share" and null is returned, which makes
		// the click handler stop.
		Uri uri = null;

		try {
			File file = new File(activity.getCacheDir(), "default_image.png");
			try (FileOutputStream fOut = new FileOutputStream(file)) {
				// PNG is lossless, so the quality argument of 100 has no effect on the output.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
			}
			// Makes the file readable by everyone, not only its owner.
			file.setReadable(true, false);

			uri = FileProvider.getUriForFile(activity, getFileProviderId(), file);

		} catch (Exception e) {
			Log.e("Share", e.getLocalizedMessage(), e);
		}

		return uri;
	}

	protected abstract String getFileProviderId();

	@Override
	public int getCount() {
		return istoric.size();
	}

	public AccelerationsHistory getHistory() {
		return istoric;
	}

	@Override
	public Object getItem(int position) {
		return istoric.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids equal positions, so an entry's id changes when an earlier entry is removed.
		return position;
	}

	protected abstract BitmapExporterView createResultViewInfoGraphic(
			Context context, Value value);

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// convertView is not reused; every call builds a new layout and a new result view.
		DipConverter converter = new DipConverter(parent.getResources());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout layout = new RelativeLayout(parent.getContext());

		Value acc = istoric.get(position);
		final BitmapExporterView accelerationView = createResultViewInfoGraphic(
				parent.getContext(), acc);

		 Button btnShare = new Button(parent.getContext());
		 btnShare.setText("Share");
		 btnShare.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		 btnShare.setTextColor(Color.BLUE);
		 btnShare.setEnabled(true);
		 btnShare.setOnClickListener(new View.OnClickListener() {

		 @Override
		 public void onClick(View v) {
		 Intent share = new Intent();
		 // The image comes from drawToBitmap, so its size does not depend on the row's size on
		 // screen.
		 Bitmap bmp = accelerationView.drawToBitmap(800, 640);
		
		 Uri uri = shareBitmap(bmp, "gps-acceleration-share");
		 // No image was written, so there is nothing to share.
		 if (uri == null) return;
		 share.setAction(Intent.ACTION_SEND);
		 share.putExtra(Intent.EXTRA_STREAM, uri);
		 share.setType("image/png");
		 parent.getContext().startActivity(share);
		 }
		 });

		Button btnDelete = new Button(parent.getContext());
		btnDelete.setText("Remove");
		btnDelete.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		btnDelete.setTextColor(Color.RED);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position was captured when this row was built; notifyDataSetChanged makes the
				// list rebuild its rows, so later clicks use current positions.
				istoric.remove(position);
				notifyDataSetChanged();
			}
		});

		RelativeLayout.LayoutParams params = null;

		// The result view fills a 256×192 block in converter units at the top left; both buttons
		// sit 10 units to its right, with Share near the top and Remove 128 units down.
		params = new RelativeLayout.LayoutParams(converter.cp(256),
				converter.cp(192));
		params.leftMargin = converter.cp(0);
		params.topMargin = converter.cp(0);
		accelerationView.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams(converter.cp(66),
				converter.cp(40));
		params.leftMargin = converter.cp(256) + converter.cp(10);
		params.topMargin = converter.cp(128);
		btnDelete.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams(converter.cp(100),
				converter.cp(40));
		params.leftMargin = converter.cp(256) + converter.cp(10);
		params.topMargin = converter.cp(10);
		btnShare.setLayoutParams(params);

		layout.addView(accelerationView);
		layout.addView(btnDelete);
		layout.addView(btnShare);

		return layout;
	}
}
