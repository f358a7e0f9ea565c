package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where a structure lies in the table stream of a Word binary file: an FcLcb of the FIB
 * (MS-DOC 2.5.6 FibRgFcLcb97), its offset (fc) and its size in bytes (lcb); a size of 0 means the
 * file has none.
 */
final class FileBlock {
    int offset;
    int length;

    FileBlock() {
    }

    FileBlock(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }
}
