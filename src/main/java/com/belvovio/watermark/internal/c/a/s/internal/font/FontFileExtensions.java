/*
 * Supplies the lower-case file extensions, without leading dots, for five kinds of font file, each
 * returned as a fixed string by its own static getter.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class FontFileExtensions
{
	public static String getTtfExtension()
	{
		return "ttf"; //$NON-NLS-1$
	}

	public static String getOtfExtension()
	{
		return "otf"; //$NON-NLS-1$
	}

	public static String getTtcExtension()
	{
		return "ttc"; //$NON-NLS-1$
	}

	public static String getEotExtension()
	{
		return "eot"; //$NON-NLS-1$
	}

	public static String getFntdataExtension()
	{
		return "fntdata"; //$NON-NLS-1$
	}
}
