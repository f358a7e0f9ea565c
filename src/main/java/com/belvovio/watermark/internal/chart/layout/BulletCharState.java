/*
 * Holds a bullet's character code as a short, -1 until one is set, for the BulletInfo passed in at
 * construction. A change made through either setter is stored and, when the owner is a
 * VersionedElement, refreshes the owner's lazy state. Setting an equal value does nothing.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

public class BulletCharState extends IntConverter {

	private short character = -1;
	private BulletInfo owner;

	public BulletCharState(BulletInfo owner)
	{
		this.owner = owner;
	}

	public final short getCharacter() { return character; }
	public final void setCharacter(short value)
	{
		if (!CoreUtils.shortEquals(character, value))
		{
			character = value;
			notifyChanged();
		}
	}

	/** The bullet character's code (= {@link #setCharacter(short)}), as the PPT writer names it. */
	public final void setSymbolCode(short value)
	{
		setCharacter(value);
	}

	private void notifyChanged() {
		if (TypeUtils.isInstance(owner, VersionedElement.class)) ((VersionedElement)owner).getLazy().refresh();
	}

}
