/*
 * Reflects the compact and type attributes of an unordered list: compact as a flag through the
 * inherited boolean accessors, type as a string with Strings.EMPTY as the fallback.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <UL> element. Its attributes are reflected as they stand (DOM Level 2 HTML, HTMLUListElement).
 */
public class HtmlUListElement extends DocumentInfo {

    public HtmlUListElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    /**
     * Named isCompact, while the menu element's accessor for the same attribute is getCompact.
     */
    public boolean isCompact() {
        return getBooleanAttribute("compact");
    }

    public void setCompact(boolean value) {
        setAttribute("compact", value);
    }

    public String getType() {
        return getAttribute("type", Strings.EMPTY);
    }

    public void setType(String value) {
        setAttribute("type", value);
    }
}
