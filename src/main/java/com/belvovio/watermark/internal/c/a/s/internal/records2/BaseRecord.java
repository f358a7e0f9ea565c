package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;
import com.belvovio.watermark.internal.c.a.s.internal.core.RecordOwner;
import com.belvovio.watermark.internal.gdiplus.constants.EmfPlusRecordType;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ShortExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/// <summary>
/// Base record class.
/// </summary>
public class BaseRecord extends CloneableBase
{
	/**
	 * Set only by a constructor and never changed afterwards. It feeds hashCode but is not
	 * compared in equals.
	 */
	private RecordOwner owner = null;
	public final RecordOwner getOwner()
	{
		return owner;
	}

	/// <summary>
	/// Record type.
	/// </summary>
	private short type;
	public final short getType()
	{
		return type;
	}
	public final void setType(short value)
	{
		type = value;
	}

	private short flags;
	/// <summary>
	/// Flags.
	/// </summary>
	public short getFlags()
	{
		return this.flags;
	}
	public void setFlags(short value)
	{
		this.flags = value;
	}

	private int size;
	/// <summary>
	/// Record size.
	/// </summary>
	public int getSize()
	{
		return this.size;
	}
	public void setSize(int value)
	{
		this.size = value;
	}

	private int dataSize;
	/// <summary>
	/// Data size.
	/// </summary>
	public int getDataSize()
	{
		return this.dataSize;
	}
	public void setDataSize(int value)
	{
		this.dataSize = value;
	}

	/**
	 * Copied by the copy constructor and shown in toString, but it takes no part in equals or
	 * hashCode.
	 */
	private long offset;
	/// <summary>
	/// Offset of the record.
	/// </summary>
	public final void setOffset(long value)
	{
		offset = value;
	}


	public BaseRecord()
	{
	}

	public BaseRecord(RecordOwner owner)
	{
		this.owner = owner;
	}

	/**
	 * Copies owner, type, flags, sizes and offset. Flags are written to the field directly, so a
	 * subclass setFlags that rejects nonzero values does not run here.
	 */
	public BaseRecord(BaseRecord source)
	{
		this(source.getOwner());

		setType(source.getType());
		flags = source.getFlags();
		size = source.getSize();
		dataSize = source.getDataSize();

		offset = source.offset;
	}

	/// <summary>
	/// Returns record flags low byte.
	/// </summary>
	public final byte getFlagsLowByte()
	{
		// Flags 0x1234 give 0x34.
		return (byte)(this.flags & 0xff);
	}

	/// <summary>
	/// Returns record flags high byte.
	/// </summary>
	public final byte getFlagsHighByte()
	{
		// Flags 0x1234 give 0x12.
		return (byte)((this.flags & 0xff00) >> 8);
	}

	/// <summary>
	/// Checks whether the flag corresponding to the specified bit is set.
	/// </summary>
	/// <param name="bit">The bit which corresponds to the flag being checked.</param>
	/// <returns>True if the flag corresponding to the specified bit is set, otherwise false.</returns>
	public final boolean testFlag(int bit)
	{
		boolean isSet = (false);
		// Bit 14 gives mask 0x4000. The flag counts as set only when every bit of the mask is set
		// in flags.
		int mask = 1 << bit;
		if ((this.flags & mask) == mask)
		{
			isSet = true;
		}
		return isSet;
	}

	/// <summary>
	/// Gets the flags byte.
	/// </summary>
	/// <returns>Returns flags byte.</returns>
	public final byte getFlagsByte()
	{
		// Returns the same value as getFlagsLowByte.
		return (byte)(flags & 0xff);
	}

	/// <summary>
	/// Returns a string that represents this instance.
	/// </summary>
	@Override
	public String toString()
	{
		return StringHelper.format("Type: {0}, Flags: {1}, Size: {2}, DataSize: {3}, Offset: {4}", EnumHelper.getName(EmfPlusRecordType.class, type), flags, size, dataSize, offset);
	}

	protected final boolean equalsBaseRecord(BaseRecord other)
	{
		// Owner and offset are left out, so two records that differ only in those fields are
		// equal.
		return type == other.type && flags == other.flags && size == other.size && dataSize == other.dataSize;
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

		return equalsBaseRecord((BaseRecord) obj);
	}

	@Override
	public int hashCode()
	{
		// A null owner adds 0. Type, flags, size and data size are mixed in turn using factor 397.
		return (((((owner != null) ? owner.hashCode() : 0) * 397 ^ type) * 397 ^ ShortExtensions.hashCodeOf(flags)) * 397 ^ size) * 397 ^ dataSize;
	}
}
