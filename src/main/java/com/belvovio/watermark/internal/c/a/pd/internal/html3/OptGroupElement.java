/*
 * Reflects the disabled and label attributes of an option group: disabled as a flag through the
 * inherited boolean accessors, label as a string falling back to Strings.EMPTY.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <OPTGROUP> element. Its attributes are reflected (DOM Level 2 HTML, HTMLOptGroupElement).
 */
public class OptGroupElement extends DocumentInfo {

    public OptGroupElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    /**
     * Reads only this group's own attribute; nothing here checks an enclosing select or marks the
     * group's options disabled.
     */
    public boolean getDisabled() {
        return getBooleanAttribute("disabled");
    }

    public void setDisabled(boolean value) {
        setAttribute("disabled", value);
    }

    public String getLabel() {
        return getAttribute("label", Strings.EMPTY);
    }

    public void setLabel(String value) {
        setAttribute("label", value);
    }
}
