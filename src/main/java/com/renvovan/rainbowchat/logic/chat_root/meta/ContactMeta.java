/*
 * Holds a shared contact's uid, nickname and avatar file name; all three are set once in the
 * constructor and have no getters.
 */
package com.renvovan.rainbowchat.logic.chat_root.meta;

import java.io.Serializable;

/**
 * 名片消息的内容：被推荐用户的uid、昵称和头像，以json格式作为消息内容发送。
 */
public class ContactMeta implements Serializable
{
	private String uid = null;
	private String nickName = null;
	private String userAvatarFileName = null;

	public ContactMeta(String uid, String nickName, String userAvatarFileName)
	{
		this.uid = uid;
		this.nickName = nickName;
		this.userAvatarFileName = userAvatarFileName;
	}
}
