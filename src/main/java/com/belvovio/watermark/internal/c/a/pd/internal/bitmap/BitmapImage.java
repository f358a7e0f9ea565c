/*
 * Models the 54-byte header block at the start of a bitmap file and moves it to and from a
 * DataStream: a 14-byte file header kept in a RasterState and a 40-byte info header kept in a
 * BitmapInfoHeader. Setters that change width, height, bit count or data offset raise a dirty
 * flag. getFileSize and writeTo then call updateSizes, which recomputes the pixel data size and
 * total file size from the padded row stride before either value is read or written. readFrom and
 * isBitmapStream both rewind the stream and go through readHeaders, which parses fixed byte
 * offsets and runs validateHeaders; in silent mode a failure yields null or false instead of an
 * ImageFormatException. Copies, clones and equality all work through copyFrom, the two header
 * objects and the dirty flag.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.bitmap;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ByteConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Integers;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelFormat;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.core.ImageBase;
import com.belvovio.watermark.internal.util.TypeConverter;

public class BitmapImage extends ImageBase {
    /**
     * True after a size-affecting setter until updateSizes runs. Only width, height, bit count and
     * data offset set it, so changing compression, resolution or palette counts never triggers a
     * recompute.
     */
    private boolean dirty;
    /**
     * File header fields in write order. sampleCount holds the value the type check compares,
     * offsetValue the pixel data offset and byteSize the total file size.
     */
    private RasterState fileInfo;
    private BitmapInfoHeader infoHeader;

    public BitmapImage() {
        fileInfo = new RasterState();
        infoHeader = new BitmapInfoHeader();
    }

    /**
     * Copies every header field one by one, including the cached imageSize and byteSize and the
     * dirty flag. The new image therefore recomputes sizes exactly when the source would have.
     */
    public BitmapImage(BitmapImage image) {
        fileInfo = new RasterState();
        infoHeader = new BitmapInfoHeader();
        fileInfo.offsetValue = image.fileInfo.offsetValue;
        fileInfo.byteSize = image.fileInfo.byteSize;
        fileInfo.bitsPerSample = image.fileInfo.bitsPerSample;
        fileInfo.planeIndex = image.fileInfo.planeIndex;
        fileInfo.sampleCount = image.fileInfo.sampleCount;
        infoHeader.colorsImportant = image.infoHeader.colorsImportant;
        infoHeader.colorsUsed = image.infoHeader.colorsUsed;
        infoHeader.compression = image.infoHeader.compression;
        infoHeader.height = image.infoHeader.height;
        infoHeader.imageSize = image.infoHeader.imageSize;
        infoHeader.planes = image.infoHeader.planes;
        infoHeader.width = image.infoHeader.width;
        infoHeader.xPelsPerMeter = image.infoHeader.xPelsPerMeter;
        infoHeader.yPelsPerMeter = image.infoHeader.yPelsPerMeter;
        infoHeader.bitCount = image.infoHeader.bitCount;
        infoHeader.headerSize = image.infoHeader.headerSize;
        dirty = image.dirty;
    }

    /**
     * Stored in fileInfo.sampleCount, which writeTo emits as the first two bytes and
     * validateHeaders accepts only for the six values its type error message lists.
     */
    public void setType(int type) {
        fileInfo.sampleCount = type;
    }

    public long getFileSize() {
        // Sizes are recomputed lazily, so the returned value reflects the latest width, height,
        // bit count and offset.
        if (dirty) {
            updateSizes();
        }
        return fileInfo.byteSize;
    }

    public long getDataOffset() {
        return fileInfo.offsetValue;
    }

    public void setDataOffset(long value) {
        // Marks dirty even when the value is unchanged, because byteSize is the data size plus
        // this offset.
        fileInfo.offsetValue = value;
        dirty = true;
    }

    public int getWidth() {
        return infoHeader.width;
    }

    public void setWidth(int value) {
        // An equal value leaves dirty untouched and avoids a needless recompute.
        if (infoHeader.width != value) {
            infoHeader.width = value;
            dirty = true;
        }
    }

    public int getHeight() {
        return infoHeader.height;
    }

    public void setHeight(int value) {
        if (infoHeader.height != value) {
            infoHeader.height = value;
            dirty = true;
        }
    }

    public int getBitCount() {
        return infoHeader.bitCount;
    }

    public void setBitCount(int value) {
        if (infoHeader.bitCount != value) {
            infoHeader.bitCount = value;
            dirty = true;
        }
    }

    public long getCompression() {
        return infoHeader.compression;
    }

    public void setCompression(long value) {
        // Not marked dirty, since the size computation never reads compression.
        infoHeader.compression = value;
    }

    public void setXPelsPerMeter(int value) {
        infoHeader.xPelsPerMeter = value;
    }

    public void setYPelsPerMeter(int value) {
        infoHeader.yPelsPerMeter = value;
    }

    public long getClrUsed() {
        return infoHeader.colorsUsed;
    }

    public void setClrUsed(long value) {
        infoHeader.colorsUsed = value;
    }

    public void setClrImportant(long value) {
        infoHeader.colorsImportant = value;
    }

    /**
     * Width times bit count, rounded up to whole 32-bit words and expressed in bytes; see
     * computeRowStride for worked numbers.
     */
    public int getRowStride() {
        BitmapInfoHeader tempInfoHeader = infoHeader.copy();
        return computeRowStride(tempInfoHeader);
    }

    public PixelFormat getPixelFormat() {
        int bitCount = getBitCount();
        PixelFormat result;
        // Any other count, 0 included, throws InvalidDataException instead of returning a format.
        switch (bitCount) {
            case 8:
                result = PixelFormat.createRgbIndexed8Bpp();
                break;
            case 4:
                result = PixelFormat.createRgbIndexed4Bpp();
                break;
            case 1:
                result = PixelFormat.createRgbIndexed1Bpp();
                break;
            case 24:
                result = PixelFormat.createRgb24Bpp();
                break;
            case 32:
                result = PixelFormat.createRgb32Bpp();
                break;
            case 2:
                result = PixelFormat.createRgbIndexed2Bpp();
                break;
            case 16:
                result = PixelFormat.createRgb16Bpp555();
                break;
            default:
                String message = Strings.concat(new String[]{"The ", Integers.toString(getBitCount()), " is not supported."});
                throw new InvalidDataException(message);
        }

        return result;
    }

    public void setDefaults() {
        // Runs first so the explicit assignments below override whatever it sets.
        infoHeader.setDefaults();
        // The value the validation message lists as "Bitmap".
        setType(19778);
        fileInfo.offsetValue = 54L;
        infoHeader.width = 0;
        infoHeader.height = 0;
        infoHeader.bitCount = 32;
        setCompression(0L);
        infoHeader.xPelsPerMeter = 0;
        infoHeader.yPelsPerMeter = 0;
        infoHeader.colorsImportant = 0L;
        infoHeader.colorsUsed = 0L;
        infoHeader.planes = 1;
        // 96 DPI expressed in pixels per meter
        infoHeader.xPelsPerMeter = (int) MathHelper.round(3779.527559055118);
        infoHeader.yPelsPerMeter = (int) MathHelper.round(3779.527559055118);
        // With width 0 the stride is 0, so this yields imageSize 0 and byteSize equal to the
        // 54-byte offset, and clears dirty.
        updateSizes();
    }

    public void writeTo(DataStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        } else {
            // Recomputing before validation keeps byteSize and imageSize consistent with the
            // setters, so the size checks in validateHeaders see matching values.
            if (dirty) {
                updateSizes();
            }
            // Non-silent, so any invalid field throws ImageFormatException before a single byte
            // reaches the stream.
            validateHeaders(fileInfo, infoHeader, false);
            // Always writes from the start of the stream. Field order and widths below (2, 4, 2, 2
            // and 4 bytes, then the 40-byte info header) match the offsets readHeaders parses.
            stream.setPosition(0L);
            stream.write(ByteConverter.getUInt16Bytes(fileInfo.sampleCount));
            stream.write(ByteConverter.getUInt32Bytes(fileInfo.byteSize));
            stream.write(ByteConverter.getUInt16Bytes(fileInfo.bitsPerSample));
            stream.write(ByteConverter.getUInt16Bytes(fileInfo.planeIndex));
            stream.write(ByteConverter.getUInt32Bytes(fileInfo.offsetValue));
            // Only the 40-byte layout follows, whatever value this header size field holds.
            stream.write(ByteConverter.getUInt32Bytes(infoHeader.headerSize));
            stream.write(ByteConverter.getInt32Bytes(infoHeader.width));
            stream.write(ByteConverter.getInt32Bytes(infoHeader.height));
            stream.write(ByteConverter.getUInt16Bytes(infoHeader.planes));
            stream.write(ByteConverter.getUInt16Bytes(infoHeader.bitCount));
            stream.write(ByteConverter.getUInt32Bytes(infoHeader.compression));
            stream.write(ByteConverter.getUInt32Bytes(infoHeader.imageSize));
            stream.write(ByteConverter.getInt32Bytes(infoHeader.xPelsPerMeter));
            stream.write(ByteConverter.getInt32Bytes(infoHeader.yPelsPerMeter));
            stream.write(ByteConverter.getUInt32Bytes(infoHeader.colorsUsed));
            stream.write(ByteConverter.getUInt32Bytes(infoHeader.colorsImportant));
        }
    }

    public void readFrom(DataStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        } else {
            // Rewinds so the headers are parsed from the start, regardless of any earlier reads.
            stream.setPosition(0L);
            // Non-silent, so a null result is impossible here. A failure throws and leaves this
            // image's headers unchanged, and a successful read does not alter dirty.
            HeaderPair result = readHeaders(stream, false);
            result.getFileHeader().copyTo(fileInfo);
            result.getInfoHeader().copyTo(infoHeader);
        }
    }

    public static boolean isBitmapStream(DataStream stream) {
        // The stream is left just past the bytes consumed; readFrom rewinds on its own, so a check
        // followed by a read still starts at the beginning.
        stream.rewind();
        return readHeaders(stream, true) != null;
    }

    /**
     * Returns null only in silent mode, on a short read or failed validation. Otherwise it either
     * returns both headers or throws ImageFormatException.
     */
    private static HeaderPair readHeaders(DataStream stream, boolean silent) {
        HeaderPair result = null;
        boolean result1 = true;
        RasterState fileHeader = new RasterState();
        byte[] fileHeaderBuffer = new byte[14];
        // A single read call; any count other than 14, a partial read included, counts as failure.
        int loadedBytes = stream.read(fileHeaderBuffer);
        if (loadedBytes != 14) {
            if (!silent) {
                String cannotLoadTemplate = "Cannot deserialize structure from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes";
                String message = Strings.format(cannotLoadTemplate, new Object[]{TypeConverter.box(14), TypeConverter.box(loadedBytes)});
                throw new ImageFormatException(message);
            }

            result1 = false;
        }

        if (result1) {
            // Offsets within the 14-byte file header: type at 0, file size at 2, two 16-bit fields
            // at 6 and 8, pixel data offset at 10.
            fileHeader.sampleCount = ByteConverter.toUInt16(fileHeaderBuffer, 0);
            fileHeader.byteSize = ByteConverter.toUInt32(fileHeaderBuffer, 2);
            fileHeader.bitsPerSample = ByteConverter.toUInt16(fileHeaderBuffer, 6);
            fileHeader.planeIndex = ByteConverter.toUInt16(fileHeaderBuffer, 8);
            fileHeader.offsetValue = ByteConverter.toUInt32(fileHeaderBuffer, 10);
            BitmapInfoHeader infoHeader = new BitmapInfoHeader();
            byte[] infoHeaderBuffer = new byte[40];
            // The info header is read straight after the file header, so the offsets only line up
            // when the stream started at position 0, which both callers ensure.
            loadedBytes = stream.read(infoHeaderBuffer);
            if (loadedBytes != 40) {
                if (!silent) {
                    String cannotLoadTemplate = "Cannot deserialize structure from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes";
                    String message = Strings.format(cannotLoadTemplate, new Object[]{TypeConverter.box(40), TypeConverter.box(loadedBytes)});
                    throw new ImageFormatException(message);
                }

                result1 = false;
            }

            if (result1) {
                infoHeader.headerSize = ByteConverter.toUInt32(infoHeaderBuffer, 0);
                // Width, height and both resolutions are read as signed. A negative height
                // survives, because sizes use its absolute value, while a negative width is
                // rejected during validation.
                infoHeader.width = ByteConverter.toInt32(infoHeaderBuffer, 4);
                infoHeader.height = ByteConverter.toInt32(infoHeaderBuffer, 8);
                infoHeader.planes = ByteConverter.toUInt16(infoHeaderBuffer, 12);
                infoHeader.bitCount = ByteConverter.toUInt16(infoHeaderBuffer, 14);
                infoHeader.compression = ByteConverter.toUInt32(infoHeaderBuffer, 16);
                infoHeader.imageSize = ByteConverter.toUInt32(infoHeaderBuffer, 20);
                infoHeader.xPelsPerMeter = ByteConverter.toInt32(infoHeaderBuffer, 24);
                infoHeader.yPelsPerMeter = ByteConverter.toInt32(infoHeaderBuffer, 28);
                infoHeader.colorsUsed = ByteConverter.toUInt32(infoHeaderBuffer, 32);
                infoHeader.colorsImportant = ByteConverter.toUInt32(infoHeaderBuffer, 36);
                // Only headers passing every check are copied into the pair; otherwise result
                // stays null.
                if (validateHeaders(fileHeader, infoHeader, silent)) {
                    result = new HeaderPair();
                    result.copyFileHeaderTo(fileHeader);
                    result.copyInfoHeaderTo(infoHeader);
                }
            }
        }

        return result;
    }

    /**
     * Checks run in a fixed order, each only if all earlier ones passed: width, data offset, file
     * size against offset, type, raw data size against file size, raw data size against the
     * computed size, then header size. In silent mode the first failure returns false; otherwise
     * it throws with that check's message.
     */
    private static boolean validateHeaders(RasterState fileInfo, BitmapInfoHeader infoHeader, boolean silent) {
        boolean valid = true;
        if (infoHeader.width < 0) {
            if (silent) {
                valid = false;
            } else {
                String message = "The width should be positive.";
                throw new ImageFormatException(message);
            }
        }

        if (valid) {
            // Bytes between the 14-byte file header plus 40-byte info header and the pixel data
            int difference = (int) (fileInfo.offsetValue - 54L);
            if (difference % 4 != 0 || difference < 0) {
                if (silent) {
                    valid = false;
                } else {
                    String message = Strings.format("The bitmap bits offset value is invalid. The difference is {0} bytes, and should be divisible by 4", new Object[]{TypeConverter.box(difference)});
                    throw new ImageFormatException(message);
                }
            }

            if (valid) {
                // Equality is allowed, which is exactly what setDefaults produces with width 0.
                if (fileInfo.byteSize < fileInfo.offsetValue) {
                    if (silent) {
                        valid = false;
                    } else {
                        String message = Strings.format("The bitmap file size value is less than bitmap bits offset value. The read bitmap file size value is {0} bytes, read bits offset value is {1} bytes.", new Object[]{TypeConverter.box(fileInfo.byteSize), TypeConverter.box(fileInfo.offsetValue)});
                        throw new ImageFormatException(message);
                    }
                }

                if (valid) {
                    // The non-short-circuit | evaluates all six comparisons, but the result is the
                    // same as with ||.
                    boolean typeValid = (fileInfo.sampleCount == 19778) | (fileInfo.sampleCount == 16706) | (fileInfo.sampleCount == 18755) | (fileInfo.sampleCount == 20547) | (fileInfo.sampleCount == 17225) | (fileInfo.sampleCount == 21584);
                    if (!typeValid) {
                        if (silent) {
                            valid = false;
                        } else {
                            TextBuilder message = new TextBuilder();
                            message.append(Strings.format("The bitmap type is invalid. The read value is {0}. The supported values are: ", new Object[]{TypeConverter.box(fileInfo.sampleCount)}));
                            message.append(Strings.format("Bitmap = {0} in decimal or 0x{0:X} in hex,", new Object[]{TypeConverter.box(19778)}));
                            message.append(Strings.format("Bitmap Array = {0} in decimal or 0x{0:X} in hex,", new Object[]{TypeConverter.box(16706)}));
                            message.append(Strings.format("Color Icon = {0} in decimal or 0x{0:X} in hex,", new Object[]{TypeConverter.box(18755)}));
                            message.append(Strings.format("Color Pointer = {0} in decimal or 0x{0:X} in hex,", new Object[]{TypeConverter.box(20547)}));
                            message.append(Strings.format("Icon = {0} in decimal or 0x{0:X} in hex,", new Object[]{TypeConverter.box(17225)}));
                            message.append(Strings.format("Pointer = {0} in decimal or 0x{0:X} in hex.", new Object[]{TypeConverter.box(21584)}));
                            throw new ImageFormatException(message.toString());
                        }
                    }

                    if (valid) {
                        if (infoHeader.imageSize > fileInfo.byteSize) {
                            if (silent) {
                                valid = false;
                            } else {
                                String message = Strings.format("The bitmap raw data size value is bigger than the whole bitmap size. The read bitmap raw data size value is {0} bytes, read bitmap file size value is {1} bytes.", new Object[]{TypeConverter.box(infoHeader.imageSize), TypeConverter.box(fileInfo.byteSize)});
                                throw new ImageFormatException(message);
                            }
                        }

                        if (valid) {
                            if (infoHeader.imageSize > 0L) {
                                // A mismatch is reported only when imageSize is not a multiple of
                                // 4 and rounding it down still disagrees. For width 3 at 24 bits
                                // and height 2 the stride is 4*((72+31)/32)=12, so 24 is expected:
                                // 26 rounds down to 24 and passes, 28 is a multiple of 4 so the
                                // check is skipped, and imageSize 0 skips it entirely.
                                if (computeRowStride(infoHeader) * MathHelper.abs(infoHeader.height) != infoHeader.imageSize && infoHeader.imageSize % 4L != 0L) {
                                    long tempDataSize = infoHeader.imageSize - infoHeader.imageSize % 4L;
                                    if ((long) (computeRowStride(infoHeader) * MathHelper.abs(infoHeader.height)) != tempDataSize) {
                                        if (silent) {
                                            valid = false;
                                        } else {
                                            String message = Strings.format("The estimated and read bitmap raw data size are different. The estimated value is {0} bytes, the read value is {1} bytes.", new Object[]{TypeConverter.box(computeRowStride(infoHeader) * MathHelper.abs(infoHeader.height)), TypeConverter.box(infoHeader.imageSize)});
                                            throw new ImageFormatException(message);
                                        }
                                    }
                                }
                            }

                            // Accepts 40, 108 or 124, although the message names only 40.
                            if (valid && infoHeader.headerSize != 40L && infoHeader.headerSize != 108L && infoHeader.headerSize != 124L) {
                                if (silent) {
                                    valid = false;
                                } else {
                                    String message = Strings.format("The bitmap header size is invalid. Expected value equal to {0} bytes but read value equal to {1} bytes.", new Object[]{TypeConverter.box(40), TypeConverter.box(infoHeader.headerSize)});
                                    throw new ImageFormatException(message);
                                }
                            }
                        }
                    }
                }
            }
        }

        return valid;
    }

    private static int computeRowStride(BitmapInfoHeader infoHeader) {
        // Rounds the bits in a row up to a 32-bit boundary and converts to bytes. Width 10 at 24
        // bits gives (240+31)/32=8 words, so 32 bytes; width 10 at 1 bit gives (10+31)/32=1, so 4
        // bytes. The multiplication is done in int.
        return 4 * ((infoHeader.width * infoHeader.bitCount + 31) / 32);
    }

    private void updateSizes() {
        // abs makes a negative height count like a positive one. For width 10, height -5 and 24
        // bits: stride 32, data size 160, and with offset 54 a byteSize of 214 and an imageSize of
        // 160.
        int dataSize = MathHelper.abs(getRowStride() * getHeight());
        fileInfo.byteSize = (long) dataSize + getDataOffset();
        infoHeader.imageSize = dataSize;
        // Cleared only after both cached sizes are updated; getFileSize and writeTo rely on this
        // to skip the recompute.
        dirty = false;
    }

    public void copyFrom(BitmapImage other) {
        // Passes this image's headers to other's through copyTo, the same call readFrom uses to
        // move parsed headers into an image, then gives other this dirty flag. copy relies on this
        // to fill its new instance.
        fileInfo.copyTo(other.fileInfo);
        infoHeader.copyTo(other.infoHeader);
        other.dirty = dirty;
    }

    // The header's fields under the names the exporter writes them by.

    /** Resets the header to its defaults, as setDefaults. */
    public void reset() {
        setDefaults();
    }

    /** The bits per pixel, as setBitCount. */
    public void setBitsPerPixel(int value) {
        // Going through setBitCount keeps the dirty marking, so the file size is recomputed on the
        // next read or write.
        setBitCount(value);
    }

    /** The horizontal resolution in pixels per metre, as setXPelsPerMeter. */
    public void setHorizontalResolution(int value) {
        // Resolution does not affect any size, so this never marks the image dirty.
        setXPelsPerMeter(value);
    }

    /** The vertical resolution in pixels per metre, as setYPelsPerMeter. */
    public void setVerticalResolution(int value) {
        setYPelsPerMeter(value);
    }

    /** The palette entries used, as setClrUsed. */
    public void setColorsUsed(long value) {
        setClrUsed(value);
    }

    /** The palette entries that matter, as setClrImportant. */
    public void setImportantColors(long value) {
        setClrImportant(value);
    }

    /** The offset of the pixel data, as setDataOffset. */
    public void setPixelDataOffset(long value) {
        setDataOffset(value);
    }

    /** The header to write: a copy. */
    public BitmapImage toHeader() {
        // Returns a new BitmapImage filled by copyFrom rather than this instance.
        return copy();
    }

    public BitmapImage copy() {
        // A default-constructed image serves as the target of copyFrom, so the result starts from
        // blank headers and then receives this image's values.
        BitmapImage other = new BitmapImage();
        copyFrom(other);
        return other;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isSameAs(BitmapImage other) {
        // dirty is compared too, so two images with equal header fields but different
        // pending-recompute state are not equal. Header comparison rests on ObjectHelper.equals
        // for each header object.
        return ObjectHelper.equals(other.fileInfo, fileInfo) && ObjectHelper.equals(other.infoHeader, infoHeader) && other.dirty == dirty;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectHelper.referenceEquals((Object) null, obj)) {
            return false;
        } else if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        } else if (!(obj instanceof BitmapImage)) {
            return false;
        } else {
            BitmapImage other = (BitmapImage) obj;
            // Reached only for another BitmapImage that is a different instance; the
            // field-by-field check decides the result.
            return isSameAs(other);
        }
    }

    @Override
    public Object Clone() {
        // Behaves like clone; both return copy().
        return copy();
    }

    /**
     * Carries both parsed headers out of readHeaders as one return value.
     */
    private static class HeaderPair {
        private RasterState fileHeader = new RasterState();
        private BitmapInfoHeader infoHeader = new BitmapInfoHeader();

        public HeaderPair() {
        }

        public RasterState getFileHeader() {
            return fileHeader;
        }

        void copyFileHeaderTo(RasterState other) {
            // Fills the pair's own file header from other through other.copyTo; copyInfoHeaderTo
            // does the same for the info header.
            other.copyTo(fileHeader);
        }

        public BitmapInfoHeader getInfoHeader() {
            return infoHeader;
        }

        void copyInfoHeaderTo(BitmapInfoHeader other) {
            other.copyTo(infoHeader);
        }
    }
}
