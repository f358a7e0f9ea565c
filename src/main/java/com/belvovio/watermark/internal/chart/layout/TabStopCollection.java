package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

import java.util.Iterator;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Specifies list of tab stops.
 * 
 */
public final class TabStopCollection implements CellCollection, ITabStopCollection
{
	/**
	 * Tabs are keyed by position, so they stay sorted and at most one tab is kept per exact
	 * position.
	 */
	TabStopCollection(CellCollection parent)
	{
		this.parent = parent;
		this.tabStops = new com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList<Double, ITabStop>();
	}

	/**
	 * Gets the number of elements contained in this collection.
	 * 
	 */
	@Override
	public int size()
	{
		return this.tabStops.size();
	}

	/**
	 * Gets tab by position index.
	 * 
	 * @param index Index of tab to be returned.
	 * @return TabStop at specified index.
	 */
	@Override
	public ITabStop getTabAt(int index)
	{
		return this.tabStops.getValueCollectionView().get_Item(index);
	}

	/**
	 * Creates a tab and adds it to collection. If collection already contains a left aligned tab at
	 * the same position, the existing value will be replaced.
	 * 
	 * @param position The position.
	 * @param alignment The alignment.
	 * @return The created tab.
	 */
	@Override
	public ITabStop addTab(double position, int alignment)
	{
		TabStop tab = new TabStop(position, alignment);
		this.addTabStop(tab);
		return tab;
	}

	/**
	 * Adds specified tab to collection. If collection already contains a left aligned tab at the
	 * same position, the existing value will be replaced.
	 * 
	 * @param tab The tab.
	 * @return The index of the tab at the position of the added tab.
	 */
	@Override
	public int addTabStop(ITabStop tab)
	{
		// A tab may belong to only one collection, so it must be detached before it can be added
		// here.
		if (((CellCollection)tab).getParent() != null)
		{
			throw new PresentationStateException(
					"Can't add already used tab");
		}

		// The tab is attached before the position check. A tab that is not stored, because a
		// non-left tab already holds its position, is still attached to this collection.
		ITabStop target=tab; 
		((TabStop)target).attach(this);

		if (this.tabStops.containsKey(tab.getPosition()))
		{
			// only an existing tab with alignment 0 (Left) is replaced
			if (this.tabStops.get_Item(tab.getPosition()).getAlignment() == 0)
			{
				this.tabStops.set_Item(tab.getPosition(), tab);
			}
		}
		else
		{
			this.tabStops.set_Item(tab.getPosition(), tab);
		}

		updateVersion();
		// Returns the index of the position key. When the tab was not stored, this is the index of
		// the tab already there.
		return this.tabStops.indexOfKey(tab.getPosition());
	}

	/**
	 * Clears tab collection.
	 */
	@Override
	public void clear()
	{
		// Detaching every tab lets each one be added to another collection afterwards.
		for (ITabStop tabStop : this.tabStops.getValueCollectionView())
		{
			((TabStop)tabStop).attach(null);
		}

		this.tabStops.clear();
		updateVersion();
	}

	/**
	 * Removes tab at position with specified index.
	 * 
	 * @param index The zero based index of tab to be removed.
	 */
	public void removeAt(int index)
	{
		((TabStop)this.tabStops.getValueCollectionView().get_Item(index)).attach(null);
		this.tabStops.removeAt(index);
		updateVersion();
	}

	/**
	 * Needs an exact double match. If no tab is at that position, nothing happens.
	 */
	void removeAtPosition(double position)
	{
		int index = this.tabStops.indexOfKey(position);
		if (index >= 0)
		{
			this.removeAt(index);
		}
	}

	/**
	 * Gets the parent entity for this collection.
	 * 
	 */
	@Override
	public CellCollection getParent()
	{
		return this.parent;
	}

	private CellCollection parent;

	/**
	 * Every change bumps the version. A versioned parent has its lazy value forced so that the
	 * change is kept.
	 */
	final void updateVersion()
	{
		this.version += 1L;
		if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(this.parent, VersionedElement.class))
		{
			((VersionedElement)this.parent).getLazy().ensureValue();
		}
	}

	long getVersion()
	{
		return this.version;
	}

	long version;

	/**
	 * Compares position and alignment pairwise in sorted order. Any other type falls back to the
	 * inherited equals.
	 */
	@Override
	public boolean equals(Object obj)
	{
		TabStopCollection q = com.belvovio.watermark.internal.util.TypeUtils.castOrNull(obj,
				TabStopCollection.class);
		if (q == null)
		{
			return super.equals(obj);
		}

		int size = this.size();
		if (size != q.size())
		{
			return false;
		}

		for (int i = 0; i < size; i++)
		{
			ITabStop t1 = this.tabStops.getValueCollectionView().get_Item(i);
			ITabStop t2 = q.tabStops.getValueCollectionView().get_Item(i);
			if (t1.getPosition() != t2.getPosition() || t1.getAlignment() != t2.getAlignment())
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Copies are new TabStop instances, because each tab can belong to one collection only. The
	 * clear runs first, so copying a collection into itself leaves it empty.
	 */
	void copyFrom(TabStopCollection q)
	{
		this.clear();
		int size = q.size();
		for (int i = 0; i < size; i++)
		{
			ITabStop tab = q.tabStops.getValueCollectionView().get_Item(i);
			this.addTabStop(new TabStop(tab.getPosition(), tab.getAlignment()));
		}
	}

	com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList<Double, ITabStop> tabStops;

	@Override
	public com.belvovio.watermark.internal.lookup.Collections.IEnumerable<ITabStop> getEnumerator()
	{
		return this.tabStops.getValueCollectionView().getEnumerator();
	}

	@Override
	public final void copyTo(com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil j, int index)
	{
		((com.belvovio.watermark.internal.lookup.Collections.SyncCollection)this.tabStops.getValueCollectionView()).copyTo(j,
				index);
	}

	@Override
	public Object getSyncRoot()
	{
		return this;
	}

	@Override
	public Collection2 getNonGenericEnumerator()
	{
		return this.getEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return this.getEnumerator();
	}
}
