// Stand-in for the chat framework's list adapter base (com.eva.android.widget, not served by any
// registry). Written from AlarmsFragment's AlarmsListAdapter: the subclass gives the rows through
// createListData() and draws them in getView() with layoutInflater / itemResId / listData.
// notifyDataSetChanged() reads the rows again from createListData().
package com.eva.android.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class AListAdapter2<T> extends BaseAdapter
{
	protected LayoutInflater layoutInflater = null;
	protected int itemResId = 0;
	protected ArrayList<T> listData = null;

	public AListAdapter2(Activity context, int itemResId)
	{
		this.itemResId = itemResId;
		this.layoutInflater = LayoutInflater.from(context);
		this.listData = createListData();
	}

	protected abstract ArrayList<T> createListData();

	public ArrayList<T> getListData()
	{
		return listData;
	}

	public boolean checkIndexValid(int index)
	{
		return index >= 0 && index < getCount();
	}

	@Override
	public int getCount()
	{
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return checkIndexValid(position) ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public void notifyDataSetChanged()
	{
		listData = createListData();
		super.notifyDataSetChanged();
	}
}
