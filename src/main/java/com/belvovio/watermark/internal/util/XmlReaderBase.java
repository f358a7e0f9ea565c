package com.belvovio.watermark.internal.util;

public class XmlReaderBase {
    private Object localName;
    private Object nextAttribute;
    private Object value;

    public Object getLocalName() {
        return localName;
    }

    public Object getValue() {
        return value;
    }

    public Object hasNextAttribute() {
        return nextAttribute;
    }

    public Object isElement(String value) {
        return null;
    }

    public Object readChild(String value) {
        return null;
    }

    public Object skip() {
        return null;
    }

    public Object skipElement() {
        return null;
    }
}
