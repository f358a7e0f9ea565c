package com.belvovio.watermark.internal.c.a.pd.internal.psd.layers;

import com.belvovio.watermark.internal.io.DataStream;

/**
 * The file header of a Photoshop file (Adobe Photoshop File Formats Specification, File Header
 * Section): the version (1, PSD), the number of channels, the height and width in pixels, the
 * bits per channel and the colour mode (0 bitmap, 1 grayscale, 2 indexed, 3 RGB, 4 CMYK, 7
 * multichannel, 8 duotone, 9 Lab). An RGB header of 8 bits a channel unless set otherwise;
 * setting the colour mode sets the channels it has.
 */
public class ImageInfo {
    private short channelsCount;
    private int height;
    private int width;
    private short bitsCount = 8;
    private short colorMode = 3;
    private short version = 1;

    public ImageInfo() {
        this((short) 3);
    }

    public ImageInfo(short channelsCount) {
        this.channelsCount = channelsCount;
    }

    public short getChannelsCount() {
        return this.channelsCount;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public short getBitsCount() {
        return this.bitsCount;
    }

    public short getColorMode() {
        return this.colorMode;
    }

    /**
     * Sets the colour mode and the channels of its colours: 1 for bitmap, grayscale, indexed and
     * duotone, 3 for RGB and Lab, 4 for CMYK; a multichannel image keeps its count. A bitmap has
     * one bit a pixel, the other modes 8 bits a channel unless set otherwise.
     */
    public void setColorMode(int value) {
        this.colorMode = (short) value;
        if (value == 0) {
            this.bitsCount = 1;
        } else if (this.bitsCount == 1) {
            this.bitsCount = 8;
        }
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 8:
                this.channelsCount = 1;
                break;
            case 3:
            case 9:
                this.channelsCount = 3;
                break;
            case 4:
                this.channelsCount = 4;
                break;
            default:
                break;
        }
    }

    /**
     * Writes the 26-byte header, big-endian: the signature "8BPS", the version, six reserved
     * zero bytes, the channels, the height, the width, the bits per channel and the colour mode.
     */
    public void writeTo(DataStream stream) {
        byte[] header = new byte[26];
        header[0] = '8';
        header[1] = 'B';
        header[2] = 'P';
        header[3] = 'S';
        putShort(header, 4, this.version);
        putShort(header, 12, this.channelsCount);
        putInt(header, 14, this.height);
        putInt(header, 18, this.width);
        putShort(header, 22, this.bitsCount);
        putShort(header, 24, this.colorMode);
        stream.write(header);
    }

    private static void putShort(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }

    private static void putInt(byte[] data, int offset, int value) {
        putShort(data, offset, value >> 16);
        putShort(data, offset + 2, value);
    }
}
