/*
 * Reflects the cite and datetime attributes as strings, with Strings.EMPTY as the read fallback;
 * all state lives in the attribute store inherited from DocumentInfo.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <INS> and <DEL> elements. Its attributes are reflected as they stand (DOM Level 2 HTML, HTMLModElement).
 */
public class HtmlModElement extends DocumentInfo {

    public HtmlModElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public String getCite() {
        return getAttribute("cite", Strings.EMPTY);
    }

    public void setCite(String value) {
        setAttribute("cite", value);
    }

    /**
     * The attribute is the lowercase "datetime"; the value is returned as stored, not parsed into
     * a date or time.
     */
    public String getDateTime() {
        return getAttribute("datetime", Strings.EMPTY);
    }

    public void setDateTime(String value) {
        setAttribute("datetime", value);
    }
}
