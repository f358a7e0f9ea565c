/*
 * Reflects the color, face and size attributes of a basefont element through typed getters and
 * setters, each going straight to the attribute store it inherits from DocumentInfo, with no state
 * of its own.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <BASEFONT> element. Its attributes are reflected (DOM Level 2 HTML, HTMLBaseFontElement:
 size is a number; an absent size reads as 0).
 */
public class HTMLBaseFontElement extends DocumentInfo {

    public HTMLBaseFontElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public String getColor() {
        return getAttribute("color", Strings.EMPTY);
    }

    public void setColor(String value) {
        setAttribute("color", value);
    }

    public String getFace() {
        return getAttribute("face", Strings.EMPTY);
    }

    public void setFace(String value) {
        setAttribute("face", value);
    }

    /**
     * Unlike the font element's string size, this size is read as an int, with 0 handed over as
     * the fallback.
     */
    public int getSize() {
        return getAttribute("size", 0);
    }

    public void setSize(int value) {
        setAttribute("size", value);
    }
}
