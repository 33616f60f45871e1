/*
 * Panel for friend and group chats: four items in a fixed order (image, photo, file, short video).
 * Each has a listener that casts the parent to AbstractChattingActivity and calls its doMoreAction
 * with the item's id, so the parent must be such an activity, or the cast fails on click.
 */
package com.renvovan.rainbowchat.logic.chat_root.impl;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.eva.android.widget.SimpleGridView.DefaultElementDTO;
import com.welmenix.sursoft.R;

import java.util.ArrayList;

/**
 * 好友聊天和群聊的"+"面板：照片、拍照、大文件、短视频，点击后由所在的聊天界面执行。
 */
public class ChattingMoreUIWrapper extends AbstractMoreUIWrapper
{
	public ChattingMoreUIWrapper(Activity parentActivity, FrameLayout layout)
	{
		super(parentActivity, layout);
	}

	/**
	 * Called from the base constructor, so it uses only parentActivity, which is set before this
	 * call.
	 */
	@Override
	protected ArrayList<DefaultElementDTO> createChatFunctionsData()
	{
		ArrayList<DefaultElementDTO> datas = new ArrayList<DefaultElementDTO>();
		datas.add(new DefaultElementDTO(createChatFunctionsAction(parentActivity, AbstractChattingActivity.MORE_ACTION_ID_IMAGE)
				, "照片", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_image_selector)));
		datas.add(new DefaultElementDTO(createChatFunctionsAction(parentActivity, AbstractChattingActivity.MORE_ACTION_ID_PHOTO)
				, "拍照", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_photo_selector)));
		datas.add(new DefaultElementDTO(createChatFunctionsAction(parentActivity, AbstractChattingActivity.MORE_ACTION_ID_FILE)
				, "大文件", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_file_selector)));
		datas.add(new DefaultElementDTO(createChatFunctionsAction(parentActivity, AbstractChattingActivity.MORE_ACTION_ID_SHORTVIDEO)
				, "短视频", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_shortvideo_selector)));
		return datas;
	}

	@Override
	protected View.OnClickListener createChatFunctionsAction(final Activity parentActivity, final int actionId)
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((AbstractChattingActivity) parentActivity).doMoreAction(actionId);
			}
		};
	}
}
