/*
 * Parses TIFF-structured data from a stream. It checks the byte-order mark and magic number, wraps
 * the stream in a reader for that byte order, and walks the chain of image file directories
 * (IFDs). readTiff or readExif produce the reader; read passes it to readImages, which visits each
 * IFD in chain order, fills in missing strip byte counts, checks the compression and builds one
 * TiffFrame per IFD with a decoder for its pixel data. readMetadata reads only the first IFD and
 * the Exif and GPS sub-IFDs it points to, into a TagCache. Every IFD parse goes through readIfd,
 * and each step moves the shared reader position with explicit seeks, so each one relies on where
 * the previous step left it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg3;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.s.internal.cache.CacheInfo;
import com.belvovio.watermark.internal.c.a.s.internal.cache.TagCache;
import com.belvovio.watermark.internal.ccitt.JpegTileDecoder;
import com.belvovio.watermark.internal.ccitt.StripDecoder2;
import com.belvovio.watermark.internal.imaging.tiff.enums.TiffCompression;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.c.a.s.internal.errors.ImageReadException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ByteConverter;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImageBase;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorSettings;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ExifInfo;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.ColorConverter;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffFrame;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffImage;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffImageReader;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.lib.core.imaging.tools.readerbase.StreamReaderBase;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.TiffStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.streams.BigEndianStreamReader;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidTiffException;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.UnsignedIntValue;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.UnsignedShortValue;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Reads TIFF and EXIF data.
 */
public class TiffReader {
    // Compression codes that can be decoded.
    private static final ResizableList<Integer> supportedCompressions = new ResizableList<Integer>();

    static {
        supportedCompressions.addItem(5);
        supportedCompressions.addItem(3);
        supportedCompressions.addItem(2);
        supportedCompressions.addItem(4);
        supportedCompressions.addItem(7);
        supportedCompressions.addItem(1);
        supportedCompressions.addItem(32946);
        supportedCompressions.addItem(8);
        supportedCompressions.addItem(6);
        supportedCompressions.addItem(32773);
        // Sorting is required because readImages looks codes up with binarySearch, which gives
        // meaningless results on an unsorted list.
        supportedCompressions.sort();
    }

    /**
     * Reads a TIFF header that starts at the stream's current position, as found inside an Exif
     * block. On success it returns a reader around the stream, with the stream moved back to that
     * header start. Unlike readTiff, an unknown byte order or magic number always throws
     * ImageException.
     */
    public static ArrayStreamReader readExif(Stream stream) {
        ArrayStreamReader tiffReader = null;

        final byte[] buffer = new byte[4];
        stream.read(buffer, 0, buffer.length);
        boolean isExif = false;
        // The first two bytes are the byte-order mark. Each valid mark repeats the same byte
        // twice, so reading it in either order gives the same value.
        short byteOrderValue = (short) ByteConverter.readInt16(buffer, 0);
        int[] byteOrderOut = new int[] { 0 };
        // Passing true makes parseByteOrder throw on an unknown mark, so after this call the order
        // is one of the two valid values.
        isExif = parseByteOrder(byteOrderValue, true, byteOrderOut);
        final int byteOrder = byteOrderOut[0];
        if (isExif) {
            // Not BigTIFF.
            short bigTiffIdentifier = 0;
            // Big-endian ('MM').
            if (byteOrder == 19789) {
                // Bytes 2 and 3 are read in the detected byte order, so the check below works for
                // both layouts.
                bigTiffIdentifier = BigEndianConverter.readInt16(buffer, 2);
            } else {
                bigTiffIdentifier = (short) ByteConverter.readInt16(buffer, 2);
            }
            // 42 is the TIFF magic number.
            if (bigTiffIdentifier != 42) {
                throw new ImageException("The EXIF header is unknown. Probably it is not a EXIF data format.");
            }

            // Go back to beginning of header.
            stream.setPosition(stream.getPosition() - 4L);

            // Wrap stream to read tiff data.
            tiffReader = TiffStreamReader.create(stream, byteOrder);
        }
        return tiffReader;
    }

    /**
     * Maps the 16-bit mark to an order constant written into byteOrderOut[0], which must have at
     * least one element. Returns true for 'II' or 'MM'. For anything else it stores 0 and either
     * returns false or, when failIfPossible is true, throws ImageException.
     */
    public static boolean parseByteOrder(short byteOrderValue, boolean failIfPossible, int[] byteOrderOut) {

        boolean isTiff = true;
        // 'II' is little-endian, 'MM' is big-endian.
        if (byteOrderValue == 18761) {
            byteOrderOut[0] = 18761;
        } else if (byteOrderValue == 19789) {
            byteOrderOut[0] = 19789;
        } else {
            byteOrderOut[0] = 0;
            isTiff = false;
            if (failIfPossible) {
                throw new ImageException("The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
        }
        return isTiff;
    }

    /**
     * Runs the same header check as readExif, but assumes the header sits at stream position 0.
     * When failIfPossible is false, a bad byte order or magic number returns null instead of
     * throwing. On success the stream is rewound to 0, so the returned reader sees the whole file,
     * header included.
     */
    public static ArrayStreamReader readTiff(Stream stream, boolean failIfPossible) {
        ArrayStreamReader tiffReader = null;

        final byte[] buffer = new byte[4];
        stream.read(buffer, 0, buffer.length);
        boolean isTiff = false;
        short byteOrderValue = (short) ByteConverter.readInt16(buffer, 0);
        int[] byteOrderOut = new int[] { 0 };
        boolean containsByteOrder = parseByteOrder(byteOrderValue, failIfPossible, byteOrderOut);
        final int byteOrder = byteOrderOut[0];
        if (containsByteOrder) {
            isTiff = true;
            // Not BigTIFF.
            short bigTiffIdentifier = 0;
            // Big-endian ('MM').
            if (byteOrder == 19789) {
                bigTiffIdentifier = BigEndianConverter.readInt16(buffer, 2);
            } else {
                bigTiffIdentifier = (short) ByteConverter.readInt16(buffer, 2);
            }
            // 42 is the TIFF magic number.
            if (bigTiffIdentifier != 42) {
                // Clearing the flag keeps the reader from being created below when the caller
                // asked not to fail.
                isTiff = false;
                if (failIfPossible) {
                    throw new ImageException("The tiff header is unknown. Probably it is not a tiff file format.");
                }
            }

            if (isTiff) {
                // Go back to beginning of header.
                stream.seek(0L, 0);
                // Wrap stream to read tiff data.
                tiffReader = TiffStreamReader.create(stream, byteOrder);
            }
        }
        return tiffReader;
    }

    /**
     * Decodes the whole file behind the sub-stream. readTiff is called with failIfPossible true,
     * so non-TIFF input throws rather than giving readImages a null reader. Each IFD becomes one
     * frame of the returned TiffImage.
     */
    public RasterImageBase read(SubStream stream, ColorSettings options) {
        ArrayStreamReader reader = readTiff(stream.getBaseStream(), true);
        final TiffFrame[] images = readImages(reader, options);
        return new TiffImage(images);
    }

    /**
     * Reads the metadata of the first IFD block.
     *
     * @return The metadata, or null if there is none.
     */
    static TagCache readMetadata(ArrayStreamReader reader) {

        reader.seek(4L, 0); // skip Header

        // Convert pointer to Ifd block to long.
        long offset = TypeUtils.toLong(reader.readLong(), 10);

        ExifInfo exifInfo = null;

        TagCache metadata = null;
        // An offset of zero or less means there is no first IFD, and null is returned.
        if (offset > 0) {
            long start = reader.seek(offset, 0);

            // readEntries passes null options to readIfd, so a malformed entry throws instead of
            // shortening the list.
            final TiffDataType[] entries = readEntries(reader);

            // Skip the number of entries block.
            reader.seek(start + (entries.length * 12 + 2), 0);

            // Read jpeg thumbnail if it exist
            int nextIfdOffset = TypeUtils.toInt(reader.readLong(), 10);
            // Each entry takes 12 bytes after a 2-byte count, so the seek above lands on the
            // next-IFD pointer. For example, 5 entries at offset 8 put it at 8 + 60 + 2 = 70. A
            // non-zero pointer names a second IFD, which is scanned for embedded JPEG data.
            if (nextIfdOffset != 0) {
                reader.seek(nextIfdOffset, 0);

                TiffDataType[] nextEntries = readEntries(reader);

                boolean isJpeg = false;
                long jpegStartPosition = 0;
                long jpegByteSize = 0;
                // Three tags are checked: a compression value of 6 sets isJpeg, and the other two
                // supply the start offset and the length. The casts require those entries to be of
                // the short and unsigned int value types.
                for (int i = 0; i < nextEntries.length; i++) {
                    if ((TypeUtils.castToInt(nextEntries[i].getTag(), 8)) == (259)
                            && (TypeUtils.castToInt(((UnsignedShortValue) nextEntries[i]).getValues()[0], 8)) == (6)) {

                        isJpeg = true;
                    }

                    if ((TypeUtils.castToInt(nextEntries[i].getTag(), 8)) == (513)) {
                        jpegStartPosition = (((UnsignedIntValue) nextEntries[i]).getValues()[0]);
                    }

                    if ((TypeUtils.castToInt(nextEntries[i].getTag(), 8)) == (514)) {
                        jpegByteSize = (((UnsignedIntValue) nextEntries[i]).getValues()[0]);
                    }
                }

                // The data is read only when all three values are present and the range fits both
                // inside the stream and inside one Java array.
                if (isJpeg && (TypeUtils.toLong(jpegStartPosition, 10)) > 0 && (TypeUtils.toLong(jpegByteSize, 10)) > 0
                        && TypeUtils.toLong(jpegByteSize, 10) <= Integer.MAX_VALUE
                        && TypeUtils.toLong(jpegStartPosition, 10) + TypeUtils.toLong(jpegByteSize, 10) <= reader.getLength()) {
                    reader.seek(TypeUtils.toLong(jpegStartPosition, 10), 0);

                    final byte[] jpegData = new byte[(int) TypeUtils.castToInt(jpegByteSize, 10)];
                    reader.read(jpegData, 0, TypeUtils.toInt(jpegByteSize, 10));
                }
            }

            // With null options, any sub-IFD read is strict. The result holds separately read Exif
            // and GPS entries, or the first IFD itself when a sub-IFD pointer points back at it.
            final TiffReadResult searchResult = collectSubIfds(entries, reader, offset, null);
            if (searchResult.hasEntries()) {
                // When sub-IFDs were found, the first IFD's own entries are kept and the Exif and
                // GPS lists are stored beside them. The main list is appended only when it is a
                // different array, so the same entries are not added twice.
                ResizableList<TiffDataType> allEntries = new ResizableList<TiffDataType>();
                allEntries.addCollection(ArrayUtil.<TiffDataType>toList(entries));
                if (searchResult.getMainEntries() != null && searchResult.getMainEntries() != entries) {
                    allEntries.addCollection(ArrayUtil.<TiffDataType>toList(searchResult.getMainEntries()));
                }
                metadata = new TagCache();
                metadata.setEntries((allEntries.toArray(new TiffDataType[0])));
                metadata.setExifEntries(searchResult.getExifEntries());
                metadata.setGpsEntries(searchResult.getGpsEntries());
                metadata.setExifInfo(exifInfo);
            } else if (entries.length > 0) { // Valid metadata. ignore broken metadata.
                // Without sub-IFDs, metadata is created only for a non-empty IFD; an empty one
                // leaves the result null.
                metadata = new TagCache();
                metadata.setEntries(entries);
                metadata.setExifInfo(exifInfo);
            }
        }
        return metadata;
    }

    /**
     * Looks up the Exif pointer and then the GPS pointer in one IFD, each independently, and sorts
     * what it finds into the result. A pointer equal to the IFD's own offset returns the IFD array
     * itself. That case is recognised by reference comparison and stored as the main entries, not
     * as Exif or GPS entries.
     */
    private static TiffReadResult collectSubIfds(TiffDataType[] ifd, ArrayStreamReader reader, long initialOffset, ColorSettings options) {
        TiffReadResult result = new TiffReadResult();
        // Check for Exif sub-ifd
        TiffDataType[] entries = findEntriesForTag(ifd, reader, initialOffset, 34665, options);
        if (entries != null) {
            if (entries == ifd) {
                result.setMainEntries(entries);
            } else {
                result.setExifEntries(entries);
            }
        }
        // Check for GPS sub-ifd (tag 0x8825) regardless of Exif presence
        TiffDataType[] gpsEntries = findEntriesForTag(ifd, reader, initialOffset, 34853, options);
        if (gpsEntries != null) {
            if (gpsEntries == ifd) {
                result.setMainEntries(gpsEntries);
            } else {
                result.setGpsEntries(gpsEntries);
            }
        }
        return result;
    }

    /**
     * Searches the IFD from its last entry backwards, so when the tag appears more than once the
     * last occurrence decides. Returns null when the tag is absent or its entry is rejected, the
     * IFD array itself when the pointer equals initialOffset, and otherwise the entries of the
     * sub-IFD read at the pointer.
     */
    private static TiffDataType[] findEntriesForTag(TiffDataType[] ifd, ArrayStreamReader reader, long initialOffset, int tag, ColorSettings options) {
        {
            for (int i = ifd.length - 1; i >= 0; i--) {
                if (TypeUtils.unsignedOf(ifd[i].getTag(), 8) == TypeUtils.unsignedOf(tag, 8)) {
                    // We found Exif or GPS tag. Check data type and offset.
                    final TiffDataType entry = ifd[i];
                    // Accept a single value of any type or an unsigned int value.
                    if (TypeUtils.toLong(Long.valueOf(entry.getCount()), 10) != 1 && (ObjectHelper.typeOf(entry)) != (TypeUtils.classOf(UnsignedIntValue.class))) {
                        // A rejected entry ends the search instead of moving on to an earlier
                        // duplicate of the tag.
                        break;
                    }
                    // Only the first element of the value array is used as the sub-IFD offset.
                    long offset = TypeUtils.toLong(TypeUtils.cast(entry.getValue(), long[].class)[0], 10);
                    // Try to prevent from out of bound read.
                    if (offset > reader.getLength()) {
                        break;
                    }
                    // If the exif start offset equals the inital offset
                    // it contains duplicate entries from the main IFD.
                    if (offset == initialOffset) {
                        // Returning the same array, not a copy, is what lets collectSubIfds detect
                        // this case with ==.
                        return ifd;
                    } else {
                        // Read Exif IFD.
                        final long restorePoint = reader.getPosition();
                        // The position is saved and restored around the sub-IFD read, so the
                        // caller's reader position is the same after the call.
                        reader.seek(offset, 0);
                        final TiffDataType[] entries = readIfd(reader, options).entries;
                        reader.seek(restorePoint, 0);
                        return entries;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads one IFD at the current position in strict mode, so a malformed entry throws
     * ImageReadException. The copy is shallow, so the returned array is the one readIfd built.
     */
    public static TiffDataType[] readEntries(ArrayStreamReader reader) {
        return readIfd(reader, null).copy().entries;
    }

    /**
     * Reads the entry count at the current position, then reads each entry from its own 12-byte
     * slot after the count. Seeking to every slot means an entry that consumes an unexpected
     * number of bytes cannot shift the next one. The block's nextOffset holds the count as read,
     * which callers use to find the next-IFD pointer.
     */
    private static IfdBlock readIfd(ArrayStreamReader reader, ColorSettings options) {
        // Read count of entries in the IFD block.
        final long entryCountSize = TypeUtils.toUInt32(reader.readInt(), 8);

        final long restorePoint = reader.getPosition();

        TiffDataType[] entries = new TiffDataType[(int) TypeUtils.castToInt(entryCountSize, 10)];
        for (int i = 0; i < TypeUtils.toLong(entryCountSize, 10); i++) {
            reader.seek(restorePoint + ((long) i * 12), 0);
            try {
                entries[i] = TiffDataType.read(reader);
            } catch (ImageReadException e) {

                // A failure is rethrown when options is null or its index is 0. Otherwise, for
                // example with 5 entries and a failure at i = 3, entries 0 to 2 are kept and the
                // loop stops.
                if (options == null || options.getIndex() == 0) {
                    throw e;
                }

                // Keep the entries read so far.
                TiffDataType[] newValue = new TiffDataType[i];
                System.arraycopy(entries, 0, newValue, 0, i);
                entries = newValue;
                break;
            }
        }

        IfdBlock ifdBlock = new IfdBlock();
        ifdBlock.nextOffset = TypeUtils.toLong(entryCountSize, 10);
        ifdBlock.entries = entries;
        return ifdBlock;
    }

    /**
     * Stores the value of the first tag 347 entry in jpegTables[0] and stops. When no entry
     * matches, the slot keeps whatever the caller put in, which is how tables from an earlier IFD
     * carry over to later ones in readImages.
     */
    private static void extractJpegTables(TiffDataType[] entries, byte[][] jpegTables) {
        for (TiffDataType entry : entries) {
            if (TypeUtils.castToInt(entry.getTag(), 8) == 347) {
                jpegTables[0] = TypeUtils.cast(entry.getValue(), byte[].class);
                return;
            }
        }
    }

    /**
     * Fills in strip byte counts when the first strip offset is non-zero but the counts are null
     * or start with zero; otherwise the options are left unchanged. The reader must sit on the
     * next-IFD pointer, whose value is read as an end bound for the image data. The method then
     * seeks back to nextImageFileDirectoryOffset so readImages can read that pointer again.
     */
    private static void updateStripOffsets(TiffOptions options, ArrayStreamReader reader, long imageFileDirectoryOffset, long nextImageFileDirectoryOffset) {
        TiffDataType[] entries = options.getTags();

        // number of entries
        long entriesCount = TypeUtils.toUInt32(entries.length, 9);

        long[] stripByteCounts = options.getStripByteCounts();
        long[] stripOffsets = options.getStripOffsets();

        // Fill in strip byte counts when they are missing or zero.
        if (stripOffsets != null && stripOffsets.length > 0 && TypeUtils.toLong(Long.valueOf(stripOffsets[0]), 10) != 0 && (stripByteCounts == null || stripByteCounts.length > 0 && TypeUtils.toLong(Long.valueOf(stripByteCounts[0]), 10) == 0)) {
            if (stripByteCounts == null) {
                stripByteCounts = new long[stripOffsets.length];
            }

            // The value stored at the next IFD pointer bounds the image data.
            long expectedSize = reader.readLong();
            reader.seek(nextImageFileDirectoryOffset, 0);

            // A zero pointer, as on the last IFD, or one past the end falls back to the stream
            // length, so the data is taken to run to the end of the stream.
            if (TypeUtils.toLong(Long.valueOf(expectedSize), 10) == 0 || (TypeUtils.toLong(expectedSize, 10) > reader.getLength())) {
                expectedSize = reader.getLength();
                expectedSize = TypeUtils.toUInt32(expectedSize, 11);
            }

            // For codes other than 1, the space between the end of the IFD and the bound is shared
            // out. The IFD spans its offset + 2 count bytes + 12 per entry + 4 pointer bytes +
            // each entry's getByteSize. Example: an IFD at 8 with 10 entries whose sizes total 40
            // ends at 174, so a bound of 10000 leaves 9826.
            if (options.getCompression() != 1) {
                long entryByteSize = TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(imageFileDirectoryOffset, 11), 10) + TypeUtils.toLong(2L, 10), 10) + TypeUtils.toLong(TypeUtils.toLong(entriesCount, 10) * TypeUtils.castToInt(12, 9), 10);
                entryByteSize = TypeUtils.toLong(TypeUtils.toLong(entryByteSize, 10) + 4L, 10);

                for (TiffDataType entrie : entries) {
                    entryByteSize = TypeUtils.toLong(TypeUtils.toLong(entryByteSize, 10) + TypeUtils.toLong(entrie.getByteSize(), 10), 10);
                }

                long finalizationByteSize = TypeUtils.toLong(expectedSize, 10) - TypeUtils.toLong(entryByteSize, 10);
                finalizationByteSize = TypeUtils.toUInt32(finalizationByteSize, 10);

                // With separate planes (configuration 2), the remainder is divided by samples per
                // pixel, e.g. 9826 / 3 = 3275 bytes per strip. Otherwise every strip gets the
                // whole remainder.
                long stripByteSize = finalizationByteSize;
                // Separate planes.
                if (options.getPlanarConfiguration() == 2) {
                    stripByteSize = TypeUtils.unsigned(TypeUtils.unsigned(finalizationByteSize, 10) / TypeUtils.unsigned(options.getSamplesPerPixel(), 8), 10);
                }

                // Every strip first gets the same size. The index then steps back to the last
                // strip, which is at least 0 because the array is non-empty whenever this branch
                // runs.
                int stripByteCountIndex;
                for (stripByteCountIndex = 0; stripByteCountIndex < stripByteCounts.length; stripByteCountIndex++) {
                    stripByteCounts[stripByteCountIndex] = stripByteSize;
                }
                stripByteCountIndex--;
                // Clip the last strip to the expected size.
                if (TypeUtils.toLong(TypeUtils.toLong(stripOffsets[stripByteCountIndex], 10) + TypeUtils.toLong(stripByteCounts[stripByteCountIndex], 10), 10) > TypeUtils.toLong(expectedSize, 10)) {
                    // The last strip is shortened to end exactly at the bound; for example, offset
                    // 9900 with 3275 bytes becomes 10000 - 9900 = 100 bytes.
                    stripByteCounts[stripByteCountIndex] = TypeUtils.toLong(expectedSize, 10) - TypeUtils.toLong(stripOffsets[stripByteCountIndex], 10);
                    stripByteCounts[stripByteCountIndex] = TypeUtils.toUInt32(stripByteCounts[stripByteCountIndex], 10);
                }
            } else {
                // For compression code 1, each strip count is the estimated scan line size
                // multiplied by the stride from ColorConverter.computeStride.
                final long scanLineSize = estimateScanLineSize(options);
                long stride = TypeUtils.unsigned(ColorConverter.computeStride(options), 9);
                for (int stripByteCountIndex = 0; stripByteCountIndex < stripByteCounts.length; stripByteCountIndex++) {
                    stripByteCounts[stripByteCountIndex] = TypeUtils.toLong(scanLineSize, 10) * TypeUtils.toLong(stride, 10);
                    stripByteCounts[stripByteCountIndex] = TypeUtils.toUInt32(stripByteCounts[stripByteCountIndex], 10);
                }
            }
            options.setStripByteCounts(stripByteCounts);
        }
    }

    // Estimates the scan line size from image width, samples per pixel and bits per sample.
    private static long estimateScanLineSize(TiffOptions options) {
        // Only the first bits-per-sample value is used, and results are rounded up to whole bytes.
        // With separate planes one sample per pixel is counted, so width 100 at 8 bits gives 100.
        // Contiguous data that is not YCbCr counts width times samples per pixel, so 100 x 3 at 8
        // bits gives 300.
        final int[] bitsPerSample = options.getBitsPerSample();
        long baseScanLineSize = 0L;

        if (bitsPerSample != null && bitsPerSample.length != 0) {
            // Contiguous planar configuration.
            if (options.getPlanarConfiguration() == 1) {
                // YCbCr photometric interpretation.
                if (options.getPhotometric() == 6) {
                    // Contiguous YCbCr without a subsampling tag assumes a factor of 2. The tag
                    // must hold a non-empty int array whose first value is non-zero, and only that
                    // first value is used.
                    TiffDataType subSampling = options.getTag(530);
                    if (subSampling == null) {
                        subSampling = new UnsignedShortValue(530);
                        subSampling.setValue(new int[] { 2 });
                    }

                    if (!TypeUtils.isInstance(subSampling.getValue(), int[].class)) {
                        throw new InvalidTiffException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                    }

                    int[] shortValue = TypeUtils.cast(subSampling.getValue(), int[].class);
                    if (shortValue.length == 0) {
                        throw new InvalidTiffException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                    }
                    int shortSubSampling = shortValue[0];

                    if (TypeUtils.castToInt(shortSubSampling, 8) == 0) {
                        throw new InvalidTiffException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                    }

                    // The width is rounded up to whole groups of the factor, and the byte count is
                    // then increased by twice itself divided by the factor. Example: width 101,
                    // factor 2 and 8 bits give 51 groups, 102 samples, 102 bytes, and 102 + 2 x 51
                    // = 204.
                    long groupCount = (TypeUtils.toLong(options.getImageWidth(), 10) + (TypeUtils.toLong(shortSubSampling, 8) - 1L)) / TypeUtils.toLong(shortSubSampling, 8);
                    // A group count beyond int range is replaced by 0, which makes the estimated
                    // size 0.
                    if (groupCount > Integer.MAX_VALUE) {
                        groupCount = 0L;
                    }

                    long samplesCount = TypeUtils.toLong(TypeUtils.toLong(groupCount, 11), 10) * TypeUtils.castToInt(shortSubSampling, 8);
                    samplesCount = TypeUtils.toUInt32(samplesCount, 10);
                    final long bytesCount = TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(samplesCount, 10) * TypeUtils.castToInt(bitsPerSample[0], 8), 10) + 7L, 10) / 8L, 10);
                    baseScanLineSize = TypeUtils.toLong(TypeUtils.toLong(bytesCount, 10) + TypeUtils.toLong(2L * TypeUtils.toLong(TypeUtils.toLong(bytesCount, 10) / TypeUtils.castToInt(shortSubSampling, 8), 10), 10), 10);
                    return baseScanLineSize;
                }
                baseScanLineSize = TypeUtils.unsigned(TypeUtils.unsigned(options.getImageWidth(), 10) * TypeUtils.unsigned(options.getSamplesPerPixel(), 8), 10);
            } else {
                baseScanLineSize = options.getImageWidth();
            }
            return TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(baseScanLineSize, 10) * TypeUtils.castToInt(bitsPerSample[0], 8), 10) + 7L, 10) / 8L, 10);
        }

        // Reached when bits per sample is null or empty, for any planar configuration or
        // photometric value.
        throw new InvalidTiffException("Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
    }

    /**
     * Reads the image frames.
     *
     * @param options Tiff read options.
     * @return An array of tiff images.
     */
    private TiffFrame[] readImages(ArrayStreamReader reader, ColorSettings options) {
        // Frames are collected in IFD chain order and copied into an array once the chain ends.
        final ResizableList<TiffFrame> images = new ResizableList<TiffFrame>();

        /*
         * In case that jpeg compression is used and this image is the
         * second or more image from a multi page image, jpeg tables was
         * read from first image. We need hold these tables to be available
         * after the loop.
         */
        byte[] jpegTables = null;

        try {
            // Get offset to image file directory block
            long imageFileDirectoryOffset = 4;
            // The first pass reads the header's first-IFD pointer at offset 4; later passes read
            // the next-IFD pointer that follows the previous IFD. The loop ends when a pointer is
            // 0, reaches or passes the stream length, or leads to an IFD with no entries.
            do {
                // Go to IFD block.
                reader.seek(imageFileDirectoryOffset, 0);

                // Convert pointer to Ifd block to long.
                imageFileDirectoryOffset = TypeUtils.toLong(reader.readLong(), 10);

                // Check pointer for last IFD block pattern (Multi page image
                // works with this pattern too)
                if (imageFileDirectoryOffset >= reader.getLength()) {
                    break;
                }

                // Check pointer.
                if (imageFileDirectoryOffset > 0) {
                    // Go to IFD block.
                    reader.seek(imageFileDirectoryOffset, 0);
                    // Set to false.
                    reader.setThrowOnShortRead(false);

                    // Short reads are tolerated only while the entries are read, so a truncated
                    // final entry does not fail the whole file. The finally block restores strict
                    // mode even when readIfd throws. Entries that fail to parse are still dropped
                    // or rethrown by readIfd, depending on the options index.
                    final IfdBlock ifdBlock = new IfdBlock();
                    try {
                        // Read IFD entries;.
                        readIfd(reader, options).copyTo(ifdBlock);
                    } finally {
                        // Set to true.
                        reader.setThrowOnShortRead(true);
                    }

                    // Create options from entries.
                    TiffOptions tiffOptions = new TiffOptions(ifdBlock.entries);
                    // The byte order is recovered from the reader's class: a BigEndianStreamReader
                    // means 'MM', and any other reader means 'II'.
                    tiffOptions.setByteOrder(TypeUtils.isInstance(reader, BigEndianStreamReader.class) ? 19789 : 18761);

                    final TiffReadResult searchResult = collectSubIfds(ifdBlock.entries, reader, imageFileDirectoryOffset, options);

                    // The next-IFD pointer follows the 2-byte count and 12 bytes per entry, so an
                    // IFD at 8 with 10 entries has it at 8 + 120 + 2 = 130. Because nextOffset
                    // holds the count read from the file, a shortened entry list still gives the
                    // position the file declares.
                    long ifdStartPosition = imageFileDirectoryOffset;

                    // Position of the pointer to the next IFD.
                    imageFileDirectoryOffset = ifdStartPosition + 12 * ifdBlock.nextOffset + 2;

                    reader.seek(imageFileDirectoryOffset, 0);

                    // Called while the reader sits on that pointer. The method may read the
                    // pointer, but it returns the reader there, so the next pass reads the pointer
                    // from the right place.
                    updateStripOffsets(tiffOptions, reader, ifdStartPosition, imageFileDirectoryOffset);

                    // An IFD without entries ends the chain, and no frame is added for it.
                    if (ifdBlock.entries.length <= 0) {
                        break;
                    }

                    // Width and length are converted to int; they size both the frame and its
                    // pixel reader.
                    int imageHeight = TypeUtils.toInt(tiffOptions.getImageLength(), 10);
                    int imageWidth = TypeUtils.toInt(tiffOptions.getImageWidth(), 10);

                    // Get JPEGTables data from field
                    final byte[][] jpegTableStruct = new byte[][] { jpegTables };
                    // The one-element array lets extractJpegTables replace jpegTables only when
                    // this IFD has tables of its own.
                    extractJpegTables(ifdBlock.entries, jpegTableStruct);
                    jpegTables = jpegTableStruct[0];

                    // Checks that compression type is supported
                    if (tiffOptions.hasTag(259) && (supportedCompressions.binarySearch(tiffOptions.getCompression()) < 0)) {
                        // Reached when the compression tag is present and its code is not in the
                        // sorted list; IFDs without the tag are not checked here.
                        throw new NotSupportedException("Unsupported compression type " + EnumBase.getName(TiffCompression.class, tiffOptions.getCompression()));
                    }
                    // The image reader gets a separate TiffOptions built from tiffOptions, with
                    // the byte order set on it explicitly, while the frame keeps the original
                    // tiffOptions.
                    TiffOptions localOptions = new TiffOptions(tiffOptions);
                    localOptions.setByteOrder(tiffOptions.getByteOrder());

                    // Create image from entries.
                    final TiffImageReader imageDataReader = new TiffImageReader(localOptions, imageWidth, imageHeight, reader.getBaseStream(), options);

                    // The codec chosen by TiffImageReader decides the extra setup. A StripDecoder2
                    // receives the current JPEG tables, which may be null or carried over from an
                    // earlier IFD. A JpegTileDecoder receives this IFD's entries.
                    final StripDecoder2 stripDecoder = TypeUtils.castOrNull(imageDataReader.getCodec(), StripDecoder2.class);

                    if (stripDecoder != null) {
                        stripDecoder.setData(jpegTables);
                    }

                    if (TypeUtils.isInstance(imageDataReader.getCodec(), JpegTileDecoder.class)) {
                        TypeUtils.castOrNull(imageDataReader.getCodec(), JpegTileDecoder.class).loadEntries(ifdBlock.entries);
                    }

                    final TiffFrame image = new TiffFrame(tiffOptions, imageWidth, imageHeight, imageDataReader);

                    // Sub-IFD results are attached only when at least one list was found. The
                    // stream-based flag records whether the reader is a StreamReaderBase.
                    if (searchResult.hasEntries()) {
                        CacheInfo cacheInfo = new CacheInfo();
                        cacheInfo.setMainEntries(searchResult.getMainEntries());
                        cacheInfo.setExifEntries(searchResult.getExifEntries());
                        cacheInfo.setGpsEntries(searchResult.getGpsEntries());
                        cacheInfo.setStreamBased(TypeUtils.isInstance(reader, StreamReaderBase.class));
                        image.setCacheInfo(cacheInfo);
                    }

                    images.addItem(image);
                }
            } while (imageFileDirectoryOffset > 0);

            TiffFrame[] imageArray = new TiffFrame[images.size()];
            images.copyToTArray(imageArray, 0);
            return imageArray;
        } catch (RuntimeException ex) {
            // Any RuntimeException raised while reading is rethrown as ImageException carrying
            // only the original message; the original exception is not attached as a cause.
            throw new ImageException(StringHelper.concat("Unable to read file. Exception: ", ex.getMessage()));
        }
    }

    /**
     * Holds the outcome of collectSubIfds. mainEntries is set only to the IFD array itself, when a
     * sub-IFD pointer points back at that IFD. exifEntries and gpsEntries hold sub-IFDs read
     * separately, and any of the three may be null.
     */
    private static class TiffReadResult {
        private TiffDataType[] mainEntries;

        public TiffDataType[] getMainEntries() {
            return mainEntries;
        }

        public void setMainEntries(TiffDataType[] mainEntries) {
            this.mainEntries = mainEntries;
        }

        private TiffDataType[] exifEntries;

        public TiffDataType[] getExifEntries() {
            return exifEntries;
        }

        public void setExifEntries(TiffDataType[] exifEntries) {
            this.exifEntries = exifEntries;
        }

        private TiffDataType[] gpsEntries;

        public TiffDataType[] getGpsEntries() {
            return gpsEntries;
        }

        public void setGpsEntries(TiffDataType[] gpsEntries) {
            this.gpsEntries = gpsEntries;
        }

        /**
         * True when at least one lookup found something; callers use this to decide whether to
         * store sub-IFD data at all.
         */
        public boolean hasEntries() {
            return getMainEntries() != null || getExifEntries() != null || getGpsEntries() != null;
        }
    }

    /**
     * Result of one readIfd call: the parsed entries, plus in nextOffset the entry count read from
     * the file. That count can exceed entries.length when parsing stopped early.
     */
    private static class IfdBlock extends ChartComponent {
        public TiffDataType[] entries;

        // Number of entries in the IFD block.
        public long nextOffset;

        public IfdBlock() {

        }

        /**
         * Copies both fields by reference, so copy and copyTo share the entries array with the
         * source.
         */
        public void copyTo(IfdBlock target) {
            target.entries = entries;
            target.nextOffset = nextOffset;
        }

        public IfdBlock copy() {
            final IfdBlock copy = new IfdBlock();
            copyTo(copy);
            return copy;
        }

        /**
         * clone and Clone both return the same shallow copy.
         */
        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Compares the entries through ObjectHelper.equalsNullSafe, together with the count.
         */
        private boolean isEqualTo(IfdBlock other) {
            return ObjectHelper.equalsNullSafe(other.entries, entries) && other.nextOffset == nextOffset;
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof IfdBlock)) {
                return false;
            }
            return isEqualTo((IfdBlock) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }
}
