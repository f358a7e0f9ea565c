/*
 * Sixteen fixed instances numbered 1 to 16 act as enumeration constants; the constructor is
 * private, so no others exist. Equality and hashing compare only the number, so two instances with
 * the same value count as equal even when they are different objects.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

/**
 * Mimics an enumeration: exposes comparison and hash functions
 * and the number identifying each value.
 */
final class EmfEnumValue
{
	public static final EmfEnumValue Code1 = new EmfEnumValue(1);
	public static final EmfEnumValue Code2 = new EmfEnumValue(2);
	public static final EmfEnumValue Code3 = new EmfEnumValue(3);
	public static final EmfEnumValue Code4 = new EmfEnumValue(4);
	public static final EmfEnumValue Code5 = new EmfEnumValue(5);
	public static final EmfEnumValue Code6 = new EmfEnumValue(6);
	public static final EmfEnumValue Code7 = new EmfEnumValue(7);
	public static final EmfEnumValue Code8 = new EmfEnumValue(8);
	public static final EmfEnumValue Code9 = new EmfEnumValue(9);
	public static final EmfEnumValue Code10 = new EmfEnumValue(10);
	public static final EmfEnumValue Code11 = new EmfEnumValue(11);
	public static final EmfEnumValue Code12 = new EmfEnumValue(12);
	public static final EmfEnumValue Code13 = new EmfEnumValue(13);
	public static final EmfEnumValue Code14 = new EmfEnumValue(14);
	public static final EmfEnumValue Code15 = new EmfEnumValue(15);
	public static final EmfEnumValue Code16 = new EmfEnumValue(16);

	private int value;

	private EmfEnumValue(int value)
	{
		super();
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	@Override
	public int hashCode()
	{
		// The hash is the number itself, so each of the sixteen constants hashes differently.
		return value;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof EmfEnumValue))
			return false;
		return this.value == ((EmfEnumValue)obj).value;
	}
}
