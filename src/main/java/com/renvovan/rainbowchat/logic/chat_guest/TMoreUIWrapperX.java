/*
 * Builds the six entries of the guest-chat "more functions" panel. Each entry pairs an action from
 * createChatFunctionsAction, keyed by one of the MORE_ACTION_ID_* constants, with a text label and
 * a selector drawable. The class is abstract and takes the Activity and FrameLayout to its parent
 * class. createChatFunctionsData reads parentActivity from that parent class, so it needs the
 * constructor to have run with a non-null Activity. The ids 1 to 6 are all distinct, which lets
 * the code handling an action tell the entries apart by id alone.
 */
package com.renvovan.rainbowchat.logic.chat_guest;

import android.app.Activity;
import android.widget.FrameLayout;

import com.welmenix.sursoft.R;
import com.eva.android.widget.SimpleGridView.DefaultElementDTO;
import com.renvovan.rainbowchat.logic.chat_root.impl.AbstractMoreUIWrapper;

import java.util.ArrayList;

public abstract class TMoreUIWrapperX extends AbstractMoreUIWrapper
{
	// 必须保证每个动作id的惟一性哦（除非你是更改本动作的图标）
	
	/** 发送图片的 更多动作 */
	public static final int MORE_ACTION_ID_IMAGE = 1;
	/** 拍摄图片的 更多动作 */
	public static final int MORE_ACTION_ID_PHOTO = 2;
	/** 发送大文件的 更多动作 */
	public static final int MORE_ACTION_ID_FILE = 3;

	/** 发送短视频的 更多动作 */
	public static final int MORE_ACTION_ID_SHORTVIDEO = 4;

	/** 发送联系人名片的 更多动作 */
	public static final int MORE_ACTION_ID_CONTACT = 5;
	/** 发送位置的 更多动作 */
	public static final int MORE_ACTION_ID_LOCATION = 6;

	public TMoreUIWrapperX(Activity context, FrameLayout layout)
	{
		super(context, layout);
	}

	/**
	 * 默认初始化UI层需要呈现的数据：即聊天“更多功能”面板中需要显示的数据。
	 */
	@Override
	protected ArrayList<DefaultElementDTO> createChatFunctionsData()
	{
		// A new list is built on every call and filled in a fixed order: photo, take photo, large
		// file, short video, contact card, location. Each element gets its action from
		// createChatFunctionsAction with the matching id, its label, and its drawable from the
		// parent Activity's resources.
		ArrayList<DefaultElementDTO> cccDatas = new ArrayList<DefaultElementDTO>();

		// 发送图片的更多功能。
		DefaultElementDTO dto = new DefaultElementDTO(createChatFunctionsAction(parentActivity
				, MORE_ACTION_ID_IMAGE), "照片"
			, parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_image_selector));
		// Reusing the single dto variable is harmless: each add stores the object built just
		// before it, so the list ends up holding six separate elements.
		cccDatas.add(dto);
		// 拍摄图片的更多功能
		dto = new DefaultElementDTO(createChatFunctionsAction(parentActivity
				, MORE_ACTION_ID_PHOTO), "拍照"
			, parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_photo_selector));
		cccDatas.add(dto);
		// 发送大文件的更多功能
		dto = new DefaultElementDTO(createChatFunctionsAction(parentActivity
				, MORE_ACTION_ID_FILE), "大文件"
			, parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_file_selector));
		cccDatas.add(dto);
		// 发送短视频的更多功能
		dto = new DefaultElementDTO(createChatFunctionsAction(parentActivity
				, MORE_ACTION_ID_SHORTVIDEO), "短视频"
			, parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_shortvideo_selector));
		cccDatas.add(dto);
		// 发送联系人名片的更多功能
		dto = new DefaultElementDTO(createChatFunctionsAction(parentActivity
				, MORE_ACTION_ID_CONTACT), "名片"
			, parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_contact_selector));
		cccDatas.add(dto);
		// 发送位置的更多功能
		dto = new DefaultElementDTO(createChatFunctionsAction(parentActivity
				, MORE_ACTION_ID_LOCATION), "位置"
			, parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_location_selector));
		cccDatas.add(dto);
		
		// The caller gets a fresh list holding exactly six elements, and nothing here caches it.
		return cccDatas;
	}

}
