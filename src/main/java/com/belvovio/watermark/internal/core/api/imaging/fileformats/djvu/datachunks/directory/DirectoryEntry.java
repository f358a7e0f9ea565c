package com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.datachunks.directory;

/** An entry of a DjVu directory chunk (DIRM): the offset of its component in the bundled file. */
public class DirectoryEntry {
    private final int offset;

    public DirectoryEntry(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
