package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 * Fixed 26-byte style entry. The write order below is the byte layout, and
 * TypeToolObjectSetting.getLength assumes this size.
 */
public class TextStyleRecord
{
    private short markValue;
    private short faceMarkValue;
    private int sizeValue;
    private int trackingValue;
    private int kerningValue;
    private int leadingValue;
    private int baseShiftValue;
    private boolean autoKern;
    private boolean rotateDown;

    public TextStyleRecord()
    {
    }

    /**
     * Gets the mark value.
     *
     * @return The mark value.
     */
    public short getMarkValue()
    {
        return markValue;
    }

    /**
     * Sets the mark value.
     *
     * @param value Value to set.
     */
    public void setMarkValue(short value)
    {
        markValue = value;
    }

    /**
     * Gets the face mark value.
     *
     * @return The face mark value.
     */
    public short getFaceMarkValue()
    {
        return faceMarkValue;
    }

    /**
     * Sets the face mark value.
     *
     * @param value Value to set.
     */
    public void setFaceMarkValue(short value)
    {
        faceMarkValue = value;
    }

    /**
     * Gets the font size.
     *
     * @return The font size.
     */
    public int getSizeValue()
    {
        return sizeValue;
    }

    /**
     * Sets the font size.
     *
     * @param value Font size value to set.
     */
    public void setSizeValue(int value)
    {
        sizeValue = value;
    }

    /**
     * Gets the tracking value.
     *
     * @return The tracking value.
     */
    public int getTrackingValue()
    {
        return trackingValue;
    }

    /**
     * Sets the tracking value.
     *
     * @param value Tracking value to set.
     */
    public void setTrackingValue(int value)
    {
        trackingValue = value;
    }

    /**
     * Gets the kerning value.
     *
     * @return The kerning value.
     */
    public int getKerningValue()
    {
        return kerningValue;
    }

    /**
     * Sets the kerning value.
     *
     * @param value Kerning value to set.
     */
    public void setKerningValue(int value)
    {
        kerningValue = value;
    }

    /**
     * Gets the leading value.
     *
     * @return The leading value.
     */
    public int getLeadingValue()
    {
        return leadingValue;
    }

    /**
     * Sets the leading value.
     *
     * @param value Leading value to set.
     */
    public void setLeadingValue(int value)
    {
        leadingValue = value;
    }

    /**
     * Gets the base shift value.
     *
     * @return The base shift value.
     */
    public int getBaseShiftValue()
    {
        return baseShiftValue;
    }

    /**
     * Sets the base shift value.
     *
     * @param value Base shift value to set.
     */
    public void setBaseShiftValue(int value)
    {
        baseShiftValue = value;
    }

    /**
     * Gets the value indicating whether autokern is on.
     *
     * @return <c>true</c> if autokern is on; otherwise, <c>false</c>.
     */
    public boolean getAutoKern()
    {
        return autoKern;
    }

    /**
     * Sets the value indicating whether autokern is on.
     *
     * @param value If set to <c>true</c> value indicating autokern is on.
     */
    public void setAutoKern(boolean value)
    {
        autoKern = value;
    }

    /**
     * Gets the value indicating whether rotate down is on.
     *
     * @return <c>true</c> if rotate down is on; otherwise, <c>false</c>.
     */
    public boolean getRotateDown()
    {
        return rotateDown;
    }

    /**
     * Sets the value indicating whether rotate down is on.
     *
     * @param value If set to <c>true</c> value indicating rotate down is on.
     */
    public void setRotateDown(boolean value)
    {
        rotateDown = value;
    }

    /**
     * Writes the contents of text style record to stream.
     *
     * @param stream Stream to write text style record.
     * @param size   Length of the text style record.
     */
    public void writeTo(Stream stream, int size)
    {
        // A null stream fails at once, reported under the name "streamContainer", before any bytes
        // are written.
        if (stream == null)
        {
            throw new ArgumentException("streamContainer");
        }

        // Two 2-byte marks followed by five 4-byte values, all big-endian: 4 + 20 = 24 bytes.
        stream.write(BigEndianConverter.getBytes(getMarkValue()));
        stream.write(BigEndianConverter.getBytes(getFaceMarkValue()));
        stream.write(BigEndianConverter.getBytes(getSizeValue()));
        stream.write(BigEndianConverter.getBytes(getTrackingValue()));
        stream.write(BigEndianConverter.getBytes(getKerningValue()));
        stream.write(BigEndianConverter.getBytes(getLeadingValue()));
        stream.write(BigEndianConverter.getBytes(getBaseShiftValue()));
        // Each flag takes one byte, 1 for true and 0 for false, which brings the record to 26
        // bytes.
        stream.writeByte(getAutoKern() ? (byte)1 : (byte)0);
        stream.writeByte(getRotateDown() ? (byte)1 : (byte)0);
    }
}
