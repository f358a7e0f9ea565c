/*
 * Parses a fixed 34-byte header followed by an embedded payload from a byte array, then checks the
 * parsed fields against fixed expected values. The constructor reads nine fields in sequence from
 * offset 0 and copies every remaining byte into payload. A caller can test just the first four
 * bytes with hasSignature before building the object, and call isValid afterwards to compare the
 * header fields with the copied payload.
 */
package com.belvovio.watermark.internal.c.a.s.internal.ho;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;

public class EnhancedMetafileHeader {

    private final long signature;                   // 4 bytes
    private final long version;                     // 4 bytes
    private final long resolution;                  // 4 bytes
    public final int headerBytes;                   // 2 bytes
    private final long reserved;                    // 4 bytes
    public final long width;                        // 4 bytes
    public final long dataSize;                     // 4 bytes
    public final long height;                       // 4 bytes
    public final long flags;                        // 4 bytes
    public final byte[] payload;


    /**
     * Arrays shorter than 34 bytes are rejected before any read; an array of exactly 34 bytes
     * gives an empty payload.
     */
    public EnhancedMetafileHeader(byte[] data) {
        if (data.length < 34)
            throw new RenderException("META_ESCAPE_ENHANCED_METAFILE record is too short.");

        // Offsets advance 4, 4, 4, 2, 4, 4, 4, 4, 4, so headerBytes sits at 12, width at 18,
        // dataSize at 22, flags at 30, and the payload starts at 34.
        int o = 0;
        this.signature = ByteUtil.readUnsignedInt(data, o); o += 4;
        this.version = ByteUtil.readUnsignedInt(data, o); o += 4;
        this.resolution = ByteUtil.readUnsignedInt(data, o); o += 4;
        this.headerBytes = ByteUtil.readUnsignedShort(data, o); o += 2;
        this.reserved = ByteUtil.readUnsignedInt(data, o); o += 4;
        this.width = ByteUtil.readUnsignedInt(data, o); o += 4;
        this.dataSize = ByteUtil.readUnsignedInt(data, o); o += 4;
        this.height = ByteUtil.readUnsignedInt(data, o); o += 4;
        this.flags = ByteUtil.readUnsignedInt(data, o); o += 4;

        assert o == 34;

        // Example: a 50-byte array leaves 16 payload bytes.
        int embededDataSize = data.length - o;
        this.payload = new byte[embededDataSize];
        System.arraycopy(data, o, this.payload, 0, embededDataSize);
    }


    /**
     * Returns false for arrays of four bytes or fewer, because the length test is strictly greater
     * than 4.
     */
    public static boolean hasSignature(byte[] data) {
        if (data.length > 4) {
            long sig = ByteUtil.readUnsignedInt(data, 0);
            return sig == 1128680791L;
        }

        return false;
    }

    /**
     * Each fixed field must hold its expected constant, and dataSize must be at most 8192 and
     * equal to the copied payload length; in the 50-byte example, dataSize must be 16.
     */
    public boolean isValid() {
        if (this.signature != 1128680791L)      return false;
        if (this.version != 1L)                 return false;
        if (this.resolution != 65536L)          return false;
        if (this.reserved != 0L)                return false;
        if (dataSize > 8192L)                   return false;

        if (this.dataSize != this.payload.length)       return false;

        return true;
    }

}
