/*
 * Decodes a PNG datastream held wholly in memory. readHeaderChunks must run first: it reads the
 * stream to its end, checks the signature, joins the IDAT bodies, parses IHDR, PLTE, tRNS and
 * pHYs, and builds the row layout and metadata wrapper. Rows are decoded only when getRow or
 * getRawRow asks, through decodeRow. decodeRow keeps one Inflater over the joined image data and
 * caches every row it produces. Each row's filter needs the row before it, so a plain image is
 * inflated in order up to the row asked for, while an interlaced image is decoded whole on the
 * first request.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.png;

import com.belvovio.watermark.internal.c.a.s.internal.pngread.ChunkData;
import com.belvovio.watermark.internal.c.a.s.internal.pngread.HeaderReadChunk;
import com.belvovio.watermark.internal.c.a.s.internal.pngread.PaletteReadChunk;
import com.belvovio.watermark.internal.c.a.s.internal.pngread.PhysChunk;
import com.belvovio.watermark.internal.c.a.s.internal.pngread.PngMetadataWrapper;
import com.belvovio.watermark.internal.c.a.s.internal.pngread.TransparencyReadChunk;
import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.ChunkDataReader;
import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkContext;
import com.belvovio.watermark.internal.imaging.awt.core.internal.pngstream.PngDecodeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

/**
 * A PNG datastream (ISO/IEC 15948): its chunks, and its image rows decoded on request. The image
 * data (the IDAT chunks together) is a zlib stream, inflated with java.util.zip; each row is
 * unfiltered (filter method 0, clause 9) and, for Adam7 interlaced images (clause 8), put together
 * from its seven passes. The metadata wraps the platform's PNG metadata of the same stream, which
 * the PNG writer takes back.
 */
public class PngStream {
    /**
     * Compared byte for byte with the first eight bytes of the stream.
     */
    private static final byte[] SIGNATURE = {(byte) 137, 80, 78, 71, 13, 10, 26, 10};
    /**
     * One entry per Adam7 pass, giving first column, first row, column step and row step; pass 2,
     * {4, 0, 8, 8}, holds columns 4, 12, 20 … of rows 0, 8, 16 …
     */
    private static final int[][] ADAM7 = {
        {0, 0, 8, 8}, {4, 0, 8, 8}, {0, 4, 4, 8}, {2, 0, 4, 4}, {0, 2, 2, 4}, {1, 0, 2, 2}, {0, 1, 1, 2}
    };

    /** The row layout of the image; set by readHeaderChunks. */
    public PngImageInfo imageInfo;
    /** The same row layout as imageInfo. */
    public PngImageInfo header;

    private final InputStream stream;
    private final String name;
    private byte[] data;
    /**
     * The bodies of all IDAT chunks, joined in file order into one zlib stream.
     */
    private ByteArrayOutputStream imageData;
    private PngMetadataWrapper metadata;
    private boolean unpacked;
    private boolean preprocessing = true;
    /**
     * Created when the first row is decoded; it moves forward through the zlib stream, which is
     * why rows must be inflated in order.
     */
    private Inflater inflater;
    /**
     * Decoded rows by y, without their filter bytes; null until the first row is asked for.
     */
    private byte[][] rows;
    /**
     * How many rows from the top are in the cache; rows below that have not been inflated yet.
     */
    private int decodedRows;

    public PngStream(InputStream stream, String name) {
        this.stream = stream;
        this.name = name;
    }

    /**
     * Reads the signature and the chunks up to IEND: the header, palette, transparency and
     * physical size chunks, and the image data.
     */
    public void readHeaderChunks() {
        try {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            // Reads until read gives 0 or -1, so the stream is consumed to its end.
            while ((length = stream.read(buffer)) > 0) {
                all.write(buffer, 0, length);
            }
            data = all.toByteArray();
        } catch (IOException e) {
            throw new PngDecodeException("Cannot read " + name, e);
        }
        if (data.length < SIGNATURE.length) {
            throw new PngDecodeException(name + " is not a PNG stream");
        }
        for (int i = 0; i < SIGNATURE.length; i++) {
            if (data[i] != SIGNATURE[i]) {
                throw new PngDecodeException(name + " is not a PNG stream");
            }
        }
        PngChunkContext context = new PngChunkContext();
        HeaderReadChunk headerChunk = null;
        PaletteReadChunk palette = null;
        TransparencyReadChunk transparency = null;
        PhysChunk physicalSize = null;
        imageData = new ByteArrayOutputStream();
        // Chunks start right after the signature; each is a 4-byte length, a 4-byte type, the body
        // and a 4-byte CRC, and 8 bytes must remain to read the length and type.
        int offset = SIGNATURE.length;
        while (offset + 8 <= data.length) {
            int length = ChunkDataReader.readUnsignedInt(data, offset);
            String type = ChunkDataReader.latin1.decode(data, offset + 4, 4);
            // The body and CRC must fit in the data, counted in long so a large length cannot
            // wrap: at offset 8, a 13-byte chunk needs 33 bytes.
            if (length < 0 || offset + 12 + (long) length > data.length) {
                throw new PngDecodeException("Chunk " + type + " of " + name + " is truncated");
            }
            int start = offset + 8;
            // The next chunk starts past the body and the CRC, which is not read.
            offset = start + length + 4;
            if ("IEND".equals(type)) {
                // IEND ends the scan and bytes after it are ignored; without IEND, the loop stops
                // when fewer than 8 bytes remain.
                break;
            }
            if ("IDAT".equals(type)) {
                // IDAT bodies are only appended, since the zlib stream may run across several of
                // them.
                imageData.write(data, start, length);
                continue;
            }
            byte[] body = new byte[length];
            System.arraycopy(data, start, body, 0, length);
            ChunkData chunk = new ChunkData(type, body);
            if ("IHDR".equals(type)) {
                // A repeated chunk of a known type replaces the one read before it.
                headerChunk = new HeaderReadChunk(context);
                headerChunk.parse(chunk);
            } else if ("PLTE".equals(type)) {
                palette = new PaletteReadChunk(context);
                palette.parse(chunk);
            } else if ("tRNS".equals(type) && headerChunk != null) {
                transparency = new TransparencyReadChunk(context, headerChunk.getColorType());
                transparency.parse(chunk);
            } else if ("pHYs".equals(type)) {
                physicalSize = new PhysChunk(context);
                physicalSize.parse(chunk);
            }
        }
        // IHDR is the only chunk required here; with no IDAT data, the first decoded row fails
        // because the inflater needs input.
        if (headerChunk == null) {
            throw new PngDecodeException(name + " has no IHDR chunk");
        }
        imageInfo = new PngImageInfo(headerChunk);
        header = imageInfo;
        // The platform metadata comes from a second parse of the same bytes by ImageIO.
        metadata = new PngMetadataWrapper(readPlatformMetadata(), headerChunk, palette, transparency, physicalSize);
    }

    private IIOMetadata readPlatformMetadata() {
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("png");
        if (!readers.hasNext()) {
            throw new PngDecodeException("No PNG metadata reader");
        }
        ImageReader reader = readers.next();
        try {
            ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(data));
            try {
                // The input is seek-forward-only with metadata kept, and only image 0's metadata
                // is asked for.
                reader.setInput(input, true, false);
                return reader.getImageMetadata(0);
            } finally {
                input.close();
            }
        } catch (IOException e) {
            throw new PngDecodeException("Cannot read the metadata of " + name, e);
        } finally {
            // The reader is disposed whether reading succeeds or not.
            reader.dispose();
        }
    }

    public PngMetadataWrapper getMetadata() {
        return metadata;
    }

    /**
     * The chunks read: header, palette and transparency.
     */
    public PngMetadataWrapper getChunks() {
        // Returns the same wrapper as getMetadata.
        return metadata;
    }

    /**
     * Whether getRow gives one sample to an entry (true) or, below 8 bits, the packed bytes.
     */
    public void setUnpacked(boolean unpacked) {
        this.unpacked = unpacked;
    }

    /**
     * Whether getRow gives the row's samples (true) or its raw bytes, as getRawRow does.
     */
    public void setPreprocessing(boolean preprocessing) {
        this.preprocessing = preprocessing;
    }

    /**
     * The row y: its samples, or its raw bytes when preprocessing is off.
     */
    public ScanLine getRow(int y) {
        if (!preprocessing) {
            return getRawRow(y);
        }
        byte[] raw = decodeRow(y);
        if (unpacked) {
            return new ScanLine(imageInfo, y, raw).unpack();
        }
        int[] values = new int[raw.length];
        for (int i = 0; i < raw.length; i++) {
            // Each packed byte becomes an int from 0 to 255, so 0xFF reads as 255, not -1.
            values[i] = raw[i] & 0xff;
        }
        return new ScanLine(imageInfo, y, values, imageInfo.bitDepth == 8);
    }

    /**
     * The row y as the image data packs it, rowBytes bytes without the filter byte.
     */
    public ScanLine getRawRow(int y) {
        // The row is cloned, so a caller changing the bytes cannot alter the cached row that the
        // next row's filter reads.
        return new ScanLine(imageInfo, y, decodeRow(y).clone());
    }

    /**
     * Lets go of the stream's data and the decoder.
     */
    public void release() {
        if (inflater != null) {
            // end frees the inflater's native memory.
            inflater.end();
            inflater = null;
        }
        rows = null;
        data = null;
        imageData = null;
    }

    private byte[] decodeRow(int y) {
        if (y < 0 || y >= imageInfo.height) {
            throw new IndexOutOfBoundsException("row " + y);
        }
        if (rows == null) {
            rows = new byte[imageInfo.height][];
            inflater = new Inflater();
            inflater.setInput(imageData.toByteArray());
            decodedRows = 0;
            // Interlaced rows start as zero-filled buffers that the seven passes write into, so
            // the whole image is decoded on the first request and every later call reads the
            // cache.
            if (imageInfo.interlaced) {
                for (int i = 0; i < imageInfo.height; i++) {
                    rows[i] = new byte[imageInfo.rowBytes];
                }
                decodeInterlaced();
                decodedRows = imageInfo.height;
            }
        }
        // A plain image is inflated only down to row y: asking for row 5 first decodes rows 0 to
        // 5, and a later request for row 2 reads the cache.
        while (decodedRows <= y) {
            // Each row's filter refers to the row above; row 0 has none.
            byte[] previous = decodedRows == 0 ? null : rows[decodedRows - 1];
            rows[decodedRows] = readRow(imageInfo.rowBytes, previous);
            decodedRows++;
        }
        return rows[y];
    }

    private void decodeInterlaced() {
        int bitsPerPixel = imageInfo.bitsPerPixel;
        for (int[] pass : ADAM7) {
            // Pixels of this pass in a row, rounded up: for width 10, pass 2 (start 4, step 8)
            // gives (10 - 4 + 7) / 8 = 1 pixel, column 4; for width 3 it gives 0 and the pass is
            // skipped.
            int passWidth = (imageInfo.width - pass[0] + pass[2] - 1) / pass[2];
            int passHeight = (imageInfo.height - pass[1] + pass[3] - 1) / pass[3];
            if (passWidth <= 0 || passHeight <= 0) {
                continue;
            }
            int passRowBytes = imageInfo.getRowBytes(passWidth);
            // Filters look back only within the pass, so the previous row starts again at null for
            // each pass.
            byte[] previous = null;
            for (int j = 0; j < passHeight; j++) {
                byte[] row = readRow(passRowBytes, previous);
                // Pass row j lands on image row (first row + j * row step).
                byte[] target = rows[pass[1] + j * pass[3]];
                for (int i = 0; i < passWidth; i++) {
                    int x = pass[0] + i * pass[2];
                    // Whole-byte pixels are copied a pixel's bytes at a time, from pass position i
                    // to image column x.
                    if (bitsPerPixel >= 8) {
                        int size = bitsPerPixel / 8;
                        System.arraycopy(row, i * size, target, x * size, size);
                    } else {
                        int mask = (1 << bitsPerPixel) - 1;
                        int perByte = 8 / bitsPerPixel;
                        // Sub-byte pixels are packed most significant first: at 2 bits, pixel i =
                        // 5 is in byte 1 and sits 4 bits from the right.
                        int value = (row[i / perByte] & 0xff) >> (8 - bitsPerPixel * (i % perByte + 1)) & mask;
                        int shift = 8 - bitsPerPixel * (x % perByte + 1);
                        // The old bits at column x are cleared with the mask before the new value
                        // is ORed in, so the byte's other pixels stay as they were.
                        target[x / perByte] = (byte) (target[x / perByte] & ~(mask << shift) | value << shift);
                    }
                }
                previous = row;
            }
        }
    }

    /**
     * Inflates one filtered row (the filter byte and rowBytes bytes) and undoes its filter against
     * the previous row of the same image or pass (null for the first).
     */
    private byte[] readRow(int rowBytes, byte[] previous) {
        // One byte more than the row, for the leading filter type byte.
        byte[] filtered = new byte[rowBytes + 1];
        inflate(filtered);
        byte[] row = new byte[rowBytes];
        System.arraycopy(filtered, 1, row, 0, rowBytes);
        // bytesPerPixel is at least 1, so below 8 bits the whole byte to the left is used.
        int bpp = imageInfo.bytesPerPixel;
        int filter = filtered[0] & 0xff;
        for (int i = 0; i < rowBytes; i++) {
            // a is the byte to the left, b the one above and c the one above-left; any that lies
            // outside the image or pass counts as 0.
            int a = i >= bpp ? row[i - bpp] & 0xff : 0;
            int b = previous != null ? previous[i] & 0xff : 0;
            int c = previous != null && i >= bpp ? previous[i - bpp] & 0xff : 0;
            int x = row[i] & 0xff;
            switch (filter) {
                case 0:
                    break;
                case 1:
                    x += a;
                    break;
                case 2:
                    x += b;
                    break;
                case 3:
                    // Average rounds down: a = 3 and b = 4 add 3.
                    x += (a + b) >> 1;
                    break;
                case 4:
                    x += paeth(a, b, c);
                    break;
                default:
                    throw new PngDecodeException("Unknown filter type " + filter + " in " + name);
            }
            // The cast keeps the sum modulo 256.
            row[i] = (byte) x;
        }
        return row;
    }

    /**
     * Picks whichever of a, b and c lies nearest to p = a + b - c, with ties going to a, then b: a
     * = 10, b = 20, c = 5 give p = 25 and distances 15, 5 and 20, so b.
     */
    private static int paeth(int a, int b, int c) {
        int p = a + b - c;
        int pa = Math.abs(p - a);
        int pb = Math.abs(p - b);
        int pc = Math.abs(p - c);
        if (pa <= pb && pa <= pc) {
            return a;
        }
        return pb <= pc ? b : c;
    }

    private void inflate(byte[] target) {
        int offset = 0;
        try {
            while (offset < target.length) {
                // Inflates until the target is full, possibly over several calls.
                int count = inflater.inflate(target, offset, target.length - offset);
                // No progress while the stream is finished, out of input or waiting for a preset
                // dictionary means the data is shorter than the rows need.
                if (count == 0 && (inflater.finished() || inflater.needsInput() || inflater.needsDictionary())) {
                    throw new PngDecodeException("The image data of " + name + " ends early");
                }
                offset += count;
            }
        } catch (DataFormatException e) {
            // Format errors in the zlib data are reported as damage.
            throw new PngDecodeException("The image data of " + name + " is damaged", e);
        }
    }
}
