/*
 * Exposes the entries of the owning shape's geometry path array as an indexed, enumerable
 * collection. Every member reads source.getGeometry().getPaths() again on each call and keeps no
 * array of its own, so it reflects whatever array the shape holds at that moment. getItem wraps an
 * entry in an AngleValueAdapter, while the package-private accessors return the raw
 * ShapeAdjustment.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

import java.util.Iterator;

public final class AdjustmentCollection implements Composer, ItemCollection
{
	AutoShape source;

	AdjustmentCollection(AutoShape source)
	{
		this.source = source;
	}

	@Override
	public int size()
	{
		return source.getGeometry().getPaths().length;
	}
	/** The adjustment at the index (= {@link #getItem(int)}), as the connector paths set it. */
	public ValueTarget get(int index)
	{
		return getItem(index);
	}

	public ValueTarget getItem(int index)
	{
		// A new adapter is built on each call, so two calls for the same index give distinct
		// wrapper objects; an index outside the path array throws ArrayIndexOutOfBoundsException.
		return new AngleValueAdapter(source.getGeometry().getPaths()[index]);
	}

	ShapeAdjustment getItemAt(int index)
	{
		return source.getGeometry().getPaths()[index];
	}

	/**
	 * The raw adjustment at the index, as getItemAt gives it.
	 */
	ShapeAdjustment getAdjustment(int index)
	{
		return getItemAt(index);
	}

	ShapeAdjustment getStop(int index)
	{
		return getItemAt(index);
	}

	@Override
	public void copyTo(ArrayUtil array, int index)
	{
		ArrayUtil.wrapArray(source.getGeometry().getPaths()).copyTo(array, index);
	}

	@Override
	public Object getSyncRoot()
	{
		return (Object)this;
	}

	@Override
	public Collection2 getItemsEnumerator()
	{
		return ArrayUtil.wrapArray(source.getGeometry().getPaths()).getItemsEnumerator();
	}

	@Override
	public Composer getParentShape()
	{
		return source;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public Iterator iterator() {
		return getItemsEnumerator();
	}
}
