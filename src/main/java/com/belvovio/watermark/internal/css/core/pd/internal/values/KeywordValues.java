/*
 * Wraps a keyword in a private CSS_IDENT value whose equality and hash ignore ASCII case, so
 * Attribute.hasValue matches keywords by their text.
 */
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

        /** The same keyword, compared ASCII case-insensitively (CSS Values 3, 3.1). */
        @Override
        public boolean equals(Object other) {
            return other instanceof Keyword && getStringValue().equalsIgnoreCase(((Keyword) other).getStringValue());
        }

        @Override
        public int hashCode() {
            // Locale.ROOT keeps hashes consistent with equalsIgnoreCase; under a Turkish locale
            // "INHERIT" would lowercase with dotless i and hash apart from "inherit".
            return getStringValue().toLowerCase(java.util.Locale.ROOT).hashCode();
        }
    }
}
