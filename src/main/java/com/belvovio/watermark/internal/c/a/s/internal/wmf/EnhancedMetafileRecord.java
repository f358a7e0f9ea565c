package com.belvovio.watermark.internal.c.a.s.internal.wmf;

import com.belvovio.watermark.internal.c.a.s.internal.hf.ByteUtil;

/**
 * The data of a META_ESCAPE_ENHANCED_METAFILE record (MS-WMF 2.3.6.2), one chunk of an EMF that a
 * WMF carries: the comment identifier "WMFC" (0x43464D57), the comment type 1, the version
 * 0x00010000, a checksum, flags, the number of chunks, this chunk's size, the bytes still to come,
 * the size of the whole EMF and this chunk's bytes.
 */
public final class EnhancedMetafileRecord {
    private static final int COMMENT_IDENTIFIER = 0x43464D57;
    private static final int HEADER_SIZE = 34;

    final int commentType;
    final int version;
    final int flags;
    public final int count;
    public final long chunkSize;
    final long remainingBytes;
    public final long totalSize;
    public final byte[] chunkData;

    public EnhancedMetafileRecord(byte[] data) {
        commentType = ByteUtil.readInt(data, 4);
        version = ByteUtil.readInt(data, 8);
        flags = ByteUtil.readInt(data, 14);
        count = ByteUtil.readInt(data, 18);
        chunkSize = ByteUtil.readInt(data, 22) & 0xFFFFFFFFL;
        remainingBytes = ByteUtil.readInt(data, 26) & 0xFFFFFFFFL;
        totalSize = ByteUtil.readInt(data, 30) & 0xFFFFFFFFL;
        int length = (int) Math.max(0, Math.min(chunkSize, data.length - HEADER_SIZE));
        chunkData = new byte[length];
        System.arraycopy(data, HEADER_SIZE, chunkData, 0, length);
    }

    /**
     * Tells an escape's data that starts with the "WMFC" comment identifier and holds a whole
     * header.
     */
    public static boolean isEnhancedRecord(byte[] data) {
        return data != null && data.length >= HEADER_SIZE && ByteUtil.readInt(data, 0) == COMMENT_IDENTIFIER;
    }

    /**
     * The comment type is 1, the version 0x00010000, the flags 0, and the chunk lies within the
     * record.
     */
    public boolean isValid() {
        return commentType == 1 && version == 0x00010000 && flags == 0 && count > 0 && chunkSize == chunkData.length;
    }
}
