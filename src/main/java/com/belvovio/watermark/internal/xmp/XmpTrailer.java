package com.belvovio.watermark.internal.xmp;

/**
 * The trailer of an XMP packet (XMP Specification Part 1, 7.3.4): end="w" for a packet that may
 * be edited in place, end="r" for a read-only one.
 */
public final class XmpTrailer implements XmpNode {
    private final boolean writable;

    public XmpTrailer(boolean writable) {
        this.writable = writable;
    }

    public XmpTrailer() {
        this(true);
    }

    public boolean isWritable() {
        return writable;
    }

    @Override
    public String getXmlValue() {
        return "<?xpacket end=\"" + (writable ? 'w' : 'r') + "\"?>";
    }
}
