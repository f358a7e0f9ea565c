package com.belvovio.watermark.internal.common;

import com.belvovio.watermark.internal.io.MemoryStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * A compound file (MS-CFB) read from its bytes, through Apache POI's POIFS: its root storage, and
 * the file written out again.
 */
public class CompoundFile {
    private final POIFSFileSystem fileSystem;

    public CompoundFile(byte[] data) throws java.io.IOException {
        this.fileSystem = new POIFSFileSystem(new ByteArrayInputStream(data));
    }

    /** The root storage. */
    public CompoundFileEntry getRootEntry() {
        return new CompoundFileEntry(fileSystem.getRoot());
    }

    /** Writes the compound file to the stream, at its position. */
    public void save(MemoryStream stream) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        fileSystem.writeFilesystem(bytes);
        byte[] data = bytes.toByteArray();
        stream.write(data, 0, data.length);
    }
}
