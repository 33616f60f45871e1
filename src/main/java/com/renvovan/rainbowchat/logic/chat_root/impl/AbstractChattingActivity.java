/*
 * Base chat screen shared by friend, temporary and group chats. initView fetches this chat's list
 * from MessagesProvider by getChatId, shows it through MessagesAdapter and observes it, so any
 * change anywhere in the app redraws the list and scrolls to the last row. The send button trims
 * the input, leaves the sending to the subclass, and clears the input only when the subclass's
 * observer fires. The "+" panel's image, photo, file and short video actions pick or produce a
 * local file and send it with getUsedFor, so the send code can route by chat type. onDestroy
 * removes the observer, because the list belongs to the shared provider and outlives the screen.
 */
package com.renvovan.rainbowchat.logic.chat_root.impl;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.eva.android.ArrayListObservable;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.logic.chat_root.sendfile.SendFileProcessor;
import com.renvovan.rainbowchat.logic.chat_root.sendshortvideo.SendShortVideoProcessor;
import com.renvovan.rainbowchat.utils.ToolKits;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.module.mine.vedio.VideoSelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天界面（好友、临时聊天、群聊）的基类：显示IMClientManager消息缓存中本会话的消息，
 * 一个输入框和发送按钮，以及"+"更多功能面板（由子类给出的AbstractMoreUIWrapper）。
 * 面板中的照片、拍照、大文件、短视频在这里选取后按本会话的聊天类型发出。
 */
public abstract class AbstractChattingActivity extends MyActivity
{
	/** "+"面板的动作：照片 */
	public static final int MORE_ACTION_ID_IMAGE = 1;
	/** "+"面板的动作：拍照 */
	public static final int MORE_ACTION_ID_PHOTO = 2;
	/** "+"面板的动作：大文件 */
	public static final int MORE_ACTION_ID_FILE = 3;
	/** "+"面板的动作：短视频 */
	public static final int MORE_ACTION_ID_SHORTVIDEO = 4;

	/**
	 * Only the image selector returns through onActivityResult; this code tells its result apart
	 * there, while the other pickers use callbacks.
	 */
	private static final int REQUEST_CODE_IMAGE = 0x61;

	/**
	 * These views are found in initView; subclasses use moreLayout to hide the panel before their
	 * own actions.
	 */
	protected ListView listView = null;
	protected EditText inputView = null;
	protected FrameLayout moreLayout = null;
	protected AbstractMoreUIWrapper moreUIWrapper = null;

	/** 本会话的消息（IMClientManager消息缓存中的列表本身） */
	protected ArrayListObservable<Message> messages = null;
	private MessagesAdapter adapter = null;
	/**
	 * Notifications can come from whichever thread changed the list, so the redraw is posted to
	 * the UI thread.
	 */
	private final Observer messagesObserver = new Observer()
	{
		@Override
		public void update(Observable o, Object arg)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					adapter.notifyDataSetChanged();
					// Jumps to the newest message; with 5 messages it selects row 4.
					listView.setSelection(adapter.getCount() - 1);
				}
			});
		}
	};

	/** 消息缓存中本会话的id（好友uid、临时聊天对方uid或群id） */
	protected abstract String getChatId();

	/** 聊天对象的名称（标题） */
	protected abstract String getChatName();

	/** 聊天类型：Const.CHAT_TYPE_FREIDN$CHAT、CHAT_TYPE_GUEST$CHAT或CHAT_TYPE_GROUP$CHAT */
	protected abstract String getUsedFor();

	/** 本会话在消息列表中的类型（AlarmsProvider.ALARM_TYPE_*） */
	protected abstract int getAlarmType();

	/** 发送文本消息，发出后调用sucessObs */
	protected abstract void sendPlainTextMessage(String text, Observer sucessObs);

	/** 本会话的"+"面板 */
	protected abstract AbstractMoreUIWrapper createMoreUIWrapper(FrameLayout layout);

	/** 点击了一条消息 */
	protected void onMessageClick(Message message)
	{
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_chatting;
	}

	/**
	 * The adapter is set before the observer is added, so a change that arrives during setup never
	 * finds a null adapter.
	 */
	@Override
	protected void initView()
	{
		setTitle(getChatName());
		listView = findViewById(R.id.chatting_list_view);
		inputView = findViewById(R.id.chatting_input);
		moreLayout = findViewById(R.id.chatting_more_layout);

		// getMessages creates an empty list for an unknown chat id, so messages is never null
		// here; it is the provider's own list, so messages added by the send helpers appear
		// without a reload.
		messages = ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
				.getMessages(getChatId());
		adapter = new MessagesAdapter();
		listView.setAdapter(adapter);
		// A row position maps straight to the message at that index in the list.
		listView.setOnItemClickListener((parent, view, position, id) -> onMessageClick(adapter.getItem(position)));
		messages.addObserver(messagesObserver);

		// Creating the wrapper fills moreLayout with its grid.
		moreUIWrapper = createMoreUIWrapper(moreLayout);
		findViewById(R.id.chatting_more_button).setOnClickListener(v -> {
			hideSoftKeyboard();
			// Toggles the panel and hides the keyboard so the two do not overlap.
			moreLayout.setVisibility(moreLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		});
		findViewById(R.id.chatting_send).setOnClickListener(v -> {
			// Whitespace-only input is not sent. The text stays in the box until the subclass
			// reports success through the observer.
			String text = inputView.getText().toString().trim();
			if (text.length() == 0)
				return;
			sendPlainTextMessage(text, new Observer()
			{
				@Override
				public void update(Observable o, Object arg)
				{
					inputView.setText("");
				}
			});
		});

		// 打开会话即为已读
		AlarmsProvider ap = ActivityStackManager.getInstance().getApplication().getIMClientManager().getAlarmsProvider();
		// An index of -1 means this chat has no alarm entry yet, so there is nothing to mark.
		int index = ap.getAlarmIndex(getAlarmType(), getChatId());
		if (index != -1)
			ap.setupReadOrUnread(this, ap.getAlarmsData().getDataList().get(index), true);
	}

	/**
	 * Without removing the observer, the provider's list would keep a reference to this screen and
	 * keep redrawing views that are gone.
	 */
	@Override
	protected void onDestroy()
	{
		if (messages != null)
			messages.removeObserver(messagesObserver);
		super.onDestroy();
	}

	/**
	 * 执行"+"面板中的一个动作。
	 */
	public void doMoreAction(int actionId)
	{
		// The panel is hidden for every id, including unknown ones that then do nothing.
		moreLayout.setVisibility(View.GONE);
		switch (actionId)
		{
			case MORE_ACTION_ID_IMAGE:
				// Single selection; the chosen path returns in onActivityResult under
				// REQUEST_CODE_IMAGE.
				ImageSelector.builder().setSingle(true).start(this, REQUEST_CODE_IMAGE);
				break;
			case MORE_ACTION_ID_PHOTO:
			{
				// A timestamped name keeps each photo from overwriting the last; mkdirs makes sure
				// the cache directory exists before the camera writes.
				final File photo = new File(ToolKits.getDefaultCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
				photo.getParentFile().mkdirs();
				// The FileProvider authority is the package name plus ".provider" and must match
				// the provider declared for the app; the write-grant flag lets the camera app
				// write to the URI.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
						.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", photo))
						.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivityForResult(intent, (resultCode, data) -> {
					// A zero-length file means the camera wrote nothing, so nothing is sent. A
					// null MD5 makes the helper compute it, and duration is 0 for an image.
					if (resultCode == RESULT_OK && photo.length() > 0)
						FileMessageSendHelper.doSendLogic(this, getChatId(), getChatName(), getUsedFor()
								, MessageExt.TYPE_IMAGE, photo.getAbsolutePath(), null, 0);
				});
				break;
			}
			case MORE_ACTION_ID_FILE:
			{
				// Any MIME type, limited to openable documents so the content can be read as a
				// stream.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
				startActivityForResult(intent, (resultCode, data) -> {
					if (resultCode != RESULT_OK || data == null)
						return;
					// 大文件复制要时间，不能放在主线程；复制完再回主线程发送
					new Thread(() -> {
						// A null file means the copy failed or there was no URI; toLocalFile has
						// already shown any message, so nothing is sent.
						File file = toLocalFile(data.getData());
						if (file != null)
							runOnUiThread(() -> SendFileProcessor.doSendLogic(this, getChatId(), getChatName(), getUsedFor()
									, file.getAbsolutePath(), null, 0));
					}).start();
				});
				break;
			}
			case MORE_ACTION_ID_SHORTVIDEO:
				VideoSelectActivity.start(this, new VideoSelectActivity.OnVideoSelectListener()
				{
					@Override
					public void onSelected(List<VideoSelectActivity.VideoBean> result)
					{
						// Only the first selected video is sent.
						VideoSelectActivity.VideoBean video = result.get(0);
						new SendShortVideoProcessor(AbstractChattingActivity.this, getUsedFor(), getChatId(), getChatName()
								, video.getVideoPath(), video.getVideoDuration(), false).doSend();
					}

					@Override
					public void onCancel()
					{
					}
				});
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the first selected path is sent, as an image with its MD5 computed later.
		if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK && data != null)
		{
			ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
			if (images != null && images.size() > 0)
				FileMessageSendHelper.doSendLogic(this, getChatId(), getChatName(), getUsedFor()
						, MessageExt.TYPE_IMAGE, images.get(0), null, 0);
		}
	}

	/**
	 * 选取的文件：本地文件直接使用，其它的复制到缓存目录（保留文件名）。
	 *
	 * @return 本地文件，无法读取时为null
	 */
	private File toLocalFile(Uri uri)
	{
		// Runs on the worker thread started for the file action. file: URIs are used in place; any
		// other URI is copied into the cache's chatfile directory.
		if (uri == null)
			return null;
		if ("file".equals(uri.getScheme()))
			return new File(uri.getPath());
		// The last path segment is the fallback name when the display-name query fails or returns
		// nothing.
		String name = uri.getLastPathSegment();
		try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null))
		{
			if (c != null && c.moveToFirst() && c.getString(0) != null)
				name = c.getString(0);
		}
		catch (Exception e)
		{
			// 没有文件名时用uri的最后一段
		}
		// new File(name).getName() keeps only the last path element, so the copy stays inside
		// chatfile; a display name "report.pdf" becomes <cache>/chatfile/report.pdf, and a second
		// file with the same name overwrites the first.
		File file = new File(ToolKits.getDefaultCacheDir() + "/chatfile", name == null ? "file" : new File(name).getName());
		file.getParentFile().mkdirs();
		// Copies in 8 KB chunks; any read or write error shows a toast and returns null.
		try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file))
		{
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; )
				out.write(buf, 0, n);
			return file;
		}
		catch (Exception e)
		{
			toast("文件读取失败，发送已被取消！");
			return null;
		}
	}

	/**
	 * 一条消息一行：发送者和内容，发出失败的消息标出可重发。
	 */
	private class MessagesAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return messages.getDataList().size();
		}

		@Override
		public Message getItem(int position)
		{
			return messages.getDataList().get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Rows are plain TextViews, reused through convertView; 10 dp of padding is converted to
		 * pixels for this screen's density.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView tv = (TextView) convertView;
			if (tv == null)
			{
				tv = new TextView(parent.getContext());
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
				tv.setPadding(padding, padding, padding, padding);
				tv.setTextSize(15);
			}
			Message m = getItem(position);
			// Vote messages show the fixed "[投票]" label; every other type is turned into display
			// text by AlarmsProvider.parseMessageForShow.
			String content = m.getMsgType() == MessageExt.TYPE_VOTE ? "[投票]"
					: AlarmsProvider.parseMessageForShow(m.getMsgType(), m.getText());
			// System info rows are grey and have no sender prefix.
			if (m.getMsgType() == MessageExt.TYPE_SYSTEAM$INFO)
			{
				tv.setText(content);
				tv.setTextColor(0xFF999999);
			}
			else
			{
				// For example, a failed outgoing "hi" reads "我：hi（发送失败，点击重发）"; own messages are
				// blue, others dark grey.
				tv.setText((m.isOutgoing() ? "我" : m.getSenderDisplayName()) + "：" + content
						+ (m.isOutgoing() && m.getSendStatus() == Message.SEND_STATUS_FAIL ? "（发送失败，点击重发）" : ""));
				tv.setTextColor(m.isOutgoing() ? 0xFF1565C0 : 0xFF333333);
			}
			return tv;
		}
	}
}
