package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <BR> element. Its clear attribute is reflected as it stands (DOM Level 2 HTML, HTMLBRElement).
 */
public class HtmlBrElement extends DocumentInfo {

    public HtmlBrElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public String getClear() {
        return getAttribute("clear", Strings.EMPTY);
    }

    public void setClear(String value) {
        setAttribute("clear", value);
    }
}
