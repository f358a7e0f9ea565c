/*
 * Holds a bullet's flag byte in a ValueHolder, which stays empty until set, for the BulletInfo
 * passed in at construction. setFlags compares raw values. Only on a change does it swap in the
 * passed holder itself and refresh the owner's lazy state, when the owner is a VersionedElement.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

class BulletFlagsState extends OleConverter {
	private ValueHolder<Byte> flags = new ValueHolder<Byte>();
	private BulletInfo owner;
	
	public BulletFlagsState(BulletInfo owner)
	{
		this.owner = owner;
	}

	public final ValueHolder<Byte> getFlags() { return flags; }
	public final void setFlags(ValueHolder<Byte> value)
	{
		// The argument must not be null, because its raw value is read before the comparison.
		if (!CoreUtils.objectEquals(flags.getRawValue(), value.getRawValue())) {
			flags = value;
			notifyChanged();
		}
	}

	private void notifyChanged() {
		if (TypeUtils.isInstance(owner, VersionedElement.class)) ((VersionedElement)owner).getLazy().refresh();
	}
}
