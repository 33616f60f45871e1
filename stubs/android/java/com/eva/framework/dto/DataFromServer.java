// Stand-in for the chat framework's HTTP result (com.eva.framework.dto, not served by any registry).
// Written from its callers: HttpRestHelper and the screens' queryData build it, DataLoadingAsyncTask
// reads it: success flag plus the returned value (usually the JSON text of the answer).
package com.eva.framework.dto;

import java.io.Serializable;

public class DataFromServer implements Serializable
{
	private boolean success = false;
	private Object returnValue = null;

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public Object getReturnValue()
	{
		return returnValue;
	}

	public void setReturnValue(Object returnValue)
	{
		this.returnValue = returnValue;
	}
}
