package com.belvovio.watermark.internal.diagram.connector;

/**
 * The data of a foreign object shape (MS-VSDX ForeignData): the element's value (the
 * relationship to the part that holds the picture, or the data written inline) and the
 * picture's bytes once read; empty while there are none.
 */
class ForeignData {
    private String value;
    private byte[] imageData;

    /** Whether the shape has no foreign data. */
    boolean e() {
        return imageData == null && value == null;
    }

    String getValue() {
        return value;
    }

    void setValue(String text) {
        value = text;
    }

    /** The picture's bytes (a bitmap or metafile); null until read. */
    byte[] getImageData() {
        return imageData;
    }

    void setImageData(byte[] data) {
        imageData = data;
    }

    private org.w3c.dom.Element element;
    private final java.util.HashMap<String, RetainedPart> relatedParts = new java.util.HashMap<String, RetainedPart>();

    /** The ForeignData element as read (its ForeignType, ObjectType... and Rels); null for none. */
    org.w3c.dom.Element getElement() {
        return element;
    }

    void setElement(org.w3c.dom.Element value) {
        element = value;
    }

    /** The parts (an OLE object's embedding and the like) its Rels lead to, by relationship id. */
    java.util.HashMap<String, RetainedPart> getRelatedParts() {
        return relatedParts;
    }
}
