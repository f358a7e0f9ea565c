/*
 * Holds a processing instruction's target and data, where null data is stored as an empty string
 * and the data also serves as the value and inner text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.xml;

/** A processing instruction (7), or the XML declaration (17) whose target is "xml". */
public class XmlProcessingInstruction extends XmlNode {
    private final String target;
    private String data;

    public XmlProcessingInstruction(String target, String data, XmlElementNode ownerDocument) {
        super(ownerDocument);
        this.target = target;
        this.data = data == null ? "" : data;
    }

    @Override
    public int getNodeType() {
        // The match is case-sensitive, so a target such as "XML" is reported as an ordinary
        // instruction (7), not as the declaration (17).
        return "xml".equals(target) ? 17 : 7;
    }

    @Override
    public String getLocalName() {
        return target;
    }

    public String getTarget() {
        return target;
    }

    public String getData() {
        return data;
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
        return data;
    }
}
