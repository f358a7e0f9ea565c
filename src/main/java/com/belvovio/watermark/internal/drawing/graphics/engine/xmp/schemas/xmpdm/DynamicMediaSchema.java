/*
 * Routes DynamicMedia values to typed setters: after rejecting a null or empty key, it lowercases
 * the key for lookup, stores the audio sample rate as an XMP integer and the good flag as an XMP
 * boolean, and passes any other key to the base schema.
 */
package com.belvovio.watermark.internal.drawing.graphics.engine.xmp.schemas.xmpdm;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.xmp.XmpSchema;

public final class DynamicMediaSchema extends XmpSchema {
    private static final NameTable keys = new NameTable("xmpdm:audiosamplerate", "xmpdm:good");

    public DynamicMediaSchema() {
        super("xmpDM", "http://ns.adobe.com/xmp/1.0/DynamicMedia/");
    }

    @Override
    public void addValue(String key, String value) {
        if (ErrorCodes.isNullOrEmpty(key)) {
            throw new ArgumentException("key", "DynamicMedia property could not be null");
        }

        // Only the lookup uses the lowered key, so the setters and the base schema receive the key
        // in the caller's original casing.
        switch (keys.indexOf(ErrorCodes.toLowerCase(key))) {
            case 0:
                this.setXmpInteger(key, value);
                break;
            case 1:
                this.setXmpBoolean(key, value);
                break;
            default:
                super.addValue(key, value);
                break;
        }
    }
}
