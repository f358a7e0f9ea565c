/*
 * Parses metadata from raw camera files: TIFF headers and IFD chains, EXIF, GPS and vendor tag
 * directories, a tagged-block container, a chain of named blocks and JPEG marker headers. It
 * stores sizes, exposure, lens, color and thumbnail data in RawData, and reader settings such as
 * byte order, compression and load flags in the DngContext. All readers share and move the stream
 * held by dc[0]. The directory readers call readTagEntry for each entry, let one case consume the
 * value, then jump to the recorded start of the next entry. applyTiff works on IFD records already
 * stored in raw[0] to choose the raw image, a loader and a thumbnail, while applyRawLayout decodes
 * one fixed-offset header; single-element arrays serve as in-out parameters throughout.
 */
package com.belvovio.watermark.internal.c.a.i.t.dng;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorHelper;
import com.belvovio.watermark.internal.c.a.i.ff.dng.decoder.RawData;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ByteConverter;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.IntegerHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.tiling.TextHelper;
import com.belvovio.watermark.internal.c.a.i.t.ex.TiffState;
import com.belvovio.watermark.internal.c.a.i.t.ex.TiffValueReader;
import com.belvovio.watermark.internal.c.a.i.t.ez.RawStream;

import java.util.Arrays;

/**
 * Parses EXIF, IFD, JPEG and vendor TIFF structures from a raw image file.
 */
public class DngReader {
    /**
     * Byte size of one value for each TIFF field type code from 0 to 13; index 0 also serves any
     * type code of 14 or more. readTagEntry multiplies the count by this size to decide whether a
     * value fits in the entry's four-byte value field. Example: type 3 has size 2, so three values
     * need 6 bytes and are stored at an offset.
     */
    private static byte[] bitCounts = {1, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8, 4};
    /**
     * Model names indexed by the integer read from the back-type block in readExifTags; empty
     * entries fill unassigned codes, so such a code still sets the model, to empty text.
     */
    public static final String[] backTypes = {
            ErrorCodes.EMPTY, "DCB2", "Volare", "Cantare", "CMost",
            "Valeo 6", "Valeo 11", "Valeo 22", "Valeo 11p", "Valeo 17",
            ErrorCodes.EMPTY, "Aptus 17", "Aptus 22", "Aptus 75", "Aptus 65",
            "Aptus 54S", "Aptus 65S", "Aptus 75S", "AFi 5", "AFi 6",
            "AFi 7", "AFi-II 7", "Aptus-II 7", ErrorCodes.EMPTY, "Aptus-II 6",
            ErrorCodes.EMPTY, ErrorCodes.EMPTY, "Aptus-II 10", "Aptus-II 5", ErrorCodes.EMPTY,
            ErrorCodes.EMPTY, ErrorCodes.EMPTY, ErrorCodes.EMPTY, "Aptus-II 10R", "Aptus-II 8",
            ErrorCodes.EMPTY, "Aptus-II 12", ErrorCodes.EMPTY, "AFi-II 12",
    };

    /**
     * Reads a fixed-layout header starting at the current stream position and fills raw and
     * visible sizes, white balance, flip, model text and filters; rawDataSize is the byte length
     * of the pixel data and selects the special cases below. A seek whose second argument is 1
     * moves relative to the current position, while 0 elsewhere seeks to an absolute offset, so
     * each skip here depends on the fields sitting at fixed distances.
     */
    public static void applyRawLayout(DngContext[] dc, RawData data, EmbeddedList embedded, int rawDataSize) {
        dc[0].getInput().getStream().seek(40L, 1L);

        // Each dimension word is a 32-bit value narrowed to 16 bits; the margin words keep only
        // their low three bits, so every margin lies in 0 to 7.
        data.getSizes().setRawWidth(TypeHelper.toUInt16(Long.valueOf(TiffValueReader.readUInt32(dc)), 11));
        data.getSizes().setRawHeight(TypeHelper.toUInt16(Long.valueOf(TiffValueReader.readUInt32(dc)), 11));
        data.getSizes().setLeftMargin(TypeHelper.toUInt16(Long.valueOf(TiffValueReader.readUInt32(dc) & 7L), 11));
        // Visible width is raw width minus the left margin minus a right margin read inline from
        // the next word; raw width 4000, left 3 and right 5 give 3992.
        data.getSizes().setWidth(TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(data.getSizes().getRawWidth()), 8)
                - TypeHelper.toInt32(Integer.valueOf(data.getSizes().getLeftMargin()), 8)
                - TypeHelper.toInt32(Integer.valueOf(TypeHelper.toUInt16(Long.valueOf(TiffValueReader.readUInt32(dc) & 7L), 11)), 8)), 9));
        data.getSizes().setTopMargin(TypeHelper.toUInt16(Long.valueOf(TiffValueReader.readUInt32(dc) & 7L), 11));
        // Height is derived the same way from the top margin and a bottom margin read inline.
        data.getSizes().setHeight(TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(data.getSizes().getRawHeight()), 8)
                - TypeHelper.toInt32(Integer.valueOf(data.getSizes().getTopMargin()), 8)
                - TypeHelper.toInt32(Integer.valueOf(TypeHelper.toUInt16(Long.valueOf(TiffValueReader.readUInt32(dc) & 7L), 11)), 8)), 9));
        // A raw width of 7262 replaces the computed sizes with fixed ones, and when the data
        // length also matches the given byte count the filters are set to zero as well. These
        // tests come after the margin reads, so the fixed values win.
        if (TypeHelper.toUInt16(Integer.valueOf(data.getSizes().getRawWidth()), 8) == 7262 && rawDataSize == 234317952) {
            data.getSizes().setHeight(5412);
            data.getSizes().setWidth(7216);
            data.getSizes().setLeftMargin(7);
            data.getImageInfo().setFilters(0L);
        } else if (TypeHelper.toUInt16(Integer.valueOf(data.getSizes().getRawWidth()), 8) == 7262) {
            data.getSizes().setHeight(5444);
            data.getSizes().setWidth(7244);
            data.getSizes().setLeftMargin(7);
        }
        // Skips 52 bytes to the three white-balance multipliers, each read as TIFF type 11, a
        // four-byte float.
        dc[0].getInput().getStream().seek(52L, 1L);

        for (int i = 0; i < 3; i++) {
            data.getColorData().getWhiteBalance()[i] = TiffValueReader.readReal(11, dc);
        }

        dc[0].getInput().getStream().seek(114L, 1L);

        // The 16-bit orientation word shifted right by seven gives a quarter-turn count: 0x0100
        // shifts to 2, a flip of 180.
        data.getSizes().setFlip((int) (TiffValueReader.readUInt16(dc) >> 7) * 90);

        // Six bytes per visible pixel means three 16-bit samples per pixel, so the data is handled
        // as full color. For a flip of 90 or 270, width and height swap. The raw size then equals
        // the visible size, margins and filters become zero and flip resets to 0. Example: 1000 by
        // 800 matches a rawDataSize of 4,800,000.
        if (TypeHelper.toInt32(Integer.valueOf(data.getSizes().getWidth()), 8)
                * TypeHelper.toInt32(Integer.valueOf(data.getSizes().getHeight()), 8) * 6 == rawDataSize) {
            if (data.getSizes().getFlip() % 180 == 90) {
                long i = TypeHelper.toUInt32(data.getSizes().getWidth(), 8);
                long j = TypeHelper.toUInt32(data.getSizes().getHeight(), 8);
                data.getSizes().setWidth(TypeHelper.toUInt16(Long.valueOf(j), 10));
                data.getSizes().setHeight(TypeHelper.toUInt16(Long.valueOf(i), 10));
            }
            data.getSizes().setRawWidth(data.getSizes().getWidth());
            data.getSizes().setRawHeight(data.getSizes().getHeight());
            data.getSizes().setTopMargin(0);
            data.getSizes().setLeftMargin(0);
            data.getImageInfo().setFilters(0L);
            data.getSizes().setFlip(0);
        }
        // Model text is a fixed prefix, the pixel count in whole millions by integer division, and
        // a suffix; 7216 by 5412 is 39,052,992 pixels, so the number is 39. It uses the sizes
        // after any swap above.
        data.getImageInfo().setModel(ErrorCodes.concat(new String[]{
                "Ixpress ",
                IntegerHelper.toString(
                        TypeHelper.toInt32(Integer.valueOf(data.getSizes().getHeight()), 8)
                                * TypeHelper.toInt32(Integer.valueOf(data.getSizes().getWidth()), 8) / 1000000
                ),
                "-Mp"
        }));
        // Only a nonzero filters value, which the full-color branch never leaves, selects the
        // unpacked loader; an odd left margin first swaps in a fixed filter value.
        if (TypeHelper.toUInt32(data.getImageInfo().getFilters(), 10) > 0L) {
            if ((TypeHelper.toInt32(Integer.valueOf(data.getSizes().getLeftMargin()), 8) & 1) > 0) {
                data.getImageInfo().setFilters(1633771873L);
            }
            embedded.setLoader(BlockElement.UNPACKED);
        }
        // White level is set to 65535, the largest 16-bit sample.
        data.getColorData().setMaximum(65535L);
    }

    /**
     * Chooses the raw image and thumbnail among the IFD records already stored in raw[0], so the
     * IFD count in dc[0] must match the filled entries. Order matters: a JPEG thumbnail header
     * sets the initial thumbnail size and bits, the largest plausible IFD becomes the raw image,
     * compression and byte count pick a loader and load flags, a non-raw test may clear the raw
     * flag, and finally another IFD may replace the thumbnail if it scores higher.
     */
    public static void applyTiff(DngContext[] dc, RawData[] data, EmbeddedList[] raw) {
        int i;
        int maxLeaves = 0;
        int maxIndex = -1;
        Slot slot = new Slot();
        // The default thumbnail depth of 16 bits is what the thumbnail score below divides by when
        // no JPEG header overrides it.
        dc[0].getParams().setThumbBits(16L);
        if (dc[0].getInput().getThumbOffset() > 0L) {
            dc[0].getInput().getStream().seek(dc[0].getInput().getThumbOffset(), 0L);
            Slot[] slots = {slot};
            // With fullDecode 1, readJpegSegments parses markers only up to start of scan, ignores
            // Huffman tables and returns 1 once the scan marker is reached. The header is accepted
            // only if precision is below 17 and both dimensions fit in 16 bits.
            int found = readJpegSegments(dc, data, raw, slots, 1) > 0 ? 1 : 0;
            Slot tempSlot = slots[0];
            if (
                    found != 0
                            && TypeHelper.toUInt32(TypeHelper.toUInt32(tempSlot.getBits(), 9), 10) < 0x11
                            && TypeHelper.toUInt32(TypeHelper.toUInt32(tempSlot.getWidth(), 9), 10) < 0x10000
                            && TypeHelper.toUInt32(TypeHelper.toUInt32(tempSlot.getHeight(), 9), 10) < 0x10000) {
                dc[0].getParams().setThumbBits(TypeHelper.toUInt32(Integer.valueOf(tempSlot.getBits()), 9));
                data[0].getThumbnail().setWidth(TypeHelper.toUInt16(Integer.valueOf(tempSlot.getWidth()), 9));
                data[0].getThumbnail().setHeight(TypeHelper.toUInt16(Integer.valueOf(tempSlot.getHeight()), 9));
            }
        }

        for (i = 0; i < TypeHelper.toUInt32(dc[0].getTiffState().getIfdCount(), 10); i++) {
            // maxLeaves records the largest samples-per-pixel seen, capped at 3. It is updated
            // before the skip below, so skipped IFDs still count, and the thumbnail loop later
            // requires this sample count.
            if (maxLeaves < raw[0].getIfds()[i].getSamples()) {
                maxLeaves = raw[0].getIfds()[i].getSamples();
            }
            if (maxLeaves > 3) {
                maxLeaves = 3;
            }
            // IFDs with TIFF compression 6, old-style JPEG, and three samples are never chosen as
            // the raw image.
            if (raw[0].getIfds()[i].getCompression() == 6 && raw[0].getIfds()[i].getSamples() == 3) {
                continue;
            }
            // OR-ing width and height and comparing with 65536 checks that both fit in 16 bits in
            // one test. With up to 32 bits and up to 12 samples, the IFD wins only if its area is
            // strictly larger than the current raw size, so among equal areas the earliest IFD
            // stays. Example: 4000 by 3000 replaces a 160 by 120 preview.
            if (
                    TypeHelper.toUInt32(TypeHelper.toUInt32(raw[0].getIfds()[i].getWidth() | raw[0].getIfds()[i].getHeight(), 9), 10) < 65536L
                            && TypeHelper.toUInt32(TypeHelper.toUInt32(raw[0].getIfds()[i].getBitsPerSample(), 9), 10) < 33L
                            && TypeHelper.toUInt32(TypeHelper.toUInt32(raw[0].getIfds()[i].getSamples(), 9), 10) < 13L
                            && raw[0].getIfds()[i].getWidth() * raw[0].getIfds()[i].getHeight()
                            > TypeHelper.toInt32(Integer.valueOf(data[0].getSizes().getRawWidth()), 8)
                            * TypeHelper.toInt32(Integer.valueOf(data[0].getSizes().getRawHeight()), 8)) {
                data[0].getSizes().setRawWidth(TypeHelper.toUInt16(Integer.valueOf(raw[0].getIfds()[i].getWidth()), 9));
                data[0].getSizes().setRawHeight(TypeHelper.toUInt16(Integer.valueOf(raw[0].getIfds()[i].getHeight()), 9));
                dc[0].getParams().setBitsPerSample(TypeHelper.toUInt32(Integer.valueOf(raw[0].getIfds()[i].getBitsPerSample()), 9));
                dc[0].getParams().setCompression(TypeHelper.toUInt32(Integer.valueOf(raw[0].getIfds()[i].getCompression()), 9));
                dc[0].getParams().setDataOffset(TypeHelper.toInt64(TypeHelper.toUInt32(raw[0].getIfds()[i].getOffset(), 9), 10));
                dc[0].getTiffState().setPattern(raw[0].getIfds()[i].getFlip());
                dc[0].getParams().setSamples(TypeHelper.toUInt32(raw[0].getIfds()[i].getSamples(), 9));
                dc[0].getParams().setTileWidth(TypeHelper.toUInt32(Integer.valueOf(raw[0].getIfds()[i].getTileWidth()), 9));
                dc[0].getParams().setTileLength(TypeHelper.toUInt32(Integer.valueOf(raw[0].getIfds()[i].getTileLength()), 9));
                maxIndex = i;
            }
        }
        // A zero tile width or length means the IFD is not tiled; it is replaced by
        // Integer.MAX_VALUE, a tile larger than any image dimension.
        if (TypeHelper.toUInt32(Long.valueOf(dc[0].getParams().getTileWidth()), 10) == 0L) {
            dc[0].getParams().setTileWidth(TypeHelper.toUInt32(Integer.valueOf(Integer.MAX_VALUE), 9));
        }

        if (TypeHelper.toUInt32(Long.valueOf(dc[0].getParams().getTileLength()), 10) == 0L) {
            dc[0].getParams().setTileLength(TypeHelper.toUInt32(Integer.valueOf(Integer.MAX_VALUE), 9));
        }

        for (i = TypeHelper.toInt32(Long.valueOf(dc[0].getTiffState().getIfdCount()), 10); i > 0; i--) {
            if (raw[0].getIfds()[i - 1].getFlip() > 0) {
                raw[0].getIfds()[i - 1].setFlip(raw[0].getIfds()[i - 1].getFlip());
            }
        }
        // Loader selection happens only when a raw IFD was found and no loader was set earlier,
        // for example by applyRawLayout.
        if (maxIndex >= 0 && raw[0].getLoader() == null) {
            switch ((int) dc[0].getParams().getCompression()) {
                case 1:
                case 0:
                    // Uncompressed data: for one manufacturer name, more than 1.5 bytes per pixel,
                    // tested as byteCount*2 > width*height*3, sets load flags 24.
                    if (
                            !ErrorCodes.isNullOrEmpty(data[0].getImageInfo().getCameraManufacturer())
                                    && ErrorCodes.equalsText(data[0].getImageInfo().getCameraManufacturer(), "OLYMPUS")
                                    && raw[0].getIfds()[maxIndex].getByteCount() * 2
                                    > TypeHelper.toInt32(Integer.valueOf(data[0].getSizes().getRawWidth()), 8)
                                    * TypeHelper.toInt32(Integer.valueOf(data[0].getSizes().getRawHeight()), 8) * 3) {
                        dc[0].getParams().setLoadFlags(24L);
                    }
                    // Exactly 1.6 bytes per pixel means 12-bit packing: 4000 by 3000 is 12,000,000
                    // pixels, and 19,200,000 bytes times 5 equals 12,000,000 times 8. This
                    // replaces any flags set just above.
                    if (raw[0].getIfds()[maxIndex].getByteCount() * 5 == TypeHelper.toInt32(Integer.valueOf(data[0].getSizes().getRawWidth()), 8)
                            * TypeHelper.toInt32(Integer.valueOf(data[0].getSizes().getRawHeight()), 8) * 8) {
                        dc[0].getParams().setLoadFlags(81L);
                        dc[0].getParams().setBitsPerSample(12L);
                    }
                    // A 12-bit depth selects the packed loader, with flags 6 when photometric is
                    // 2, TIFF's RGB. A 14-bit depth clears the flags and leaves the loader unset,
                    // and any other depth also leaves the loader unset.
                    switch ((int) dc[0].getParams().getBitsPerSample()) {
                        case 12:
                            if (raw[0].getIfds()[maxIndex].getPhotometric() == 2) {
                                dc[0].getParams().setLoadFlags(6L);
                            }
                            raw[0].setLoader(BlockElement.PACKED);
                            break;
                        case 14:
                            dc[0].getParams().setLoadFlags(0L);
                            break;
                    }
                    break;
                case 34713:
                    // The three layouts are told apart only by byte count. First, rows of
                    // ceil(width/10)*16 bytes, 16 bytes for each ten pixels, so width 4000 gives
                    // 6400 bytes per row. Second, 1.5 bytes per pixel, 12-bit packed. Third, 2
                    // bytes per pixel, unpacked 16-bit read with the TIFF big-endian order mark.
                    // If none of them match, no loader is set.
                    if ((TypeHelper.toInt32(Integer.valueOf(data[0].getSizes().getRawWidth()), 8) + 9) / 10 * 16
                            * TypeHelper.toInt32(Integer.valueOf(data[0].getSizes().getRawHeight()), 8) == raw[0].getIfds()[maxIndex].getByteCount()) {
                        raw[0].setLoader(BlockElement.PACKED);
                        dc[0].getParams().setLoadFlags(1L);
                    } else if (TypeHelper.toInt32(Integer.valueOf(data[0].getSizes().getRawWidth()), 8)
                            * TypeHelper.toInt32(Integer.valueOf(data[0].getSizes().getRawHeight()), 8) * 3 == raw[0].getIfds()[maxIndex].getByteCount() * 2) {
                        raw[0].setLoader(BlockElement.PACKED);
                        // The first-letter test checks for a nonempty model first, so charAt(0) is
                        // never called on empty text.
                        if (!ErrorCodes.isNullOrEmpty(data[0].getImageInfo().getModel()) && data[0].getImageInfo().getModel().charAt(0) == 'N') {
                            dc[0].getParams().setLoadFlags(0x50L);
                        }
                    } else if (TypeHelper.toInt32(Integer.valueOf(data[0].getSizes().getRawWidth()), 8)
                            * TypeHelper.toInt32(Integer.valueOf(data[0].getSizes().getRawHeight()), 8) * 2 == raw[0].getIfds()[maxIndex].getByteCount()) {
                        raw[0].setLoader(BlockElement.UNPACKED);
                        dc[0].getParams().setLoadFlags(4L);
                        dc[0].getParams().setByteOrder((short) 0x4d4d);
                    }
                    break;
                // These two compression codes leave loader and flags unchanged.
                case 34892:
                    break;
                case 32867:
                    break;
                case 32769:
                    // Adds one to the current load flags instead of replacing them.
                    dc[0].getParams().setLoadFlags(dc[0].getParams().getLoadFlags() + 1L);
                    break;
                case 32770:
                // Same bit-depth handling as the uncompressed case.
                case 32773:
                    switch ((int) dc[0].getParams().getBitsPerSample()) {
                        case 12:
                            if (raw[0].getIfds()[maxIndex].getPhotometric() == 2) {
                                dc[0].getParams().setLoadFlags(6L);
                            }
                            raw[0].setLoader(BlockElement.PACKED);
                            break;
                        case 14:
                            dc[0].getParams().setLoadFlags(0L);
                            break;
                    }
                    break;
                default:
                    // Any other compression code marks the file as not raw.
                    data[0].getImageInfo().setIsRaw(0L);
                    break;
            }
        }
        // Java groups && before ||, so for a non-DNG file either of two cases applies. The first
        // is three samples with a nonzero byte count, a depth other than 14 and a compression
        // outside 0x8000 to 0x800F; masking off the low four bits must not give 0x8000, so 32769
        // is excluded. The second is 8-bit samples with a nonempty manufacturer other than one
        // given name and no debug marker in the secondary model. The raw flag is cleared only if
        // the software field also equals a fixed name.
        if (
                TypeHelper.toUInt32(Long.valueOf(data[0].getImageInfo().getDngVersion()), 10) == 0L
                        && (
                        TypeHelper.toUInt32(Long.valueOf(dc[0].getParams().getSamples()), 10) == 3L
                                && raw[0].getIfds()[maxIndex].getByteCount() > 0
                                && TypeHelper.toUInt32(Long.valueOf(dc[0].getParams().getBitsPerSample()), 10) != 14L
                                && TypeHelper.toUInt32(Long.valueOf(TypeHelper.toInt64(Long.valueOf(dc[0].getParams().getCompression()), 10) & ~0xfL), 11) != 0x8000L
                                || TypeHelper.toUInt32(Long.valueOf(dc[0].getParams().getBitsPerSample()), 10) == 8L
                                        && !ErrorCodes.isNullOrEmpty(data[0].getImageInfo().getCameraManufacturer())
                                        && !ErrorCodes.equalsText(data[0].getImageInfo().getCameraManufacturer(), "Kodak")
                                        && ErrorCodes.indexOf(ErrorCodes.valueOf(data[0].getColorData().getSecondaryModel()), "DEBUG RAW") == -1
                )
                        && !ErrorCodes.isNullOrEmpty(data[0].getImageInfo().getSoftware())
                        && ErrorCodes.equalsText(data[0].getImageInfo().getSoftware(), "Nikon Scan")) {
            data[0].getImageInfo().setIsRaw(0L);
        }
        // Each IFD other than the raw one scores width*height/(bits²+1) and replaces the thumbnail
        // if it beats the current thumbnail's score, which uses thumbBits. It must also match
        // maxLeaves, have 1 to 32 bits, fit in 16-bit dimensions and not use compression 34892.
        // Example: 640 by 480 at 8 bits scores 307,200/65, about 4726, beating 160 by 120 at 16
        // bits, 19,200/257, about 75. A zero-sized initial thumbnail scores 0, so any qualifying
        // IFD wins.
        for (i = 0; i < TypeHelper.toUInt32(dc[0].getTiffState().getIfdCount(), 10); i++) {
            if (
                    i != maxIndex
                            && raw[0].getIfds()[i].getSamples() == maxLeaves
                            && raw[0].getIfds()[i].getBitsPerSample() > 0
                            && raw[0].getIfds()[i].getBitsPerSample() < 33
                            && TypeHelper.toUInt32(TypeHelper.toUInt32(raw[0].getIfds()[i].getWidth() | raw[0].getIfds()[i].getHeight(), 9), 10) < 65536L
                            && raw[0].getIfds()[i].getWidth() * raw[0].getIfds()[i].getHeight()
                            / (MathUtil.square(raw[0].getIfds()[i].getBitsPerSample()) + 1.0)
                            > TypeHelper.toInt32(Integer.valueOf(data[0].getThumbnail().getWidth()), 8)
                            * TypeHelper.toInt32(Integer.valueOf(data[0].getThumbnail().getHeight()), 8)
                            / (MathUtil.square(TypeHelper.toInt16(dc[0].getParams().getThumbBits(), 10)) + 1.0)
                            && raw[0].getIfds()[i].getCompression() != 34892) {
                data[0].getThumbnail().setWidth(TypeHelper.toUInt16(Integer.valueOf(raw[0].getIfds()[i].getWidth()), 9));
                data[0].getThumbnail().setHeight(TypeHelper.toUInt16(Integer.valueOf(raw[0].getIfds()[i].getHeight()), 9));
                dc[0].getInput().setThumbOffset(raw[0].getIfds()[i].getOffset());
                data[0].getThumbnail().setLength(TypeHelper.toUInt32(raw[0].getIfds()[i].getByteCount(), 9));
                dc[0].getParams().setThumbBits(TypeHelper.toUInt32(Integer.valueOf(raw[0].getIfds()[i].getBitsPerSample()), 9));
            }
        }
    }

    /**
     * Reads a TIFF header at offset and follows its IFD chain; IFD offsets are relative to offset,
     * so a header embedded deeper in a file can be read. The header's byte order stays set in
     * dc[0] after return, and 1 is returned even when parseIfd ends the chain early.
     */
    public static int readIfdChain(DngContext[] dc, RawData[] data, EmbeddedList[] raw, int offset) { /* Return 1 on success, 0 on failure */
        RawStream ms = dc[0].getInput().getStream();
        ms.seek(offset, 0L);
        // Both accepted order marks consist of two equal bytes, so the mark reads the same before
        // the byte order is known. It is stored before validation so every following read uses it.
        short order = (short) (int) TiffValueReader.readUInt16(dc);
        dc[0].getParams().setByteOrder(order);
        if (
                order != 0x4949
                        && order != 0x4d4d
                ) {
            return 0;
        }
        // Skips the 16-bit version word without checking it.
        TiffValueReader.readUInt16(dc);
        long next;
        while (true) {
            // Each pass reads a next-IFD offset, first from the header and then from wherever the
            // stream stands after parseIfd. Zero ends the chain, and a true return from parseIfd
            // stops it too.
            if (!(TypeHelper.toUInt32(next = TypeHelper.toUInt32(TiffValueReader.readUInt32(dc), 11), 10) > 0L)) {
                break;
            }
            ms.seek(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toInt64(Long.valueOf(next), 10) + offset), 11), 0L);
            if (IfdParser.parseIfd(offset, dc, data, raw)) {
                break;
            }
        }
        return 1;
    }

    public static int getCodeLength(byte b) {
        return 0;
    }

    /* Reads one IFD entry; when the value does not fit in four bytes, seeks to it. */
    public static void readTagEntry(
            int offset,
            long[] tagId,
            long[] type,
            long[] count,
            long[] next,
            DngContext[] dc
    ) {
        // An entry is a 16-bit tag, a 16-bit type and a 32-bit count, followed by a four-byte
        // value field; results go back through the single-element arrays.
        tagId[0] = TypeHelper.toUInt32(TiffValueReader.readUInt16(dc), 11);
        type[0] = TypeHelper.toUInt32(TiffValueReader.readUInt16(dc), 11);
        count[0] = TypeHelper.toUInt32(TiffValueReader.readUInt32(dc), 11);
        // next is the position just past the four-byte value field, the start of the following
        // 12-byte entry. Callers seek there after handling the tag, so reads inside a handler
        // never misalign the directory walk.
        next[0] = TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(dc[0].getInput().getStream().getPosition(), 11), 10) + 4L, 10);
        // Values longer than four bytes are stored elsewhere: the value field holds an offset
        // relative to offset, and the stream jumps there. Example: type 2 with count 20 needs 20
        // bytes and jumps, while type 4 with count 1 needs 4 and stays at the inline value. Type
        // codes of 14 or more use size 1.
        if (TypeHelper.toUInt32(TypeHelper.toUInt32(count[0], 10)
                * TypeHelper.toUInt32(bitCounts[TypeHelper.toUInt32(Long.valueOf(type[0]), 10) < 14L ? TypeHelper.toInt32(Long.valueOf(type[0]), 10) : 0], 6), 10) > 4L) {
            dc[0].getInput().getStream().seek(TiffValueReader.readUInt32(dc) + offset, 0L);
        }
    }

    /**
     * Walks a sequence of named blocks from offset. Each block has a 32-bit marker, a skipped
     * 32-bit word, a 40-byte name, a 32-bit payload length and the payload. The branches below
     * read values from the payload start; the method then calls itself on the payload to read
     * nested blocks and seeks past the payload. The loop stops at the first word that is not the
     * marker, and the planes and mosaic index gathered along the way set the filters once at the
     * end.
     */
    public static void readExifTags(
            long offset,
            DngContext[] dc,
            RawData[] data,
            EmbeddedList[] raw
    ) {
        byte[] dataBuf = new byte[40];
        int[] temp = new int[4];
        int planes = 0;
        int ttt = 0;
        // cmatrix holds a 3 by 3 color matrix filled row by row and handed to
        // ColorHelper.applyColorMatrix.
        float[][] cmatrix = new float[3][3];
        float[][][] rgbgMulRef;
        dc[0].getInput().getStream().seek(offset, 0L);
        while (TiffValueReader.readUInt32(dc) == 0x504b5453) { /* "PKTS" block */
            TiffValueReader.readUInt32(dc);
            byte[][] dataRef = {dataBuf};
            dc[0].getInput().getStream().read(dataRef, 1L, 40L);
            dataBuf = dataRef[0];
            String tagName = Encoding.getDefault().getString(dataBuf, 0, dataBuf.length);
            int len = (int) TiffValueReader.readUInt32(dc);
            // save is the payload start. It is used as the thumbnail and profile offset, as the
            // base for nested blocks and, with len, to find the next block.
            int save = (int) dc[0].getInput().getStream().getPosition();
            if (!ErrorCodes.equalsText(tagName, "CameraObj_camera_type")) {
                // Camera type text is limited to 63 bytes whatever the payload length.
                dataRef[0] = new byte[MathUtil.min(len, 63)];
                dc[0].getInput().getStream().read(dataRef, 1L, dataRef[0].length);
                dataBuf = dataRef[0];
                data[0].getLensInfo().getMakerNotes().setCameraType(Encoding.getDefault().getString(dataBuf, 0, dataBuf.length));
            }

            if (!ErrorCodes.equalsText(tagName, "JPEG_preview_data")) {
                // The payload start and length are recorded as the embedded preview.
                dc[0].getInput().setThumbOffset(save);
                data[0].getThumbnail().setLength(TypeHelper.toUInt32(len, 9));
            }

            if (!ErrorCodes.equalsText(tagName, "com.belvovio.watermark.internal.c.a.i.t.icc_camera_profile")) {
                // The payload start and length are recorded as the color profile location.
                dc[0].getInput().setProfileOffset((long) save);
                data[0].getColorData().setProfileLength(TypeHelper.toUInt32(Integer.valueOf(len), 9));
            }

            if (!ErrorCodes.equalsText(tagName, "ShootObj_back_type")) {
                dataRef[0] = new byte[4];
                dc[0].getInput().getStream().read(dataRef, 1L, 4L);
                dataBuf = dataRef[0];
                int type = ByteConverter.toInt32(dataBuf, 0);
                // The code is compared as unsigned against the table size, so negative or
                // too-large codes leave the model unchanged instead of indexing out of range.
                if (TypeHelper.toUInt32(TypeHelper.toUInt32(type, 9), 10) < backTypes.length) {
                    data[0].getImageInfo().setModel(backTypes[type]);
                }
            }
            if (!ErrorCodes.equalsText(tagName, "CaptProf_color_matrix")) {
                {
                    // Nine floats fill the matrix row by row: element 5 goes to row 1, column 2.
                    for (int i2 = 0; i2 < 9; i2++) {
                        dataRef[0] = new byte[4];
                        dc[0].getInput().getStream().read(dataRef, 1L, 4L);
                        dataBuf = dataRef[0];
                        float scanf = ByteConverter.toFloat(dataBuf, 0);
                        cmatrix[i2 / 3][i2 % 3] = scanf;
                    }
                    // The matrix is wrapped in a one-element array so applyColorMatrix can replace
                    // it, and the result is read back.
                    rgbgMulRef = new float[][][]{cmatrix};
                }
                ColorHelper.applyColorMatrix(rgbgMulRef, data);
                cmatrix = rgbgMulRef[0];
            }
            if (!ErrorCodes.equalsText(tagName, "CaptProf_number_of_planes")) {
                dataRef[0] = new byte[4];
                dc[0].getInput().getStream().read(dataRef, 1L, 4L);
                dataBuf = dataRef[0];
                // planes is used only after the loop, to decide the filters.
                planes = ByteConverter.toInt32(dataBuf, 0);
            }
            if (!ErrorCodes.equalsText(tagName, "CaptProf_raw_data_rotation")) {
                dataRef[0] = new byte[4];
                dc[0].getInput().getStream().read(dataRef, 1L, 4L);
                dataBuf = dataRef[0];
                data[0].getSizes().setFlip(ByteConverter.toInt32(dataBuf, 0));
            }
            if (!ErrorCodes.equalsText(tagName, "CaptProf_mosaic_pattern")) {
                {
                    for (int i2 = 0; i2 < 4; i2++) {
                        dataRef[0] = new byte[4];
                        dc[0].getInput().getStream().read(dataRef, 1L, 4L);
                        dataBuf = dataRef[0];
                        if (ByteConverter.toInt32(dataBuf, 0) == 1) {
                            // i2 ^ (i2 >> 1) maps positions 0, 1, 2 and 3 to 0, 1, 3 and 2; the
                            // last position holding 1 sets ttt.
                            ttt = i2 ^ i2 >> 1;
                        }
                    }
                }
            }
            if (!ErrorCodes.equalsText(tagName, "ImgProf_rotation_angle")) {
                dataRef[0] = new byte[4];
                dc[0].getInput().getStream().read(dataRef, 1L, 4L);
                dataBuf = dataRef[0];
                int angle = ByteConverter.toInt32(dataBuf, 0);
                // The stored flip becomes angle minus the flip already held, so an earlier
                // rotation value is taken into account.
                data[0].getSizes().setFlip(angle - data[0].getSizes().getFlip());
            }
            if (!ErrorCodes.equalsText(tagName, "NeutObj_neutrals")) {
                // Neutral values are used only while the first white-balance factor is still 0.
                // Each factor is temp[0] divided by the matching neutral, so {1000, 500, 1000,
                // 800} gives 2.0, 1.0 and 1.25. The division is done in float, so a zero neutral
                // yields infinity or NaN, not an exception.
                if (data[0].getColorData().getWhiteBalance()[0] == 0.0) {
                    {
                        for (int i2 = 0; i2 < 4; i2++) {
                            dataRef[0] = new byte[4];
                            dc[0].getInput().getStream().read(dataRef, 1L, 4L);
                            dataBuf = dataRef[0];
                            temp[i2] = ByteConverter.toInt32(dataBuf, 0);
                        }
                    }
                    {
                        for (int i2 = 0; i2 < 3; i2++) {
                            data[0].getColorData().getWhiteBalance()[i2] = (float) temp[0] / temp[i2 + 1];
                        }
                    }
                }
            }
            if (!ErrorCodes.equalsText(tagName, "Rows_data")) {
                // The rows value is stored as the load flags.
                dc[0].getParams().setLoadFlags(TypeHelper.toUInt32(Long.valueOf(TiffValueReader.readUInt32(dc)), 11));
            }
            // Nested blocks inside the payload are parsed recursively. The seek afterwards moves
            // to the next sibling whatever the nested parse consumed.
            readExifTags(save, dc, data, raw);
            dc[0].getInput().getStream().seek(len + save, 0L);
        }
        // With one plane, the filters value is a byte from filterArray copied into all four bytes
        // by multiplying with 0x01010101. The byte is picked by the quarter turns of flip plus
        // ttt, modulo 4: flip 180 with ttt 3 picks index (2 + 3) & 3 = 1. More than one plane
        // gives filters 0, and with no planes the filters are untouched.
        if (planes > 0) {
            byte[] filterArray = {
                    (byte) 0x90, 0x61, 0x16, (byte) 0x49
            };
            data[0].getImageInfo().setFilters(TypeHelper.toUInt32(Integer.valueOf((planes == 1 ? 1 : 0)
                            * (0x01010101 * TypeHelper.toInt32(Byte.valueOf(filterArray[(data[0].getSizes().getFlip() / 90 + ttt) & 3]), 6))),
                    9));
        }
    }

    public static void noopRecord(DngContext[] dc, RawData[] data, EmbeddedList[] raw, int save, int entries, long offset) {
    }

    public static void skipBlock(int save, int entries, DngContext[] dc, RawData[] data, EmbeddedList[] raw) {
    }

    /**
     * Reads a tagged-block container at offset. It has a header checked against fixed bytes, a
     * byte that sets the byte order and a 32-bit length, then blocks made of a 32-bit tag, a
     * 32-bit length and a body. Raw height and width come from the PRD block and are 0 when it is
     * absent, and the caller's byte order is restored before returning.
     */
    public static void readTaggedBlocks(long offset, DngContext[] dc, RawData[] data, EmbeddedList[] raw) {
        int hiLen = 0, lowLen = 0;
        short order = dc[0].getParams().getByteOrder();
        dc[0].getInput().getStream().seek(offset, 0L);
        // Returns early if the first byte is positive or either of the next two bytes exceeds a
        // fixed value; because || short-circuits, later bytes are not read once one test is true.
        if (
                dc[0].getInput().getStream().readByte() > 0
                        || (char) dc[0].getInput().getStream().readByte() - 0x4d > 0
                        || (char) dc[0].getInput().getStream().readByte() - 0x52 > 0
                ) {
            return;
        }
        // Multiplying by 0x101 copies the byte into both halves of the 16-bit order mark: 0x12
        // becomes 0x1212.
        dc[0].getParams().setByteOrder((short) (dc[0].getInput().getStream().readByte() * 0x101));
        // end is one past the container's last byte: offset, plus the 8 header bytes already read,
        // plus the stated length.
        int end = (int) offset + (int) TiffValueReader.readUInt32(dc) + 8;
        int save;
        while ((save = (int) dc[0].getInput().getStream().getPosition()) < end) {
            int dataTag = 0;
            for (int i2 = 0; i2 < 4; i2++) {
                // The tag is assembled big-endian from four bytes regardless of byte order, so a
                // zero byte followed by three letters gives values like the case labels.
                dataTag = dataTag << 8 | dc[0].getInput().getStream().readByte();
            }
            long entries = TypeHelper.toUInt32(TiffValueReader.readUInt32(dc), 11);
            switch (dataTag) {
                case 0x505244: /* PRD */
                    // Skips 8 bytes; the two 16-bit values become raw height and width only after
                    // the loop.
                    dc[0].getInput().getStream().seek(8L, 1L);
                    hiLen = (int) TiffValueReader.readUInt16(dc);
                    lowLen = (int) TiffValueReader.readUInt16(dc);
                    break;
                case 0x545457: /* TTW */
                    // An embedded TIFF header starts here, so its offsets are read relative to
                    // this position. readIfdChain also sets the byte order, which stays in effect
                    // for the remaining block headers until this method restores the caller's
                    // order. The data offset is set to the container end.
                    readIfdChain(dc, data, raw, (int) dc[0].getInput().getStream().getPosition());
                    dc[0].getParams().setDataOffset(end);
                    break;
                case 0x574247: /* WBG */
                    TiffValueReader.readUInt32(dc);
                    int bbb;
                    // For one model name the slot order is not XOR-ed with 3.
                    if (ErrorCodes.equalsText(data[0].getImageInfo().getModel(), "DiMAGE A200")) {
                        bbb = 0;
                    } else {
                        bbb = 3;
                    }
                    for (int i2 = 0; i2 < 4; i2++) {
                        // Four 16-bit values go to white-balance slots i2 ^ (i2 >> 1) ^ bbb: with
                        // bbb 3 the order is 3, 2, 0, 1, and with bbb 0 it is 0, 1, 3, 2.
                        data[0].getColorData().getWhiteBalance()[i2 ^ i2 >> 1 ^ bbb] = TiffValueReader.readUInt16(dc);
                    }
                    break;
                default:
                    break;
            }
            // The next block starts 8 header bytes plus the stated length past this block,
            // regardless of what the case read.
            dc[0].getInput().getStream().seek(save + TypeHelper.toInt64(Long.valueOf(entries), 10) + 8L, 0L);
        }
        data[0].getSizes().setRawHeight(TypeHelper.toUInt16(Integer.valueOf(hiLen), 9));
        data[0].getSizes().setRawWidth(TypeHelper.toUInt16(Integer.valueOf(lowLen), 9));
        dc[0].getParams().setByteOrder(order);
    }

    /* Reads JPEG markers up to the start of scan into the given header. */
    public static int readJpegSegments(
            DngContext[] dc,
            RawData[] data,
            EmbeddedList[] raw,
            Slot[] slice,
            int fullDecode
    ) {
        // The 65536-byte buffer covers any segment payload, since a 16-bit length minus its own
        // two bytes is at most 65533. The restart interval defaults to Integer.MAX_VALUE until a
        // restart-interval segment sets it.
        int i, ns = 0, tag;
        byte[] dataBuf = new byte[0x10000];
        slice[0].setRestart(Integer.MAX_VALUE);
        byte[][] dataRef = {dataBuf};
        // Reads the two start-of-image bytes; only the second is checked against the JPEG
        // start-of-image code.
        dc[0].getInput().getStream().read(dataRef, 2L, 1L);
        dataBuf = dataRef[0];
        if (TypeHelper.toInt32(Byte.valueOf(dataBuf[1]), 6) != 0xd8) {
            return 0;
        }
        do {
            if (dc[0].getInput().getStream().isEof()) {
                return 0;
            }
            // After 1025 markers the method gives up with 0, so a stream with no scan marker
            // cannot loop forever.
            if (ns++ > 1024) {
                return 0;
            }
            dataRef[0] = dataBuf;
            dc[0].getInput().getStream().read(dataRef, 2L, 2L);
            dataBuf = dataRef[0];
            // Each marker reads four bytes: a 16-bit marker code and a 16-bit length that counts
            // itself, hence the minus 2.
            tag = (TypeHelper.toInt32(Byte.valueOf(dataBuf[0]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(dataBuf[1]), 6);
            int len = TypeHelper.toUInt16(Integer.valueOf(((TypeHelper.toInt32(Byte.valueOf(dataBuf[2]), 6) << 8)
                    | TypeHelper.toInt32(Byte.valueOf(dataBuf[3]), 6)) - 2), 9);
            // Codes up to 0xFF00 are not markers, so the parse fails with 0.
            if (tag <= 0xff00) {
                return 0;
            }
            dataRef[0] = dataBuf;
            // The whole segment payload is read into the buffer before the switch, so each case
            // indexes from 0.
            dc[0].getInput().getStream().read(dataRef, 1L, TypeHelper.toInt64(Integer.valueOf(len), 8));
            dataBuf = dataRef[0];
            switch (tag) {
                case 0xffc0: /* start of frame; baseline, Huffman */
                    // The frame header payload holds the precision, a 16-bit height, a 16-bit
                    // width and the component count, in that order.
                    slice[0].setBits(TypeHelper.toInt32(Byte.valueOf(dataBuf[0]), 6));
                    slice[0].setHeight((TypeHelper.toInt32(Byte.valueOf(dataBuf[1]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(dataBuf[2]), 6));
                    slice[0].setWidth(TypeHelper.toInt32(Byte.valueOf(dataBuf[3]), 6) << 8 | TypeHelper.toInt32(Byte.valueOf(dataBuf[4]), 6));
                    slice[0].setComponents(TypeHelper.toInt32(Byte.valueOf(dataBuf[5]), 6) + slice[0].getSubsampling());
                    if (TypeHelper.toUInt16(Integer.valueOf(len), 8) == 9
                            && TypeHelper.toUInt32(Long.valueOf(data[0].getImageInfo().getDngVersion()), 10) == 0L) {
                        dc[0].getInput().getStream().readByte();
                    }
                    break;
                case 0xffc3: /* start of frame; lossless, Huffman */
                    // Byte 7 holds the first component's horizontal and vertical sampling factors
                    // in its two nibbles. Their product minus 1, kept to two bits, is the
                    // subsampling: 1x1 gives 0, 2x1 gives 1 and 2x2 gives 3.
                    slice[0].setSubsampling((TypeHelper.toInt32(Byte.valueOf(dataBuf[7]), 6) >> 4)
                            * (TypeHelper.toInt32(Byte.valueOf(dataBuf[7]), 6) & 0xf) - 1 & 3);
                    break;
                case 0xffc4: /* define Huffman tables */
                    // With fullDecode set, Huffman table segments are skipped.
                    if (fullDecode > 0) {
                        break;
                    }
                    for (i = 0; i < TypeHelper.toUInt16(Integer.valueOf(len), 8); i++) {
                        byte tc = dataBuf[i];
                        int srgbOrCropSize = getCodeLength(tc);
                        slice[0].getHuffTables()[TypeHelper.toInt32(Byte.valueOf(tc), 6)] = srgbOrCropSize;
                        slice[0].getSharedTables()[TypeHelper.toInt32(Byte.valueOf(tc), 6)] = srgbOrCropSize;
                    }
                    break;
                case 0xffda: /* start of scan */
                    // In the scan header, byte 0 is the component count n, followed by n two-byte
                    // pairs. So byte 1+2n is the predictor, and the low nibble of byte 3+2n is the
                    // point transform, subtracted from the precision. With n = 3 these are bytes 7
                    // and 9.
                    slice[0].setPredictor(TypeHelper.toInt32(Byte.valueOf(dataBuf[1
                            + TypeHelper.toInt32(Byte.valueOf(dataBuf[0]), 6) * 2]), 6));
                    slice[0].setBits(slice[0].getBits() - (TypeHelper.toInt32(Byte.valueOf(dataBuf[3
                            + TypeHelper.toInt32(Byte.valueOf(dataBuf[0]), 6) * 2]), 6) & 0xf));
                    break;
                case 0xffdd: /* define restart interval */
                    // A 16-bit restart interval replaces the default.
                    slice[0].setRestart((TypeHelper.toInt32(Byte.valueOf(dataBuf[0]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(dataBuf[1]), 6));
                    break;
                default:
                    break;
            }
        } while (tag != 0xffda);
        // Header-only mode stops at the scan marker and reports success.
        if (fullDecode > 0) {
            return 1;
        }
        // Otherwise the code needs at most 6 components and a first Huffman table. Empty table
        // slots inherit the previous slot; with subsampling, slots 2 to 5 take slot 1 and the
        // slots after 0 up to the subsampling count take slot 0. The row buffer is resized to
        // width*components, keeping old values and zero-filling the rest, and the method returns 1
        // through the zero-after-FF flag it has just set. Without table 0 it returns 0.
        if (slice[0].getComponents() <= 6 && TypeHelper.toUInt16(Integer.valueOf(slice[0].getHuffTables()[0]), 8) != 0) {
            for (i = 0; i < 5; i++) {
                if (TypeHelper.toUInt16(Integer.valueOf(slice[0].getHuffTables()[i + 1]), 8) == 0) {
                    slice[0].getHuffTables()[i + 1] = slice[0].getHuffTables()[i];
                }
            }
            if (slice[0].getSubsampling() > 0) {
                for (i = 0; i < 4; i++) {
                    slice[0].getHuffTables()[i + 2] = slice[0].getHuffTables()[1];
                }
                for (i = 0; i < slice[0].getSubsampling(); i++) {
                    slice[0].getHuffTables()[i + 1] = slice[0].getHuffTables()[0];
                }
            }
            slice[0].setRow(Arrays.copyOf(slice[0].getRow(), slice[0].getWidth() * slice[0].getComponents()));
            dc[0].getParams().setZeroAfterFf(1L);
            return TypeHelper.toInt32(Long.valueOf(dc[0].getParams().getZeroAfterFf()), 10);
        }
        return 0;
    }

    /**
     * Reads one EXIF directory at the current position, with value offsets relative to offset, and
     * stores exposure, lens and a few size values in data.
     */
    public static void readExifIfd(int offset, DngContext[] dc, RawData[] data, EmbeddedList[] raw) {
        long tagId = 0, type = 0, count = 0, next = 0;
        // isEastman is 1 only for a manufacturer equal to a fixed name with fewer than three IFDs
        // read so far; only then do the pixel-dimension tags overwrite the raw size.
        long isEastman = data[0].getImageInfo().getCameraManufacturer() != null
                && ErrorCodes.equalsText(data[0].getImageInfo().getCameraManufacturer(), "EASTMAN")
                && TypeHelper.toUInt32(Long.valueOf(dc[0].getTiffState().getIfdCount()), 10) < 3L ? 1L : 0L;
        long entries = TypeHelper.toUInt32(TiffValueReader.readUInt16(dc), 11);
        // For one manufacturer name with more than three IFDs, a directory claiming over 512
        // entries is skipped entirely.
        if (data[0].getImageInfo().getCameraManufacturer() != null
                && ErrorCodes.equalsText(data[0].getImageInfo().getCameraManufacturer(), "Hasselblad")
                && TypeHelper.toUInt32(dc[0].getTiffState().getIfdCount(), 10) > 3L
                && TypeHelper.toUInt32(entries, 10) > 512L) {
            return;
        }

        // The post-decrement makes the loop run exactly entries times.
        while (TypeHelper.toUInt32(entries--, 10) > 0L) {
            // Single-element arrays carry readTagEntry's four results back; after it returns, the
            // stream sits at the tag's value.
            long[] tagIdRef = new long[]{tagId};
            long[] typeRef = new long[]{type};
            long[] countRef = new long[]{count};
            long[] nextRef = new long[]{next};
            readTagEntry(offset, tagIdRef, typeRef, countRef, nextRef, dc);
            tagId = tagIdRef[0];
            type = typeRef[0];
            count = countRef[0];
            next = nextRef[0];

            switch ((int) tagId) {
                case 0x829a:
                    data[0].getShotInfo().setShutterSpeed(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    break;
                case 0x829d:
                    data[0].getShotInfo().setAperture(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    break;
                case 0x8827:
                    data[0].getShotInfo().setIsoSpeed(TiffValueReader.readUInt16(dc));
                    break;
                case 0x8832:
                    // Replaces the ISO only when the stored value is 65535.
                    if (data[0].getShotInfo().getIsoSpeed() == 65535.0F
                            && (!ErrorCodes.equalsText(ErrorCodes.toLowerCase(data[0].getImageInfo().getCameraManufacturer()), "sony")
                            || !ErrorCodes.equalsText(ErrorCodes.toLowerCase(data[0].getImageInfo().getCameraManufacturer()), "canon"))) {
                        data[0].getShotInfo().setIsoSpeed(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    }
                    break;
                case 0x9003:
                case 0x9004:
                    TiffValueReader.readTimestamp(0, dc, data);
                    break;
                case 0x9201: {
                    // The shutter speed value is an exponent: exposure time is 2 raised to the
                    // negated value, so 7 gives 1/128 s. It is used only when the negated value is
                    // below 128 and the stored time is at most 0.01.
                    double tempValue = -TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc);
                    if (tempValue < 128.0 && data[0].getShotInfo().getShutterSpeed() <= 0.01) {
                        data[0].getShotInfo().setShutterSpeed(TiffValueReader.pow(2.0F, (float) tempValue));
                    }
                    break;
                }
                case 0x9202: { /* ApertureValue */
                    double fno = TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc);
                    // The aperture value gives the f-number 2^(v/2), so 5 gives about 5.66. It is
                    // used only if |v| is below 256 and the stored f-number is below 0.01.
                    if (MathUtil.abs(fno) < 256.0 && data[0].getShotInfo().getAperture() < 0.01) {
                        data[0].getShotInfo().setAperture(TiffValueReader.pow(2.0F, (float) fno / 2.0F));
                    }
                    break;
                }
                case 0x9205:
                    // Maximum aperture uses the same 2^(v/2) conversion with no range checks.
                    data[0].getLensInfo().setMaxAperture(TiffValueReader.pow(2.0F,
                            TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc) / 2.0F));
                    break;
                case 0x9209:
                    data[0].getColorData().setFlashUsed(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    break;
                case 0x920a:
                    data[0].getShotInfo().setFocalLength(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    break;
                case 0x927c:
                    skipBlock(offset, 0, dc, data, raw);
                    break;
                case 0xa002:
                    if (TypeHelper.toUInt32(isEastman, 10) > 0L) {
                        data[0].getSizes().setRawWidth(TypeHelper.toUInt16(Long.valueOf(TiffValueReader.readUInt32(dc)), 11));
                    }
                    break;
                case 0xa003:
                    if (TypeHelper.toUInt32(isEastman, 10) > 0L) {
                        data[0].getSizes().setRawHeight(TypeHelper.toUInt16(Long.valueOf(TiffValueReader.readUInt32(dc)), 11));
                    }
                    break;
                case 0xa302:
                    // The pattern is read only for a 2 by 2 repeat: two 16-bit values of 2, read
                    // as one 32-bit word, give 0x20002 in either byte order. Four color bytes
                    // follow. Each is copied into all four bytes and shifted by 0, 2, 4 and 6
                    // bits, so every byte of the pattern holds the four 2-bit codes. Bytes 0, 1, 1
                    // and 2 give 0x94 in each byte, 0x94949494.
                    if (TiffValueReader.readUInt32(dc) == 0x20002L) {
                        TiffState state = dc[0].getTiffState();
                        long shift = 0L;
                        state.setPattern(0L);
                        for (; TypeHelper.toUInt32(shift, 10) < 8L; shift = TypeHelper.toUInt32(TypeHelper.toUInt32(shift, 10) + 2L, 10)) {
                            dc[0].getTiffState().setPattern(TypeHelper.toUInt32(Long.valueOf(
                                    TypeHelper.toUInt32(Long.valueOf(dc[0].getTiffState().getPattern()), 10)
                                            | TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Integer.valueOf(
                                            dc[0].getInput().getStream().readByte() * 0x01010101
                                                    << TypeHelper.toInt32(Long.valueOf(shift), 10)), 9)), 10)),
                                    10));
                        }
                    }
                    break;
                case 0xa405:
                    data[0].getLensInfo().setFocalLengthIn35mm(TypeHelper.toUInt16(Long.valueOf(TiffValueReader.readUInt16(dc)), 11));
                    break;
                case 0xa432:
                    // Four reals in order: the minimum and maximum focal length, then the maximum
                    // aperture at each.
                    data[0].getLensInfo().setMinFocal(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    data[0].getLensInfo().setMaxFocal(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    data[0].getLensInfo().setMaxApertureAtMinFocal(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    data[0].getLensInfo().setMaxApertureAtMaxFocal(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    break;
                case 0xa433: {
                    // The read length is count, capped at the length of the currently stored lens
                    // make, or at 128 when none is stored.
                    byte[] lensBuf = new byte[(int) MathUtil.min(TypeHelper.toInt64(Long.valueOf(count), 10),
                            data[0].getLensInfo().getLensMake() != null ? data[0].getLensInfo().getLensMake().length() : 128L)];
                    byte[][] lensRef = {lensBuf};
                    dc[0].getInput().getStream().read(lensRef, 1L, lensRef[0].length);
                    byte[] lensBytes = lensRef[0];
                    data[0].getLensInfo().setLensMake(TextHelper.clean(Encoding.getDefault().getString(lensBytes, 0, lensBytes.length)));
                    break;
                }
                case 0xa434: {
                    byte[] lensBuf = new byte[(int) MathUtil.min(TypeHelper.toInt64(Long.valueOf(count), 10),
                            data[0].getLensInfo().getLensMake() != null ? data[0].getLensInfo().getLensMake().length() : 128L)];
                    byte[][] lensRef = {lensBuf};
                    dc[0].getInput().getStream().read(lensRef, 1L, lensRef[0].length);
                    byte[] lensBytes = lensRef[0];
                    data[0].getLensInfo().setLensModel(TextHelper.clean(Encoding.getDefault().getString(lensBytes, 0, lensBytes.length)));
                    // A model starting with four dashes is cleared to empty text.
                    if (data[0].getLensInfo().getLensModel().length() >= 4
                            && ErrorCodes.equalsText(ErrorCodes.substring(data[0].getLensInfo().getLensModel(), 0, 4), "----")) {
                        data[0].getLensInfo().setLensModel(ErrorCodes.EMPTY);
                    }
                    break;
                }
                case 0xc630:
                    // The same four values are stored in the DNG lens record.
                    data[0].getLensInfo().getDngLensInfo().setMinFocal(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    data[0].getLensInfo().getDngLensInfo().setMaxFocal(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    data[0].getLensInfo().getDngLensInfo().setMaxApertureAtMinFocal(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    data[0].getLensInfo().getDngLensInfo().setMaxApertureAtMaxFocal(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
                    break;
                default:
                    break;
            }
            // Jumping to next keeps the directory walk aligned whether a case read none, part or
            // all of the value.
            dc[0].getInput().getStream().seek(TypeHelper.toInt64(Long.valueOf(next), 10), 0L);
        }
    }

    /**
     * Reads a vendor directory at the current position, with offsets relative to offset. tagBase
     * is set by certain tags and changes which tag numbers carry white-balance data, so tag order
     * within the directory matters.
     */
    public static void readVendorTags(int offset, DngContext[] dc, RawData[] data, EmbeddedList[] raw) {
        long tagId = 0, type = 0, count = 0, next = 0;
        // tagBase starts negative, meaning no base has been read yet.
        int tagBase = -2;
        float[] longExposure = {1.0F, 1.0F, 1.0F};
        // colorKey maps a tagBase of 0 to 6 to the tag that holds three 32-bit white-balance
        // values; the -1 entries never equal an unsigned tag number, so those bases read nothing.
        int[] colorKey = {
                0xfa25,
                0xfa28,
                0xfa27,
                0xfa29,
                -1,
                -1,
                0xfa2a,
        };
        long entries = TypeHelper.toUInt32(TiffValueReader.readUInt16(dc), 11);
        // Directories claiming more than 1024 entries are skipped.
        if (TypeHelper.toUInt32(entries, 10) > 1024L) {
            return;
        }
        while (TypeHelper.toUInt32(entries--, 10) > 0L) {
            long[] tagIdRef = new long[]{tagId};
            long[] typeRef = new long[]{type};
            long[] countRef = new long[]{count};
            long[] nextRef = new long[]{next};
            readTagEntry(offset, tagIdRef, typeRef, countRef, nextRef, dc);
            tagId = tagIdRef[0];
            type = typeRef[0];
            count = countRef[0];
            next = nextRef[0];

            if (TypeHelper.toUInt32(Long.valueOf(tagId), 10) == 0x3fcL) {
                tagBase = (int) TiffValueReader.readInt(TypeHelper.toInt32(Long.valueOf(type), 10), dc);
            }
            // For a 72-count entry, 40 bytes are skipped and three 16-bit values become factors of
            // 2048/value, so 1024 gives 2.0; tagBase is then reset to -2.
            if (TypeHelper.toUInt32(Long.valueOf(tagId), 10) == 0x3fdL && TypeHelper.toUInt32(Long.valueOf(count), 10) == 72L) {
                dc[0].getInput().getStream().seek(40L, 1L);
                for (int ppp = 0; ppp < 3; ppp++) {
                    data[0].getColorData().getWhiteBalance()[ppp] = 2048.0F / TiffValueReader.readUInt16(dc);
                }
                tagBase = -2;
            }
            // The tag is 0x848 offset by tagBase, or the fixed 0x84D while tagBase is negative.
            // Three reals, with 0 read as 1, are normalised to the second: {2, 1, 4} gives 0.5, 1
            // and 0.25.
            if (TypeHelper.toUInt32(Long.valueOf(tagId), 10) == 0x848 + tagBase
                    || tagBase < 0 && TypeHelper.toUInt32(Long.valueOf(tagId), 10) == 0x84dL) {
                for (int ppp = 0; ppp < 3; ppp++) {
                    float value;
                    longExposure[ppp] = (value = TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc)) == 0.0F ? 1.0F : value;
                }
                for (int ppp = 0; ppp < 3; ppp++) {
                    data[0].getColorData().getWhiteBalance()[ppp] = longExposure[1] / longExposure[ppp];
                }
            }

            if (TypeHelper.toUInt32(Long.valueOf(tagId), 10) == 0x90dL) {
                TiffValueReader.readVendorBlock(count, data, dc);
            }
            if (TypeHelper.toUInt32(Long.valueOf(tagId), 10) == 0x903L) {
                data[0].getShotInfo().setIsoSpeed(TiffValueReader.readReal(TypeHelper.toInt32(Long.valueOf(type), 10), dc));
            }
            if (TypeHelper.toUInt32(Long.valueOf(tagId), 10) == 0xfa0dL) {
                // A single byte picks the colorKey index used below.
                tagBase = dc[0].getInput().getStream().readByte();
            }
            // Comparing tagBase as unsigned rejects negative values before they index colorKey.
            if (TypeHelper.toUInt32(TypeHelper.toUInt32(tagBase, 9), 10) < 7L
                    && TypeHelper.toUInt32(Long.valueOf(tagId), 10) == colorKey[tagBase]) {
                for (int ppp = 0; ppp < 3; ppp++) {
                    data[0].getColorData().getWhiteBalance()[ppp] = TiffValueReader.readUInt32(dc);
                }
            }

            if (TypeHelper.toUInt32(Long.valueOf(tagId), 10) == 0xfa13L) {
                data[0].getSizes().setWidth(TypeHelper.toUInt16(Long.valueOf(TiffValueReader.readInt(TypeHelper.toInt32(Long.valueOf(type), 10), dc)), 11));
            }

            if (TypeHelper.toUInt32(Long.valueOf(tagId), 10) == 0xfa14L) {
                // Height is rounded up to even by adding 1 and clearing the low bit: 1001 becomes
                // 1002 and 1000 stays.
                data[0].getSizes().setHeight(TypeHelper.toUInt16(Long.valueOf(TiffValueReader.readInt(TypeHelper.toInt32(Long.valueOf(type), 10), dc) + 1L & ~1L), 11));
            }

            dc[0].getInput().getStream().seek(TypeHelper.toInt64(Long.valueOf(next), 10), 0L);
        }
    }

    /**
     * Reads a GPS directory at the current position into the flat gpsData array, with offsets
     * relative to offset; each slot index is computed from the tag number.
     */
    public static void readGpsIfd(int offset, DngContext[] dc, RawData[] data, EmbeddedList[] raw) {
        long tagId = 0, type = 0, count = 0, next = 0, save = 0;
        long entries = TypeHelper.toUInt32(TiffValueReader.readUInt16(dc), 11);
        while (TypeHelper.toUInt32(entries--, 10) > 0L) {
            long[] tagIdRef = new long[]{tagId};
            long[] typeRef = new long[]{type};
            long[] countRef = new long[]{count};
            long[] nextRef = new long[]{next};
            readTagEntry(offset, tagIdRef, typeRef, countRef, nextRef, dc);
            tagId = tagIdRef[0];
            type = typeRef[0];
            count = countRef[0];
            next = nextRef[0];
            switch ((int) tagId) {
                case 1:
                case 3:
                case 5:
                    // Reference tags 1, 3 and 5 store one byte each at 29 + tag/2, which gives
                    // slots 29, 30 and 31.
                    data[0].getShotInfo().getGpsData()[(int) (29L + TypeHelper.toUInt32(TypeHelper.toUInt32(tagId, 10) / 2L, 10))]
                            = TypeHelper.toUInt32(dc[0].getInput().getStream().readByte(), 9);
                    break;
                case 2:
                case 4:
                case 7:
                    // Tags 2, 4 and 7 hold three rationals, six 32-bit words, starting at
                    // (tag/3)*6: slots 0 to 5, 6 to 11 and 12 to 17.
                    for (int i = 0; i < 6; i++) {
                        data[0].getShotInfo().getGpsData()[(int) TypeHelper.toUInt32(TypeHelper.toInt64(TypeHelper.toUInt32(TypeHelper.toUInt32(tagId, 10) / 3L, 10) * 6L, 10) + i, 11)]
                                = TypeHelper.toUInt32(TiffValueReader.readUInt32(dc), 11);
                    }
                    break;
                case 6:
                    for (int i = 0; i < 2; i++) {
                        // Tag 6, a single rational, fills slots 18 and 19.
                        data[0].getShotInfo().getGpsData()[18 + i] = TypeHelper.toUInt32(TiffValueReader.readUInt32(dc), 11);
                    }
                    break;
                case 18:
                case 29: {
                    // Tags 18 and 29 copy up to 12 bytes starting at slot 14 + tag/3, which is
                    // slot 20 and slot 23 respectively.
                    byte[] tempBytes = new byte[(int) MathUtil.minUnsigned(count, 12L)];
                    byte[][] atRef = {tempBytes};
                    dc[0].getInput().getStream().read(atRef, 1L, atRef[0].length);
                    tempBytes = atRef[0];
                    for (int i = 0; i < tempBytes.length; i++) {
                        data[0].getShotInfo().getGpsData()[(int) TypeHelper.toUInt32(TypeHelper.toInt64(14L + TypeHelper.toUInt32(TypeHelper.toUInt32(tagId, 10) / 3L, 10), 10) + i, 11)]
                                = TypeHelper.toUInt32(tempBytes[i], 6);
                    }
                    break;
                }
                default:
                    break;
            }
            dc[0].getInput().getStream().seek(TypeHelper.toInt64(Long.valueOf(next), 10), 0L);
        }
    }
}
