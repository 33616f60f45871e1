package com.renvovan.rainbowchat.network.im;

import android.content.Context;
import android.util.Log;

import net.x52im.mobileimsdk.android.core.LocalDataSender;

/**
 * 聊天数据的发送入口（阻塞调用，须在后台线程中执行）。
 */
public class SendDataHelper
{
	private final static String TAG = SendDataHelper.class.getSimpleName();

	/**
	 * 发送一个数据包。
	 *
	 * @param toUid 接收方uid，"0"表示服务端
	 * @param dataContent 消息体（json）
	 * @param QoS 是否要求可靠传输（对方收到后有应答，超时重发）
	 * @param fingerPrint 消息指纹
	 * @param typeu 应用层类型，见 {@link UserProtocalsType}
	 * @return 0表示已发出，否则为错误码
	 */
	public static int sendMessageImpl(Context context, String toUid, String dataContent, boolean QoS
			, String fingerPrint, int typeu)
	{
		int code = LocalDataSender.getInstance().sendCommonData(dataContent, toUid, QoS, fingerPrint, typeu);
		if (code != 0)
			Log.w(TAG, "数据发送失败(to=" + toUid + ", typeu=" + typeu + ")，code=" + code);
		return code;
	}
}
