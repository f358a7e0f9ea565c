/*
 * Keeps glyph names keyed by integer code in the inherited hashtable. useStandardEncoding clears
 * the table and then fills it from a fixed list. The list gives each code as an octal string,
 * which addGlyph parses in base 8 before storing the name. getGlyphName and resize both read a
 * code's entry; setGlyphName and setGlyphAt both write one through set_Item. So later writes or
 * reads work on whatever the last fill or set left behind.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;

class GlyphNameList extends com.belvovio.watermark.internal.lookup.Collections.Hashtable2
{
	/**
	 * The Standard Encoding (Adobe Type 1 Font Format, Appendix 1) in place of what the table held.
	 */
	public final void useStandardEncoding()
	{
		// The clear comes first so that entries from an earlier encoding do not survive next to
		// the standard names.
		super.clear();
		addStandardGlyphs();
	}

	public final String getGlyphName(int index)
	{
		// Only a rename of resize; both return the same entry for the same index.
		return resize(index);
	}

	public final void setGlyphName(int index, String value)
	{
		super.set_Item(index, value);
	}

	/**
	 * Despite its name it changes nothing: it reads the entry for the index and casts it to
	 * String. A value of another type stored under that key would throw ClassCastException.
	 */
	public final String resize(int index)
	{
		return (java.lang.String) super.get_Item(index);
	}

	/**
	 * Does the same write as setGlyphName; addGlyph uses this one.
	 */
	public final void setGlyphAt(int index, String value)
	{
		super.set_Item(index, value);
	}

	public final void addStandardGlyphs()
	{
		// Each code is an octal string, so "101" becomes 1*64 + 0*8 + 1 = 65 before "A" is stored
		// under it.
		addGlyph("101", "A");
		// Entries are listed by name, not by code, so codes jump about; here "341" becomes 3*64 +
		// 4*8 + 1 = 225.
		addGlyph("341", "AE");
		addGlyph("102", "B");
		addGlyph("103", "C");
		addGlyph("104", "D");
		addGlyph("105", "E");
		addGlyph("106", "F");
		addGlyph("107", "G");
		addGlyph("110", "H");
		addGlyph("111", "I");
		addGlyph("112", "J");
		addGlyph("113", "K");
		addGlyph("114", "L");
		addGlyph("350", "Lslash");
		addGlyph("115", "M");
		addGlyph("116", "N");
		addGlyph("117", "O");
		addGlyph("352", "OE");
		addGlyph("351", "Oslash");
		addGlyph("120", "P");
		addGlyph("121", "Q");
		addGlyph("122", "R");
		addGlyph("123", "S");
		addGlyph("124", "T");
		addGlyph("125", "U");
		addGlyph("126", "V");
		addGlyph("127", "W");
		addGlyph("130", "X");
		addGlyph("131", "Y");
		addGlyph("132", "Z");
		addGlyph("141", "a");
		addGlyph("302", "acute");
		addGlyph("361", "ae");
		// A leading zero changes nothing in base 8: "046" becomes 4*8 + 6 = 38.
		addGlyph("046", "ampersand");
		addGlyph("136", "asciicircum");
		addGlyph("176", "asciitilde");
		addGlyph("052", "asterisk");
		addGlyph("100", "at");
		addGlyph("142", "b");
		addGlyph("134", "backslash");
		addGlyph("174", "bar");
		addGlyph("173", "braceleft");
		addGlyph("175", "braceright");
		addGlyph("133", "bracketleft");
		addGlyph("135", "bracketright");
		addGlyph("306", "breve");
		addGlyph("267", "bullet");
		addGlyph("143", "c");
		addGlyph("317", "caron");
		addGlyph("313", "cedilla");
		addGlyph("242", "cent");
		addGlyph("303", "circumflex");
		addGlyph("072", "colon");
		addGlyph("054", "comma");
		addGlyph("250", "currency");
		addGlyph("144", "d");
		addGlyph("262", "dagger");
		addGlyph("263", "daggerdbl");
		addGlyph("310", "dieresis");
		addGlyph("044", "dollar");
		addGlyph("307", "dotaccent");
		addGlyph("365", "dotlessi");
		addGlyph("145", "e");
		addGlyph("070", "eight");
		addGlyph("274", "ellipsis");
		addGlyph("320", "emdash");
		addGlyph("261", "endash");
		addGlyph("075", "equal");
		addGlyph("041", "exclam");
		addGlyph("241", "exclamdown");
		addGlyph("146", "f");
		addGlyph("256", "fi");
		addGlyph("065", "five");
		addGlyph("257", "fl");
		addGlyph("246", "florin");
		addGlyph("064", "four");
		addGlyph("244", "fraction");
		addGlyph("147", "g");
		addGlyph("373", "germandbls");
		addGlyph("301", "grave");
		addGlyph("076", "greater");
		addGlyph("253", "guillemotleft");
		addGlyph("273", "guillemotright");
		addGlyph("254", "guilsinglleft");
		addGlyph("255", "guilsinglright");
		addGlyph("150", "h");
		addGlyph("315", "hungarumlaut");
		addGlyph("055", "hyphen");
		addGlyph("151", "i");
		addGlyph("152", "j");
		addGlyph("153", "k");
		addGlyph("154", "l");
		addGlyph("074", "less");
		addGlyph("370", "lslash");
		addGlyph("155", "m");
		addGlyph("305", "macron");
		addGlyph("156", "n");
		addGlyph("071", "nine");
		addGlyph("043", "numbersign");
		addGlyph("157", "o");
		addGlyph("372", "oe");
		addGlyph("316", "ogonek");
		addGlyph("061", "one");
		addGlyph("343", "ordfeminine");
		addGlyph("353", "ordmasculine");
		addGlyph("371", "oslash");
		addGlyph("160", "p");
		addGlyph("266", "paragraph");
		addGlyph("050", "parenleft");
		addGlyph("051", "parenright");
		addGlyph("045", "percent");
		addGlyph("056", "period");
		addGlyph("264", "periodcentered");
		addGlyph("275", "perthousand");
		addGlyph("053", "plus");
		addGlyph("161", "q");
		addGlyph("077", "question");
		addGlyph("277", "questiondown");
		addGlyph("042", "quotedbl");
		addGlyph("271", "quotedblbase");
		addGlyph("252", "quotedblleft");
		addGlyph("272", "quotedblright");
		addGlyph("140", "quoteleft");
		addGlyph("047", "quoteright");
		addGlyph("270", "quotesinglbase");
		addGlyph("251", "quotesingle");
		addGlyph("162", "r");
		addGlyph("312", "ring");
		addGlyph("163", "s");
		addGlyph("247", "section");
		addGlyph("073", "semicolon");
		addGlyph("067", "seven");
		addGlyph("066", "six");
		addGlyph("057", "slash");
		// "040" becomes 4*8 + 0 = 32.
		addGlyph("040", "space");
		addGlyph("243", "sterling");
		addGlyph("164", "t");
		addGlyph("063", "three");
		addGlyph("304", "tilde");
		addGlyph("062", "two");
		addGlyph("165", "u");
		addGlyph("137", "underscore");
		addGlyph("166", "v");
		addGlyph("167", "w");
		addGlyph("170", "x");
		addGlyph("171", "y");
		addGlyph("245", "yen");
		addGlyph("172", "z");
		addGlyph("060", "zero");
	}

	protected final void addGlyph(String octalIndex, String name)
	{
		// The string must hold octal digits only; the index stored is the parsed value, not the
		// text.
		setGlyphAt(Converter.parseIntWithBase(octalIndex, 8), name);
	}
}
