/*
 * Wraps the four call signals (request, accept, reject and abort) as thin methods. Each picks a
 * protocol type and delegates to send, which builds the JSON body and sends it to the other user.
 */
package com.renvovan.rainbowchat.logic.chat_friend.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.renvovan.rainbowchat.network.im.SendDataHelper;
import com.renvovan.rainbowchat.network.im.UserProtocalsType;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import java.util.HashMap;
import java.util.Map;

/**
 * 实时语音/视频的信令（呼叫、同意、拒绝、取消），在用户之间直接发送（阻塞调用）。
 * 信令内容：{f: 发送方uid, t: 接收方uid, video: 是否视频, p: 附加参数}。
 */
public class RealTimeVoiceMessageHelper
{
	/**
	 * 呼叫方A发出呼叫请求。
	 *
	 * @return 0表示已发出，否则为错误码
	 */
	public static int sendRealTimeVoiceRequest$Requestting_from$a(Context context, String toUid, String fromUid
			, boolean video, int param)
	{
		return send(context, UserProtocalsType.MT17_OF_VIDEO$VOICE$REQUEST_REQUESTING$FROM$A, toUid, fromUid, video, param);
	}

	/**
	 * 呼叫方A取消呼叫。
	 */
	public static int sendVideoAndVoiceRequest$Abort_from$a(Context context, String toUid, String fromUid)
	{
		// Abort carries no video flag or parameter of its own and always sends video false and -1.
		return send(context, UserProtocalsType.MT20_OF_VIDEO$VOICE$REQUEST_ABORT$FROM$A, toUid, fromUid, false, -1);
	}

	/**
	 * 被叫方拒绝呼叫（或忙）。
	 */
	public static int sendVideoAndVoiceRequest$Reject_to$a(Context context, String toUid, String fromUid
			, boolean video, int param)
	{
		return send(context, UserProtocalsType.MT19_OF_VIDEO$VOICE$REQUEST_REJECT$TO$A, toUid, fromUid, video, param);
	}

	/**
	 * 被叫方同意呼叫。
	 */
	public static int sendVideoAndVoiceRequest$Accept_to$a(Context context, String toUid, String fromUid
			, boolean video, int param)
	{
		return send(context, UserProtocalsType.MT18_OF_VIDEO$VOICE$REQUEST_ACCEPT$TO$A, toUid, fromUid, video, param);
	}

	private static int send(Context context, int typeu, String toUid, String fromUid, boolean video, int param)
	{
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("f", fromUid);
		body.put("t", toUid);
		body.put("video", video);
		body.put("p", param);
		// Each signal gets a fresh fingerprint, so repeating a call sends a distinct message. For
		// example, toUid u2, fromUid u1, voice, param -1 yields a body with f u1, t u2, video
		// false and p -1, with key order left to the HashMap.
		return SendDataHelper.sendMessageImpl(context, toUid, new Gson().toJson(body), true
				, Protocal.genFingerPrint(), typeu);
	}
}
