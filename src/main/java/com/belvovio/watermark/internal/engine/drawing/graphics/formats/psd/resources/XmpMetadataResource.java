/*
 * Gives the XMP resource's data as the UTF-8 bytes of the serialized XMP document, or no bytes
 * when no document is set. The size and the written bytes both come from getData.
 */
package com.belvovio.watermark.internal.engine.drawing.graphics.formats.psd.resources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.xmp.XmpDocument;

import java.nio.charset.StandardCharsets;

/**
 * The XMP metadata resource (ID 1060, Adobe Photoshop File Format): the XMP packet as UTF-8 text.
 */
public final class XmpMetadataResource extends com.belvovio.watermark.internal.imaging.psd.ResourceBlock {
    private XmpDocument xmp;

    public XmpDocument getXmp() {
        return this.xmp;
    }

    public void setXmp(XmpDocument value) {
        this.xmp = value;
    }

    private byte[] getData() {
        return this.xmp == null ? new byte[0] : this.xmp.serialize().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * getData serializes again on every call rather than caching, so changing the document between
     * getDataSize and writeData makes the size and the written bytes disagree.
     */
    @Override
    public int getDataSize() {
        return getData().length;
    }

    @Override
    public int getMinimalVersion() {
        return 4;
    }

    @Override
    protected void writeData(Stream stream) {
        stream.write(getData());
    }
}
