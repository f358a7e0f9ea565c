package com.belvovio.watermark.internal.fileformat.metafile;

/**
 * An entry of the device's object table (MS-WMF): the pen, brush, font, palette or region
 * that a record created, which a later record selects by its index.
 */
final class MetafileObject {
    private final Object value;

    MetafileObject(Object value) {
        this.value = value;
    }

    Object getValue() {
        return value;
    }
}
