package com.belvovio.watermark.internal.c.a.i.t.psdimage;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.imaging.psd.ColorMode;
import com.belvovio.watermark.internal.system.EnumUtil;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.system.ErrorCodes;

/**
 Represents the PSD header section.
*/
public class PsdHeader {
    /**
     The signature ("8BPS").
    */
    private final int signature;

    /**
     Gets the psd/psb format version:
     1 for Psd or 2 for Psb format.
     
     @return A version value.
    */
    private final short version;
    public short getVersion() {
        return version;
    }

    /**
     Gets or sets the number of channels.
    */
    private short channels;
    public short getChannels() {
        return channels;
    }
    public void setChannels(short value) {
        channels = value;
    }

    /**
     Gets or sets the height of the image in pixels.
    */
    private int height;
    public int getHeight() {
        return height;
    }
    public void setHeight(int value) {
        height = value;
    }

    /**
     Gets or sets the width of the image in pixels.
    */
    private int width;
    public int getWidth() {
        return width;
    }
    public void setWidth(int value) {
        width = value;
    }

    /**
     Gets or sets the number of bits per channel.
    */
    private short bitDepth;
    public short getBitDepth() {
        return bitDepth;
    }
    public void setBitDepth(short value) {
        bitDepth = value;
    }

    /**
     Gets or sets the color mode of the file.
    */
    private short colorMode;
    public short getColorMode() {
        return colorMode;
    }
    public void setColorMode(short value) {
        colorMode = value;
    }

    /**
     Gets the maximum supported width and height.
     
     @return The maximum supported width and height.
    */
    public int getMaxSize() {
        // The same limit applies to width and height, and checkHeader rejects anything larger.
        return 30000;
    }

    public PsdHeader() {
        super();
        // The signature value that read requires and write emits.
        signature = 943870035;
        version = 0x1;
    }

    /**
     * Copies every field, including signature and version.
     */
    public PsdHeader(PsdHeader psdHeader) {
        super();
        signature = psdHeader.signature;
        version = psdHeader.version;
        channels = psdHeader.channels;
        height = psdHeader.height;
        width = psdHeader.width;
        bitDepth = psdHeader.bitDepth;
        colorMode = psdHeader.colorMode;
    }

    /**
     Reads the object from the specified stream, returning null when the data is not a valid header.
     
     @param stream A data stream.
     @return The read object, or null.
    */
    public static PsdHeader readPsd(Stream stream) {
        return read(stream, true);
    }

    /**
     Reads the object from the specified stream, throwing when the data is not a valid header.
     
     @param stream A data stream.
     @return The read object.
    */
    public static PsdHeader readPsb(Stream stream) {
        return read(stream, false);
    }

    /**
     Reads the object from the specified stream.
     
     @param stream A data stream.
     @param isPsd True to return null instead of throwing when the data is not a valid header.
     @return The read object.
    */
    public static PsdHeader read(Stream stream, boolean isPsd) {
        // With isPsd true, a null stream, too few bytes, a wrong signature or a header failing
        // checkHeader all yield null; with isPsd false each of these throws. A version other than
        // 1 or 2 throws in both modes.
        PsdHeader psdHeader = null;
        if (stream != null) {
            // Layout: signature at 0, version at 4, six reserved bytes at 6 to 11, channels at 12,
            // height at 14, width at 18, bit depth at 22 and color mode at 24.
            byte[] buffer = new byte[26];
            if (stream.read(buffer) == buffer.length) {
                if (BigEndianConverter.readInt(buffer, 0) == 943870035) {
                    short version = BigEndianConverter.readShort(buffer, 4);
                    if (version != 0x1 && version != 0x2)
                        throw new ImageFormatException("The image version appears to be invalid. The supported values are: 1 for Psd format or 2 for Psb format.");
                    if (version == 0x1) {
                        psdHeader = new PsdHeader();
                    } else {
                        psdHeader = new PsbHeader();
                    }

                    psdHeader.channels = BigEndianConverter.readShort(buffer, 12);
                    psdHeader.height = BigEndianConverter.readInt(buffer, 14);
                    psdHeader.width = BigEndianConverter.readInt(buffer, 18);
                    psdHeader.bitDepth = BigEndianConverter.readShort(buffer, 22);
                    psdHeader.colorMode = BigEndianConverter.readShort(buffer, 24);
                    if (!checkHeader(psdHeader, isPsd)) {
                        psdHeader = null;
                    }
                } else if (!isPsd) {
                    throw new ImageFormatException("The psd signature appears to be invalid. the expected value is 8BPS.");
                }
            } else {
                if (!isPsd) {
                    throw new ImageFormatException("Cannot deserialize psd header. Not enough bytes to read from.");
                }
            }

        } else {
            if (!isPsd) {
                throw new ArgumentException("stream");
            }
        }

        return psdHeader;
    }

    /**
     * Used only for its exceptions: with isSafe false every failed check throws, so the boolean
     * result is not needed.
     */
    public void validate() {
        checkHeader(this, false);
    }

    /**
     Writes the object to the specified stream.
     
     @param stream The stream.
    */
    public void write(Stream stream) {
        if (stream == null) {
            throw new ArgumentException("stream");
        }

        // Validated first, so an invalid header throws before any byte reaches the stream.
        validate();
        stream.write(BigEndianConverter.getBytes(signature));
        stream.write(BigEndianConverter.getBytes(getVersion()));
        // Six zero bytes fill the reserved area between version and channels.
        stream.write(new byte[6]);
        stream.write(BigEndianConverter.getBytes(channels));
        stream.write(BigEndianConverter.getBytes(height));
        stream.write(BigEndianConverter.getBytes(width));
        stream.write(BigEndianConverter.getBytes(bitDepth));
        stream.write(BigEndianConverter.getBytes(colorMode));
    }

    /**
     Copies this instance.
     
     @return New instance of a current object.
    */
    public PsdHeader copy() {
        return new PsdHeader(this);
    }

    /**
     * The rules are: channels 1 to 56, height and width 1 to getMaxSize, bit depth 1, 8, 16 or 32,
     * and a defined color mode. A depth of 1 is allowed only with mode 0, and modes 2 and 8 only
     * at 8 bits. With isSafe true a failed check returns false instead of throwing, except the
     * mode 2 and 8 bit depth rule, which throws in both modes.
     */
    private static boolean checkHeader(PsdHeader psdHeader, boolean isSafe) {
        boolean result = false;
        if (psdHeader.channels < 1 || psdHeader.channels > 56) {
            if (isSafe)
                return false;
            else
                throw new ImageFormatException("The supported psd channels range is 1 to 56.");
        }
        if (psdHeader.height < 1 || psdHeader.height > psdHeader.getMaxSize()) {
            if (isSafe)
                return false;
            else
                throw new ImageFormatException(ErrorCodes.format("The supported height range is 1 to {0}.", new Object[]{TypeHelper.toObject(psdHeader.getMaxSize())}));
        }
        if (psdHeader.width < 1 || psdHeader.width > psdHeader.getMaxSize()) {
            if (isSafe)
                return false;
            else
                throw new ImageFormatException(ErrorCodes.format("The supported width range is 1 to {0}.", new Object[]{TypeHelper.toObject(psdHeader.getMaxSize())}));
        }
        // A bit depth outside this set leaves result false, and throws only when isSafe is false.
        if (psdHeader.bitDepth == 1 || psdHeader.bitDepth == 8 || psdHeader.bitDepth == 16 || psdHeader.bitDepth == 32) {
            if (!EnumUtil.isDefined(ColorMode.class, psdHeader.colorMode)) {
                if (isSafe)
                    return false;
                else
                    throw new ImageFormatException("The supported color mode values are: Bitmap = 0; Grayscale = 1; Indexed = 2; RGB = 3; CMYK = 4; Multichannel = 7; Duotone = 8; Lab = 9.");
            } else if (psdHeader.bitDepth == 1 && psdHeader.colorMode != 0) {
                if (isSafe)
                    return false;
                else
                    throw new ImageFormatException("The 1 bit per channel is supported for Bitmap color mode only.");
            } else if ((psdHeader.colorMode == 2 || psdHeader.colorMode == 8) && psdHeader.bitDepth != 8) {
                throw new ImageFormatException("The indexed or duotone images support only 8 bits per channel.");
            } else {
                result = true;
            }
        } else if (!isSafe) {
            throw new ImageFormatException("The supported bit depth count are: 1, 8, 16, 32.");
        }
        return result;
    }

}
