package com.belvovio.watermark.internal.fileformat.metafile;

/**
 * Base of the EMF records that create an object at the object-table index they give (MS-EMF
 * 2.3.7: EMR_CREATEPEN, EMR_EXTCREATEPEN, EMR_CREATEPALETTE...).
 */
abstract class ObjectRecord2 extends EmfRecord {
    /**
     * Gets the index of the object the record creates.
     */
    abstract int getIndex();
}
