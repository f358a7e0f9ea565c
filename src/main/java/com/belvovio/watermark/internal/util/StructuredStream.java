package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.DataStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * A compound file (MS-CFB structured storage: the container of binary Office documents and of
 * encrypted Office Open XML packages), read from a stream through Apache POI's POIFS.
 */
public class StructuredStream {
    private final POIFSFileSystem fileSystem;

    /**
     * Reads the compound file that the stream holds from its position to its end.
     */
    public StructuredStream(DataStream dataStream) throws java.io.IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = dataStream.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, count);
        }
        this.fileSystem = new POIFSFileSystem(new ByteArrayInputStream(output.toByteArray()));
    }

    public POIFSFileSystem getFileSystem() {
        return fileSystem;
    }
}
