/*
 * Parses the VersionInfo block in order: a big-endian version number, one flag byte, the writer
 * and reader names as counted UTF-16 strings, then a file version. A shared cursor moves through
 * the bytes, and a read past the end throws a ResourceFormatException carrying the partly filled
 * resource. Bytes after the file version are ignored.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.psdresources;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources.VersionInfoResource;
import com.belvovio.watermark.internal.engine.drawing.graphics.codecs.imageformats.ResourceFormatException;
import com.belvovio.watermark.internal.engine.drawing.graphics.tools.imaging.ResourceLoader;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.imaging.psd.ResourceBlock;

import java.nio.charset.StandardCharsets;

/**
 * Loads the VersionInfo resource (ID 1057, Adobe Photoshop File Format).
 */
public class VersionInfoLoader implements ResourceLoader {
    public int getId() {
        return 1057;
    }

    @Override
    public ResourceBlock load(byte[] dataBytes) {
        if (dataBytes == null) {
            throw new ArgumentException("dataBytes");
        }
        VersionInfoResource resource = new VersionInfoResource();
        // A one-element array lets the helpers advance the same cursor.
        int[] offset = new int[] { 0 };
        resource.setVersion(readInt(dataBytes, offset, resource));
        if (offset[0] >= dataBytes.length) {
            throw new ResourceFormatException("The version info resource is too short.", resource);
        }
        // Any nonzero flag byte reads as true.
        resource.setHasRealMergedData(dataBytes[offset[0]++] != 0);
        resource.setWriterName(readUnicode(dataBytes, offset, resource));
        resource.setReaderName(readUnicode(dataBytes, offset, resource));
        resource.setFileVersion(readInt(dataBytes, offset, resource));
        return resource;
    }

    private static int readInt(byte[] data, int[] offset, VersionInfoResource resource) {
        // The bounds are checked before reading, so a short block throws the format exception.
        if (offset[0] + 4 > data.length) {
            throw new ResourceFormatException("The version info resource is too short.", resource);
        }
        int value = BigEndianConverter.toInt32(data, offset[0]);
        offset[0] += 4;
        return value;
    }

    private static String readUnicode(byte[] data, int[] offset, VersionInfoResource resource) {
        int length = readInt(data, offset, resource);
        // The count is in UTF-16 units of two bytes each; 2L keeps the product from wrapping in
        // int for very large counts.
        if (length < 0 || offset[0] + 2L * length > data.length) {
            throw new ResourceFormatException("The version info resource is too short.", resource);
        }
        // A count of 3 followed by 00 41 00 42 00 43 gives "ABC" and moves the cursor 6 bytes.
        String value = new String(data, offset[0], 2 * length, StandardCharsets.UTF_16BE);
        offset[0] += 2 * length;
        return value;
    }
}
