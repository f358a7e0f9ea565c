package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * A part of a package: its name (from the package root, with a leading '/') and its bytes.
 */
public class PackageEntry {
    private final String name;
    private final byte[] data;

    public PackageEntry(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    /**
     * The part's bytes as a read-only stream at position 0.
     */
    public DataStream getStream() {
        return new DataStream(new MemoryStream(data, false));
    }
}
