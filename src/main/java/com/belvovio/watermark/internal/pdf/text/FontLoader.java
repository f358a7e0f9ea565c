package com.belvovio.watermark.internal.pdf.text;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The font substitutions registered with the font registry, in the order they were added; the
 * font resolver walks them before the installed fonts.
 */
public class FontLoader extends GenericList<Object> {
}
