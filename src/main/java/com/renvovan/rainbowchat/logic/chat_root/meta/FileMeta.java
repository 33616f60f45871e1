/*
 * One file's name, MD5, length in bytes, local path and duration, all set by the constructor.
 * FileMessageSendHelper builds one with the path for the cached entity and one with a null path
 * for the JSON it sends.
 */
package com.renvovan.rainbowchat.logic.chat_root.meta;

import java.io.Serializable;

/**
 * 文件类消息（大文件、短视频）的元数据，以json格式作为消息内容发送。
 */
public class FileMeta implements Serializable
{
	private String fileName = null;
	private String fileMd5 = null;
	private long fileLength = 0;
	/** 本地文件路径（发出的消息中为null） */
	private String filePath = null;
	/** 时长（毫秒，仅短视频有用） */
	private long duration = 0;

	public FileMeta(String fileName, String fileMd5, long fileLength, String filePath, long duration)
	{
		this.fileName = fileName;
		this.fileMd5 = fileMd5;
		this.fileLength = fileLength;
		this.filePath = filePath;
		this.duration = duration;
	}

	public String getFileMd5()
	{
		return fileMd5;
	}

	public String getFilePath()
	{
		return filePath;
	}

	public long getDuration()
	{
		return duration;
	}
}
