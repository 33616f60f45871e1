/*
 * Builds the chat's "+" panel in the constructor: it stores the parent activity and layout,
 * creates a SimpleGridView, fills it from createChatFunctionsData and puts it in the layout.
 * Because createChatFunctionsData runs inside this constructor, subclass overrides run before the
 * subclass's own fields are set and may rely only on parentActivity and layout.
 */
package com.renvovan.rainbowchat.logic.chat_root.impl;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.eva.android.widget.SimpleGridView;
import com.eva.android.widget.SimpleGridView.DefaultElementDTO;

import java.util.ArrayList;

/**
 * 聊天界面"更多功能"面板（"+"抽屉）的基类：把子类给出的功能项以网格显示在指定的布局中，
 * 点击某项即执行其动作。
 */
public abstract class AbstractMoreUIWrapper
{
	/** 所在的聊天界面 */
	protected Activity parentActivity = null;
	/** 面板所在的布局 */
	protected FrameLayout layout = null;
	/** 功能网格 */
	protected SimpleGridView gridView = null;

	public AbstractMoreUIWrapper(Activity parentActivity, FrameLayout layout)
	{
		this.parentActivity = parentActivity;
		this.layout = layout;

		gridView = new SimpleGridView(parentActivity);
		gridView.setItems(createChatFunctionsData());
		// With a null layout the grid is still built but never shown.
		if (layout != null)
		{
			// Existing children are removed first so the layout holds just this one grid.
			layout.removeAllViews();
			layout.addView(gridView);
		}
	}

	/**
	 * 面板中的功能项（按显示顺序）。
	 */
	protected abstract ArrayList<DefaultElementDTO> createChatFunctionsData();

	/**
	 * 某个功能项被点击时要执行的动作。
	 *
	 * @param actionId 功能项的id
	 */
	protected abstract View.OnClickListener createChatFunctionsAction(Activity parentActivity, int actionId);
}
