package com.belvovio.watermark.internal.c.a.pd.internal.fontrules;

import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.AttributeIndex;

/**
 * A rule the font of a choice field's text is looked for by (a handler of the font search).
 */
public abstract class FontRule extends AttributeIndex {
}
