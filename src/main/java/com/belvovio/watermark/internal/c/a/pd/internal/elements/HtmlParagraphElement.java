/*
 * Reflects a paragraph element's align attribute through the DocumentInfo attribute store. Reads
 * pass Strings.EMPTY to getAttribute as the fallback, and writes go straight to setAttribute, so
 * no value is checked or normalised.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.elements;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.IHtmlParagraphElement;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <P> element. Its align attribute is reflected as it stands (DOM Level 2 HTML, HTMLParagraphElement).
 */
public class HtmlParagraphElement extends DocumentInfo implements IHtmlParagraphElement {

    public HtmlParagraphElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public String getAlign() {
        return getAttribute("align", Strings.EMPTY);
    }

    /**
     * Stores the value unchanged; nothing limits it to the HTML alignment keywords.
     */
    public void setAlign(String value) {
        setAttribute("align", value);
    }
}
