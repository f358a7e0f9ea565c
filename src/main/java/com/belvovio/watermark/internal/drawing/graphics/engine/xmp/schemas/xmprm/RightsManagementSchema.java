/*
 * Handles the XMP Rights Management namespace. After rejecting a null or empty key, it matches the
 * lowercased key: the marked flag is wrapped in a TextType and stored directly with setItem, while
 * usage terms and every other key are passed to the base schema's addValue.
 */
package com.belvovio.watermark.internal.drawing.graphics.engine.xmp.schemas.xmprm;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.xmp.XmpSchema;
import com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.basic.TextType;

public final class RightsManagementSchema extends XmpSchema {
    private static final NameTable keys = new NameTable("xmprights:marked", "xmprights:usageterms");

    public RightsManagementSchema() {
        super("xmpRights", "http://ns.adobe.com/xap/1.0/rights/");
    }

    @Override
    public void addValue(String key, String value) {
        if (ErrorCodes.isNullOrEmpty(key)) {
            throw new ArgumentException("key", "Key should be provided for XMP Rights Management namespace");
        }
        switch (keys.indexOf(ErrorCodes.toLowerCase(key))) {
            case 0:
                // The TextType is stored under the caller's original key casing, not the lowered
                // form used for the lookup.
                this.setItem(key, new TextType(value));
                break;
            case 1:
                super.addValue(key, value);
                break;
            default:
                super.addValue(key, value);
                break;
        }
    }
}
