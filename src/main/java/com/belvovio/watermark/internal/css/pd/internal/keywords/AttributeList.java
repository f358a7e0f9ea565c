package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.cssom.CSSValueList;

/**
 * A list of CSS values separated by white space (DOM Level 2 Style, CSSValueList), such as the
 * values of a shorthand property.
 */
public class AttributeList extends CSSValueList {
    public AttributeList() {
        super(false);
    }

    /** A list separated by commas where commaSeparated is set, else by white space. */
    public AttributeList(boolean commaSeparated) {
        super(commaSeparated);
    }
}
