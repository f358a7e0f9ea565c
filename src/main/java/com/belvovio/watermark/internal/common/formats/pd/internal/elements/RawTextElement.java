package com.belvovio.watermark.internal.common.formats.pd.internal.elements;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;

/**
 * An element whose text is kept as it stands, not formatted.
 */
public class RawTextElement extends Element2 {
}
