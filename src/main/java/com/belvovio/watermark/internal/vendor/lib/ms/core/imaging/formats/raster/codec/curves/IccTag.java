package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

/**
 * A tagged element of an ICC profile (ICC.1, 10): a type signature, four reserved bytes and the
 * data of its type.
 */
abstract class IccTag {
    protected int _sig;
    protected long _reserved;

    public abstract void read(TagStream stream);

    /**
     * Throws InvalidTagException when _sig is not the signature of the tag's type.
     */
    protected abstract void verifyTagSignature();
}
