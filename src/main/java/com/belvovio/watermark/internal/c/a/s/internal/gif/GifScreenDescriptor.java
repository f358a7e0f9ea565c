/*
 * Holds the six header bytes and the logical screen fields of a GIF stream, reading them from a
 * stream and writing them back as 13 bytes. Width and height are kept as ints but written as
 * 16-bit values, and the packed byte carries the global color table flag in bit 7, the color
 * resolution in bits 4-6, the sort flag in bit 3 and the table size exponent in bits 0-2. Setters
 * that change the packed byte set modified, and write or save clear it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gif;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.loading.ImageLoadException;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Represents a screen descriptor of the GIF format (internal usage).
 */
public class GifScreenDescriptor {
    /**
     * Filled at construction from the six header bytes: the first three go here, the last three go
     * to version.
     */
    private final byte[] signature;
    private final byte[] version;
    private int width;
    private int height;
    private byte packedFields;
    private byte backgroundColorIndex;
    private byte pixelAspectRatio;
    /**
     * Set when a setter changes packedFields; cleared after write or save.
     */
    private boolean modified;

    public GifScreenDescriptor(int width, int height, byte packedFields, byte bgColorIdx, byte ratio) {
        // Default header used when none is given; read accepts these same bytes.
        this(new byte[]{(byte) 0x47, 0x49, 0x46, 0x38, 0x39, 0x61}, width, height, packedFields, bgColorIdx, ratio);
    }

    public GifScreenDescriptor(byte[] version, int width, int height, byte packedFields, byte backgroundColorIndex, byte pixelAspectRatio) {
        if (version == null) {
            throw new ArgumentNullException("formatVersion");
        }

        // Exactly six bytes are required so both three-byte parts can be filled.
        if (version.length != 6) {
            throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
        }

        this.signature = new byte[3];
        this.version = new byte[3];
        ArrayUtil.copy(ArrayUtil.wrap(version), ArrayUtil.wrap(signature), 3);
        ArrayUtil.copyRange(ArrayUtil.wrap(version), 3, ArrayUtil.wrap(this.version), 0, 3);
        this.width = width;
        this.height = height;
        this.packedFields = packedFields;
        this.backgroundColorIndex = backgroundColorIndex;
        this.pixelAspectRatio = pixelAspectRatio;
    }

    public byte getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean hasGlobalColorTable() {
        int i = 0x80;
        // Bit 7 of the packed byte is the global color table flag.
        return (TypeUtils.castToInt(packedFields, 6) & i) != 0;
    }

    public void setHasGlobalColorTable(boolean value) {
        // modified is only set when the flag actually changes.
        if (value != hasGlobalColorTable()) {
            if (value) {
                packedFields = (byte) (TypeUtils.castToInt(packedFields, 6) | 0x80);
            } else {
                packedFields = (byte) (TypeUtils.castToInt(packedFields, 6) & 0x7F);
            }
            modified = true;
        }
    }

    public int getColorTableSize() {
        // The low three bits n give 2 << n entries, so 0 gives 2 and 7 gives 256.
        return 2 << (TypeUtils.castToInt(packedFields, 6) & 0x7);
    }

    public void setColorTableSize(int value) {
        if (value != getColorTableSize()) {
            int temp = value;
            byte moved = 0;
            // Halving until the value is at most 3 counts the exponent: 256 halves seven times
            // down to 2, so moved is 7 and getColorTableSize returns 2 << 7 = 256. Other values
            // round down, e.g. 100 gives 5 and a size of 64.
            while (temp > 3) {
                temp = temp >> 1;
                moved++;
            }
            // Clear the size bits before OR-ing in the new exponent so old bits cannot combine
            // with it.
            packedFields = (byte) ((byte) (TypeUtils.castToInt(packedFields, 6) & ~(byte) 7));
            packedFields = (byte) (TypeUtils.castToInt(packedFields, 6) | TypeUtils.castToInt(moved, 6));
            modified = true;
        }
    }

    /**
     * Builds a packed byte from its parts; e.g. size 256, unsorted, resolution 7 and a global
     * table give 0x07 | 0x70 | 0x80 = 0xF7.
     */
    public static byte packFields(int colorTableSize, boolean hasGlobalColorTable, boolean isColorTableSorted, byte bitsPerChannel) {
        int size = colorTableSize;
        byte moved = 0;
        while (size > 3) {
            size = size >> 1;
            moved++;
        }

        byte fields = moved;
        if (isColorTableSorted) {
            fields |= 0x8;
        }

        // Resolution takes three bits, so a value above 7 shifted left by 4 would spill into the
        // global table flag.
        if (TypeUtils.castToInt(bitsPerChannel, 6) > 7) {
            throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
        }

        fields = (byte) (TypeUtils.castToInt(fields, 6) | TypeUtils.castToInt(TypeUtils.castToByte(TypeUtils.castToInt(bitsPerChannel, 6) << 4, 9), 6));
        if (hasGlobalColorTable) {
            fields |= (byte) 0x80;
        }

        return fields;
    }

    public void write(SubStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        // Writes from the start of the stream, since these 13 bytes open it.
        stream.setPosition(0);
        stream.writeBytes(this.signature);
        stream.writeBytes(this.version);

        // The casts keep the low 16 bits, so dimensions above 65535 wrap.
        stream.writeBytes(BitConverter.getBytes((short) this.width));
        stream.writeBytes(BitConverter.getBytes((short) this.height));
        stream.writeByte(packedFields);
        stream.writeByte(backgroundColorIndex);
        stream.writeByte(pixelAspectRatio);

        modified = false;
    }

    /**
     * Writes the header (signature and version) and the logical screen descriptor at the stream's
     * current position: the same bytes as {@link #write(SubStream)}, which writes them at the start.
     */
    public void save(com.belvovio.watermark.internal.io.DataStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        stream.write(this.signature);
        stream.write(this.version);
        stream.write(BitConverter.getBytes((short) this.width));
        stream.write(BitConverter.getBytes((short) this.height));
        stream.writeByte(packedFields);
        stream.writeByte(backgroundColorIndex);
        stream.writeByte(pixelAspectRatio);
        modified = false;
    }

    /**
     * Rewinds, then reads the 6-byte header and the 7 descriptor bytes; with skipChecks, a short
     * read or an unknown header returns null instead of throwing.
     */
    public static GifScreenDescriptor read(SubStream stream, boolean skipChecks) {
        stream.rewind();
        GifScreenDescriptor result = null;

        byte[] buffer = new byte[6];
        int bytesRead = stream.readBytes(buffer);
        if (bytesRead == buffer.length) {
            // Accepts the header with either 0x39 or 0x37 as its fifth byte; the other five bytes
            // must match the default header exactly.
            if (TypeUtils.castToInt(buffer[0], 6) == 0x47 && TypeUtils.castToInt(buffer[1], 6) == 0x49 && TypeUtils.castToInt(buffer[2], 6) == 0x46 && TypeUtils.castToInt(buffer[3], 6) == 0x38 && (TypeUtils.castToInt(buffer[4], 6) == 0x39 || TypeUtils.castToInt(buffer[4], 6) == 0x37) && TypeUtils.castToInt(buffer[5], 6) == 0x61) {
                byte[] sdBuffer = new byte[7];
                bytesRead = stream.readBytes(sdBuffer);
                if (sdBuffer.length == bytesRead) {
                    // Width and height are read unsigned from bytes 0-1 and 2-3; bytes 4, 5 and 6
                    // are the packed fields, background index and aspect ratio.
                    int width = BitConverter.toUInt16(sdBuffer, 0);
                    int height = BitConverter.toUInt16(sdBuffer, 2);
                    byte packedFields = sdBuffer[4];

                    byte backgroundColorIndex = sdBuffer[5];
                    byte pixelAspectRatio = sdBuffer[6];

                    // buffer holds the header as read, so the version kept is the one found in the
                    // stream, not the default.
                    result = new GifScreenDescriptor(buffer, width, height, packedFields, backgroundColorIndex, pixelAspectRatio);
                } else {
                    if (!skipChecks) {
                        String message = StringHelper.format("Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", TypeUtils.box(sdBuffer.length), TypeUtils.box(bytesRead));
                        throw new ImageLoadException(message);
                    }
                }
            } else {
                if (!skipChecks) {
                    throw new ImageLoadException("The GIF version is not supported.");
                }
            }
        } else {
            if (!skipChecks) {
                String message = StringHelper.format("Cannot deserialize data from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", TypeUtils.box(buffer.length), TypeUtils.box(bytesRead));
                throw new ImageLoadException(message);
            }
        }

        return result;
    }
}
