package com.belvovio.watermark.internal.vendor.lib.pd.internal.fontsearch;

import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.AttributeIndex;

/**
 * A criterion the font a changed text is shown in is looked for by (a handler of the font search).
 */
public abstract class FontCriterion extends AttributeIndex {
}
