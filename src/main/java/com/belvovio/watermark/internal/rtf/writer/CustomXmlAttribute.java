package com.belvovio.watermark.internal.rtf.writer;

/**
 * An attribute of a custom markup element (w:attr of w:customXmlPr, ECMA-376 part 1, 17.5.1.1):
 * its name, namespace URI and value.
 */
public class CustomXmlAttribute {
    private final String name;
    private final String uri;
    private final String value;

    public CustomXmlAttribute(String name, String uri, String value) {
        this.name = name;
        this.uri = uri;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getValue() {
        return value;
    }

    public CustomXmlAttribute deepCopy() {
        return new CustomXmlAttribute(name, uri, value);
    }
}
