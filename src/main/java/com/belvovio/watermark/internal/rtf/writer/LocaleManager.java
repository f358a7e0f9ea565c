package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The languages of the text being imported: an element's lang attribute (or xml:lang) holds for
 * it and what it contains (the HTML Standard, 3.2.6.2). A language is kept as the Windows
 * language identifier of its script's slot: right-to-left languages (Arabic, Hebrew, Persian,
 * Urdu, Yiddish, Pashto, Sindhi, Syriac, Divehi) as the complex script language, Chinese,
 * Japanese and Korean as the East Asian one, the rest as the Latin one; the slots the elements
 * set none of keep the document's defaults. The East Asian and complex script fonts are those of
 * the style's mso-fareast-font-family and mso-bidi-font-family.
 */
final class LocaleManager
{
	private static final class Entry
	{
		final int localeId;
		final int localeIdFarEast;
		final int localeIdBi;
		final CssStyle style;

		Entry(int localeId, int localeIdFarEast, int localeIdBi, CssStyle style)
		{
			this.localeId = localeId;
			this.localeIdFarEast = localeIdFarEast;
			this.localeIdBi = localeIdBi;
			this.style = style;
		}
	}

	private final ArrayList<Entry> stack = new ArrayList<Entry>();
	private final Entry defaults;

	LocaleManager(int localeId, int localeIdFarEast, int localeIdBi)
	{
		defaults = new Entry(localeId, localeIdFarEast, localeIdBi, null);
	}

	void enterElement(HtmlElement element, CssStyle style)
	{
		Entry parent = top();
		int localeId = parent.localeId;
		int localeIdFarEast = parent.localeIdFarEast;
		int localeIdBi = parent.localeIdBi;
		String lang = element.getAttributeValue("lang", "");
		if (lang.length() == 0)
			lang = element.getAttributeValue("xml:lang", "");
		int lid = lang.length() == 0 ? 0 : BooleanParser.parse(lang, false);
		if (lid != 0)
		{
			String language = lang.split("[-_]")[0].toLowerCase(Locale.ROOT);
			switch (language)
			{
				case "ar":
				case "he":
				case "iw":
				case "fa":
				case "ur":
				case "yi":
				case "ps":
				case "sd":
				case "syr":
				case "dv":
					localeIdBi = lid;
					break;
				case "zh":
				case "ja":
				case "ko":
					localeIdFarEast = lid;
					break;
				default:
					localeId = lid;
					break;
			}
		}
		stack.add(new Entry(localeId, localeIdFarEast, localeIdBi, style));
	}

	void exitElement()
	{
		stack.remove(stack.size() - 1);
	}

	int getLocaleId()
	{
		return top().localeId;
	}

	int getLocaleIdFarEast()
	{
		return top().localeIdFarEast;
	}

	int getLocaleIdBi()
	{
		return top().localeIdBi;
	}

	FontNames getEastAsianFonts()
	{
		return fonts("mso-fareast-font-family");
	}

	FontNames getComplexFonts()
	{
		return fonts("mso-bidi-font-family");
	}

	private FontNames fonts(String property)
	{
		CssStyle style = top().style;
		return style == null ? FontNames.EMPTY : FontNames.parse(style.getPropertyValue(property));
	}

	private Entry top()
	{
		return stack.isEmpty() ? defaults : stack.get(stack.size() - 1);
	}
}
