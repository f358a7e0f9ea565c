package com.belvovio.watermark.internal.c.a.pd.internal.sources;

import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.AttributeIndex;

/**
 * Where the font of a form field's text is looked for (a handler of the font search).
 */
public abstract class FontSource extends AttributeIndex {
}
