package com.renvovan.rainbowchat.network.im;

/**
 * 聊天数据包的应用层类型（typeu）。发往服务端（接收方"0"）的由服务端处理后转发，
 * 其余在用户之间原样转发。
 */
public interface UserProtocalsType
{
	/** 好友聊天消息（用户之间），消息体与临时聊天相同：{ty, f, nickName, t, m} */
	int MT03_OF_CHATTING_MESSAGE = 2;

	/** 加好友请求（发往服务端）：{f, t, desc} */
	int MT05_OF_ADD_FRIEND_REQUEST_A$TO$SERVER = 10;
	/** 服务端转来的加好友请求：请求者的用户信息 + desc */
	int MT07_OF_ADD_FRIEND_REQUEST_INFO_SERVER$TO$B = 11;
	/** 同意加好友请求（发往服务端）：{f: 同意者, t: 请求者} */
	int MT08_OF_PROCESS_ADD$FRIEND$REQ_B$TO$SERVER_AGREE = 12;
	/** 拒绝加好友请求（发往服务端）：{f: 拒绝者, t: 请求者} */
	int MT09_OF_PROCESS_ADD$FRIEND$REQ_B$TO$SERVER_REJECT = 14;
	/** 服务端通知：已成为好友，内容为对方的用户信息 */
	int MT10_OF_PROCESS_ADD$FRIEND$REQ_FRIEND$INFO$SERVER$TO$CLIENT = 13;
	/** 服务端通知：加好友请求被拒绝，内容为拒绝者的用户信息 */
	int MT12_OF_PROCESS_ADD$FRIEND$REQ_SERVER$TO$A_REJECT_RESULT = 15;
	/** 服务端通知：被好友删除，内容为对方uid */
	int MT14_OF_DELETE_FRIEND_SERVER$TO$B = 16;
	/** 服务端通知：好友上线，内容为好友uid */
	int MT15_OF_ONLINE_NOTIVICATION = 17;
	/** 服务端通知：好友下线，内容为好友uid */
	int MT16_OF_OFFLINE_NOTIVICATION = 18;

	/** 实时语音/视频：呼叫请求（用户之间） */
	int MT17_OF_VIDEO$VOICE$REQUEST_REQUESTING$FROM$A = 20;
	/** 实时语音/视频：对方同意 */
	int MT18_OF_VIDEO$VOICE$REQUEST_ACCEPT$TO$A = 21;
	/** 实时语音/视频：对方拒绝（或忙） */
	int MT19_OF_VIDEO$VOICE$REQUEST_REJECT$TO$A = 22;
	/** 实时语音/视频：呼叫方取消 */
	int MT20_OF_VIDEO$VOICE$REQUEST_ABORT$FROM$A = 23;

	/** 临时聊天消息（发往服务端） */
	int MT42_OF_TEMP$CHAT$MSG_A$TO$SERVER = 42;
	/** 服务端转来的临时聊天消息 */
	int MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B = 43;
	/** 群聊消息（发往服务端）：{ty, f, nickName, t: gid, m} */
	int MT44_OF_GROUP$CHAT$MSG_A$TO$SERVER = 44;
	/** 服务端转来的群聊消息 */
	int MT45_OF_GROUP$CHAT$MSG_SERVER$TO$B = 45;
	/** 服务端通知：被加入了群，内容为群信息 */
	int MT46_OF_GROUP$JOIN_SERVER$TO$B = 46;
}
