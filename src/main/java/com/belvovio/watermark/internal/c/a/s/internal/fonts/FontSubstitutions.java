/*
 * Maps old or locale-tagged font names to the font to use in their place, from a fixed table
 * filled once when the class loads. The table is a TreeMap ordered by a shared string comparer, so
 * lookups go through that comparer rather than through hashCode and equals. Callers use
 * resolveSubstitute, which may follow several entries before it stops.
 */
package com.belvovio.watermark.internal.c.a.s.internal.fonts;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringComparers;
import java.util.Map;
import java.util.TreeMap;

public class FontSubstitutions
{
	/**
	 * Keys are the names to replace and values are their substitutes; a value may itself be a key,
	 * which forms a chain.
	 */
	private static Map<String, String> substitutions;

	// follows the substitution chain until a name has no further substitute
	public static String resolveSubstitute(String fontName)
	{
		String substituteName;
		// Each pass replaces the name with its substitute, and a name with no entry comes back
		// unchanged. Example: "Helv" maps to "MS Sans Serif", which maps to "Microsoft Sans
		// Serif", which has no entry, so the result is "Microsoft Sans Serif".
		while ((substituteName = FontSubstitutions.substitutions.get(fontName)) != null)
		{
			fontName = substituteName;
		}
		return fontName;
	}

	static
	{
		FontSubstitutions.substitutions = new TreeMap<String, String>(StringComparers.getComparer());
		FontSubstitutions.substitutions.put("Arabic Transparent", "Arial");
		FontSubstitutions.substitutions.put("Arabic Transparent Bold", "Arial Bold");
		FontSubstitutions.substitutions.put("Arial Baltic", "Arial");
		FontSubstitutions.substitutions.put("Arial CE", "Arial");
		FontSubstitutions.substitutions.put("Arial Cyr", "Arial");
		FontSubstitutions.substitutions.put("Arial Greek1", "Arial");
		FontSubstitutions.substitutions.put("Arial TUR", "Arial");
		FontSubstitutions.substitutions.put("Courier New Baltic", "Courier New");
		FontSubstitutions.substitutions.put("Courier New CE", "Courier New");
		FontSubstitutions.substitutions.put("Courier New Cyr", "Courier New");
		FontSubstitutions.substitutions.put("Courier New Greek", "Courier New");
		FontSubstitutions.substitutions.put("Courier New TUR", "Courier New");
		FontSubstitutions.substitutions.put("Courier", "Courier New");
		FontSubstitutions.substitutions.put("David Transparent", "David");
		FontSubstitutions.substitutions.put("FangSong_GB2312", "FangSong");
		FontSubstitutions.substitutions.put("Fixed Miriam Transparent", "Miriam Fixed");
		FontSubstitutions.substitutions.put("Helv", "MS Sans Serif");
		FontSubstitutions.substitutions.put("Helvetica", "Arial");
		FontSubstitutions.substitutions.put("KaiTi_GB2312", "KaiTi");
		FontSubstitutions.substitutions.put("Miriam Transparent", "Miriam");
		FontSubstitutions.substitutions.put("MS Shell Dlg", "Microsoft Sans Serif");
		FontSubstitutions.substitutions.put("MS Shell Dlg 2", "Tahoma");
		FontSubstitutions.substitutions.put("Rod Transparent", "Rod");
		FontSubstitutions.substitutions.put("Tahoma Armenian", "Tahoma");
		FontSubstitutions.substitutions.put("Times", "Times New Roman");
		FontSubstitutions.substitutions.put("Times New Roman Baltic", "Times New Roman");
		FontSubstitutions.substitutions.put("Times New Roman CE", "Times New Roman");
		FontSubstitutions.substitutions.put("Times New Roman Cyr", "Times New Roman");
		FontSubstitutions.substitutions.put("Times New Roman Greek", "Times New Roman");
		FontSubstitutions.substitutions.put("Times New Roman TUR", "Times New Roman");
		FontSubstitutions.substitutions.put("Tms Rmn", "MS Serif");
		// This entry adds a step to the "Helv" chain. An entry whose value leads back to one of
		// its own keys would keep resolveSubstitute looping forever.
		FontSubstitutions.substitutions.put("MS Sans Serif", "Microsoft Sans Serif");
	}
}
