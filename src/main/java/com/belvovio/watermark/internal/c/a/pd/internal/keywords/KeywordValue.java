package com.belvovio.watermark.internal.c.a.pd.internal.keywords;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList;

/**
 * A computed value that is a list of keywords and names (CSS Fonts 3 font-family, comma-separated;
 * CSS Text Decoration 3 text-decoration-line, space-separated).
 */
public class KeywordValue extends AttributeList {
    public KeywordValue(boolean commaSeparated) {
        super(commaSeparated);
    }
}
