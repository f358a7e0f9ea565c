/*
 * Decodes a byte range with StreamDecoder, keeps the first 4 decoded bytes as a header and hands
 * the remaining decoded bytes to the base block. The header is written through writeHeader on the
 * first flush only. The raw, undecoded input range is also copied into payload.
 */
package com.belvovio.watermark.internal.diagram.connector;

class ByteSplitBlock extends ByteBlockBase {

    private byte[] header = new byte[4];
    private byte[] payload;
    private boolean flushed;

    ByteSplitBlock(byte[] buffer, int offset, int count) throws Exception {
        this(split(buffer, offset, count));
        payload = new byte[count];
        System.arraycopy(buffer, offset, payload, 0, count);
    }

    ByteSplitBlock(byte[][] parts) {
        super(parts[1], 0, parts[1].length);

        header = parts[0];
    }

    @Override
    void flush() {
        // The flushed flag makes repeated flush calls write the header at most once per instance.
        if (flushed) {
            return;
        }
        writeHeader(header);
        flushed=true;
    }

    // Decodes the given range and splits the result into a 4-byte header and the remaining bytes.
    public static byte[][] split(byte[] buffer, int offset, int count) throws Exception {
        com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream(buffer, offset, count);
        byte[] allBytes = new StreamDecoder()
            .decode(stream);
        byte checksumBytes[][] = new byte[2][];
        checksumBytes[0] = new byte[4];
        // Decoded data shorter than 4 bytes makes this length negative, and the array allocation
        // throws.
        checksumBytes[1] = new byte[allBytes.length - 4];
        System.arraycopy(allBytes, 0, checksumBytes[0], 0, 4);
        System.arraycopy(allBytes, 4, checksumBytes[1], 0, checksumBytes[1].length);
        return checksumBytes;
    }
}
