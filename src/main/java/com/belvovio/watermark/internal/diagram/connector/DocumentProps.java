package com.belvovio.watermark.internal.diagram.connector;

/**
 * The properties of a diagram document (the package's core and extended properties by element
 * name, its custom properties by name) and its preview picture.
 */
class DocumentProps {
    private java.util.LinkedHashMap<String, String> properties = new java.util.LinkedHashMap<String, String>();
    private java.util.LinkedHashMap<String, String> customProperties = new java.util.LinkedHashMap<String, String>();
    private byte[] previewPicture;

    java.util.LinkedHashMap<String, String> getProperties() {
        return properties;
    }

    java.util.LinkedHashMap<String, String> getCustomProperties() {
        return customProperties;
    }

    byte[] getPreviewPicture() {
        return previewPicture;
    }

    void setPreviewPicture(byte[] value) {
        this.previewPicture = value;
    }
}
