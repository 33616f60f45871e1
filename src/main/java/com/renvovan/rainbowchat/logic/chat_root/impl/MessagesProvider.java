/*
 * In-memory message cache: a HashMap from chat id to one observable list, created on first access
 * and shared by the chat screens and the send helpers. Every method except putMessage is
 * synchronized; putMessage reaches its list through the synchronized getMessages. updateSendStatus
 * scans every chat for the first outgoing message with the given fingerprint.
 */
package com.renvovan.rainbowchat.logic.chat_root.impl;

import android.content.Context;

import com.eva.android.ArrayListObservable;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 聊天消息的内存缓存：每个会话（好友uid、临时聊天对方uid、群id）一个可观察的消息列表。
 * 发出的消息在收到服务端应答（或丢失）后按指纹更新发送状态。
 */
public class MessagesProvider
{
	/** key=会话id */
	private final HashMap<String, ArrayListObservable<Message>> allMessages = new HashMap<String, ArrayListObservable<Message>>();

	/**
	 * 取得某个会话的消息列表（不存在则创建）。
	 */
	public synchronized ArrayListObservable<Message> getMessages(String chatId)
	{
		// The same list object is returned on every call for an id, so a screen and a sender
		// always share it.
		ArrayListObservable<Message> list = allMessages.get(chatId);
		if (list == null)
		{
			list = new ArrayListObservable<Message>();
			allMessages.put(chatId, list);
		}
		return list;
	}

	/**
	 * 把一条消息放入会话的消息列表末尾并通知观察者。
	 */
	public void putMessage(Context context, String chatId, Message message)
	{
		// Null ids or messages are dropped silently.
		if (chatId == null || message == null)
			return;
		getMessages(chatId).add(message);
	}

	/**
	 * 按消息指纹更新发出消息的发送状态。
	 *
	 * @return 找到并更新了的消息，没有则返回null
	 */
	public synchronized Message updateSendStatus(String fingerPrint, int sendStatus)
	{
		if (fingerPrint == null)
			return null;
		// A linear scan over all chats; incoming messages never match, and only the first match is
		// changed.
		for (ArrayListObservable<Message> list : allMessages.values())
		{
			ArrayList<Message> datas = list.getDataList();
			for (int i = 0; i < datas.size(); i++)
			{
				Message m = datas.get(i);
				if (m.isOutgoing() && fingerPrint.equals(m.getFingerPrintOfProtocal()))
				{
					m.setSendStatus(sendStatus);
					// Writes the same object back through the list, so the change passes through
					// ArrayListObservable instead of only the Message field.
					list.set(i, m);
					return m;
				}
			}
		}
		return null;
	}

	/**
	 * 删除某会话的全部消息。
	 */
	public synchronized void removeMessages(String chatId)
	{
		// The list is also emptied, so a screen still holding it sees no messages; a later
		// getMessages for this id creates a new list.
		ArrayListObservable<Message> list = allMessages.remove(chatId);
		if (list != null)
			list.clear();
	}

	/**
	 * 清空全部缓存（退出登陆时）。
	 */
	public synchronized void clear()
	{
		// Only the map is cleared, so lists already handed out keep their old contents.
		allMessages.clear();
	}
}
