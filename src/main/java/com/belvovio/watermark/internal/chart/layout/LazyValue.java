package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

class LazyValue
{
	private CellCollection owner;
	private VersionedElement factory;
	
	private Object value;
	private boolean initialized;
	
	LazyValue(CellCollection owner, VersionedElement factory)
	{
		this.owner = owner;
		this.factory = factory;
	}
	
	public final Object getValue()
	{
		return value;
	}
	
	public final void setValue(Object value)
	{
		this.value = value;
	}
	
	public final boolean hasValue()
	{
		return value != null;
	}
	
	/**
	 * hasValue is a null check, so a factory target of null is fetched again on every call. The
	 * factory is refreshed only on the first initialize.
	 */
	public final void load()
	{
		if (!hasValue())
		{
			initialize();
			value = factory.getTarget();

			// Loading cascades to the owner's lazy value when the owner is a VersionedElement.
			if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(owner, VersionedElement.class))
				((VersionedElement)owner).getLazy().load();
		}
	}

	public final <P> void loadIfChanged(P oldValue, P newValue)
	{
		// Loads only while empty and only when the old and new values differ; equal values,
		// including two nulls, skip it.
		if (!hasValue() && !com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils.objectEquals(oldValue, newValue))
		{
			load();
		}
	}
	
	public final void initialize() 
	{ 
		if (!initialized) 
		{
			initialized = true; 
			factory.refresh(); 
		}	
	}
}
