/*
 * Holds an optional value together with an explicit presence flag. The no-argument constructor
 * leaves it empty, while the one-argument constructor rejects null, so a present value comes from
 * a non-null argument. getValue throws when the flag is clear, but getValueOrDefault and hasValue
 * never throw. Equality and hashing treat an empty instance like null. clone and Clone both go
 * through copy, which builds an empty instance and fills it via copyTo.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.Struct;

public class Nullable<T> extends Struct
{
	private T value;
	private boolean hasValueFlag;

	public final T getValue()
	{
		if (!this.hasValueFlag)
		{
			throw new InvalidOperationException("Nullable object must have a value.");
		}

		return value;
	}

	public final boolean hasValue()
	{
		return hasValueFlag;
	}

	public Nullable()
	{
	}

	public Nullable(T value)
	{
		if (value == null)
		{
			throw new InvalidOperationException("Nullable object must have a value.");
		}

		this.value = value;
		this.hasValueFlag = true;
	}

	public final T getValueOrDefault(T defaultValue)
	{
		return hasValue() ? value : defaultValue;
	}

	public boolean equals(Object other)
	{
		// An empty Nullable and a plain null count alike, so two empty instances are equal and an
		// empty one equals null.
		boolean otherNull = other == null || (other instanceof Nullable && !((Nullable) other).hasValue());

		if (!this.hasValueFlag)
		{
			return otherNull;
		}

		if (otherNull)
		{
			return false;
		}

		// A present value is compared with the other Nullable's value or with the bare object
		// itself, so a Nullable holding 5 equals Integer 5.
		return other instanceof Nullable ? this.value.equals(((Nullable) other).value) : this.value.equals(other);
	}

	public int hashCode()
	{
		if (!this.hasValueFlag)
		{
			return 0;
		}
		return this.value.hashCode();
	}

	public String toString()
	{
		if (!hasValueFlag)
		{
			return "";
		}

		return value.toString();
	}
	
	public void copyTo(Nullable<T> target)
	{
		target.hasValueFlag = this.hasValueFlag;
		target.value = this.value;
	}

	public Nullable<T> copy()
	{
		Nullable<T> t = new Nullable<>();
		this.copyTo(t);
		return t;
	}
	
	@Override
	public Object clone()
	{
		return this.copy();
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	public void CloneTo(Object target)
	{
		this.copyTo((Nullable<T>)target);
	}
}
