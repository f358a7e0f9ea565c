package com.belvovio.watermark.internal.common;

import org.apache.poi.hpsf.ClassID;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.Entry;

import java.util.UUID;

/**
 * A storage of a compound file (MS-CFB 2.6): its class id (CLSID) and its streams.
 */
public class CompoundFileEntry {
    private final DirectoryEntry directory;

    CompoundFileEntry(DirectoryEntry directory) {
        this.directory = directory;
    }

    /**
     * The storage's class id as a GUID (the CLSID's first three fields little-endian, as MS-CFB
     * keeps them; the nil GUID where the storage has none).
     */
    public UUID getClassId() {
        ClassID id = directory.getStorageClsid();
        if (id == null) {
            return new UUID(0, 0);
        }
        byte[] b = id.getBytes();
        long high = ((long) (b[3] & 0xFF) << 56) | ((long) (b[2] & 0xFF) << 48) | ((long) (b[1] & 0xFF) << 40)
                | ((long) (b[0] & 0xFF) << 32) | ((long) (b[5] & 0xFF) << 24) | ((long) (b[4] & 0xFF) << 16)
                | ((long) (b[7] & 0xFF) << 8) | (b[6] & 0xFF);
        long low = 0;
        for (int i = 8; i < 16; i++) {
            low = (low << 8) | (b[i] & 0xFF);
        }
        return new UUID(high, low);
    }

    /** The bytes of the storage's stream of the name, or null where it has none. */
    public byte[] getStreamBytes(String name) throws java.io.IOException {
        if (!directory.hasEntry(name)) {
            return null;
        }
        Entry entry = directory.getEntry(name);
        if (!(entry instanceof DocumentEntry)) {
            return null;
        }
        try (DocumentInputStream in = new DocumentInputStream((DocumentEntry) entry)) {
            return in.readAllBytes();
        }
    }
}
