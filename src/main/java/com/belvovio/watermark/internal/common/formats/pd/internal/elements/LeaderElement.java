package com.belvovio.watermark.internal.common.formats.pd.internal.elements;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;

/**
 * A leader (XSL-FO 1.1, 6.6.9 fo:leader): the element a text node's leader pattern comes from.
 */
public class LeaderElement extends Element2 {
    @Override
    public int getElementType() {
        return 3;
    }
}
