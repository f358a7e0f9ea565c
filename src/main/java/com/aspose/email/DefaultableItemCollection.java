package com.aspose.email;

import java.util.Iterator;

/** 
 Represents a collection that holds routing addresses and ensures only one of them marked as default for specific routing type.
*/
public class DefaultableItemCollection implements com.belvovio.watermark.internal.c.a.e.s.collections.i
{
	/** 
	 The inner collection that holds items.
	*/
	private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<RoutingAddress> items;

	/** 
	 Gets the item by routing type if it is marked as default.
	 
	 @param key The key.
	 @return Default RoutingType item or null if one has not been found.
	*/
	public RoutingAddress findItem(RoutingType key)
	{
		for(RoutingAddress item : (Iterable<RoutingAddress>) this)
		{
			if(RoutingType.areEqual(item.getType(), key) && item.isVisible())
			{
				return item;
			}
		}

		return null;
	}

	/** 
	 Adds the key value pair to this collection.
	 
	 @param key Routing type.
	 @param value Routing Address.
	*/
	public void addWithKey(RoutingType key, RoutingAddress value)
	{
		value.setType(key);
		value.setVisible(true);

		append(value);
	}

	public void append(RoutingAddress value)
	{
		addItem(value);
	}

	/** 
	 Sets item in this collection; if it is marked as default, other items of the same routing type are unmarked.
	*/
	@Override
	public void set_Item(int value, Object newValue)
	{
		RoutingAddress t = (RoutingAddress) newValue;

		if (t.isVisible())
		{
			for (RoutingAddress item : items)
			{
				if (RoutingType.areEqual(item.getType(), t.getType()))
				{
					item.setVisible(false);
				}
			}
		}

		items.set_Item(value, t);
	}

	/**
	 Gets the RoutingAddress at the specified index.
	 
	 @param index The index.
	 @return The RoutingAddress.
	*/
	public RoutingAddress getItemAt(int index)
	{
		return items.get_Item(index);
	}

	/** 
	 Checks if the collection contains specific RoutingAddress.
	 
	 @param item The RoutingAddress to locate.
	 @return True if item is found, False if its not found.
	*/
	@Override
	public boolean contains(Object item)
	{
		return items.containsItem((RoutingAddress) item);
	}

	/** 
	 Clears entire collection.
	*/
	@Override
	public void clear()
	{
		items.clear();
	}

	/** 
	 Returns the index of the specified item.
	 
	 @param item The item.
	 @return Index of item or -1.
	*/
	@Override
	public int indexOf(Object item)
	{
		return items.indexOf((RoutingAddress) item);
	}

	/** 
	 Removes the specified index.
	 
	 @param index The index.
	*/
	@Override
	public void removeAt(int index)
	{
		items.removeAt(index);
	}

	/** 
	 Gets a value indicating whether this instance is read only.
	 
	 @return True if this instance is read only, False otherwise.
	*/
	@Override
	public boolean isReadOnly()
	{
		return items.isReadOnly();
	}

	/** 
	 Copies to.
	 
	 @param array The array.
	 @param arrayIndex Index of the array.
	*/
	@Override
	public void a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array, int arrayIndex)
	{
		items.copyTo(array, arrayIndex);
	}

	/** 
	 Gets the count.
	*/
	@Override
	public int size()
	{
		return items.size();
	}

	/** 
	 Gets the sync root.
	*/
	@Override
	public Object getSyncRoot()
	{
		return items.getSyncRoot();
	}

	/** 
	 Gets a value indicating whether this instance is synchronized.
	*/
	@Override
	public boolean isSynchronized()
	{
		return items.isSynchronized();
	}

	/** 
	 Returns enumerator for all collection items.
	 
	 @return Items enumerator.
	*/
	@Override
	public Iterator cK()
	{
		return items.getEnumerator();
	}


	public DefaultableItemCollection()
	{
		items = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<RoutingAddress>();
	}

	@Override
	public int addItem(Object value)
	{
		items.add((RoutingAddress)value);
		return items.indexOf(value);
	}

	@Override
	public void removeItem(Object value)
	{
		items.remove(value);
	}

	@Override
	public void insertItem(int index, Object value)
	{
		items.insertItem(index, (RoutingAddress)value);
	}

	@Override
	public Object get_Item(int index)
	{
		return getItemAt(index);
	}

	@Override
	public Iterator iterator()
	{
		return this.cK();
	}
}
