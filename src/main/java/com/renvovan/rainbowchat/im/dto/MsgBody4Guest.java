/*
 * JSON message body used for friend, temporary and group chat. Gson uses the field names as the
 * JSON keys, so renaming a field changes the format sent over the network.
 */
package com.renvovan.rainbowchat.im.dto;

/**
 * 临时聊天（陌生人聊天）消息体，以json格式在网络上传输：{ty, f, nickName, t, m}，
 * 服务端转发给接收方时会带上发送方的头像userAvatarFileName。
 */
public class MsgBody4Guest
{
	/** 消息内容类型：0文本、1图片、2语音、5文件、6短视频、7名片、8位置 */
	private int ty = 0;
	/** 发送方uid */
	private String f = null;
	/** 发送方昵称 */
	private String nickName = null;
	/** 接收方uid */
	private String t = null;
	/** 消息内容 */
	private String m = null;
	/** 发送方头像（由服务端填写） */
	private String userAvatarFileName = null;

	/**
	 * Builds an outgoing body; userAvatarFileName stays null because the server fills it in.
	 */
	public static MsgBody4Guest constructGuestChatMsgBody(int ty, String f, String nickName, String t, String m)
	{
		MsgBody4Guest body = new MsgBody4Guest();
		body.ty = ty;
		body.f = f;
		body.nickName = nickName;
		body.t = t;
		body.m = m;
		return body;
	}

	public int getTy()
	{
		return ty;
	}

	public String getF()
	{
		return f;
	}

	public String getNickName()
	{
		return nickName;
	}

	/**
	 * For group messages this holds the group id, and ChatMessageEventImpl looks up the group by
	 * it.
	 */
	public String getT()
	{
		return t;
	}

	public String getM()
	{
		return m;
	}

	public String getUserAvatarFileName()
	{
		return userAvatarFileName;
	}
}
