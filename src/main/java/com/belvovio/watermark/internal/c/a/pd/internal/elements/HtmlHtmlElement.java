package com.belvovio.watermark.internal.c.a.pd.internal.elements;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <HTML> element. Its version attribute is reflected as it stands (DOM Level 2 HTML, HTMLHtmlElement).
 */
public class HtmlHtmlElement extends DocumentInfo {

    public HtmlHtmlElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public String getVersion() {
        return getAttribute("version", Strings.EMPTY);
    }

    public void setVersion(String value) {
        setAttribute("version", value);
    }
}
