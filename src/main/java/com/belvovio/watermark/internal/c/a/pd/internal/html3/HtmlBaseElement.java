/*
 * Reflects the href and target attributes of a base element; every accessor reads or writes the
 * inherited attribute store, so the element holds no fields of its own.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <BASE> element. Its attributes are reflected as they stand (DOM Level 2 HTML, HTMLBaseElement).
 */
public class HtmlBaseElement extends DocumentInfo {

    public HtmlBaseElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    /**
     * Returns href as stored, with Strings.EMPTY as the fallback; it is not resolved against any
     * document address here.
     */
    public String getHref() {
        return getAttribute("href", Strings.EMPTY);
    }

    public void setHref(String value) {
        setAttribute("href", value);
    }

    public String getTarget() {
        return getAttribute("target", Strings.EMPTY);
    }

    public void setTarget(String value) {
        setAttribute("target", value);
    }
}
