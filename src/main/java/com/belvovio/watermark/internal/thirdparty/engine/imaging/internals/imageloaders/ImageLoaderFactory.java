/*
 * Builds one self-contained JPEG stream for a strip or tile and wraps it in an ImageLoader. create
 * writes an SOI, then the options' quantization tables and then their Huffman tables. It then
 * copies the strip's own stream from the current position of the source stream, dropping its SOI
 * and ending with its EOI. The source stream is consumed up to that EOI. A stream that lacks an
 * SOI, or ends before its EOI, throws ImageException.
 */
package com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.imageloaders;

import com.belvovio.watermark.internal.c.a.i.t.bitio.DataInput;
import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.QuantTable;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.options.DecodeOptions;

import java.io.ByteArrayOutputStream;

/**
 * Makes the loader of a JPEG stream that a TIFF strip or tile holds (TIFF Technical Note 2): the
 * stream is read from its position to its EOI marker, and the tables of the options (the image's
 * JPEGTables) are put before its own segments, so an abbreviated stream decodes on its own.
 */
public final class ImageLoaderFactory {
    private ImageLoaderFactory() {
    }

    public static ImageLoader create(Stream stream, DecodeOptions options) {
        MemoryStream tables = new MemoryStream();
        // Writes the table segments into the tables buffer.
        DataInput output = new DataInput(tables);
        // The single SOI of the result; readImage checks the strip's own SOI and does not copy it.
        output.writeUnsigned16(0xFFD8);
        // Empty arrays write no segment, leaving the strip to carry its own tables.
        if (options.getQuantTables().length > 0) {
            QuantTable.writeTables(output, options.getQuantTables());
        }
        if (options.getHuffmanTables().length > 0) {
            HuffmanTable.writeTables(output, options.getHuffmanTables());
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        byte[] head = tables.toArray();
        jpeg.write(head, 0, head.length);
        readImage(stream, jpeg);
        // -1 stands for no colour space; ImageLoader then chooses grey or RGB by band count.
        int photometric = options.getPhotometric() == null ? -1 : options.getPhotometric().getValue();
        return new ImageLoader(jpeg.toByteArray(), photometric);
    }

    /** Copies the stream's segments after its SOI, through the scans, to and with its EOI. */
    private static void readImage(Stream stream, ByteArrayOutputStream out) {
        // The stream must start with SOI at its current position.
        int first = stream.readByte();
        int second = stream.readByte();
        if (first != 0xFF || second != 0xD8) {
            throw new ImageException("The strip holds no JPEG stream.");
        }
        while (true) {
            int marker = nextMarker(stream);
            if (marker < 0) {
                throw new ImageException("The JPEG stream of the strip ends before its EOI marker.");
            }
            // Each marker is written with a single 0xFF, so fill bytes before it are dropped.
            out.write(0xFF);
            out.write(marker);
            if (marker == 0xD9) {
                return;
            }
            // TEM (0x01) and RST0 to RST7 have no length field.
            if (marker == 0x01 || (marker >= 0xD0 && marker <= 0xD7)) {
                continue;
            }
            int high = stream.readByte();
            int low = stream.readByte();
            if (high < 0 || low < 0) {
                throw new ImageException("The JPEG stream of the strip ends in a segment.");
            }
            // The length counts its own two bytes. Example: FFDB 0043 is followed by a 65-byte
            // body; a length below 2 gives an empty body.
            int length = (high << 8) | low;
            out.write(high);
            out.write(low);
            byte[] body = new byte[Math.max(0, length - 2)];
            int read = 0;
            // read may return fewer bytes than asked, so it is called until the body is full.
            while (read < body.length) {
                int n = stream.read(body, read, body.length - read);
                if (n <= 0) {
                    throw new ImageException("The JPEG stream of the strip ends in a segment.");
                }
                read += n;
            }
            out.write(body, 0, body.length);
            // After the SOS header, the entropy-coded data is copied byte by byte.
            if (marker == 0xDA) {
                // Entropy-coded data: every 0xFF in it is followed by 0x00 or a restart marker,
                // so the next other marker ends the scan.
                while (true) {
                    int b = stream.readByte();
                    if (b < 0) {
                        throw new ImageException("The JPEG stream of the strip ends in a scan.");
                    }
                    if (b != 0xFF) {
                        out.write(b);
                        continue;
                    }
                    int next = stream.readByte();
                    // Extra 0xFF bytes are fill and are skipped.
                    while (next == 0xFF) {
                        next = stream.readByte();
                    }
                    // A stuffed zero or a restart marker is part of the scan, so copying
                    // continues.
                    if (next == 0x00 || (next >= 0xD0 && next <= 0xD7)) {
                        out.write(0xFF);
                        out.write(next);
                        continue;
                    }
                    if (next < 0) {
                        throw new ImageException("The JPEG stream of the strip ends in a scan.");
                    }
                    out.write(0xFF);
                    out.write(next);
                    // An EOI right after the scan completes the stream.
                    if (next == 0xD9) {
                        return;
                    }
                    // Another marker's segment is copied the same way, with its length including
                    // the two length bytes.
                    int h = stream.readByte();
                    int l = stream.readByte();
                    int len = (h << 8) | l;
                    out.write(h);
                    out.write(l);
                    byte[] seg = new byte[Math.max(0, len - 2)];
                    int got = 0;
                    while (got < seg.length) {
                        int n = stream.read(seg, got, seg.length - got);
                        if (n <= 0) {
                            throw new ImageException("The JPEG stream of the strip ends in a segment.");
                        }
                        got += n;
                    }
                    out.write(seg, 0, seg.length);
                    // A further SOS stays in this loop, since its entropy data follows its header.
                    // Any other segment returns to the outer loop, which reads the next marker.
                    if (next != 0xDA) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Skips to the next 0xFF and past any fill, and returns the marker code, or a negative value
     * where the stream ends.
     */
    private static int nextMarker(Stream stream) {
        int b = stream.readByte();
        while (b >= 0 && b != 0xFF) {
            b = stream.readByte();
        }
        while (b == 0xFF) {
            b = stream.readByte();
        }
        return b;
    }
}
