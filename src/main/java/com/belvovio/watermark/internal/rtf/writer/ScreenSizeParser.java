package com.belvovio.watermark.internal.rtf.writer;

/**
 * Parses the screen size that a web page made of the document targets (ECMA-376 part 1,
 * 17.18.88 ST_TargetScreenSz).
 */
final class ScreenSizeParser
{
	private static final String[] SIZES = {"544x376", "640x480", "720x512", "800x600", "1024x768", "1152x882",
		"1152x900", "1280x1024", "1600x1200", "1800x1440", "1920x1200"};

	private ScreenSizeParser()
	{
	}

	/**
	 * The size's position in ST_TargetScreenSz (544x376 0 ... 1920x1200 10); 3 (800x600) for an
	 * unknown value.
	 */
	static int parse(String value)
	{
		for (int i = 0; i < SIZES.length; i++)
		{
			if (SIZES[i].equals(value))
				return i;
		}
		return 3;
	}
}
