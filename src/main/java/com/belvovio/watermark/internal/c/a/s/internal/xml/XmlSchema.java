package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.system.xml.XmlTextReader;

/**
 * An XML schema document (.NET XmlSchema), as read.
 */
public class XmlSchema {
    private final String text;

    private XmlSchema(String text) {
        this.text = text;
    }

    /**
     * Reads the schema document. The handler is told of the errors of the schema when the set
     * that holds it is compiled.
     */
    public static XmlSchema read(XmlTextReader reader, ValidationEventHandler validationEventHandler) {
        XmlDocument document = new XmlDocument();
        document.load(reader);
        return new XmlSchema(document.getOuterXml());
    }

    String getText() {
        return text;
    }
}
