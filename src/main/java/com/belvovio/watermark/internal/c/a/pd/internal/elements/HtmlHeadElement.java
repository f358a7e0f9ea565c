package com.belvovio.watermark.internal.c.a.pd.internal.elements;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <HEAD> element. Its profile attribute is reflected as it stands (DOM Level 2 HTML, HTMLHeadElement).
 */
public class HtmlHeadElement extends DocumentInfo {

    public HtmlHeadElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public String getProfile() {
        return getAttribute("profile", Strings.EMPTY);
    }

    public void setProfile(String value) {
        setAttribute("profile", value);
    }
}
