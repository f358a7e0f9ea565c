/*
 * Holds the fields of the Photoshop VersionInfo image resource and writes them as the resource's
 * data, all integers big-endian. getDataSize has to agree byte for byte with what writeData emits:
 * a 4-byte version, a one-byte flag, the writer and reader names (each a 4-byte unit count
 * followed by two bytes per UTF-16 unit), then a 4-byte file version.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.nio.charset.StandardCharsets;

/**
 * The VersionInfo resource (ID 1057, Adobe Photoshop File Format): a version, whether the file
 * holds real merged data, the writer and reader names (Unicode strings: a 32-bit count of UTF-16
 * code units, then the units, big-endian), and the file version.
 */
public final class VersionInfoResource extends com.belvovio.watermark.internal.imaging.psd.ResourceBlock {
    private int version;

    private boolean hasRealMergedData;

    /**
     * Starts empty, and the setters turn null into empty, so getDataSize and writeUnicode can
     * always call length() and getBytes().
     */
    private String writerName = "";

    private String readerName = "";

    private int fileVersion;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public boolean hasRealMergedData() {
        return this.hasRealMergedData;
    }

    public void setHasRealMergedData(boolean value) {
        this.hasRealMergedData = value;
    }

    public String getWriterName() {
        return this.writerName;
    }

    public void setWriterName(String value) {
        this.writerName = value == null ? "" : value;
    }

    public String getReaderName() {
        return this.readerName;
    }

    public void setReaderName(String value) {
        this.readerName = value == null ? "" : value;
    }

    public int getFileVersion() {
        return this.fileVersion;
    }

    public void setFileVersion(int value) {
        this.fileVersion = value;
    }

    @Override
    public int getDataSize() {
        // Counts version, flag, writer count, writer units, reader count, reader units and file
        // version in that order, for example a 5-character writer and an empty reader give 4 + 1 +
        // 4 + 10 + 4 + 0 + 4 = 27 bytes.
        return 4 + 1 + 4 + 2 * this.writerName.length() + 4 + 2 * this.readerName.length() + 4;
    }

    @Override
    public int getMinimalVersion() {
        return 1;
    }

    @Override
    protected void writeData(Stream stream) {
        stream.write(BigEndianConverter.toBytes(this.version));
        // The flag takes one byte, 1 for true and 0 for false.
        stream.writeByte((byte) (this.hasRealMergedData ? 1 : 0));
        writeUnicode(stream, this.writerName);
        writeUnicode(stream, this.readerName);
        stream.write(BigEndianConverter.toBytes(this.fileVersion));
    }

    private static void writeUnicode(Stream stream, String value) {
        // String.length() counts UTF-16 units, so the count always matches the UTF_16BE bytes
        // written next, which are two per unit, including both halves of a surrogate pair.
        stream.write(BigEndianConverter.toBytes(value.length()));
        stream.write(value.getBytes(StandardCharsets.UTF_16BE));
    }
}
