package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks;

/**
 * The iTXt chunk with the keyword "XML:com.adobe.xmp" that carries an XMP packet (XMP
 * Specification Part 3, 1.1.5): its compression flag and method (ISO/IEC 15948, 11.3.4.5) and the
 * packet text.
 */
public class XmpChunk extends PngChunk {
    private byte compressionFlag;
    private byte compressionMethod;
    private String xmpData;

    public byte getCompressionFlag() {
        return compressionFlag;
    }

    public void setCompressionFlag(byte value) {
        compressionFlag = value;
    }

    public byte getCompressionMethod() {
        return compressionMethod;
    }

    public void setCompressionMethod(byte value) {
        compressionMethod = value;
    }

    public String getXmpData() {
        return xmpData;
    }

    public void setXmpData(String value) {
        xmpData = value;
    }
}
