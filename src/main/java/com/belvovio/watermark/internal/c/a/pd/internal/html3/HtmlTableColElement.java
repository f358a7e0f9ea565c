/*
 * Exposes a table column element's alignment, character alignment, vertical alignment and width as
 * string attributes, each falling back to the empty string. The abbr property is the exception: it
 * is read and written through the integer attribute helpers, with 1 as its fallback.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

public class HtmlTableColElement extends DocumentInfo  {
    public HtmlTableColElement(QualifiedName qualifiedName, HtmlDocument2 htmlDocument2) {
        super(qualifiedName, htmlDocument2);
    }

    public String getAlign() {
        return this.getAttribute("align", Strings.Empty);
    }

    public void setAlign(String value) {
        this.setAttribute("align", value);
    }
    public String getChar() {
        return this.getAttribute("char", Strings.Empty);
    }

    public void setChar(String value) {
        this.setAttribute("char", value);
    }

    public String getCharOff() {
        return this.getAttribute("charoff", Strings.Empty);
    }

    public void setCharOff(String value) {
        this.setAttribute("charoff", value);
    }
    /**
     * Unlike the cell's abbr, this one goes through getIntAttribute with a fallback of 1 and
     * returns an int.
     */
    public int getAbbr() {
        return this.getIntAttribute("abbr", 1);
    }

    /**
     * Stored through setIntAttribute, so it pairs with the integer read above.
     */
    public void setAbbr(int value) {
        this.setIntAttribute("abbr", value);
    }

    public String getVAlign() {
        return this.getAttribute("valign", Strings.Empty);
    }

    public void setVAlign(String value) {
        this.setAttribute("valign", value);
    }

    /**
     * Width is kept as a raw string, so no unit or percentage handling happens here.
     */
    public String getWidth() {
        return this.getAttribute("width", Strings.Empty);
    }

    public void setWidth(String value) {
        this.setAttribute("width", value);
    }
}
