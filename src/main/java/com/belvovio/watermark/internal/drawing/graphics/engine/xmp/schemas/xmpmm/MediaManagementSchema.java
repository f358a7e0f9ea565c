/*
 * Maps Media Management keys onto GUID-typed properties. addValue looks the key up as given,
 * without lowering it. The three ID keys go to setters that store the value as an XMP GUID under
 * constants from MediaManagementKeys. DerivedFrom is refused, and any other key goes to the base
 * schema.
 */
package com.belvovio.watermark.internal.drawing.graphics.engine.xmp.schemas.xmpmm;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.drawing.graphics.engine.system.mediamanagement.MediaManagementKeys;
import com.belvovio.watermark.internal.xmp.XmpSchema;

public final class MediaManagementSchema extends XmpSchema {
    private static final NameTable keys = new NameTable("xmpMM:DerivedFrom", "xmpMM:DocumentID", "xmpMM:InstanceID", "xmpMM:OriginalDocumentID");

    public MediaManagementSchema() {
        super("xmpMM", "http://ns.adobe.com/xap/1.0/mm/");
    }

    @Override
    public void addValue(String key, String value) {
        switch (keys.indexOf(key)) {
            case 0:
                // DerivedFrom can never be set through addValue, because every attempt throws
                // NotSupportedException.
                throw new NotSupportedException("Use index operator to assign the value.");
            case 1:
                // The value goes through setDocumentId, which stores it under the
                // MediaManagementKeys.DOCUMENT_ID constant rather than under the caller's key
                // string.
                this.setDocumentId(value);
                break;
            case 2:
                this.setInstanceId(value);
                break;
            case 3:
                this.setOriginalDocumentId(value);
                break;
            default:
                super.addValue(key, value);
                break;
        }
    }

    public void setDocumentId(String guid) {
        this.setXmpGuid(MediaManagementKeys.DOCUMENT_ID, guid);
    }

    public void setInstanceId(String guid) {
        this.setXmpGuid(MediaManagementKeys.INSTANCE_ID, guid);
    }

    public void setOriginalDocumentId(String guid) {
        this.setXmpGuid(MediaManagementKeys.ORIGINAL_DOCUMENT_ID, guid);
    }
}
