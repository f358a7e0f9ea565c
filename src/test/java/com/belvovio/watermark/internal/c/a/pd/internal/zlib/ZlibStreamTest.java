/*
 * Tests ZlibStream in both directions against java.util.zip. Data compressed into a collecting
 * Sink must inflate back to the input. A stream made by Deflater must read back through
 * ZlibStream. The second constructor argument is 0 where these tests compress and 1 where they
 * decompress. Further tests cover corrupt input raising ZlibException, a ZStream refusing to start
 * inflating until its deflate is ended, and the deflate checksum and stream trailer equalling
 * Adler-32 of the input.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.zlib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

class ZlibStreamTest {

    /** A write-only stream that collects what is written. */
    private static final class Sink extends Stream {
        /**
         * The sink only appends, so both its length and its position are the number of bytes
         * collected here.
         */
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        public boolean canRead() { return false; }
        public boolean canSeek() { return false; }
        public boolean canWrite() { return true; }
        public long getLength() { return bytes.size(); }
        public long getPosition() { return bytes.size(); }
        public void setPosition(long value) { throw new UnsupportedOperationException(); }
        public void flush() { }
        public int read(byte[] buffer, int offset, int count) { throw new UnsupportedOperationException(); }
        public long seek(long offset, int origin) { throw new UnsupportedOperationException(); }
        public void setLength(long value) { throw new UnsupportedOperationException(); }
        public void write(byte[] buffer, int offset, int count) { bytes.write(buffer, offset, count); }
    }

    /**
     * 5000 lines of repeating text, 37 bytes each when i % 97 has one digit and 38 bytes when it
     * has two: 520 × 37 + 4480 × 38 = 189480 bytes. It packs well and is far larger than the
     * 40000-byte piece.
     */
    private static byte[] sample() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5000; i++) {
            sb.append("BT /F1 12 Tf ").append(i % 97).append(" 0 Td (watermark) Tj ET\n");
        }
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    void compressedOutputIsAZlibStreamOfTheInput() throws Exception {
        byte[] data = sample();
        Sink sink = new Sink();
        ZlibStream z = new ZlibStream(sink, 0, false);
        // Written in uneven pieces, larger and smaller than the codec's buffer.
        int pos = 0;
        int[] pieces = {1, 17, 40000, 3};
        for (int i = 0; pos < data.length; i++) {
            // The pieces cycle 1, 17, 40000, 3, and the last one is cut to what remains of the
            // data.
            int n = Math.min(pieces[i % pieces.length], data.length - pos);
            z.write(data, pos, n);
            pos += n;
        }
        // The checks below need a complete stream, so the sink is read only after close.
        z.close();
        byte[] packed = sink.bytes.toByteArray();
        // An RFC 1950 header: deflate method, 32K window, check bits.
        assertEquals(0x78, packed[0] & 0xff);
        // RFC 1950 requires the first two header bytes, read as a big-endian 16-bit number, to be
        // a multiple of 31.
        assertEquals(0, ((packed[0] & 0xff) * 256 + (packed[1] & 0xff)) % 31);

        Inflater inflater = new Inflater();
        inflater.setInput(packed);
        // Ten spare bytes let any extra output show up as a count above the input length.
        byte[] back = new byte[data.length + 10];
        int n = inflater.inflate(back);
        assertEquals(data.length, n);
        // finished() is true only when the inflater reached the end of the deflate stream.
        assertEquals(true, inflater.finished());
        byte[] exact = new byte[n];
        System.arraycopy(back, 0, exact, 0, n);
        assertArrayEquals(data, exact);
    }

    @Test
    void readingDecompressesAZlibStream() {
        byte[] data = sample();
        Deflater deflater = new Deflater(9);
        deflater.setInput(data);
        deflater.finish();
        byte[] buf = new byte[data.length];
        // One deflate call into a buffer the size of the input; the test relies on this repetitive
        // sample fitting there whole.
        int len = deflater.deflate(buf);
        Stream source = Stream.fromInputStream(new ByteArrayInputStream(buf, 0, len));
        ZlibStream z = new ZlibStream(source, 1, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[1000];
        int n;
        // Reading goes on until read returns 0 or less, in chunks of 1000 bytes.
        while ((n = z.read(chunk, 0, chunk.length)) > 0) {
            out.write(chunk, 0, n);
        }
        assertArrayEquals(data, out.toByteArray());
        // Reading reports the compressed bytes taken in.
        assertEquals(len, z.getPosition());
    }

    @Test
    void corruptInputIsReported() {
        byte[] bad = {0x78, (byte) 0x9c, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x00, 0x01};
        ZlibStream z = new ZlibStream(Stream.fromInputStream(new ByteArrayInputStream(bad)), 1, false);
        // These bytes do not form a valid stream, so the first read must throw.
        assertThrows(ZlibException.class, () -> z.read(new byte[100], 0, 100));
    }

    @Test
    void oneZStreamCannotInflateWhileDeflating() {
        ZStream zs = new ZStream();
        // 0 is the success result of initDeflate.
        assertEquals(0, zs.initDeflate(6, false));
        assertThrows(ZlibException.class, () -> zs.initInflate(false));
        zs.endDeflate();
        // Once endDeflate has run, the same ZStream can start inflating.
        assertEquals(0, zs.initInflate(false));
    }

    @Test
    void checksumOfWrittenBytesIsAdler32() {
        byte[] data = sample();
        ZStream zs = new ZStream();
        zs.initDeflate(6, false);
        zs.nextIn = data;
        zs.availIn = data.length;
        byte[] out = new byte[data.length];
        zs.nextOut = out;
        zs.availOut = out.length;
        // All input and an output buffer as large as the input are given to one deflate call with
        // mode 4, and the test expects the result 1.
        assertEquals(1, zs.deflate(4));
        java.util.zip.Adler32 expected = new java.util.zip.Adler32();
        expected.update(data);
        // The running checksum is Adler-32 of all the bytes taken in.
        assertEquals(expected.getValue(), zs.checksum);
        assertEquals(data.length, zs.totalIn);
        // The stream ends with the same checksum, big-endian.
        int end = (int) zs.totalOut;
        // The first byte is masked as a long so that a top bit of 1 shifted by 24 cannot turn the
        // value negative; the other shifts stay below bit 31.
        long trailer = ((out[end - 4] & 0xffL) << 24) | ((out[end - 3] & 0xff) << 16) | ((out[end - 2] & 0xff) << 8) | (out[end - 1] & 0xff);
        assertEquals(expected.getValue(), trailer);
    }
}
