/*
 * Holds one legend entry's settings as plain get/set fields (its index, a deleted flag and an
 * extension list), plus text properties that are created with the entry and never replaced.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * An entry of a legend (ECMA-376 part 1, 21.2.2.94 legendEntry).
 */
class LegendEntry {

    private boolean deleted;

    boolean isDeleted() {
        return deleted;
    }

    void setDeleted(boolean value) {
        deleted = value;
    }

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private int index;

    int getIndex() {
        return index;
    }

    void setIndex(int value) {
        index = value;
    }

    /**
     * Final with no setter, so every caller gets the same object and edits the entry's text
     * properties through it.
     */
    private final TextProperties textProperties = new TextProperties();

    /** The element's text properties (c:txPr). */
    TextProperties getTextProperties() {
        return textProperties;
    }
}
