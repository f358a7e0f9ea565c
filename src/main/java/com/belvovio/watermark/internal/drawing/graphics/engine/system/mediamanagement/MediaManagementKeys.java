package com.belvovio.watermark.internal.drawing.graphics.engine.system.mediamanagement;

/**
 * The qualified names of the XMP Media Management properties (XMP Specification Part 2, 3.1:
 * namespace http://ns.adobe.com/xap/1.0/mm/, preferred prefix xmpMM).
 */
public final class MediaManagementKeys {
    private MediaManagementKeys() {
    }

    public static final String DERIVED_FROM = "xmpMM:DerivedFrom";

    public static final String DOCUMENT_ID = "xmpMM:DocumentID";

    public static final String INSTANCE_ID = "xmpMM:InstanceID";

    public static final String ORIGINAL_DOCUMENT_ID = "xmpMM:OriginalDocumentID";
}
