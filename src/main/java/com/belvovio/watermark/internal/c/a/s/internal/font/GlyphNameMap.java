/*
 * Keeps, per character, an ordered list of candidate glyph names and hands them out by index, so a
 * caller can try getName(c, 0) up to getCount(c) - 1 in turn. The constructor fills the lists from
 * the standard glyph set and the LATIN pairs when asked, and put appends further names. The two
 * code-point names are never stored; they are made on demand past the end of a character's list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The glyph names a character may have in a font, in the order to try them: the names of the
 * Adobe Glyph List for the characters of the standard Latin character set (the ISOAdobe charset,
 * CFF Appendix C), then the names the Adobe Glyph List specification builds from the code point
 * (uniXXXX, uXXXX).
 */
class GlyphNameMap
{
	/**
	 * Glyph name and Unicode value of the ISOAdobe charset's glyphs past ASCII (Adobe Glyph List).
	 */
	private static final String LATIN = "exclamdown:A1 cent:A2 sterling:A3 fraction:2044 yen:A5 florin:192 section:A7 currency:A4 "
			+ "quotesingle:27 quotedblleft:201C guillemotleft:AB guilsinglleft:2039 guilsinglright:203A fi:FB01 fl:FB02 endash:2013 "
			+ "dagger:2020 daggerdbl:2021 periodcentered:B7 paragraph:B6 bullet:2022 quotesinglbase:201A quotedblbase:201E "
			+ "quotedblright:201D guillemotright:BB ellipsis:2026 perthousand:2030 questiondown:BF grave:60 acute:B4 circumflex:2C6 "
			+ "tilde:2DC macron:AF breve:2D8 dotaccent:2D9 dieresis:A8 ring:2DA cedilla:B8 hungarumlaut:2DD ogonek:2DB caron:2C7 "
			+ "emdash:2014 AE:C6 ordfeminine:AA Lslash:141 Oslash:D8 OE:152 ordmasculine:BA ae:E6 dotlessi:131 lslash:142 oslash:F8 "
			+ "oe:153 germandbls:DF onesuperior:B9 logicalnot:AC mu:B5 trademark:2122 Eth:D0 onehalf:BD plusminus:B1 Thorn:DE "
			+ "onequarter:BC divide:F7 brokenbar:A6 degree:B0 thorn:FE threequarters:BE twosuperior:B2 registered:AE minus:2212 eth:F0 "
			+ "multiply:D7 threesuperior:B3 copyright:A9 Aacute:C1 Acircumflex:C2 Adieresis:C4 Agrave:C0 Aring:C5 Atilde:C3 "
			+ "Ccedilla:C7 Eacute:C9 Ecircumflex:CA Edieresis:CB Egrave:C8 Iacute:CD Icircumflex:CE Idieresis:CF Igrave:CC Ntilde:D1 "
			+ "Oacute:D3 Ocircumflex:D4 Odieresis:D6 Ograve:D2 Otilde:D5 Scaron:160 Uacute:DA Ucircumflex:DB Udieresis:DC Ugrave:D9 "
			+ "Yacute:DD Ydieresis:178 Zcaron:17D aacute:E1 acircumflex:E2 adieresis:E4 agrave:E0 aring:E5 atilde:E3 ccedilla:E7 "
			+ "eacute:E9 ecircumflex:EA edieresis:EB egrave:E8 iacute:ED icircumflex:EE idieresis:EF igrave:EC ntilde:F1 oacute:F3 "
			+ "ocircumflex:F4 odieresis:F6 ograve:F2 otilde:F5 scaron:161 uacute:FA ucircumflex:FB udieresis:FC ugrave:F9 yacute:FD "
			+ "ydieresis:FF zcaron:17E space:A0 hyphen:AD";

	private final Map<Character, List<String>> names = new HashMap<Character, List<String>>();
	/**
	 * When true, every character counts two more names than its list holds: the uni and u forms of
	 * its code.
	 */
	private final boolean codePointNames;

	GlyphNameMap(boolean latin, boolean codePointNames)
	{
		this.codePointNames = codePointNames;
		if (latin)
		{
			GlyphNameList standard = new GlyphNameList();
			standard.addStandardGlyphs();
			// Printable ASCII codes 0x20 to 0x7E are named through the standard glyph set; a code
			// it gives no name for is skipped.
			for (int code = 0x20; code < 0x7F; code++)
			{
				String name = standard.resize(code);
				if (name != null)
				{
					// Codes 0x27 and 0x60 are filed under U+2019 and U+2018 instead; LATIN then
					// gives U+0027 and U+0060 their own names, quotesingle and grave.
					put((char) (code == 0x27 ? 0x2019 : code == 0x60 ? 0x2018 : code), name);
				}
			}
			for (String pair : LATIN.split(" "))
			{
				int colon = pair.indexOf(':');
				// Each pair is name:hex, so Ydieresis:178 files Ydieresis under U+0178.
				put((char) Integer.parseInt(pair.substring(colon + 1), 16), pair.substring(0, colon));
			}
		}
	}

	final void put(char c, String name)
	{
		List<String> list = names.get(Character.valueOf(c));
		if (list == null)
		{
			list = new ArrayList<String>();
			names.put(Character.valueOf(c), list);
		}
		// A repeated name is dropped, so each list has no duplicates and a name keeps its first
		// position.
		if (!list.contains(name))
		{
			list.add(name);
		}
	}

	public final int getCount(char c)
	{
		List<String> list = names.get(Character.valueOf(c));
		return (list == null ? 0 : list.size()) + (codePointNames ? 2 : 0);
	}

	public final String getName(char c, int index)
	{
		List<String> list = names.get(Character.valueOf(c));
		int count = list == null ? 0 : list.size();
		if (index < count)
		{
			return list.get(index);
		}
		// Past the stored list, index count gives the uni form and any higher index the u form;
		// for U+00E9 with one stored name, index 1 gives uni00E9 and index 2 gives u00E9.
		String hex = String.format("%04X", Integer.valueOf(c));
		return index == count ? "uni" + hex : "u" + hex;
	}
}
