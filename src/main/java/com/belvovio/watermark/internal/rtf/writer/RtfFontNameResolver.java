package com.belvovio.watermark.internal.rtf.writer;

/**
 * Picks the font of a run for a kind of text.
 */
final class RtfFontNameResolver
{
	private RtfFontNameResolver()
	{
	}

	/**
	 * The font of the slot (0 ASCII, 1 high ANSI, 2 East Asian, 3 complex script, as the w:ascii,
	 * w:hAnsi, w:eastAsia and w:cs fonts of ECMA-376); the ASCII font where the slot has none.
	 */
	static String selectFontName(int slot, String ascii, String hAnsi, String farEast, String other)
	{
		String name;
		switch (slot)
		{
			case 1:
				name = hAnsi;
				break;
			case 2:
				name = farEast;
				break;
			case 3:
				name = other;
				break;
			default:
				name = ascii;
				break;
		}
		return name != null ? name : ascii;
	}
	/**
	 * The font category of a character, as FontFormat.getFontName takes it: 3 for ASCII (w:ascii),
	 * 1 for East Asian text (w:eastAsia), 2 for complex script text (w:cs), 0 for the rest (w:hAnsi,
	 * which the eastAsia hint moves to the East Asian font), after the character ranges of
	 * ECMA-376 part 1, 17.3.2.26 rFonts.
	 */
	static int getCharCategory(char c)
	{
		if (c < 0x80)
		{
			return 3;
		}
		if ((c >= 0x0590 && c <= 0x08FF) || (c >= 0x0900 && c <= 0x0DFF) || (c >= 0x0E00 && c <= 0x0EFF)
				|| (c >= 0xFB1D && c <= 0xFDFF) || (c >= 0xFE70 && c <= 0xFEFE))
		{
			return 2;
		}
		if ((c >= 0x1100 && c <= 0x11FF) || (c >= 0x2E80 && c <= 0x9FFF) || (c >= 0xA000 && c <= 0xA4CF)
				|| (c >= 0xAC00 && c <= 0xD7AF) || (c >= 0xD800 && c <= 0xDFFF) || (c >= 0xF900 && c <= 0xFAFF)
				|| (c >= 0xFE30 && c <= 0xFE4F) || (c >= 0xFF00 && c <= 0xFFEF))
		{
			return 1;
		}
		return 0;
	}

	/**
	 * The header or footer type of a header or footer story type (see HeaderFooter: story type
	 * 6 plus the type).
	 */
	static int getHeaderType(int storyType)
	{
		if (storyType < 6 || storyType > 11)
		{
			throw new IllegalArgumentException("Parameter name: storyType");
		}
		return storyType - 6;
	}

    /**
     * Text as a builder writes it: each line break of the text (CR LF, LF or CR) a paragraph mark
     * (CR).
     */
    static String normalizeText(String text) {
        return text.replace("\r\n", "\r").replace('\n', '\r');
    }

    /**
     * The date of a date picker content control as it shows it (17.5.2.7 dateFormat, a date
     * picture as the DATE field's, 17.16.4.1), in the language of the identifier (17.5.2.20 lid;
     * the current culture where it names none), the date taken as kept (UTC); the culture's short
     * date where the picture is empty.
     */
    static String formatDate(com.belvovio.watermark.internal.util.DateValue date, String format, int lid) {
        String tag = BooleanParser.format(lid, true);
        java.util.Locale locale = tag != null ? java.util.Locale.forLanguageTag(tag) : java.util.Locale.getDefault(java.util.Locale.Category.FORMAT);
        java.time.LocalDateTime time = java.time.LocalDateTime.ofEpochSecond(Math.floorDiv(date.getTime(), 1000L),
                (int) Math.floorMod(date.getTime(), 1000L) * 1000000, java.time.ZoneOffset.UTC);
        java.time.format.DateTimeFormatter formatter = format == null || format.length() == 0
                ? java.time.format.DateTimeFormatter.ofLocalizedDate(java.time.format.FormatStyle.SHORT).withLocale(locale)
                : java.time.format.DateTimeFormatter.ofPattern(FieldRefresher.toJavaPattern(format), locale);
        return formatter.format(time);
    }
}
