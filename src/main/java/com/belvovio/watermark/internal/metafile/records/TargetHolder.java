/*
 * Adds an IntPair target to a copied EmfRecord and makes it comparable by value: equals checks
 * null, identity and type, then isSameAs requires the base deepEquals and equal targets through
 * ObjectHelper.equalsNullSafe.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class TargetHolder extends EmfRecord
{
	public TargetHolder(EmfRecord record)
	{
		super(record);
	}

	/// <summary>
	/// Sets Target.
	/// </summary>
	private IntPair target;

	public final void setTarget(IntPair value)
	{
		target = value;
	}

	protected final boolean isSameAs(TargetHolder otherRecord)
	{
		return super.deepEquals(otherRecord)
			&& ObjectHelper.equalsNullSafe(target, otherRecord.target);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}

		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
		{
			return false;
		}

		return isSameAs((TargetHolder)obj);
	}

	@Override
	public int hashCode()
	{
		// A null target contributes 0, so the hash is then just the base hash times 397.
		return (super.hashCode() * 397) ^ (target != null
			? target.hashCode()
			: 0);
	}
}
