/*
 * Chat message entity held in the MessagesProvider lists. All fields but the send status are fixed
 * at construction. An outgoing message's fingerprint is how updateSendStatus finds it later.
 * msgType values come from MessageExt, and text is read as display text or JSON depending on that
 * type.
 */
package com.renvovan.rainbowchat.logic.chat_root.meta;

import java.io.Serializable;

/**
 * 一条聊天消息（聊天界面和消息缓存中的实体）。
 */
public class Message implements Serializable
{
	/** 消息发送状态：发送中 */
	public final static int SEND_STATUS_BEING = 0;
	/** 消息发送状态：对方（或服务端）已收到 */
	public final static int SEND_STATUS_SUCCESS = 1;
	/** 消息发送状态：发送失败（可重发） */
	public final static int SEND_STATUS_FAIL = 2;

	/** 消息类型（与消息体的ty一致），见 {@link MessageExt} 中的常量 */
	private int msgType = 0;
	/** 消息文本内容（图片、语音为文件名，文件、名片、位置等为json） */
	private String text = null;
	/** 文本内容解析后的对象（FileMeta、ContactMeta、LocationMeta等），无则为null */
	private Object textObject = null;
	/** 发送者昵称 */
	private String senderDisplayName = null;
	/** 消息时间 */
	private long date = 0;
	/** true表示本地用户发出的消息 */
	private boolean outgoing = false;
	/** 消息指纹（发出的消息用于匹配服务端的应答） */
	private String fingerPrintOfProtocal = null;
	/** 发送状态（仅对发出的消息有意义） */
	private int sendStatus = SEND_STATUS_BEING;

	public Message(int msgType, String text, Object textObject, String senderDisplayName
			, long date, boolean outgoing, String fingerPrintOfProtocal)
	{
		this.msgType = msgType;
		this.text = text;
		this.textObject = textObject;
		this.senderDisplayName = senderDisplayName;
		this.date = date;
		this.outgoing = outgoing;
		this.fingerPrintOfProtocal = fingerPrintOfProtocal;
		// Outgoing messages start in SEND_STATUS_BEING; incoming ones count as received at once.
		this.sendStatus = outgoing ? SEND_STATUS_BEING : SEND_STATUS_SUCCESS;
	}

	public int getMsgType()
	{
		return msgType;
	}

	public String getText()
	{
		return text;
	}

	public Object getTextObject()
	{
		return textObject;
	}

	public String getSenderDisplayName()
	{
		return senderDisplayName;
	}

	public long getDate()
	{
		return date;
	}

	public boolean isOutgoing()
	{
		return outgoing;
	}

	public String getFingerPrintOfProtocal()
	{
		return fingerPrintOfProtocal;
	}

	public int getSendStatus()
	{
		return sendStatus;
	}

	/**
	 * Only changes the field; callers write the message back through its list, as updateSendStatus
	 * does, so the change reaches observers.
	 */
	public void setSendStatus(int sendStatus)
	{
		this.sendStatus = sendStatus;
	}
}
