package com.ixrovia.accelerationlib.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrovia.accelerationlib.preconditions.Precondition;

import java.util.HashMap;
import java.util.Map;

/**
 * used to cache bitmaps
 * 
 */
public class BitmapRepository
{

	/**
	 * Shared cache. Entries are never removed, one per distinct resource and size.
	 */
	static public BitmapRepository INSTANCE = new BitmapRepository();

	private Map<String, Bitmap> repository = new HashMap<String, Bitmap>();

	/**
	 * Cache key, for example resource 5 scaled to width 100 gives "5 100 0".
	 */
	private String getResourceId(int r, int dx, int dy)
	{
		return r + " " + dx + " " + dy;
	}

	/**
	 * The bitmaps are cached and automatically resized to the desired size
	 * 
	 * @param dx
	 *            0 - dx is ignored
	 * @param dy
	 *            0 - dy is ignored
	 */
	public Bitmap getResource(Resources resources, int r, int dx, int dy)
	{
		Precondition.assertTrue(dx >= 0, "");
		Precondition.assertTrue(dy >= 0, "");

		String id = getResourceId(r, dx, dy);
		Bitmap result = repository.get(id);
		if (result == null)
		{
			Bitmap bitmap = BitmapFactory.decodeResource(resources, r);
			// dx wins when both are positive; with both 0 the size stays. The aspect ratio is kept,
			// so a 200x100 bitmap with dx=50 becomes 50x25.
			double ratio = 1;
			if (dx > 0)
				ratio = (double) dx / (double) bitmap.getWidth();
			else if (dy > 0)
				ratio = (double) dy / (double) bitmap.getHeight();

			result = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ratio),
					(int) (bitmap.getHeight() * ratio), false);
			repository.put(id, result);
		}
		Precondition.assertNotNull(result, "the returned bitmap should not be null ");
		return result;
	}

}
