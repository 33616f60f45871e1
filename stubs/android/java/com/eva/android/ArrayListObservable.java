// Stand-in for the chat framework's observable list (com.eva.android, not served by any registry).
// Written from its callers: AlarmsFragment and SelectFriendActivity read getDataList() and
// add/remove observers that redraw a list; the chat part's providers change the list through the
// methods below, which tell every observer (update(null, arg)).
package com.eva.android;

import java.util.ArrayList;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArrayListObservable<T>
{
	private final ArrayList<T> dataList = new ArrayList<T>();
	private final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<Observer>();

	/** The list itself (not a copy): adapters index into it. */
	public ArrayList<T> getDataList()
	{
		return dataList;
	}

	public void addObserver(Observer observer)
	{
		if (observer != null && !observers.contains(observer))
			observers.add(observer);
	}

	public void removeObserver(Observer observer)
	{
		observers.remove(observer);
	}

	public void add(T item)
	{
		dataList.add(item);
		notifyObservers(item);
	}

	public void add(int index, T item)
	{
		dataList.add(index, item);
		notifyObservers(item);
	}

	public T set(int index, T item)
	{
		T old = dataList.set(index, item);
		notifyObservers(item);
		return old;
	}

	public T remove(int index)
	{
		T old = dataList.remove(index);
		notifyObservers(old);
		return old;
	}

	public boolean remove(T item)
	{
		boolean removed = dataList.remove(item);
		if (removed)
			notifyObservers(item);
		return removed;
	}

	/** Replaces the whole content (the list object stays the same). */
	public void putDataList(ArrayList<T> items)
	{
		dataList.clear();
		if (items != null)
			dataList.addAll(items);
		notifyObservers(null);
	}

	public void clear()
	{
		dataList.clear();
		notifyObservers(null);
	}

	/** Tells every observer that the list changed (after the caller changed items in place). */
	public void notifyObservers(Object arg)
	{
		for (Observer o : observers)
			o.update(null, arg);
	}
}
