// Stand-in for the chat framework's alert dialog (com.eva.android.widget.alert, not served by any
// registry). Written from its callers (LoginHelper, AlarmsFragment, SelectFriendActivity,
// VoiceChatOutActivity, PersonalActivity): only the Builder is used, with title, message, icon,
// view, positive/negative buttons and show(), as Android's own builder does it.
package com.eva.android.widget.alert;

import android.content.Context;

public class AlertDialog
{
	public static class Builder extends android.app.AlertDialog.Builder
	{
		public Builder(Context context)
		{
			super(context);
		}
	}
}
