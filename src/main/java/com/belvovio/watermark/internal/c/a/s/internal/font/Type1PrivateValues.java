/*
 * Holds the Private dictionary entries of a Type 1 font as fields that a reader sets one at a
 * time. The Subrs array and lenIV are the two values with getters. Type1Font reads both when it
 * decrypts the subroutines.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The Private dictionary of a Type 1 font (Adobe Type 1 Font Format 5): its subroutines, hints and
 * the charstring tokens. lenIV, the count of random bytes leading each charstring, is 4 unless
 * the font says otherwise.
 */
class Type1PrivateValues
{
	/**
	 * This starts as a new ListLevel rather than null, so getListLevel gives an object even before
	 * any Subrs array has been read.
	 */
	private ListLevel listLevel = new ListLevel();
	private String stdHW;
	private String stdVW;
	private String rdToken;
	private String ndToken;
	private String npToken;
	/**
	 * The blue-zone arrays are kept as the arrays that were passed in, with no copy made.
	 */
	private double[] blueValues;
	private double[] otherBlues;
	private double[] familyBlues;
	private double[] familyOtherBlues;
	private double blueScale;
	private int blueShift;
	private int blueFuzz;
	private String stemSnapH;
	private String stemSnapV;
	private boolean forceBold;
	private int languageGroup;
	private int password;
	/**
	 * Type1Font.decrypt drops this many leading bytes from each subroutine after decrypting it. A
	 * negative value makes it return the bytes undecrypted.
	 */
	private int lenIV = 4;
	private String minFeature;

	/**
	 * The Subrs array.
	 */
	public final void add(ListLevel value)
	{
		// Replaces the whole Subrs array instead of adding to it.
		listLevel = value;
	}

	public final ListLevel getListLevel()
	{
		return listLevel;
	}

	public final void setStdHW(String value)
	{
		stdHW = value;
	}

	public final void setStdVW(String value)
	{
		stdVW = value;
	}

	public final void setRdToken(String value)
	{
		rdToken = value;
	}

	public final void setNdToken(String value)
	{
		ndToken = value;
	}

	public final void setNpToken(String value)
	{
		npToken = value;
	}

	public final void setBlueValues(double[] value)
	{
		blueValues = value;
	}

	public final void setOtherBlues(double[] value)
	{
		otherBlues = value;
	}

	public final void setFamilyBlues(double[] value)
	{
		familyBlues = value;
	}

	public final void setFamilyOtherBlues(double[] value)
	{
		familyOtherBlues = value;
	}

	public final void setBlueScale(double value)
	{
		blueScale = value;
	}

	public final void setBlueShift(int value)
	{
		blueShift = value;
	}

	public final void setBlueFuzz(int value)
	{
		blueFuzz = value;
	}

	public final void setStemSnapH(String value)
	{
		stemSnapH = value;
	}

	public final void setStemSnapV(String value)
	{
		stemSnapV = value;
	}

	public final void setForceBold(boolean value)
	{
		forceBold = value;
	}

	public final void setLanguageGroup(int value)
	{
		languageGroup = value;
	}

	public final void setPassword(int value)
	{
		password = value;
	}

	public final int getLenIV()
	{
		return lenIV;
	}

	/**
	 * There is no range check. A value of 0 keeps every decrypted byte, and a value above a
	 * subroutine's length, such as 5 for 3 bytes, gives an empty result in Type1Font.decrypt.
	 */
	public final void setLenIV(int value)
	{
		lenIV = value;
	}

	public final void setMinFeature(String value)
	{
		minFeature = value;
	}
}
