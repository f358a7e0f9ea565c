package com.belvovio.watermark.internal.c.a.s.internal.compoundfile;

/**
 * The header of a compound file (MS-CFB 2.2) as the directory reader takes it: where the directory
 * chain starts (the First Directory Sector Location field, at byte 0x30).
 */
public class Border2 {
    private final long directoryStart;

    public Border2(long directoryStart) {
        this.directoryStart = directoryStart;
    }

    /**
     * The first sector of the directory; the directory reader follows its chain from there.
     */
    public long getDirectorySize() {
        return directoryStart;
    }
}
