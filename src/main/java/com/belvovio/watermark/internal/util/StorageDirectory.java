package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.Entry;

/**
 * A storage of a compound file (MS-CFB) and the streams it holds by name, over Apache POI's
 * POIFS directory.
 */
public class StorageDirectory {
    private final DirectoryNode directory;

    public StorageDirectory(DirectoryNode directory) {
        this.directory = directory;
    }

    /**
     * The stream of the name, read whole, or null where the storage holds no stream of that name.
     */
    public DataStream getStream(String name) throws IOException {
        if (!directory.hasEntry(name)) {
            return null;
        }
        Entry entry = directory.getEntry(name);
        if (!(entry instanceof DocumentEntry)) {
            return null;
        }
        byte[] bytes;
        try (InputStream input = directory.createDocumentInputStream(entry)) {
            bytes = input.readAllBytes();
        }
        return new DataStream(new MemoryStream(bytes));
    }

    /**
     * Puts the contents of the stream into the storage under the name, replacing a stream of
     * that name.
     */
    public void set(String name, MemoryStream stream) throws IOException {
        directory.createOrUpdateDocument(name, new ByteArrayInputStream(stream.toArray()));
    }
}
