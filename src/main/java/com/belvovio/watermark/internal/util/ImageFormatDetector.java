/*
 * Recognizes image, metafile and document formats from their leading bytes, reads width, height
 * and resolution from their headers, and assembles BMP and WMF byte arrays. detectFormatFromStream
 * runs a fixed chain of signature probes, seeking back to the caller's start position after each
 * one, and returns an integer code. readImageInfoFromStream takes such a code and dispatches to a
 * per-format header reader. Byte-array overloads wrap the data in a MemoryStream and delegate to
 * the stream versions. The BMP builders share writeImageBytes, which places a file header, a DIB
 * header and extra bytes ahead of pixel data copied straight from the reader.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import java.io.EOFException;
import java.util.ArrayList;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Detects image formats from their headers and reads basic image information
 * such as size and resolution.
 */
public final class ImageFormatDetector {

    /**
     * Chunk types the PNG scan in readImageInfoFromStream acts on; indexOf gives 0, 1 or 2 in this
     * order, matching the switch cases there, and any other chunk type matches no case and is
     * simply skipped.
     */
    private static final AttributeNameIndex pngChunkNames =
            new AttributeNameIndex("IHDR", "pHYs", "IEND");

    // ---- High-level API ----

    public static int detectFormat(byte[] bytes) throws Exception {
        // Null or empty input gives code 0, the same code returned for an unrecognized stream; the
        // wrapping stream is closed in finally even when detection throws.
        if (bytes == null || bytes.length == 0) {
            return 0;
        }

        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            return detectFormatFromStream(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    public static int detectFormatFromStream(DataStream stream) throws Exception {
        if (stream == null || stream.getLength() == 0) {
            return 0;
        }

        // Every probe reads from this position, so it is restored after each attempt whether or
        // not it matched. A stream that satisfies several probes gets the code of the first one in
        // this order, and on return the stream is left at this same position.
        long startPosition = stream.getPosition();
        try {
            // TGA and placeable WMF both yield code 3, so the code alone does not tell them apart;
            // detectExtendedFormat returns 1 and 2 for them instead.
            if (isTga(stream)) {
                stream.seek(startPosition);
                return 3;
            }
            stream.seek(startPosition);

            if (isWmfPlaceable(stream)) {
                stream.seek(startPosition);
                return 3;
            }
            stream.seek(startPosition);

            if (isEmf(stream)) {
                stream.seek(startPosition);
                return 2;
            }
            stream.seek(startPosition);

            if (isJpeg(stream)) {
                stream.seek(startPosition);
                return 5;
            }
            stream.seek(startPosition);

            if (isPng(stream)) {
                stream.seek(startPosition);
                return 6;
            }
            stream.seek(startPosition);

            // After the "BM" tag the test reads the file size, skips the reserved 32 bits and
            // requires the pixel-data offset not to exceed the file size unless the size field is
            // 0. The DIB header size must be 12 (core header, whose 16-bit width and height are
            // read together as one 32-bit value) or at least 16 (32-bit width and height). Planes
            // must be 1 and the bit count one of the listed six; a 40-byte header at 24 bits per
            // pixel passes.
            LittleEndianReader bmpReader = new LittleEndianReader(stream);
            boolean isBmp = false;
            if ((bmpReader.readUInt16() & 0xffffL) == 19778) { // "BM"
                long fileSize = bmpReader.readUInt32();
                bmpReader.readUInt32();
                long dataOffset = bmpReader.readUInt32();
                if ((fileSize & 0xffffffffL) == 0 || (dataOffset & 0xffffffffL) <= (fileSize & 0xffffffffL)) {
                    long headerSize = bmpReader.readUInt32();
                    boolean isCoreHeader = headerSize == 12;
                    if (isCoreHeader || (headerSize & 0xffffffffL) >= 16) {
                        if (isCoreHeader) {
                            bmpReader.readUInt32();
                        } else {
                            bmpReader.readInt32();
                            bmpReader.readInt32();
                        }
                        if ((bmpReader.readUInt16() & 0xffff) == 1) { // planes
                            int bitCount = bmpReader.readUInt16();
                            ArrayList<Integer> bitCounts = IntLists.toArrayList(new int[]{1, 4, 8, 16, 24, 32});
                            isBmp = bitCounts.contains(bitCount);
                        }
                    }
                }
            }
            // Restored before isBmp is checked, so both outcomes leave the stream at its start.
            stream.seek(startPosition);
            if (isBmp) {
                return 7;
            }

            if (isWmf(stream)) {
                stream.seek(startPosition);
                return 4;
            }
            stream.seek(startPosition);

            if (isTiff(stream)) {
                stream.seek(startPosition);
                return 9;
            }
            stream.seek(startPosition);

            if (ExifReader.isExif(stream)) {
                stream.seek(startPosition);
                return 8;
            }
            stream.seek(startPosition);

            // The first four bytes are compared with "%PDF"; a null result from readBytes counts
            // as no match.
            byte[] pdfHeader = StreamUtils.readBytes(stream, 4);
            boolean isPdf = pdfHeader != null
                    && (pdfHeader[0] & 0xff) == 37 && (pdfHeader[1] & 0xff) == 80
                    && (pdfHeader[2] & 0xff) == 68 && (pdfHeader[3] & 0xff) == 70; // "%PDF"
            stream.seek(startPosition);
            if (isPdf) {
                return 31;
            }

            // isSvg reads the entire remaining stream as text, unlike the fixed-size header probes
            // before it, and an occurrence of the tag anywhere counts.
            if (isSvg(stream)) {
                stream.seek(startPosition);
                return 35;
            }
            stream.seek(startPosition);

            if (isQuickTime(stream)) {
                stream.seek(startPosition);
                return 40;
            }
            stream.seek(startPosition);

            // The ICO test is weak (reserved zero, type 1 and well-formed directory entries) and
            // is run last, so a stream accepted by any earlier probe never reaches it.
            if (isIco(stream)) {
                stream.seek(startPosition);
                return 41;
            }
            stream.seek(startPosition);
        } catch (Exception ex) {
            // error during reading
        }

        // Any exception from a probe, such as one raised on a short stream, ends detection with
        // code 0 after the position is put back.
        stream.seek(startPosition);
        return 0;
    }

    public static int getFormatByName(String name) throws Exception {
        // The name is passed through StringEncoder2.encode before lookup, so the code depends on
        // that encoded form rather than on the raw string.
        return FormatNames.getCode(StringEncoder2.encode(name));
    }

    public static ImageResolution readImageInfo(byte[] bytes) throws Exception {
        // Detection and reading each use their own MemoryStream over the same array; an undetected
        // array (code 0) gets the default 100×100, 96 dpi description.
        int format = detectFormat(bytes);
        return readImageInfoOfType(bytes, format);
    }

    public static ImageResolution readImageInfoOfType(byte[] bytes, int imageTypeCode) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        return readImageInfoFromStream(memoryStream, imageTypeCode);
    }

    /**
     * Each case consumes header bytes, and the stream goes back to its starting position only when
     * a case completes. Any exception, including the ICO count check, is rethrown wrapped in a
     * RuntimeException and leaves the position wherever reading stopped.
     */
    public static ImageResolution readImageInfoFromStream(DataStream stream, int imageTypeCode) {
        try {
            long startPosition = stream.getPosition();
            ImageResolution result;
            // codes as returned by detectFormatFromStream
            switch (imageTypeCode) {
                // Codes without a case, such as 0, 31 (PDF), 35 (SVG) and 40 (QuickTime), get a
                // fixed 100×100 description at 96 dpi instead of an error.
                default:
                    result = ImageResolution.create(100, 100, 96., 96.);
                    break;

                case 7: {
                    // Absolute seek past the 14-byte BMP file header to the DIB header, so the
                    // bitmap must start at offset 0 of the stream.
                    stream.seek(14);
                    LittleEndianReader reader = new LittleEndianReader(stream);
                    BitmapHeaderInfo header = BitmapHeaderParser.parse(reader);
                    // A top-down bitmap stores a negative height, hence the absolute value; pixels
                    // per meter divided by inches per meter gives dpi, for example 3780 / 39.37 ≈
                    // 96.01.
                    result = ImageResolution.create(header.getWidth(), Math.abs(header.getHeight()), header.getXPelsPerMeter() / 39.37007874015748, header.getYPelsPerMeter() / 39.37007874015748);
                    break;
                }

                case 41: {
                    // Only the first icon directory entry is read; index stays 0 and only appears
                    // in the error text.
                    int index = 0;
                    LittleEndianReader reader = new LittleEndianReader(stream);
                    reader.readUInt16();
                    reader.readUInt16();
                    // The header is read as reserved, type and count; a count of 0 throws, and
                    // readImageInfoFromStream rewraps that as a RuntimeException.
                    int count = reader.readUInt16() & 0xFFFF;
                    if (count <= 0) {
                        throw new IllegalArgumentException(new StringBuilder()
                                .append("Couldn't extract image with index ")
                                .append(index)
                                .append(" from .ico file, because it contains only ")
                                .append(count)
                                .append(" image(s).").toString());
                    }
                    if (count > 0) {
                        // Width and height are single unsigned bytes of the first entry, so they
                        // range from 0 to 255; the rest of the 16-byte entry is read and
                        // discarded, and the resolution is fixed at 96 dpi.
                        int width = reader.readByte() & 0xFF;
                        int height = reader.readByte() & 0xFF;
                        reader.readByte();
                        reader.readByte();
                        reader.readUInt16();
                        reader.readUInt16();
                        reader.readUInt32();
                        reader.readUInt32();
                        result = ImageResolution.create(width, height, 96., 96.);
                        break;
                    } else {
                        throw new IllegalStateException("Couldn't extract BMP/PNG image from .ico file.");
                    }
                }

                case 6: {
                    int width = 0;
                    int height = 0;
                    double horizontalResolution = 0.;
                    double verticalResolution = 0.;
                    boolean resolutionIsAvailable = false;
                    PngChunkReader reader = new PngChunkReader(stream);
                    // Skips the 8-byte PNG signature; the scan then walks chunks laid out as
                    // length, 4-character type, data and a 4-byte CRC until a pHYs or IEND chunk
                    // or the end of the stream.
                    stream.seek(8);
                    while (!resolutionIsAvailable && stream.getPosition() < stream.getLength()) {
                        long chunkLength = reader.readUInt32();
                        String chunkName = new String(reader.readChars(4));
                        switch (pngChunkNames.indexOf(chunkName)) {
                            case 0: { // IHDR
                                width = reader.readInt32();
                                height = reader.readInt32();
                                // Rewinds over the 8 bytes just read so the shared skip below
                                // starts from the beginning of the data; for a 13-byte IHDR that
                                // skip is 13 + 4 = 17 bytes to the next chunk.
                                stream.seek(-8, 1);
                                break;
                            }
                            case 1: { // pHYs
                                long pixelsX = reader.readUInt32() & 0xffffffffL;
                                long pixelsY = reader.readUInt32() & 0xffffffffL;
                                short unit = reader.readByte();
                                // Unit 1 means pixels per meter and is converted to dpi; with any
                                // other unit both resolutions stay 0, yet the scan still stops.
                                if (unit == 1) {
                                    horizontalResolution = pixelsX / 39.37007874015748;
                                    verticalResolution = pixelsY / 39.37007874015748;
                                }
                                resolutionIsAvailable = true;
                                break;
                            }
                            case 2: // IEND
                                resolutionIsAvailable = true;
                                break;
                        }
                        // Skips the chunk data plus its CRC relative to the current position
                        // (origin 1); the mask keeps the length in the unsigned 32-bit range.
                        stream.seek((chunkLength & 0xffffffffL) + 4, 1);
                    }
                    // Without a pHYs chunk the size is still returned, with both resolutions 0;
                    // without IHDR the width and height are 0.
                    result = ImageResolution.create(width, height, horizontalResolution, verticalResolution);
                    break;
                }

                case 5: {
                    result = readJpegInfo(stream);
                    break;
                }

                case 2:
                case 3:
                    // EMF (2) and the shared TGA/placeable WMF code (3) both go through the
                    // VectorReader-based reader.
                    result = readPlaceableInfo(stream);
                    break;

                case 4:
                    result = readWmfInfo(stream);
                    break;

                case 9: {
                    // Two 16-bit little-endian values at absolute offset 6 become width and
                    // height, with no resolution (0, 0).
                    stream.seek(6);
                    LittleEndianReader reader = new LittleEndianReader(stream);
                    result = ImageResolution.create(reader.readUInt16() & 0xffff, reader.readUInt16() & 0xffff, 0., 0.);
                    break;
                }

                case 8: {
                    // The EXIF reader supplies all four values directly.
                    ExifReader reader = new ExifReader(stream);
                    result = ImageResolution.create(reader.getWidth(), reader.getHeight(), reader.getXResolution(), reader.getYResolution());
                    break;
                }
            }
            // Restores the caller's position so the same stream can be read again afterwards.
            stream.seek(startPosition);
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isSupportedImage(byte[] bytes) throws Exception {
        // Only the EXIF check decides the result, so other recognized formats give false here.
        return ExifReader.isExif(bytes);
    }

    public static boolean isJpeg(byte[] bytes) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            return isJpeg(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    public static boolean isJpeg(DataStream stream) throws Exception {
        LittleEndianReader reader = new LittleEndianReader(stream);
        // The bytes FF D8 read little-endian yield 0xD8FF, which is 55551; only this two-byte
        // start-of-image marker is checked.
        long jpeg = reader.readUInt16() & 0xffff;
        return jpeg == 55551; // FFD8
    }

    public static boolean isPng(byte[] bytes) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            return isPng(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    public static boolean isPng(DataStream stream) throws Exception {
        // The 8-byte signature is checked as two little-endian 32-bit words, so each constant
        // holds its four bytes in reverse order; a mismatch in the first word stops after 4 bytes.
        LittleEndianReader reader = new LittleEndianReader(stream);
        long png = reader.readUInt32() & 0xffffffffL;
        if (png != 1196314761) return false; // 89 50 4E 47

        long ngPart = reader.readUInt32() & 0xffffffffL;
        if (ngPart != 0xa1a0a0dL) return false; // 0D 0A 1A 0A
        return true;
    }

    public static boolean isTiff(byte[] bytes) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            return isTiff(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    public static boolean isTiff(DataStream stream) throws Exception {
        LittleEndianReader reader = new LittleEndianReader(stream);
        // Needs at least 4 readable bytes; only the low three bytes of the first little-endian
        // word, that is the first three bytes of the data, are compared with the fixed value, so
        // the fourth byte may be anything.
        if (!StreamUtils.canRead(reader, 4)) return false;
        int network = reader.readInt32() & 0xffffff;
        return network == 4606279;
    }

    public static boolean isWmf(byte[] bytes) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            return isWmf(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    public static boolean isWmfAfterPadding(byte[] bytes) throws Exception {
        // Requires more than 524 bytes and runs the WMF probe from offset 512, treating the first
        // 512 bytes as padding.
        if (bytes.length <= 524) return false;
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            memoryStream.seek(512);
            return isWmf(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    private static boolean isWmf(DataStream stream) throws Exception {
        LittleEndianReader reader = new LittleEndianReader(stream);
        // Skips five 16-bit words and byte-swaps the sixth, at offset 10, into big-endian order;
        // its value selects one of two layouts, each of which needs further fixed bytes.
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt16();
        int swapped = StreamUtils.swapBytes16(reader.readUInt16()) & 0xffff;

        if (swapped == 0x111) {
            // A short stream in this branch counts as not WMF rather than an error; after ten more
            // skipped bytes the next two bytes must be 17 then 1.
            try {
                reader.readUInt16();
                reader.readUInt16();
                reader.readUInt16();
                reader.readUInt16();
                reader.readUInt16();
                return reader.readByte() == 17 && //11
                        reader.readByte() == 1;// 01
            } catch (Exception e) {
                return false;
            }
        }
        if (swapped == 0x11) {
            // In this branch the following word, byte-swapped, must equal 0x2ff; a read failure
            // here propagates to the caller.
            swapped = StreamUtils.swapBytes16(reader.readUInt16()) & 0xffff;
            if (swapped == 0x2ff) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDibHeader(byte[] bytes) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            LittleEndianReader reader = new LittleEndianReader(memoryStream);
            // Only the first 16-bit little-endian value is tested against 40, the size field of a
            // BITMAPINFOHEADER.
            return (reader.readUInt16() & 0xffff) == 40;
        } finally {
            memoryStream.close();
        }
    }

    public static boolean isIco(byte[] bytes) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            return isIco(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    /**
     * Requires reserved 0, type 1 and a nonzero image count, then reads every 16-byte directory
     * entry, rejecting any whose reserved byte is nonzero or whose plane count is neither 0 nor 1.
     */
    private static boolean isIco(DataStream stream) throws Exception {
        LittleEndianReader reader = new LittleEndianReader(stream);
        int reserved = reader.readUInt16() & 0xffff;
        if (reserved != 0) return false;

        int type = reader.readUInt16() & 0xffff;
        if (type != 1) return false;

        int count = reader.readUInt16() & 0xffff;
        // count is masked to 0..65535, so this rejects only 0.
        if (count <= 0) return false;

        for (int i = 0; i < count; i++) {
            reader.readByte(); // width
            reader.readByte(); // height
            reader.readByte(); // color count
            int reserved2 = reader.readByte() & 0xff;
            if (reserved2 != 0) return false;
            int planes = reader.readUInt16() & 0xffff;
            if (!(planes == 0 || planes == 1)) return false;
            reader.readUInt16(); // bpp
            reader.readUInt32(); // size
            reader.readUInt32(); // offset
        }
        return true;
    }

    public static boolean isTga(byte[] bytes) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            return isTga(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    private static boolean isTga(DataStream stream) throws Exception {
        // Needs the full 18-byte TGA header; the test reads 16-bit values at offsets 0 and 2,
        // skips 12 bytes and requires a zero 16-bit value at offset 16.
        if (stream.getLength() < 18) return false;
        LittleEndianReader reader = new LittleEndianReader(stream);

        short colorMapType = reader.readInt16();
        if (colorMapType != 0 && colorMapType != 1) return false;
        short imageType = reader.readInt16();
        // Only image type 9 is accepted; any other value, including 0, gives false.
        if (imageType != 9) return false;

        reader.readInt16();
        reader.readInt32();
        reader.readInt16();
        reader.readInt32();
        short xOrigin = reader.readInt16();
        if (xOrigin != 0) return false;

        return true;
    }

    private static boolean isWmfPlaceable(byte[] bytes) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            return isWmfPlaceable(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    private static boolean isWmfPlaceable(DataStream stream) throws Exception {
        LittleEndianReader reader = new LittleEndianReader(stream);
        long key = reader.readUInt32() & 0xffffffffL;
        // A placeable header starts with this 32-bit key followed by a zero 16-bit handle;
        // stripPlaceableHeader and writePlaceableWmf treat the whole header as 22 bytes.
        if (key != 0x9ac6cdd7L) return false;
        short handle = reader.readInt16();
        if (handle != 0) return false;
        return true;
    }

    public static boolean isTgaOrWmfPlaceable(byte[] bytes) throws Exception {
        if (!isTga(bytes) && !isWmfPlaceable(bytes)) {
            return false;
        }
        return true;
    }

    public static boolean isRasterFormatCode(int code) {
        // True only for codes 3 and 2, the codes detectFormatFromStream gives TGA, placeable WMF
        // and EMF.
        return code == 3 || code == 2;
    }

    public static boolean isRasterFormat(byte[] bytes) throws Exception {
        return isRasterFormatCode(detectFormat(bytes));
    }

    /**
     * Returns 1 for TGA and 2 for placeable WMF judged on the first 512 bytes; otherwise it tests
     * the next 512 bytes read for EMF and classifies a match as 3, 4 or 5, and gives 0 when
     * nothing matched. It always starts from offset 0 and does not restore the position.
     */
    public static int detectExtendedFormat(DataStream stream) throws Exception {
        stream.seek(0);
        byte[] bytes = StreamUtils.readBytes(stream, 512);
        if (isTga(bytes)) {
            return 1;
        }
        if (isWmfPlaceable(bytes)) {
            return 2;
        }
        bytes = StreamUtils.readBytes(stream, 512);
        if (isEmf(bytes)) {
            // Reads two 32-bit values from the stream's current position, after both 512-byte
            // reads, and seeks to the second as an absolute offset; the record found there must
            // have type 70 or the result is plain 3.
            LittleEndianReader reader = new LittleEndianReader(stream);
            reader.readUInt32();
            long bandOffset = reader.readUInt32();
            reader.getBaseStream().seek(bandOffset);
            long signature = reader.readUInt32() & 0xffffffffL;
            if (signature != 70) {
                return 3;
            }
            reader.readInt32();
            reader.readInt32();
            int versionCode = reader.readInt32();
            // For an EMF+ record the flags word must be 0x4001, and bit 0 of the next word picks 5
            // when set or 4 when clear, so 0x0003 gives 5 and 0x0002 gives 4.
            if (versionCode == 726027589) { // "EMF+"
                int reserved = reader.readUInt16() & 0xffff;
                if (reserved != 0x4001) return 3;
                int values = reader.readUInt16() & 0xffff;
                if ((values & 1) == 1) return 5;
                return 4;
            } else {
                return 3;
            }
        }

        return 0;
    }

    public static boolean isEmf(byte[] bytes) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            return isEmf(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    private static boolean isEmf(DataStream stream) throws Exception {
        LittleEndianReader reader = new LittleEndianReader(stream);
        long recordType = reader.readUInt32() & 0xffffffffL;
        if (recordType != 1) {
            return false;
        }
        // Record type 1 at the start and the signature at absolute offset 40 must both match; the
        // absolute seek means the metafile must begin at offset 0 of the stream.
        reader.getBaseStream().seek(40);
        long signature = reader.readUInt32() & 0xffffffffL;
        if (signature != 0x464D4520) { // " EMF"
            return false;
        }
        return true;
    }

    public static boolean isSvg(byte[] bytes) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            return isSvg(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    public static boolean isSvg(DataStream stream) throws Exception {
        // Matches "<svg" or "<SVG" anywhere in the remaining text; mixed-case spellings or a
        // missing tag give false.
        TextStream textStream = new TextStream(stream);
        textStream.readToEnd();
        return textStream.contains("<svg")
                || textStream.contains("<SVG");
    }

    public static boolean isQuickTime(byte[] bytes) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            return isQuickTime(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    private static boolean isQuickTime(DataStream stream) throws Exception {
        // Needs 16 bytes from the current position; bytes 4 to 9 of that block, decoded as ASCII,
        // must read "ftypqt", as in a 4-byte box size followed by "ftyp" and the brand "qt".
        if (stream.getPosition() + 16 > stream.getLength()) {
            return false;
        }
        LittleEndianReader reader = new LittleEndianReader(stream);
        String magic = Charset2.getAscii().getString(reader.readBytes(16), 4, 6);
        // Seeks back over the 16 bytes so the probe leaves the position unchanged.
        stream.seek(stream.getPosition() - 16);
        return "ftypqt".equals(magic);
    }

    /**
     * Parses a DIB header at the current position, reads the getImageSize() bytes that follow it,
     * then jumps to imageOffset measured from where the header began. The BMP is built from a copy
     * of the header forced to 32 bits per pixel with the four channel masks below, the bytes read,
     * and fileSize bytes of pixel data taken from the new position.
     */
    public static byte[] extractImageBytes(LittleEndianReader reader, int fileSize, int imageOffset) throws Exception {
        int cookie = (int) reader.getBaseStream().getPosition();
        BitmapHeaderInfo header = BitmapHeaderParser.parse(reader);
        // Throws EOFException when the size is negative or more bytes are asked for than remain.
        ensureAvailable(reader, header.getImageSize());
        byte[] imageBytes = reader.readBytes(header.getImageSize());
        reader.getBaseStream().seek(cookie + imageOffset);

        BitmapInfo data = new BitmapInfo();
        data.setWidth(header.getWidth());
        data.setHeight(header.getHeight());
        data.setPlanes(header.getPlanes());
        data.setCompression(header.getCompression());
        data.setXPelsPerMeter(header.getXPelsPerMeter());
        data.setYPelsPerMeter(header.getYPelsPerMeter());
        data.setClrUsed(header.getClrUsed());
        data.setClrImportant(header.getClrImportant());
        // Setting for alpha
        data.setBitCount(32);
        // Compression type 3 is set together with the four masks, which place alpha in the top
        // byte of each 32-bit pixel and red, green and blue below it.
        data.setCompressionType(3);
        data.setColorSpaceType(1466527264);
        data.setRedMask(0x00ff0000L);
        data.setGreenMask(0x0000FF00L);
        data.setBlueMask(0x000000FFL);
        data.setAlphaMask(0xFF000000L);

        return writeImageBytes(data, imageBytes, reader, fileSize);
    }

    /**
     * Parses the DIB header, reads the extra bytes through readFrameBytes, and copies the rest of
     * size, counted from the header start, as pixel data. If the parse consumed 40 bytes and the
     * image size is 1024 with size 5000, then 1064 < 5000 so the bytes are read and 3936 pixel
     * bytes follow.
     */
    public static byte[] readImageData(LittleEndianReader reader, int size) throws Exception {
        long cookie = reader.getBaseStream().getPosition();
        BitmapHeaderInfo dibHeader = BitmapHeaderParser.parse(reader);
        byte[] colorTable = readFrameBytes(reader, dibHeader, size, cookie);
        byte[] result = writeImageBytes(dibHeader, colorTable, reader, size - (int) (reader.getBaseStream().getPosition() - cookie));
        return result;
    }

    private static byte[] readFrameBytes(LittleEndianReader reader, BitmapHeaderInfo dibHeader, int size, long cookie) throws Exception {
        byte[] colorTable = new byte[0];
        // The image-size bytes are read only when the size is non-negative, readable and ends
        // strictly inside size; an exact fit or any failed check gives an empty array instead.
        if (dibHeader.getImageSize() >= 0
                && StreamUtils.canRead(reader, dibHeader.getImageSize())
                && reader.getBaseStream().getPosition() - cookie + dibHeader.getImageSize() < size) {
            colorTable = reader.readBytes(dibHeader.getImageSize());
        }
        return colorTable;
    }

    public static byte[] readImageBytesSized(LittleEndianReader reader, int fileSize, int width, int height) throws Exception {
        long cookie = reader.getBaseStream().getPosition();
        BitmapHeaderInfo dibHeader = BitmapHeaderParser.parse(reader);
        // The width and height passed in replace the parsed values before the header is written
        // out.
        dibHeader.setWidth(width);
        dibHeader.setHeight(height);
        byte[] colorTable = readFrameBytes(reader, dibHeader, fileSize, cookie);
        byte[] result = writeImageBytes(dibHeader, colorTable, reader, fileSize - (int) (reader.getBaseStream().getPosition() - cookie));
        return result;
    }

    public static byte[] readImageBytesOffset(LittleEndianReader reader, int imageOffset, int fileSize) throws Exception {
        // Same layout as extractImageBytes but keeps the parsed header unchanged instead of
        // forcing 32-bit masks.
        int cookie = (int) reader.getBaseStream().getPosition();
        BitmapHeaderInfo header = BitmapHeaderParser.parse(reader);
        ensureAvailable(reader, header.getImageSize());
        byte[] imageBytes = reader.readBytes(header.getImageSize());
        reader.getBaseStream().seek(cookie + imageOffset);
        return writeImageBytes(header, imageBytes, reader, fileSize);
    }

    static byte[] encodePalette(BitmapHeaderParser dibHeader, Color2[] palette, LittleEndianReader reader, int imageSize) throws Exception {
        // Each color takes four bytes, red, green, blue then a zero byte, so 2 colors give 8
        // bytes; they are written between the header and the imageSize pixel bytes read from
        // reader.
        byte[] paletteBytes = new byte[palette.length << 2];
        for (int i = 0; i < palette.length; i++) {
            paletteBytes[4 * i] = (byte) palette[i].getRed();
            paletteBytes[4 * i + 1] = (byte) palette[i].getGreen();
            paletteBytes[4 * i + 2] = (byte) palette[i].getBlue();
            paletteBytes[4 * i + 3] = 0;
        }

        return writeImageBytes(dibHeader, paletteBytes, reader, imageSize);
    }

    private static void ensureAvailable(LittleEndianReader reader, int count) throws Exception {
        // A negative count fails before canRead is consulted.
        if (count < 0 || !StreamUtils.canRead(reader, count)) {
            throw new EOFException("Image data exceeds the end of the stream.");
        }
    }

    private static byte[] writeImageBytes(BitmapHeaderParser dibHeader, byte[] imageBytes, LittleEndianReader reader, int imageSize) throws Exception {
        ensureAvailable(reader, imageSize);
        // The extra bytes sit between the headers and the pixel data: with a 40-byte DIB header,
        // 1024 extra bytes and imageSize 4096, dataOffset is 14 + 40 + 1024 = 1078 and fileSize is
        // 5174.
        int bufferSize = 14 + dibHeader.getSize() + imageBytes.length; // 14: file header
        byte[] buffer = new byte[bufferSize + imageSize];
        MemoryStream memoryStream = new MemoryStream(buffer);
        try {
            BinaryWriter writer = new BinaryWriter(memoryStream);
            BitmapFileHeader bitmapFileHeader = new BitmapFileHeader();
            bitmapFileHeader.fileSize = bufferSize + imageSize;
            bitmapFileHeader.dataOffset = bufferSize;
            bitmapFileHeader.write(writer);
            dibHeader.write(writer);
            writer.writeBytes(imageBytes);
            writer.flush();
            // The pixel data is copied from the reader straight into the tail of the buffer, after
            // everything the writer produced.
            reader.read(buffer, bufferSize, imageSize);
            return buffer;
        } finally {
            memoryStream.close();
        }
    }

    /**
     * Builds a 1-bit BMP with a two-entry palette from rows given top-down in imageBytes, rowSize
     * bytes each; any other plane count or bit depth throws IllegalStateException.
     */
    public static byte[] createMonochromeBitmap(int width, int height, int xPelsPerMeter, int yPelsPerMeter, int planes, int bpp, int rowSize, byte[] imageBytes) throws Exception {
        if (planes != 1) {
            throw new IllegalStateException("Expected 1 plane only here.");
        }

        if (bpp != 1) {
            throw new IllegalStateException("Expected 1 bit per pixel only here.");
        }

        // Twice the input length leaves room for row padding; bytes past the last written row stay
        // zero.
        int size = 62 // headers and two palette entries
                + imageBytes.length * 2;
        byte[] bytes = new byte[size];

        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            BinaryWriter writer = new BinaryWriter(memoryStream);
            BitmapFileHeader bitmapFileHeader = new BitmapFileHeader();
            bitmapFileHeader.fileSize = size;
            bitmapFileHeader.dataOffset = 62L; // headers and two palette entries
            bitmapFileHeader.write(writer);

            BitmapHeaderInfo dibHeader = new BitmapHeaderInfo();
            dibHeader.setWidth(width);
            dibHeader.setHeight(height);
            dibHeader.setPlanes(planes);
            dibHeader.setBitCount(bpp);
            dibHeader.setXPelsPerMeter(xPelsPerMeter);
            dibHeader.setYPelsPerMeter(yPelsPerMeter);
            dibHeader.write(writer);

            // two palette entries
            writer.writeInt32(0);
            writer.writeInt32(0xffffff);
            writer.flush();

            // Each row is followed by zeros up to the rounded size, so a rowSize of 3 rounded to 4
            // adds one zero byte per row.
            int newRowSize = MathUtil.roundUp(rowSize, 4);
            int paddingSize = newRowSize - rowSize;
            int offset = (int) bitmapFileHeader.dataOffset;
            // Rows are copied last to first, giving the bottom-up order a positive BMP height
            // means; imageBytes must hold height × rowSize bytes.
            for (int row = height - 1; row >= 0; row--) {
                for (int i = 0; i < rowSize; i++) {
                    bytes[offset] = imageBytes[row * rowSize + i];
                    offset++;
                }
                for (int i = 0; i < paddingSize; i++) {
                    bytes[offset] = 0;
                    offset++;
                }
            }
        } finally {
            memoryStream.close();
        }

        return bytes;
    }

    /**
     * Skips the 2-byte start-of-image marker, then walks segments until a start-of-frame gives
     * height and width; APP0 and APP1 segments met on the way may set the resolution. An
     * EOFException or IllegalStateException while reading yields ImageResolution.empty() instead
     * of an error.
     */
    private static ImageResolution readJpegInfo(DataStream stream) throws Exception {
        try {
            int height = 0;
            int width = 0;
            boolean sizesLocated = false;
            // Holds both resolutions packed by FloatUtil.packFloats; it stays 0 when no APP0 or
            // APP1 segment sets it.
            long resolution = 0;
            PngChunkReader reader = new PngChunkReader(stream);
            reader.readUInt16();
            int tag = readJpegMarker(reader);
            while (!sizesLocated) {
                int segmentLength = reader.readUInt16();
                // The segment length counts its own two bytes, so the segment ends length − 2
                // bytes after the current position; a length of 17 ends 15 bytes on.
                long segmentEnd = stream.getPosition() + (segmentLength & 0xFFFFL) - 2;
                // Matches markers 0xFFC0 through 0xFFCF except 0xFFC4 and 0xFFCC, so 0xFFC0 and
                // 0xFFC2 supply the size while 0xFFC4 does not.
                if ((tag & 0xFFFFL & 0xFFF0) == 0xFFC0 && (tag & 0xFFFFL) != 0xFFC4 && (tag & 0xFFFFL) != 0xFFCC) { // SOF markers
                    reader.readByte(); // precision
                    height = reader.readUInt16() & 0xFFFF;
                    width = reader.readUInt16() & 0xFFFF;
                    sizesLocated = true;
                } else if ((tag & 0xffff) == 0xFFE0) { // APP0
                    // One-element arrays let the segment readers replace the packed value; a later
                    // APP0 or APP1 segment overwrites an earlier one.
                    long[] ref = new long[]{resolution};
                    readApp0Segment(ref, reader);
                    resolution = ref[0];
                } else if ((tag & 0xffff) == 0xFFE1) { // APP1
                    long[] ref = new long[]{resolution};
                    readApp1Segment(ref, reader);
                    resolution = ref[0];
                }

                // Move to the end of the segment
                stream.seek(segmentEnd);

                // Read the next marker
                tag = readJpegMarker(reader);
            }

            // The low 32 bits, cast to int, are reinterpreted as the horizontal float, and
            // FloatUtil.unpackSecond recovers the vertical one.
            int horzRes = (int) resolution;

            return ImageResolution.create(width, height, Float.intBitsToFloat(horzRes), FloatUtil.unpackSecond(resolution));
        } catch (EOFException | IllegalStateException ignored) {
            return ImageResolution.empty();
        }
    }

    /**
     * Returns the next marker as 0xFF00 plus its code byte: repeated 0xFF fill bytes are skipped,
     * and 0xFF followed by 0x00 is a stuffed data byte that resumes the scan, so the bytes FF FF
     * E0 return 0xFFE0.
     */
    private static int readJpegMarker(PngChunkReader stream) throws Exception {
        short marker = 0;
        short nextMarker = 0;

        // Skip to the next 0xff byte.
        while (true) {
            nextMarker = stream.readByte();
            if (nextMarker == 0xff) {
                // Read until we get a marker that is not 0x00 or 0xff.
                while (true) {
                    marker = stream.readByte();
                    if (marker == 0x00) {
                        break; // exit this inner loop.
                    } else if (marker != 0xff) {
                        return marker | 0xff << 8;
                    }
                }
            }
        }
    }

    private static void readApp1Segment(long[] resolution, PngChunkReader reader) throws Exception {
        // Six bytes hold the identifier, "Exif" plus two more bytes; only the prefix is checked,
        // and the EXIF reader then continues from the same reader.
        byte[] magic = reader.readChars(6);
        String magicString = new String(magic);
        if (magicString.startsWith("Exif")) {
            ExifReader tiff = new ExifReader(reader);
            // Both resolutions must be positive; unit 3 (centimeters) is converted to dots per
            // inch by multiplying by 2.54.
            if (tiff.getXResolution() > 0 && tiff.getYResolution() > 0) {
                double horzRes = tiff.getXResolution();
                double vertRes = tiff.getYResolution();
                if (tiff.getResolutionUnit() == 3) {
                    horzRes *= 2.54;
                    vertRes *= 2.54;
                }
                // pack both resolutions into one long
                resolution[0] = FloatUtil.packFloats((float) horzRes, (float) vertRes);
            }
        }
    }

    private static void readApp0Segment(long[] resolution, PngChunkReader reader) throws Exception {
        // Relative seek of 7 bytes past the JFIF identifier and version; the units byte and two
        // 16-bit densities follow.
        reader.getBaseStream().seekOrigin(7, 1); // so that skip version
        short resisUnit = reader.readByte();
        int xRes = reader.readUInt16();
        int yRes = reader.readUInt16();
        // Unit 0 and any unknown unit leave the packed value untouched; unit 1 is already dots per
        // inch; unit 2 is dots per centimeter, so a density of 28 becomes 71.12.
        switch (resisUnit) {
            default:
            case 0:
                break;
            case 1:
                resolution[0] = FloatUtil.packFloats((float) xRes, (float) yRes);
                break;
            case 2: // 2.54 cm per inch
                resolution[0] = FloatUtil.packFloats((float) ((xRes & 0xFFFF) * 2.54), (float) ((yRes & 0xFFFF) * 2.54));
                break;
        }
    }

    public static ImageResolution readPlaceableInfo(byte[] bytes) throws Exception {
        MemoryStream memoryStream = new MemoryStream(bytes);
        return readPlaceableInfo(memoryStream);
    }

    private static ImageResolution readPlaceableInfo(DataStream stream) throws Exception {
        // Bounds come from VectorReader's appearance rectangle, with right and bottom formed as
        // left + width and top + height after each part is truncated to int; x 10 and width 99.7
        // give left 10 and right 109.
        VectorReader reader = new VectorReader(stream);
        BrushTransform appearance = reader.getAppearance();
        int left = (int) appearance.getX();
        int top = (int) appearance.getY();
        int right = left + (int) appearance.getWidth();
        int bottom = top + (int) appearance.getHeight();
        return ImageResolution.createWithBounds(left, top, right, bottom, reader.getResolutionX(), reader.getResolutionY());
    }

    public static ImageResolution readWmfInfo(byte[] bytes) throws Exception {
        isWmf(bytes);

        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            return readWmfInfo(memoryStream);
        } finally {
            memoryStream.close();
        }
    }

    private static ImageResolution readWmfInfo(DataStream stream) throws Exception {
        // Skips one 16-bit word and byte-swaps the next four signed 16-bit values; with right 0,
        // bottom 0, left 100 and top 200, the width is top − bottom = 200 and the height left −
        // right = 100.
        LittleEndianReader reader = new LittleEndianReader(stream);
        reader.readUInt16();
        short right = StreamUtils.swapBytesSigned(reader.readInt16());
        short bottom = StreamUtils.swapBytesSigned(reader.readInt16());
        short left = StreamUtils.swapBytesSigned(reader.readInt16());
        short top = StreamUtils.swapBytesSigned(reader.readInt16());
        int width = top - bottom;
        int height = left - right;
        return ImageResolution.createWithOffsets(bottom, right, top, left, StreamUtils.roundToInt((double) width), StreamUtils.roundToInt((double) height));
    }

    /**
     * Prepends a 22-byte placeable header to the given metafile bytes: the key in two halves, a
     * zero handle, the four bounds from desc, the horizontal resolution as a 16-bit value, two
     * zero words and a checksum.
     */
    public static byte[] writePlaceableWmf(byte[] bytes, ImageResolution desc) throws Exception {
        isTga(bytes);

        MemoryStream memoryStream = new MemoryStream();
        try {
            BinaryWriter writer = new BinaryWriter(memoryStream, Charset2.getUnicode());
            writer.writeUInt16(0xCDD7); // magic part 1
            writer.writeUInt16(0x9AC6); // magic part 2
            writer.writeInt16((short) 0); // handle value ( always 0 )
            writer.writeInt16((short) desc.getLeft());
            // The checksum starts from a fixed seed and XORs in each field written after the
            // handle, in the same order as they are written.
            int checksum = 0x5711 ^ desc.getLeft();
            writer.writeInt16((short) desc.getTop());
            checksum ^= desc.getTop();
            writer.writeInt16((short) desc.getRight());
            checksum ^= desc.getRight();
            writer.writeInt16((short) desc.getBottom());
            checksum ^= desc.getBottom();
            writer.writeInt16((short) (int) desc.getHorizontalResolution());
            checksum ^= (int) desc.getHorizontalResolution();
            writer.writeInt16((short) 0); // reserved
            checksum ^= 0;
            writer.writeInt16((short) 0); // reserved part ( always should be 0 )
            writer.writeUInt16(checksum);
            writer.writeBytes(bytes);
            return memoryStream.toArray();
        } finally {
            memoryStream.close();
        }
    }

    public static byte[] stripPlaceableHeader(byte[] bytes) throws Exception {
        // Removes exactly the 22-byte placeable header when one is present; any other input is
        // returned as the same array.
        if (isWmfPlaceable(bytes)) {
            byte[] subArray = new byte[bytes.length - 22];
            System.arraycopy(bytes, 22, subArray, 0, subArray.length);
            return subArray;
        }
        return bytes;
    }

    /**
     * Wraps a complete BMP file in a WMF that draws it with one DIBSTRETCHBLT record at its own
     * size, between SAVEDC and RESTOREDC records.
     */
    public static byte[] wrapBmpInMetafile(byte[] bytes) throws Exception {
        MemoryStream bitmapStream = new MemoryStream(bytes);
        LittleEndianReader reader = new LittleEndianReader(bitmapStream);
        BitmapFileHeader bmpHeader = new BitmapFileHeader();
        bmpHeader.Type = reader.readUInt16();
        bmpHeader.fileSize = reader.readUInt32();
        bmpHeader.reserved1 = reader.readUInt16();
        bmpHeader.reserved2 = reader.readUInt16();
        bmpHeader.dataOffset = reader.readUInt32();

        // The DIB header is parsed only for its width and height, then the stream is put back so
        // the copy below starts right after the 14-byte file header.
        long cookie = bitmapStream.getPosition();
        BitmapHeaderInfo dibHeader = BitmapHeaderParser.parse(reader);
        bitmapStream.seek(cookie);

        // Everything after the file header, that is the DIB header, palette and pixels, goes into
        // the stretch record.
        byte[] bitmapBytes = new byte[bytes.length - 14];
        bitmapStream.read(bitmapBytes, 0, bitmapBytes.length);

        // The DIBSTRETCHBLT record is 26 bytes of size, type, raster operation and eight 16-bit
        // parameters plus the bitmap, rounded up to whole 16-bit words: 1000 bitmap bytes give 513
        // words and 1001 give 514.
        int bitmapWords = (bitmapBytes.length + 26 + 1) / 2;
        MemoryStream metafileStream = new MemoryStream();

        BinaryWriter writer = new BinaryWriter(metafileStream);
        writer.writeUInt16(1); // type
        writer.writeUInt16(9); // header size = 9 words
        writer.writeUInt16(0x300); // windows version = 3.0
        // The total in words is that record plus the 30 words before it (9-word header and records
        // of 4, 5, 5, 3 and 4 words) and the 4-word RESTOREDC and 3-word end records after it.
        writer.writeUInt32((bitmapWords + 30) + 4 + 3); // file size in words
        writer.writeUInt16(0); // number of objects
        writer.writeUInt32((bitmapWords)); // max record size in words
        writer.writeUInt16(0);

        // SETMAPMODE
        writer.writeUInt32(4); // record size in words
        writer.writeUInt16(0x0103); // record type
        writer.writeUInt16(0x0008); // parameters: MM_ANISOTROPIC

        // SETWINDOWORG
        writer.writeUInt32(5); // record size in words
        writer.writeUInt16(0x020B); // record type
        writer.writeUInt16(0x0000); // parameters: y
        writer.writeUInt16(0x0000); // parameters: x

        // SETWINDOWEXT
        writer.writeUInt32(5); // record size in words
        writer.writeUInt16(0x020C); // record type
        // The window extent is one larger than the bitmap in each direction and is written height
        // first.
        writer.writeUInt16(dibHeader.getHeight() + 1); // parameters: height
        writer.writeUInt16(dibHeader.getWidth() + 1); // parameters: width

        // SAVEDC
        writer.writeUInt32(3); // record size in words
        writer.writeUInt16(0x001E); // record type

        // SETSTRETCHBLTMODE
        writer.writeUInt32(4); // record size in words
        writer.writeUInt16(0x0107); // record type
        writer.writeUInt16(0x0004); // parameters: stretch mode

        // DIBSTRETCHBLT
        writer.writeUInt32(bitmapWords); // record size in words
        writer.writeUInt16(0x0B41); // record type
        writer.writeUInt32(0x00CC0020); // parameters: SRCCOPY

        writer.writeUInt16(dibHeader.getHeight());  // parameters: src height
        writer.writeUInt16(dibHeader.getWidth());  // parameters: src width
        writer.writeUInt16(0);  // parameters: src y
        writer.writeUInt16(0);  // parameters: src x

        writer.writeUInt16(dibHeader.getHeight());  // parameters: dest height
        writer.writeUInt16(dibHeader.getWidth());  // parameters: dest width
        writer.writeUInt16(0);  // parameters: dest y
        writer.writeUInt16(0);  // parameters: dest x

        writer.writeBytes(bitmapBytes);
        // When MathUtil.needsPadding reports that the byte count needs it, one zero byte is added
        // so the record fills the word count in bitmapWords.
        if (MathUtil.needsPadding(bitmapBytes.length)) {
            writer.writeByte((byte) 0);
        }

        // RESTOREDC
        writer.writeUInt32(4); // record size in words
        writer.writeUInt16(0x0127); // record type
        writer.writeUInt16(0xFFFF); // parameters: -1

        writer.writeUInt32(3); // record size in words
        writer.writeUInt16(0x0000); // end meta record

        writer.close();

        return metafileStream.toArray();
    }

    /**
     * Writes a WMF that holds only the header, map mode, window origin and window extent records
     * and the end record, so it draws nothing; the extent is written as width + 1 then height + 1.
     */
    public static byte[] createEmptyMetafile(int width, int height) throws Exception {
        MemoryStream metafileStream = new MemoryStream();

        BinaryWriter writer = new BinaryWriter(metafileStream);
        writer.writeUInt16(1); // type
        writer.writeUInt16(9); // header size = 9 words
        writer.writeUInt16(0x300); // windows version = 3.0
        // 0x1A is 26 words: the 9-word header plus records of 4, 5, 5 and 3 words; the largest
        // record is the 5-word window record.
        writer.writeUInt32(0x1A); // file size in words
        writer.writeUInt16(0); // number of objects
        writer.writeUInt32(5); // max record size in words
        writer.writeUInt16(0);

        // SETMAPMODE
        writer.writeUInt32(4); // record size in words
        writer.writeUInt16(0x0103); // record type
        writer.writeUInt16(0x0008); // parameters: MM_ANISOTROPIC

        // SETWINDOWORG
        writer.writeUInt32(5); // record size in words
        writer.writeUInt16(0x020B); // record type
        writer.writeUInt16(0x0000); // parameters: y
        writer.writeUInt16(0x0000); // parameters: x

        // SETWINDOWEXT
        writer.writeUInt32(5); // record size in words
        writer.writeUInt16(0x020C); // record type
        writer.writeUInt16(width + 1);
        writer.writeUInt16(height + 1);

        writer.writeUInt32(3); // record size in words
        writer.writeUInt16(0x0000); // end meta record
        writer.close();

        return metafileStream.toArray();
    }

    public static boolean isExceedingPixelLimit(int width, int height) {
        // 5000 × 5000 = 25,000,000 exceeds the limit, while 4000 × 4000 = 16,000,000 does not.
        return width * height > 20971520;
    }

    /** True where the image's ARGB pixels would not fit in one Java array. */
    static boolean exceedsSizeLimit(int width, int height) {
        // Long arithmetic keeps the product from overflowing: 30000 × 20000 × 4 = 2,400,000,000
        // exceeds 2,147,483,647, while 20000 × 20000 × 4 = 1,600,000,000 does not.
        return (long) width * height * 4L > Integer.MAX_VALUE;
    }

    static int convertMetersToPixels(double v) {
        // Multiplies by inches per meter and truncates toward zero, so 96 becomes 3779 although
        // the exact product is about 3779.5.
        return (int) (v * 39.37007874015748);
    }

    /**
     * Loads the bundled placeholder PNG resource on every call and returns its full contents; the
     * resource stream is closed in finally when it was opened.
     */
    public static byte[] getNoImageBytes() throws Exception {
        byte[] noImageBytes;
        DataStream noImageStream = ResourceLoader.openResource("Aspose.Resources.NoImage.png");
        try {
            noImageBytes = StreamUtils.readToEnd(noImageStream);
        } finally {
            if ( noImageStream != null ) {
                noImageStream.close();
            }
        }
        return noImageBytes;
    }

    public static boolean isNoImage(byte[] bytes) throws Exception {
        byte[] noImageBytes = getNoImageBytes();
        // Lengths are compared first so the content comparison runs only on arrays of equal size;
        // the resource is reloaded on each call.
        return bytes.length == noImageBytes.length
                && ArrayUtils.contentEquals(bytes, noImageBytes, bytes.length);
    }

    public static boolean isOtherFormat(byte[] bytes) throws Exception {
        return ImageSignatureChecker.hasAlphaBytes(bytes);
    }

    public static boolean isSupportedFormatCode(int formatCode) {
        // Ten codes are accepted; PDF (31), QuickTime (40) and the unknown code 0 are not.
        return (formatCode == 7
                || formatCode == 2
                || formatCode == 9
                || formatCode == 5
                || formatCode == 6
                || formatCode == 8
                || formatCode == 3
                || formatCode == 4
                || formatCode == 41
                || formatCode == 35);
    }

    /**
     * Whether the data is raw DEFLATE data (RFC 1951, as an Office BLIP's compressed metafile
     * keeps it): it inflates to its end without error into at least one byte.
     */
    public static boolean isCompressed(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        // The true argument selects raw DEFLATE data without the zlib header and checksum.
        java.util.zip.Inflater inflater = new java.util.zip.Inflater(true);
        try {
            inflater.setInput(data);
            byte[] buffer = new byte[8192];
            long total = 0;
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // Zero output while the inflater wants more input means the data ended before the
                // final block, and a dictionary request cannot be met here, so both reject the
                // data.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return false;
                }
                total += count;
            }
            // Output is counted but discarded, so the whole stream is inflated just to judge it; a
            // stream that finishes with no output bytes gives false.
            return total > 0;
        } catch (java.util.zip.DataFormatException e) {
            return false;
        } finally {
            // end() releases the inflater's native memory on every path, including the early
            // returns.
            inflater.end();
        }
    }

    /** All the bytes the stream gives (its inflated content), the size a first guess of their count. */
    public static byte[] decompress(com.belvovio.watermark.internal.io.DeflateStream stream, int sizeHint) {
        // sizeHint only presizes the buffer, with a floor of 16; reading stops at the first read
        // that returns 0 or less.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream(Math.max(16, sizeHint));
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toByteArray();
    }
}
