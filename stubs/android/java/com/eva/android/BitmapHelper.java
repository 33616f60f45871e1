// Stand-in for the chat framework's bitmap helper (com.eva.android, not served by any registry).
// Written from SendShortVideoProcessor, which saves a video's first frame as a JPEG preview.
package com.eva.android;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelper
{
	/** Writes the bitmap as JPEG with the given quality (0-100); true when the file was written. */
	public static boolean saveBitmapToFile(Bitmap bitmap, int quality, File file)
	{
		if (bitmap == null || file == null)
			return false;
		try (FileOutputStream out = new FileOutputStream(file))
		{
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			return ok;
		}
		catch (IOException e)
		{
			Log.w("BitmapHelper", "cannot save " + file + ": " + e);
			return false;
		}
	}
}
