// Stand-in for the chat framework's dialog helper (com.eva.android.widget, not served by any
// registry). Written from TReSendHelper and SendShortVideoProcessor: a plain message dialog with
// one OK button.
package com.eva.android.widget;

import android.content.Context;

public class WidgetUtils
{
	public static void showWithDialog(Context context, String title, String message)
	{
		new android.app.AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
