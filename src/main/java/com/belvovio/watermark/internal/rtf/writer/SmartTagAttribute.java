package com.belvovio.watermark.internal.rtf.writer;

/**
 * An attribute of a smart tag (w:attr of w:smartTagPr, ECMA-376 part 1, 17.5.1.11): its name,
 * namespace URI and value, as a custom markup attribute has them.
 */
public class SmartTagAttribute extends CustomXmlAttribute {
    public SmartTagAttribute(String name, String uri, String value) {
        super(name, uri, value);
    }

    @Override
    public CustomXmlAttribute deepCopy() {
        return new SmartTagAttribute(getName(), getUri(), getValue());
    }
}
