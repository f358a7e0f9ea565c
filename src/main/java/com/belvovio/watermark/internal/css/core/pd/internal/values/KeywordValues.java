package com.belvovio.watermark.internal.css.core.pd.internal.values;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * Makes keyword values (identifiers such as auto or scroll).
 */
public final class KeywordValues {

    private KeywordValues() {
    }

    public static AttributeReference create(String keyword) {
        return new Keyword(keyword);
    }

    private static final class Keyword extends AttributeReference {
        Keyword(String keyword) {
            super(CSS_IDENT, 0, keyword);
        }
    }
}
