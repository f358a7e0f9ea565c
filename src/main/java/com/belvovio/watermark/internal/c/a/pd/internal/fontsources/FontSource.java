package com.belvovio.watermark.internal.c.a.pd.internal.fontsources;

import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.AttributeIndex;

/**
 * Where the font a rendered text falls back to is looked for (a handler of the font search).
 */
public abstract class FontSource extends AttributeIndex {
}
