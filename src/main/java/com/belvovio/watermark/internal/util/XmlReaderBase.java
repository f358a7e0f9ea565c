package com.belvovio.watermark.internal.util;

public class XmlReaderBase {
    private String localName;
    private boolean nextAttribute;
    private String value;

    public String getLocalName() {
        return localName;
    }

    public String getValue() {
        return value;
    }

    public boolean hasNextAttribute() {
        return nextAttribute;
    }
}
