package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

class LazyValue
{
	private Composer owner;
	private VersionedElement factory;
	
	private Object value;
	private boolean initialized;
	
	LazyValue(Composer owner, VersionedElement factory)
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

	/*
	 * The names the formats use for the steps above: whether the value exists, create it (and
	 * the owners' values) when missing, create it when a setter changes a property away from
	 * its default, and read or replace it.
	 */

	public final boolean isCreated()
	{
		return hasValue();
	}

	public final boolean isLoaded()
	{
		return hasValue();
	}

	public final boolean isSet()
	{
		return hasValue();
	}

	public final void ensureInitialized()
	{
		initialize();
	}

	public final void ensureCreated()
	{
		load();
	}

	public final void ensureLoaded()
	{
		load();
	}

	public final void ensureValue()
	{
		load();
	}

	public final void activate()
	{
		load();
	}

	public final void prepareRead()
	{
		load();
	}

	public final void prepareWrite()
	{
		load();
	}

	public final void markChanged()
	{
		load();
	}

	public final void markDirty()
	{
		load();
	}

	/**
	 * A change below an element: its value must exist (and, through load, its owners' values).
	 */
	public final void invalidate()
	{
		load();
	}

	public final void notifyChanged()
	{
		load();
	}

	/**
	 * A change counted on an element's version, as notifyChanged.
	 */
	public final void increment()
	{
		load();
	}

	/**
	 * A change reported to an element, as invalidate: its value must exist. Tells whether it does
	 * (false only when the factory gives none).
	 */
	public final boolean refresh()
	{
		load();
		return hasValue();
	}

	/**
	 * The value, created first when missing.
	 */
	public final Object getTarget()
	{
		load();
		return value;
	}

	public final Object getInstance()
	{
		return getTarget();
	}

	public final void setTarget(Object value)
	{
		setValue(value);
	}

	public final <P> void changeValue(P oldValue, P newValue)
	{
		loadIfChanged(oldValue, newValue);
	}

	public final <P> void prepareSet(P oldValue, P newValue)
	{
		loadIfChanged(oldValue, newValue);
	}

	public final <P> void setIfChanged(P oldValue, P newValue)
	{
		loadIfChanged(oldValue, newValue);
	}

	public final <P> void trackChange(P oldValue, P newValue)
	{
		loadIfChanged(oldValue, newValue);
	}

	public final <P> void updateValue(P oldValue, P newValue)
	{
		loadIfChanged(oldValue, newValue);
	}

	public final <P> void ensureValueIfChanged(P oldValue, P newValue)
	{
		loadIfChanged(oldValue, newValue);
	}
}
