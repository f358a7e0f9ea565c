/*
 * Stores one character node whose kind is the numeric code given at construction. The code decides
 * the name the node reports. The text serves as both the value and the inner text, except that a
 * comment's inner text is empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.xml;

/**
 * A character node: text (3), CDATA (4), comment (8), whitespace (13) or significant whitespace
 * (14), holding its text as the value.
 */
public class XmlText extends XmlNode {
    private final int nodeType;
    private String data;

    public XmlText(int nodeType, String data, XmlElementNode ownerDocument) {
        super(ownerDocument);
        this.nodeType = nodeType;
        this.data = data == null ? "" : data;
    }

    @Override
    public int getNodeType() {
        return nodeType;
    }

    @Override
    public String getLocalName() {
        switch (nodeType) {
            case 4:
                return "#cdata-section";
            case 8:
                return "#comment";
            case 13:
                return "#whitespace";
            case 14:
                return "#significant-whitespace";
            default:
                // Any code not listed above, 3 included, is named "#text".
                return "#text";
        }
    }

    @Override
    public String getValue() {
        return data;
    }

    @Override
    public void setValue(String value) {
        this.data = value == null ? "" : value;
    }

    @Override
    public String getInnerText() {
        // A comment (8) adds no inner text, though getValue still returns its data.
        return nodeType == 8 ? "" : data;
    }

    @Override
    public void setInnerText(String value) {
        setValue(value);
    }
}
