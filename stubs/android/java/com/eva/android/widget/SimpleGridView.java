// Stand-in for the chat framework's icon grid (com.eva.android.widget, not served by any registry).
// Written from TMoreUIWrapperX, which builds DefaultElementDTO(action, label, icon) items for the
// chat "more" panel (the action comes from AbstractMoreUIWrapper.createChatFunctionsAction): the
// grid shows each item as its icon over its label and runs the item's action when it is tapped.
package com.eva.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

public class SimpleGridView extends GridView
{
	private final ArrayList<DefaultElementDTO> items = new ArrayList<DefaultElementDTO>();

	public SimpleGridView(Context context)
	{
		this(context, null);
	}

	public SimpleGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setNumColumns(4);
		setGravity(Gravity.CENTER);
		setAdapter(new ItemsAdapter());
		setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				DefaultElementDTO dto = items.get(position);
				if (dto.getAction() != null)
					dto.getAction().onClick(view);
			}
		});
	}

	public void setItems(ArrayList<DefaultElementDTO> newItems)
	{
		items.clear();
		if (newItems != null)
			items.addAll(newItems);
		((BaseAdapter) getAdapter()).notifyDataSetChanged();
	}

	private class ItemsAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			DefaultElementDTO dto = items.get(position);
			tv.setGravity(Gravity.CENTER);
			tv.setText(dto.getText());
			tv.setCompoundDrawablesWithIntrinsicBounds(null, dto.getIcon(), null, null);
			return tv;
		}
	}

	/** One grid item: what a tap does, the label and the icon. */
	public static class DefaultElementDTO
	{
		private final View.OnClickListener action;
		private final String text;
		private final Drawable icon;

		public DefaultElementDTO(View.OnClickListener action, String text, Drawable icon)
		{
			this.action = action;
			this.text = text;
			this.icon = icon;
		}

		public View.OnClickListener getAction()
		{
			return action;
		}

		public String getText()
		{
			return text;
		}

		public Drawable getIcon()
		{
			return icon;
		}
	}
}
