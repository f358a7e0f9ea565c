package com.belvovio.watermark.internal.shaded.pdf.pd.internal.values;

import com.belvovio.watermark.internal.css.core.pd.internal.values.KeywordValues;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * Identifier values: names as the value of a property (XSL-FO master names, flow names).
 */
public final class Identifiers {
    private Identifiers() {
    }

    /** The identifier of that name, as written. */
    public static AttributeReference fromName(String name) {
        return KeywordValues.create(name);
    }
}
