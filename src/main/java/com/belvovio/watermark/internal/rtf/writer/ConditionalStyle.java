package com.belvovio.watermark.internal.rtf.writer;

/**
 * A latent style exception (w:lsdException): the settings one built-in style has that differ from
 * the document's latent style defaults, keyed by the style's identifier.
 */
final class ConditionalStyle implements Cloneable
{
	private int styleIdentifier;

	private boolean locked;

	private boolean quickFormat;

	private boolean semiHidden;

	private int uiPriority;

	private boolean unhideWhenUsed;

	ConditionalStyle(int styleIdentifier, boolean locked, boolean quickFormat, boolean semiHidden, int uiPriority,
			boolean unhideWhenUsed)
	{
		this.styleIdentifier = styleIdentifier;
		this.locked = locked;
		this.quickFormat = quickFormat;
		this.semiHidden = semiHidden;
		this.uiPriority = uiPriority;
		this.unhideWhenUsed = unhideWhenUsed;
	}

	final int getStyleIdentifier()
	{
		return styleIdentifier;
	}

	final ConditionalStyle copy()
	{
		try
		{
			return (ConditionalStyle)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	final boolean isLocked()
	{
		return locked;
	}

	final boolean isQuickFormat()
	{
		return quickFormat;
	}

	final boolean isSemiHidden()
	{
		return semiHidden;
	}

	final int getPriority()
	{
		return uiPriority;
	}

	final boolean isUnhideWhenUsed()
	{
		return unhideWhenUsed;
	}
}
