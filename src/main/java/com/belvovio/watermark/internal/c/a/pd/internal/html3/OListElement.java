/*
 * Wraps an ordered-list element, mapping its compact, start and type attributes to typed
 * properties and translating the type letter into a CSS list-style name.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <OL> element.
 */
public class OListElement extends DocumentInfo {
    /**
     * Order matters here: getListStyle maps each position to a style name, so entries 0 to 4 must
     * stay aligned with its cases.
     */
    private static final NameTable LIST_STYLES = new NameTable("1", "a", "A", "i", "I");

    public OListElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public boolean getCompact() {
        return getBooleanAttribute("compact");
    }

    public void setCompact(boolean value) {
        setAttribute("compact", value);
    }

    public int getStart() {
        // An absent start attribute reads as 1, the first number of the list.
        return getAttribute("start", 1);
    }

    public void setStart(int value) {
        setAttributeValue("start", value);
    }

    public String getType() {
        return getAttribute("type", Strings.EMPTY);
    }

    public void setType(String value) {
        setAttribute("type", value);
    }

    public String getListStyle() {
        // Looks up the raw type attribute in LIST_STYLES. For example, type "i" sits at index 3
        // and yields "lower-roman", while any value outside the table falls to default and yields
        // "decimal".
        switch (LIST_STYLES.indexOf(getAttribute("type"))) {
            case 0:
                return "decimal";
            case 1:
                return "lower-alpha";
            case 2:
                return "upper-alpha";
            case 3:
                return "lower-roman";
            case 4:
                return "upper-roman";
            default:
                return "decimal";
        }
    }
}
