/*
 * Reflects the align, noshade, size and width attributes of a horizontal rule; string attributes
 * fall back to Strings.EMPTY and noshade goes through the inherited boolean accessors, so the
 * element keeps no state of its own.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <HR> element. Its attributes are reflected as they stand (DOM Level 2 HTML, HTMLHRElement).
 */
public class HtmlHrElement extends DocumentInfo {

    public HtmlHrElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public String getAlign() {
        return getAttribute("align", Strings.EMPTY);
    }

    public void setAlign(String value) {
        setAttribute("align", value);
    }

    /**
     * Uses getBooleanAttribute rather than a string lookup, and its setter uses the boolean
     * overload of setAttribute, so callers get and give a flag, not the attribute's text.
     */
    public boolean getNoShade() {
        return getBooleanAttribute("noshade");
    }

    public void setNoShade(boolean value) {
        setAttribute("noshade", value);
    }

    public String getSize() {
        return getAttribute("size", Strings.EMPTY);
    }

    public void setSize(String value) {
        setAttribute("size", value);
    }

    public String getWidth() {
        return getAttribute("width", Strings.EMPTY);
    }

    public void setWidth(String value) {
        setAttribute("width", value);
    }
}
