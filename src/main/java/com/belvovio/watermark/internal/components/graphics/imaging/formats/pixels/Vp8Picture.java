/*
 * Holds one picture, either as a packed plane with four bytes per pixel or as luma, two chroma and
 * alpha planes, and converts it to packed ARGB ints. configure picks the layout and allocates
 * padded planes, setPixels fills the packed layout from ARGB, and toArgb reads back whichever
 * layout is active. composite draws this picture onto a canvas taken from another picture at this
 * picture's offsets, then takes over the canvas data and size. The converted and hasAlpha fields
 * cache the alpha scan shared by checkOpaque and the conversions.
 */
package com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.i.t.numeric.NumericUtils;

import java.util.Arrays;

public class Vp8Picture implements Disposable {
    private int width;
    private int height;
    /**
     * In mode 0 only entry 0 is used, with four bytes per pixel; in mode 1 entries 0 to 3 hold
     * luma, the two chroma planes and alpha.
     */
    private byte[][] planes;
    /**
     * Row length in bytes of each plane, matched to planes by index.
     */
    private int[] strides;
    private byte[] alpha;
    private int mode;
    /**
     * With offsetY, the position of this picture inside the canvas used by composite.
     */
    private int offsetX;
    private int offsetY;
    private int extra;
    /**
     * Makes composite blend this picture over the canvas instead of replacing canvas pixels.
     */
    private boolean hasAlphaChannel;
    private boolean done;
    private int[] argbData;
    /**
     * Set once an alpha scan or rgbaToArgb has run; after that checkOpaque returns the stored
     * hasAlpha instead of scanning.
     */
    private boolean converted;
    private boolean hasAlpha;

    /**
     * Only the four-slot arrays exist here; the planes stay null until configure or setPixels
     * runs.
     */
    public Vp8Picture() {
        setPlanes(new byte[4][]);
        setStrides(new int[4]);
    }

    public static int computeIndex(int x, int y, int stride) {
        return (y * stride) + x;
    }

    /** The index of pixel (x, y) in ARGB data of the given width, row by row. */
    public static int computeOffset(int x, int y, int width) {
        return computeIndex(x, y, width);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public byte[][] getPlanes() {
        return planes;
    }

    public void setPlanes(byte[][] value) {
        planes = value;
    }

    public int[] getStrides() {
        return strides;
    }

    public void setStrides(int[] value) {
        strides = value;
    }

    public byte[] getAlpha() {
        return alpha;
    }

    public void setAlpha(byte[] value) {
        alpha = value;
    }

    public int getMode() {
        return mode;
    }

    private void setMode(int value) {
        mode = value;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int value) {
        offsetX = value;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int value) {
        offsetY = value;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int value) {
        extra = value;
    }

    public boolean hasAlphaChannelSet() {
        return hasAlphaChannel;
    }

    public void setAlphaChannel(boolean value) {
        hasAlphaChannel = value;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean value) {
        done = value;
    }

    public int[] getArgbData() {
        return argbData;
    }

    public void setArgbData(int[] value) {
        argbData = value;
    }

    /**
     * The ARGB data is built from the planes first, so a null canvas still leaves this picture
     * converted.
     */
    public void composite(Vp8Picture alphaImage) {
        if (getArgbData() == null) {
            setArgbData(toArgb());
        }

        if (alphaImage == null) {
            return;
        }

        // The canvas is cloned, so the other picture's data is not changed.
        int[] data = (int[])alphaImage.getArgbData().clone();

        for (int y = 0; y < alphaImage.getHeight(); y++) {
            for (int x = 0; x < alphaImage.getWidth(); x++) {
                byte[] newColor = new byte[4];
                int newColorIndex = y * alphaImage.getWidth() + x;
                newColor[0] = (byte) (data[newColorIndex] >> 24);
                newColor[1] = (byte) (data[newColorIndex] >> 16);
                newColor[2] = (byte) (data[newColorIndex] >> 8);
                newColor[3] = (byte) (data[newColorIndex]);

                // Canvas coordinates are shifted into this picture's frame: with offsetX 10 and
                // width 20, canvas columns 10..29 map to 0..19, and every other column keeps the
                // canvas pixel.
                int croppedX = x - getOffsetX();
                int croppedY = y - getOffsetY();

                if ((croppedX >= getWidth()) || (croppedY >= getHeight()) || (croppedX < 0)
                        || (croppedY < 0)) {
                    continue;
                }

                final int index = ((croppedY * getWidth()) + croppedX);

                if (hasAlphaChannelSet()) {
                    byte[] oldColor = new byte[4];
                    oldColor[0] = (byte) (getArgbData()[index] >> 24);
                    oldColor[1] = (byte) (getArgbData()[index] >> 16);
                    oldColor[2] = (byte) (getArgbData()[index] >> 8);
                    oldColor[3] = (byte) (getArgbData()[index]);
                    // This picture's pixel is passed as d and the canvas pixel as s, so byte 0
                    // (alpha) of this picture decides the blend.
                    newColor = blendPixel(oldColor, newColor);
                } else {
                    newColor[0] = (byte) (getArgbData()[index] >> 24);
                    newColor[1] = (byte) (getArgbData()[index] >> 16);
                    newColor[2] = (byte) (getArgbData()[index] >> 8);
                    newColor[3] = (byte) (getArgbData()[index]);
                }

                data[newColorIndex] = ((newColor[0] & 0xff) << 24) |
                        ((newColor[1] & 0xff) << 16) |
                        ((newColor[2] & 0xff) << 8) |
                        (newColor[3] & 0xff);
            }
        }

        // This picture then takes on the canvas size, data and first stride, so later reads see
        // the full canvas.
        setArgbData(data);
        setWidth(alphaImage.getWidth());
        setHeight(alphaImage.getHeight());
        getStrides()[0] = alphaImage.getStrides()[0];
    }

    public void setPixels(int[] argb, int width, int height) {
        setArgbData(argb);
        // Mode 0 allocates the packed plane before the copy, and each pixel is written as alpha,
        // red, green, blue bytes in that order.
        configure(width, height, 0);

        for (int i = 0, offset = 0; i < argb.length; i++) {
            getPlanes()[0][offset] = (byte) (argb[i] >> 24);
            offset++;
            getPlanes()[0][offset] = (byte) (argb[i] >> 16);
            offset++;
            getPlanes()[0][offset] = (byte) (argb[i] >> 8);
            offset++;
            getPlanes()[0][offset] = (byte) (argb[i]);
            offset++;
        }
    }

    public int getOffset(int column, int row) {
        // Byte offset of a pixel in the packed plane, e.g. column 3, row 2, stride 512 gives 1036.
        return (row * getStrides()[0]) + (column * 4);
    }

    public void configure(int width, int height, int mode) {
        setHeight(height);
        setWidth(width);
        setMode(mode);

        // Mode 1 selects the planar layout; any other value falls back to the packed layout.
        switch (getMode()) {
            case 1:
                allocateYuv();
                break;
            default:
                allocateRgba();
                break;
        }
    }

    public int[] toArgb() {
        switch (getMode()) {
            case 1:
                return yuvToArgb();
            default:
                return rgbaToArgb();
        }
    }

    public boolean checkOpaque() {
        // Scans byte 0 of each four-byte group in plane 0 and returns true on the first value
        // other than 255. A scan that finds none is cached, while a hit leaves converted false, so
        // the next call scans again.
        if ((getMode() == 0) && !converted) {
            for (int index = 0; index < getPlanes()[0].length; index = index + 4) {
                if ((getPlanes()[0][index] & 0xff) != 255) {
                    hasAlpha = true;
                    return true;
                }
            }
            converted = true;
            hasAlpha = false;
            return false;
        } else {
            return hasAlpha;
        }
    }

    public void setHasAlpha(boolean value) {
        hasAlpha = value;
    }

    private byte[] blendPixel(byte[] d, byte[] s) {
        byte[] color = new byte[4];
        // Integer division makes d[0] / 255 equal 1 only when d is fully opaque, so the factor is
        // 0 then and 1 otherwise. An opaque d comes back unchanged, and a d with alpha 0 yields s.
        // Alpha sums over 255 keep only their low eight bits: 200 + 100 gives 44.
        byte alpha = (byte) ((d[0] & 0xFF) + ((s[0] & 0xFF) * (1 - ((d[0] & 0xFF) / 255))));
        // When the alpha byte is zero, the result is an all-zero pixel and no division happens.
        if (alpha == 0) {
            return color;
        }
        color[0] = alpha;
        color[1] = (byte) (((((d[1] & 0xFF) * (d[0] & 0xFF)) +
                (((s[1] & 0xFF) * (s[0] & 0xFF)) * (1 - ((d[0] & 0xFF) / 255))))) / (alpha & 0xFF));
        color[2] = (byte) (((((d[2] & 0xFF) * (d[0] & 0xFF)) +
                (((s[2] & 0xFF) * (s[0] & 0xFF)) * (1 - ((d[0] & 0xFF) / 255))))) / (alpha & 0xFF));
        color[3] = (byte) (((((d[3] & 0xFF) * (d[0] & 0xFF)) +
                (((s[3] & 0xFF) * (s[0] & 0xFF)) * (1 - ((d[0] & 0xFF) / 255))))) / (alpha & 0xFF));
        return color;
    }

    private int[] rgbaToArgb() {
        final byte[] rgba = getPlanes()[0];
        final int[] argb = new int[getHeight() * getWidth()];

        int pos = 0;

        for (int row = 0; row < getHeight(); row++) {
            for (int col = 0; col < getWidth(); col++) {
                // Rows are read at the padded stride, so padding bytes are skipped.
                final int offset = (row * getStrides()[0]) + (col * 4);

                // The flag only accumulates; once a non-opaque pixel is seen it stays true.
                hasAlpha = ((hasAlpha) || ((rgba[offset] & 0xff) != 255));

                argb[pos] = ((rgba[offset] & 0xff) << 24) | ((rgba[offset + 1] & 0xff) << 16) |
                        ((rgba[offset + 2] & 0xff) << 8) | (rgba[offset + 3] & 0xff);

                pos++;
            }
        }

        converted = true;
        return argb;
    }

    private void allocateRgba() {
        // Rows are padded to a multiple of 32 pixels: a width of 100 becomes 128, giving a stride
        // of 512 bytes.
        getStrides()[0] = NumericUtils.divideRoundUp(getWidth(), 32) * 32 * 4;
        getPlanes()[0] = new byte[getStrides()[0] * getHeight()];
    }

    private void allocateYuv() {
        // Both dimensions round up to 32: 100 x 50 becomes 128 x 64, giving 8192 luma and alpha
        // bytes and 2048 bytes for each chroma plane.
        int alignedWidth = NumericUtils.divideRoundUp(getWidth(), 32) * 32;
        int alignedHeight = NumericUtils.divideRoundUp(getHeight(), 32) * 32;

        getStrides()[0] = alignedWidth;
        getStrides()[1] = getStrides()[0] / 2;
        getStrides()[2] = getStrides()[0] / 2;
        getStrides()[3] = getStrides()[0];

        getPlanes()[0] = new byte[getStrides()[0] * alignedHeight];
        getPlanes()[1] = new byte[(getStrides()[1] * alignedHeight) / 2];
        getPlanes()[2] = new byte[(getStrides()[2] * alignedHeight) / 2];
        getPlanes()[3] = new byte[getStrides()[3] * alignedHeight];

        // alpha plane starts fully opaque
        Arrays.fill(getPlanes()[3], (byte) 0xFF);
    }

    private int[] yuvToArgb() {
        final int stride = getStrides()[0];
        final int[] argb = new int[getWidth() * getHeight()];

        int pos = 0;

        for (int row = 0; row < getHeight(); row++) {
            for (int col = 0; col < getWidth(); col++) {
                // Luma and alpha share the same index, since their strides are equal.
                int index = row * getStrides()[0] + col;
                byte y = getPlanes()[0][index];

                // chroma planes are subsampled by two in both directions
                byte u = getPlanes()[1][((row / 2) * (stride / 2)) + col / 2];
                byte v = getPlanes()[2][((row / 2) * (stride / 2)) + col / 2];

                int yc = (y & 0xff) - 16;
                int uc = (u & 0xff) - 128;
                int vc = (v & 0xff) - 128;

                // Fixed-point with eight fractional bits; the added 128 rounds before the shift. Y
                // 16 with neutral chroma gives 0, and Y 235 gives (298 * 219 + 128) >> 8 = 255.
                int red = (298 * yc + 409 * vc + 128) >> 8;
                int green = (298 * yc - 100 * uc - 208 * vc + 128) >> 8;
                int blue = (298 * yc + 516 * uc + 128) >> 8;
                byte alpha = getPlanes()[3][index];

                // Saturated chroma can push results past 0..255, so each channel is clamped.
                red = red < 0 ? 0 : red > 255 ? 255 : red;
                green = green < 0 ? 0 : green > 255 ? 255 : green;
                blue = blue < 0 ? 0 : blue > 255 ? 255 : blue;

                hasAlpha = hasAlpha || ((alpha & 0xff) != 255);

                argb[pos] = ((alpha & 0xff) << 24) | ((red & 0xff) << 16) |
                        ((green & 0xff) << 8) | (blue & 0xff);

                pos++;
            }
        }
        return argb;
    }

    @Override
    public void dispose() {
        argbData = null;

        if (planes != null) {
            // The array is emptied before the reference is dropped, so any holder of the array
            // from getPlanes sees null entries too.
            Arrays.fill(planes, null);
            planes = null;
        }

        strides = null;
        alpha = null;
    }
}
