// Stand-in for the chat framework's background task with a wait dialog (com.eva.android.widget,
// not served by any registry). Written from its callers (LoginHelper, SendShortVideoProcessor,
// SelectFriendActivity, ZXingActivity, PersonalActivity): built with a context and the wait text,
// doInBackground runs off the main thread while the text shows; then, on the main thread, a
// DataFromServer result goes to onPostExecuteImpl(its return value) when it succeeded and to
// onPostExecuteFailImpl(its return value) when not; any other result (a String, null) goes to
// onPostExecuteImpl as it is.
package com.eva.android.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.eva.framework.dto.DataFromServer;

public abstract class DataLoadingAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
	protected Context context = null;
	private String progressText = null;
	private ProgressDialog progressDialog = null;

	public DataLoadingAsyncTask(Context context, String progressText)
	{
		this.context = context;
		this.progressText = progressText;
	}

	/** The context as an Activity, or null when it is none or is finishing. */
	public Activity getParentActivity()
	{
		if (context instanceof Activity && !((Activity) context).isFinishing())
			return (Activity) context;
		return null;
	}

	@Override
	protected void onPreExecute()
	{
		Activity a = getParentActivity();
		if (a != null && progressText != null)
		{
			try
			{
				progressDialog = ProgressDialog.show(a, null, progressText, true, false);
			}
			catch (Exception e)
			{
				Log.w("DataLoadingAsyncTask", "no wait dialog: " + e);
			}
		}
	}

	@Override
	protected void onPostExecute(Result result)
	{
		if (progressDialog != null)
		{
			try
			{
				progressDialog.dismiss();
			}
			catch (Exception ignored)
			{
			}
			progressDialog = null;
		}
		if (result instanceof DataFromServer)
		{
			DataFromServer dfs = (DataFromServer) result;
			if (dfs.isSuccess())
				onPostExecuteImpl(dfs.getReturnValue());
			else
				onPostExecuteFailImpl(dfs.getReturnValue());
		}
		else
			onPostExecuteImpl(result);
	}

	/** The task's result (the return value of a successful DataFromServer). */
	protected void onPostExecuteImpl(Object result)
	{
	}

	/** A DataFromServer that did not succeed: its return value (the reason, when the server gave one). */
	protected void onPostExecuteFailImpl(Object result)
	{
		Log.w("DataLoadingAsyncTask", "request failed: " + result);
		if (result instanceof String && ((String) result).length() > 0 && context != null)
			Toast.makeText(context, (String) result, Toast.LENGTH_LONG).show();
	}
}
