/*
 * Reflects the compact attribute of a menu element as a flag, through the boolean accessors
 * inherited from DocumentInfo; the element holds no fields.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <MENU> element. Its compact attribute is reflected (DOM Level 2 HTML, HTMLMenuElement).
 */
public class HtmlMenuElement extends DocumentInfo {

    public HtmlMenuElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    /**
     * Named getCompact, whereas the unordered-list element exposes the same attribute as
     * isCompact.
     */
    public boolean getCompact() {
        return getBooleanAttribute("compact");
    }

    public void setCompact(boolean value) {
        setAttribute("compact", value);
    }
}
