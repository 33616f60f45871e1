/*
 * Checks a recorded short video, hashes it in the background, saves a scaled first-frame preview,
 * and passes the file to the big-file uploader, which triggers the chat message after the upload
 * finishes. Control runs doSend, then doSendImpl, then beforeSend, then an async MD5 task whose
 * result feeds doSendLogic. doSendLogic is static and takes every value as a parameter, so it
 * needs no instance. The constructor sets the fields, and the send steps only read them. usedFor
 * selects the friend, guest or group helpers, both for storing the outgoing entry and for the
 * message sent after upload.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendshortvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.Const;
import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.utils.BitmapUtils;
import com.eva.android.BitmapHelper;
import com.eva.android.widget.DataLoadingAsyncTask;
import com.eva.android.widget.WidgetUtils;
import com.eva.epc.common.util.CommonUtils;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.logic.chat_friend.utils.ChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GMessageHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TMessageHelper;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadManager;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 短视频发送处理类。该类负责完成短视频的上传和发送工作。
 */
public class SendShortVideoProcessor {
	private final static String TAG = "SendShortVideoProcessor";

	/** 发送者UI层的上下文 */
	private Context context = null;
	/** 短视频要发送到的用户uid */
	private String toId = null;
	/** 短视频要发送到的用户昵称/群名等（仅在游客模式下有用） */
	private String toName = null;
	/** 本短视频消息的用途标识（CHAT_TYPE_FREIDN$CHAT, CHAT_TYPE_GUEST$CHAT, CHAT_TYPE_GROUP$CHAT之一） */
	private String usedFor = "";

	/** 要发送的原始短视频文件路径 */
	private String originalPath = null;
	/** 要发送的短视频文件时长：使用时请特别注意此值的物理单位（毫秒） */
	private long originalDuration = 0L;
	/** 短视频是否已经达到最大录制时间 */
	private boolean reachedMaxRecordTime = false;

	/**
	 * 本类的构造器.
	 *
	 * @param context 发送者UI层Activity的上下文对象
	 * @param usedFor 本聊天消息的用途标识（CHAT_TYPE_FREIDN$CHAT, CHAT_TYPE_GUEST$CHAT, CHAT_TYPE_GROUP$CHAT之一）
	 * @param toId 短视频消息的发送目标ID
	 * @param toName 聊天对象的name（仅在游客模式下有用，普通模式或群聊传null即可）
	 * @param originalPath 要发送的原始短视频文件路径
	 * @param originalDuration 要发送的短视频文件时长，单位：毫秒
	 * @param reachedMaxRecordTime 是否已经达到短视频最大录制时长（true表示是，否则表示未达到录制时长上限）
	 */
	public SendShortVideoProcessor(Context context, String usedFor, String toId, String toName
			, String originalPath, long originalDuration, boolean reachedMaxRecordTime) {
		this.context = context;
		this.usedFor = usedFor;
		this.toId = toId;
		this.toName = toName;
		this.originalPath = originalPath;
		this.originalDuration = originalDuration;
		this.reachedMaxRecordTime = reachedMaxRecordTime;
	}

	/**
	 * 执行发送。
	 */
	public void doSend() {
		// A null path or a missing file is caught here before any dialog or background task
		// starts. beforeSend repeats the existence check and adds the size and duration limits.
		if(this.originalPath != null) {
			File file = new File(this.originalPath);
			// 源文件必须是存在的
			if(file.exists() && !file.isDirectory()) {
				// 执行下一步发送工作
				doSendImpl();
			}
			// 源文件不存在或是目录
			else {
				WidgetUtils.showWithDialog(context, context.getString(R.string.general_tip), "要发送的短视频不存在，请稍后再试！");
			}
		} else {
			WidgetUtils.showWithDialog(context, context.getString(R.string.general_tip), "无效的参数，短视频发送没有继续！");
		}
	}

	/**
	 * 异步计算短视频文件的md5，生成首帧预览图后执行发送。
	 */
	private void doSendImpl() {
		// 发送前的检查
		if(beforeSend()) {
			// The MD5 is computed off the UI thread while a loading dialog shows. On the UI
			// thread, onPostExecuteImpl receives null when the hash threw, and any String
			// otherwise.
			new DataLoadingAsyncTask<String, Integer, String>(context, "视频准备中，请稍候..") {
				@Override
				protected String doInBackground(String... params) {
					try {
						// 这一步将触发耗时的计算md5工作
						return ToolKits.getFileMD5(originalPath);
					} catch (Exception e) {
						Log.w(TAG, e);
					}
					return null;
				}
				@Override
				protected void onPostExecuteImpl(Object result) {
					// A null result means the MD5 calculation threw; nothing is sent, and the
					// user is told that the send failed.
					if(result != null && result instanceof String) {
						String fileMD5 = (String)result;
						File file = new File(originalPath);
						Log.d(TAG, "【SendShortVideo】要发送的短视频文件重命名完成.");
						// 文件名：fileName.xxx
						String fileName = file.getName();
						long fileLength = file.length();
						String path = file.getAbsolutePath();

						// 取得短视频文件上传任务管理器
						BigFileUploadManager uploadManager = ActivityStackManager.getInstance().getApplication().getBigFileUploadManager();

						// 防止重复上传或避免无意义过程
						if(uploadManager != null && uploadManager.isUploading(fileMD5)) {
							return;
						}

						// Every failure in the preview step is only logged: the OOM and Exception
						// handlers catch it, and control then reaches doSendLogic, so a video with
						// no preview image is still uploaded.
						try {
							// 生成本地短视频的首帧预览图
							Bitmap bm = com.eva.android.ToolKits.getFirstFrameForVideo(path);
							if(bm != null) {
								// 压缩图片（高一定要定下来，否则回放时会被拉伸）
								final int newH = 432;
								// The width keeps the aspect ratio in integer arithmetic. For
								// example, a 1080×1920 frame gives 1080 × 432 / 1920 = 243, so the
								// result is 243×432. A frame height of 0 throws
								// ArithmeticException, which the Exception handler below logs.
								int newW = bm.getWidth() * newH / bm.getHeight();

								/*调用BitmapUtils类的zoomImg(Bitmap bm, int newWidth, int newHeight)方法
								来实现缩放Bitmap。*/
								bm = BitmapUtils.zoomImg(bm, newW, newH);

								if(bm != null) {
									// The preview is stored under the name and directory used for
									// received short videos, derived from the video's file name,
									// so the sender's own video uses the same local preview
									// location.
									String previewName = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(fileName);
									// 视频预览图的本地保存路径
									File previewFile = new File(ReceivedShortVideoHelper.getReceivedShortVideoPreviewSavedDirHasSlash() + previewName);
									if(!previewFile.getParentFile().exists()) {
										previewFile.getParentFile().mkdirs();
									}
									// The preview is written at quality 75. A failed save is not
									// logged or reported.
									boolean saveOK = BitmapHelper.saveBitmapToFile(bm, 75, previewFile);
									if(saveOK) {
										Log.i(TAG, "【短视频上传-首帧预览图生成】首帧保存文件成功【OK】（位置："+previewFile.getAbsolutePath()+"）");
									}
								} else {
									Log.w(TAG, "【短视频上传-首帧预览图生成】视频"+path+"的首帧图片尺寸压缩失败了，结果为null，本次首帧处理提前结束！");
								}
							} else {
								Log.w(TAG, "【短视频上传-首帧预览图生成】视频"+path+"的首帧预览图保存失败！");
							}
						} catch (OutOfMemoryError oe) {
							Log.w(TAG, "【短视频上传-首帧预览图生成】视频"+path+"的首帧图片尺寸压缩时OOM了", oe);
						} catch (Exception e) {
							Log.w(TAG, "【短视频上传-首帧预览图生成】视频"+path+"的首帧生成过程中出错了，原因："+e.getMessage(), e);
						}

						// 创建文件上传任务并执行
						doSendLogic(context, toId, toName, usedFor, path, fileMD5, originalDuration);
					} else {
						ToastUtils.show("短视频文件发送失败，请重试！");
					}

				}
			}.execute();
		}
	}

	/**
	 * 短视频发送逻辑：本地保存消息并启动上传，上传完成后发送短视频消息。
	 */
	public static void doSendLogic(final Context context, final String toId, final String toName, final String usedFor
			, final String path, String fileMD5, long originalDuration) {

		// 创建上传任务中使用到的文件数据（此对象也用于消息本地存储）
		final File file = new File(path);
		final String fileName = file.getName();
		final long fileLength = file.length();

		// 先生成本次短视频消息的指纹
		final String fingerPring = Protocal.genFingerPrint();
		// 结构化存储短视频元数据
		final FileMeta meta = new FileMeta(fileName, fileMD5, fileLength, path,originalDuration);

		// 文件上传完成事件通知观察者对象
		Observer uploadObserver = new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				// 文件上传成功后发送聊天消息（该消息只负责发送短视频文件的定位，供接收方下载）
				FileMeta fileData = new FileMeta(fileName, fileMD5, fileLength, null, originalDuration);

				// 此消息将是好友聊天消息
				if(Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor)) {
					MessageHelper.sendShortVideoMessageAsync((Activity)context, toId, fileData, fingerPring, null);
				}
				// 此消息将是游客聊天消息
				else if(Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor)) {
					TMessageHelper.sendShortVideoMessageAsync((Activity)context, toId, toName, fileData, fingerPring, null);
				}
				// 此消息将是群聊消息
				else if(Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor)) {
					GMessageHelper.sendShortVideoMessageAsync((Activity)context, toId, fileData, fingerPring, null);
				}
			}
		};

		// 本地信息落地（目的地是聊天窗口）后启动短视频文件上传任务
		SendShortVideoHelper.processShortVideoUpload(context, fileName, path, fileMD5
				, Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor)
				? ChatDataHelper.addChatMessageData_outgoing(context, toId
				, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(meta, fingerPring))
				: (Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor) ? TChatDataHelper.addChatMessageData_outgoing(context, toId
				, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(meta, fingerPring))
				: (Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor) ? GChatDataHelper.addChatMessageData_outgoing(context, toId
				, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(meta, fingerPring)) : null))
				, uploadObserver);
	}


	/**
	 * 短视频发送前的合法性检查。
	 *
	 * @return true表示发送过程可以继续，否则表示不需要继续
	 */
	public boolean beforeSend() {
		// 发送的视频文件是否不可发送
		boolean fileNotExist = true;
		try {
			File file = new File(this.originalPath);
			// 源文件必须是存在的
			if(this.originalPath != null && file.exists()) {
				// 源文件必须是文件
				if(!file.isDirectory()) {
					// 源文件大小必须 <= 50M 且大于0
					if(file.length() <= 52428800L && file.length() > 0) {
						// 源文件时长必须 >= 2秒
						if(originalDuration / 1000 >= 2) {
							fileNotExist = false;
						} else {
							Log.w(TAG, "【SendShortVideo】要发送的短视频文件"+ originalPath + "时长太短duration=" + this.originalDuration + "毫秒(MIN=1秒)，本地发送没有继续！");
							ToastUtils.show("视频时间太短，发送已被取消！");
						}
					}
					// 源文件大小非法
					else {
						Log.w(TAG, "【SendShortVideo】要发送的短视频文件"+ originalPath + "大小非法，(MAX=52428800字节)，本地发送没有继续！");
						new MessageDialog.Builder(context)
								// 内容必须要填写
								.setMessage("文件过大，当前允许最大发送" + CommonUtils.getConvenientFileSize(52428800.0, 0) + "的短视频，本次发送已取消！")
								// 确定按钮文本
								.setConfirm(R.string.common_confirm)
								.setListener(new MessageDialog.OnListener() {

									@Override
									public void onConfirm(BaseDialog dialog) {
									}

									@Override
									public void onCancel(BaseDialog dialog) {
									}
								})
								.show();

					}
				} else {
					Log.w(TAG, "【SendShortVideo】要发送的"+ originalPath + "不是文件，本地发送没有继续！");
					ToastUtils.show("不是文件，发送已被取消！");
				}
			} else {
				Log.w(TAG, "【SendShortVideo】要发送的短视频文件" + originalPath + "不存在，本地发送没有继续！");
				ToastUtils.show("短视频文件不存在，发送已被取消！");
			}
		} catch (Exception e) {
			Log.e(TAG, "【SendShortVideo】短视频文件发送前的检查过程中出错了！", e);
			ToastUtils.show("短视频文件发送失败，请重试！");
			// fileNotExist一直为true,不需要再继续了
		}

		return !fileNotExist;
	}

	/**
	 * 使用文件MD5值进行短视频文件重命名。
	 *
	 * @param originFile 要发送的原始短视频文件对象
	 * @param fileMDValue 原始文件的md5值
	 * @param duration 短视频时长
	 * @return 重命名后的短视频文件对象
	 */
	public static File renameUseMD5(File originFile, String fileMDValue, final long duration) {
		File finalFile = null;

		if(fileMDValue != null) {
			try {
				// The new name is built from the duration and the MD5, so the file is renamed in
				// place within its original parent directory.
				String newName = ReceivedShortVideoHelper.constructShortVideoFileName(duration, fileMDValue);
				try {
					finalFile = new File(originFile.getParent() + "/" + newName);
					// renameTo reports failure by returning false rather than throwing. This path
					// returns null without deleting anything.
					if(!originFile.renameTo(finalFile)) {
						Log.e(TAG, "【SendShortVideo】将临时文件" + originFile + "重命名失败了，上传将不能继续！");
						return null;
					}
					return finalFile;
				} catch (Exception ex) {
					Log.e(TAG, "【SendShortVideo】将临时文件" + originFile + "重命名失败了，上传将不能继续！", ex);
				}
			} catch (Exception e) {
				Log.e(TAG, "【SendShortVideo】重命名短视频文临时文件的逻辑中出错了，" + e.getMessage() + "，上传将不能继续！", e);
				return finalFile;
			}

			// 重命名失败时删除相关文件
			try {
				finalFile.delete();
				originFile.delete();
			} catch (Exception e) {
			}
		}

		return finalFile;
	}
}
