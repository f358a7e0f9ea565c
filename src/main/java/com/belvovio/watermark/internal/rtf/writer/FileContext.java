package com.belvovio.watermark.internal.rtf.writer;

/**
 * The state of a Word binary file (MS-DOC) as its font table is read or written: its version
 * (the FIB's nFib) and the FcLcb pairs of its font table (fcSttbfFfn) and embedded fonts.
 */
final class FileContext
{
    /** The first nFib of the Word 97 FIB (MS-DOC 2.5.2); older files use the Word 6.0/95 FFN. */
    private static final int WORD97_VERSION = 0x00C1;

    /** The nFib of the file. */
    int version;

    final Header header = new Header();

    /**
     * Whether a file of the version is a Word 6.0/95 file, whose font table entries have no
     * PANOSE or font signature and whose names are 8-bit.
     */
    static boolean isLegacyVersion(int version)
    {
        return version < WORD97_VERSION;
    }

    /** The offsets and lengths of the font tables in the table stream. */
    static final class Header
    {
        final FileBlock fontTable = new FileBlock();
        final FileBlock embeddedFontTable = new FileBlock();
    }
}
