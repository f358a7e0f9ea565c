package com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusImageAttributes;

/**
 * Reads an image attributes object (MS-EMFPLUS 2.2.1.5 EmfPlusImageAttributes): the version, a
 * reserved value, the wrap mode, the clamp colour, the object clamp and a reserved value.
 */
public final class ImageAttributesObjectReader {
    private ImageAttributesObjectReader() {
    }

    public static EmfPlusImageAttributes read(AppearanceContext reader) {
        EmfPlusImageAttributes attributes = new EmfPlusImageAttributes();
        attributes.setVersion(reader.readInt32());
        // Reserved1.
        reader.readInt32();
        attributes.setWrapMode(reader.readInt32());
        attributes.setClampColor(reader.readInt32());
        attributes.setObjectClamp(reader.readInt32());
        // Reserved2.
        reader.readInt32();
        return attributes;
    }
}
