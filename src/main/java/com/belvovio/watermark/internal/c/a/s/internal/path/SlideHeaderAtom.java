package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * Fixed 8-byte record body: a 4-byte instance, one byte each for mode and flags, then a 2-byte
 * extra value. It is the PlaceholderAtom (MS-PPT 2.13.24, type 3011): the position of the
 * placeholder, its type (placementId) and its size, as the placeholder accessors name them.
 */
public class SlideHeaderAtom extends MetafileRecord
{
	private int instance;
	private int mode;
	private int flags;
	private short extra;

	/**
	 * Initializes a new instance of the SlideHeaderAtom class
	 */
	public SlideHeaderAtom()
	{
		getHeader().setRecordType(3011);
		getHeader().setVersion((byte) 0);
		getHeader().setOptions((short) 0);
		extra = 0;
	}

	@Override
	protected void readFields(BinaryReader reader)
	{
		instance = reader.readInt();
		// Masking keeps mode and flags in 0..255, so bytes above 127 are not sign-extended.
		mode = (reader.readByte() & 0xff);
		flags = (reader.readByte() & 0xff);
		extra = reader.readShort();
	}

	@Override
	public void writeFields(BinaryWriter writer)
	{
		// Field order and widths must mirror readFields and add up to getRecordSize.
		writer.writeInt(instance);
		writer.writeByte((byte)mode);
		writer.writeByte((byte)flags);
		writer.writeShort(extra);
	}

	@Override
	public int getRecordSize()
	{
		return 8;
	}

	public int getInstance() {
		return instance;
	}

	public void setInstance(int instance) {
		this.instance = instance;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int value) {
		mode = value;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int value) {
		flags = value;
	}

	/** The placeholder's position (= getInstance). */
	public int getPosition() {
		return getInstance();
	}

	public void setPosition(int value) {
		setInstance(value);
	}

	/** The placeholder type, placementId (= getMode). */
	public int getType() {
		return getMode();
	}

	public void setType(int value) {
		setMode(value);
	}

	/** The placeholder size (= setFlags). */
	public void setSize(int value) {
		setFlags(value);
	}
}
