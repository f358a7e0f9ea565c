/*
 * Holds the parts of a chart element's text (a data reference, a rich text body, an extension list
 * and a plain string), each read and written through its own accessor with no checks or copies.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * Rich text of a chart element (ECMA-376 part 1, 21.2.2.215 tx: a reference or c:rich).
 */
class RichText {

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    /**
     * Reference and rich body are kept independently: setting one leaves the other unchanged, so
     * both may be non-null together.
     */
    private DataReference reference;

    DataReference getReference() {
        return reference;
    }

    void setReference(DataReference value) {
        reference = value;
    }

    private RichTextBody richTextBody;

    RichTextBody getRichTextBody() {
        return richTextBody;
    }

    void setRichTextBody(RichTextBody value) {
        richTextBody = value;
    }

    private String value;

    String getValue() {
        return value;
    }

    void setValue(String value) {
        value = value;
    }
}
