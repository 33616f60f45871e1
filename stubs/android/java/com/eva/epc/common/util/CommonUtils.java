// Stand-in for the chat framework's string/number helpers (com.eva.epc.common.util, not served by
// any registry). Written from its callers (AlarmsFragment, LoginHelper, PersonalActivity,
// ZXingActivity, FriendInfoActivity, SendShortVideoProcessor and others).
package com.eva.epc.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommonUtils
{
	public static boolean isStringEmpty(String s)
	{
		return isStringEmpty(s, false);
	}

	/** True for null or "" (with trim, also for blanks only). */
	public static boolean isStringEmpty(String s, boolean trim)
	{
		if (s == null)
			return true;
		return (trim ? s.trim() : s).length() == 0;
	}

	/** The int value of the text, 0 when it is empty or not a number. */
	public static int getIntValue(String s)
	{
		return getIntValue(s, 0);
	}

	/** The int value of the text, defaultValue when it is empty or not a number. */
	public static int getIntValue(String s, int defaultValue)
	{
		if (isStringEmpty(s, true))
			return defaultValue;
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	/**
	 * A byte count in the largest fitting unit, e.g. 52428800 with 0 decimals gives "50MB".
	 */
	public static String getConvenientFileSize(double bytes, int decimals)
	{
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		int u = 0;
		double v = bytes;
		while (v >= 1024 && u < units.length - 1)
		{
			v /= 1024;
			u++;
		}
		return new BigDecimal(v).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString() + units[u];
	}
}
