package com.belvovio.watermark.internal.region;

import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.bitmap.internal.codec.HatchBrush;
import com.belvovio.watermark.internal.bitmap.internal.codec.SolidBrush;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Color;

/**
 * Color-based brush implementation.
 */
public class ColorBrush {
    int style;
    Color color;
    int hatchIndex;

    /**
     * Default singleton brush instance.
     */
    public static final ColorBrush DEFAULT;

    static {
        DEFAULT = new ColorBrush();
        DEFAULT.style = 1;
        DEFAULT.color = Color.black;
        DEFAULT.hatchIndex = 0;
    }

    public ColorBrush() {

    }

    /**
     * Create brush.
     * @param hatchIndex the index of hatch.
     * @param color the color.
     * @param style the style of brush.
     */
    public ColorBrush(int hatchIndex, Color color, int style) {
        this.hatchIndex = hatchIndex;
        this.color = color;
        this.style = style;
    }

    /**
     * Convert color brush to Brush instance.
     * @return the brush instance.
     */
    public Brush toBrush() {
        if (style == 0) {
            return new SolidBrush(color);
        } else if (style == 1) {
            return new SolidBrush(null);
        } else {
            return new HatchBrush(hatchIndex, color);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ColorBrush)) {
            return false;
        }
        ColorBrush brush = (ColorBrush) obj;
        if (style != brush.style) {
            return false;
        }
        if (color != brush.color) {
            return false;
        }
        if (color == null || !color.equals(brush.color)) {
            return false;
        }
        if (hatchIndex != brush.hatchIndex) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return ((style * 31 + (color == null ? 0 : color.hashCode())) * 13) + hatchIndex;
    }

    /**
     * Create color brush based on given color.
     * @param color the color.
     */
    public ColorBrush(Color color) {
        this.color = color;
        this.style = 0;
        this.hatchIndex = 0;
    }

    /**
     * Read data for WMF (16bit).
     * @param data raw data.
     * @param index offset.
     * @return number of bytes, read from raw data.
     */
    public int readBrush16(byte[] data, int index) {
        int wptr = index;
        int p = wptr;
        style = (int) ByteUtil.readShort(data, wptr);
        wptr += 2;
        color = ByteUtil.readColor(data, wptr);
        wptr += 4;
        hatchIndex = ByteUtil.readShort(data, wptr);
        wptr += 2;
        return wptr - p;
    }

    // get WMF data size (16bit)
    public int getSize16() {
        return 8;
    }

    /**
     * Write data for WMF (16bit).
     * @param buffer buffer.
     * @param index offset.
     * @return the buffer's value of index after data writing.
     */
    public int writeBrush16(byte[] buffer, int index) {
        int wptr = index;
        ByteUtil.writeShort(buffer, wptr, (short) ((byte) style));
        wptr += 2;
        ByteUtil.writeColor(buffer, wptr, color);
        wptr += 4;
        ByteUtil.writeShort(buffer, wptr, (short) ((byte) hatchIndex));
        wptr += 2;
        return wptr;
    }

    /**
     * Read data for EMF (32bit).
     * @param data raw data.
     * @param index offset.
     * @return number of bytes, read from raw data.
     */
    public int readBrush32(byte[] data, int index) {
        int wptr = index;
        int p = wptr;
        style = ByteUtil.readInt(data, wptr);
        wptr += 4;
        color = ByteUtil.readColor(data, wptr);
        wptr += 4;
        hatchIndex = ByteUtil.readInt(data, wptr);
        wptr += 4;
        return wptr - p;
    }

    // get EMF data size (32bit)
    public int getSize32() {
        return 12;
    }

    /**
     * Write data for EMF (32bit).
     * @param buffer buffer.
     * @param index offset.
     * @return the buffer's value of index after data writing.
     */
    public int writeBrush32(byte[] buffer, int index) {
        int wptr = index;
        ByteUtil.writeInt(buffer, wptr, style);
        wptr += 4;
        ByteUtil.writeColor(buffer, wptr, color);
        wptr += 4;
        ByteUtil.writeInt(buffer, wptr, hatchIndex);
        wptr += 4;
        return wptr;
    }

    /**
     * Get color.
     * @return the color.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Get style.
     * @return the style.
     */
    public int getStyle() {
        return style;
    }
}
