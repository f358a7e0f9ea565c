package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.engine.api.imaging.ff.psd.layers.layerresources.CharacterRecord;

/**
 * Text tool block stored under the tySh key. getLength and readContent must list the same fields
 * in the same order, or the stored length will not match the bytes written.
 */
public class TypeToolObjectSetting extends TaggedBlock
{
    private short version;
    private double[] transformMatrix;

    private short fontVersion;
    private FontInfo[] fonts;
    private TextStyleRecord[] styles;

    private short typeValue;
    private int scaleFactor;
    private int characterCount;
    private int horizontalPlacement;
    private int verticalPlacement;
    private int selectionStart;
    private int selectionEnd;
    private CharacterRecord[] lines;
    private short colorSpaceValue;
    private short rComponent;
    private short gComponent;
    private short bComponent;
    private short aComponent;
    private byte[] data;

    public TypeToolObjectSetting()
    {
    }

    @Override
    public int getSignature()
    {
        return 0x3842494D; // 8BIM
    }

    @Override
    public int getKey()
    {
        return 0x74795368; // tySh
    }

    @Override
    public int getLength()
    {
        // Fixed head: 2 + 6 × 8 + 2 + 2 = 54 bytes. The matrix is always counted as 48 bytes,
        // because readContent pads a missing matrix to that size.
        int length = 2  // version
                + 8 * 6 // transform matrix
                + 2     // font version
                + 2;    // number of fonts
        // Unlike getFontsCount, this reads fonts.length directly, so fonts must be set before the
        // length is asked for.
        for (int index = 0; index < fonts.length; index++)
            length += fonts[index].getLength();
        // Each style counts 26 bytes, the fixed size TextStyleRecord.writeTo produces: 2 + 2 + 5 ×
        // 4 + 1 + 1. Two styles give 2 + 52 = 54 bytes.
        length += 2 + getStylesCount() * 26;    // text descriptor
        // Text type plus six 4-byte fields: 2 + 6 × 4 = 26 bytes.
        length += 2     // Text type
                + 4     // scale factor
                + 4     // character count
                + 4     // horizontal placement
                + 4     // vertical placement
                + 4     // selection start
                + 4;    // selection end
        // The line count and the 4 zero bytes after it take 6 bytes. Each line then adds 4, so
        // three lines give 6 + 12 = 18.
        length += 2     // linescount
                + 4     // const val
                + 4 * getLines().length; // line index
        // The descriptor bytes are counted as they are. readContent overwrites some of them but
        // never changes the array's size.
        length += getData().length;
        return length;
    }

    /**
     * Gets the version.
     *
     * @return The version.
     */
    public short getVersion()
    {
        return version;
    }

    /**
     * Sets the version.
     *
     * @param value Value to set.
     */
    public void setVersion(short value)
    {
        version = value;
    }

    /**
     * Gets the transform matrix.
     *
     * @return Array of 6 values, specifying linear coordinate transformation.
     */
    public double[] getTransformMatrix()
    {
        return transformMatrix;
    }

    /***
     * Sets the transform matrix.
     *
     * @param value Array of 6 values, specifying linear coordinate transformation.
     */
    public void setTransformMatrix(double[] value)
    {
        transformMatrix = value;
    }

    /**
     * Gets version of font descriptor.
     *
     * @return Version of font descriptor.
     */
    public short getFontVersion()
    {
        return fontVersion;
    }

    /**
     * Sets version of font descriptor.
     *
     * @param value Version of font descriptor.
     */
    public void setFontVersion(short value)
    {
        fontVersion = value;
    }

    /**
     * Gets the count of fonts.
     *
     * @return The count of fonts.
     */
    public short getFontsCount()
    {
        // Gives 0 when no fonts are set, so the written count and the write loop stay consistent.
        // A length above 32767 does not fit the 2-byte field and wraps when cast.
        short count = 0;
        if (getFonts() != null)
        {
            count = (short)getFonts().length;
        }
        return count;
    }

    /**
     * Gets the fonts.
     *
     * @return The fonts.
     */
    public FontInfo[] getFonts()
    {
        return fonts;
    }

    /**
     * Sets the fonts.
     *
     * @param fonts Fonts information.
     */
    public void setFonts(FontInfo[] fonts)
    {
        this.fonts = fonts;
    }

    /**
     * Gets the count of styles.
     *
     * @return The count of styles.
     */
    public short getStylesCount()
    {
        short count = 0;
        if (getStyles() != null)
        {
            count = (short)getStyles().length;
        }
        return count;
    }

    /**
     * Gets the styles.
     *
     * @return The styles.
     */
    public TextStyleRecord[] getStyles()
    {
        return styles;
    }

    /**
     * Sets the styles.
     *
     * @param styles Styles to set.
     */
    public void setStyles(TextStyleRecord[] styles)
    {
        this.styles = styles;
    }

    /**
     * Gets the type of the text.
     *
     * @return The type of the text.
     */
    public short getTypeValue()
    {
        return typeValue;
    }

    /**
     * Sets the type of the text.
     *
     * @param value Value of the text type to set.
     */
    public void setTypeValue(short value)
    {
        typeValue = value;
    }

    /**
     * Gets the scale factor to use to convert between font units and TySh units.
     *
     * @return The scale factor to use to convert between font units and TySh units
     */
    public int getScaleFactor()
    {
        return scaleFactor;
    }

    /**
     * Sets the scale factor to use to convert between font units and TySh units.
     *
     * @param value Scale factor to set.
     */
    public void setScaleFactor(int value)
    {
        scaleFactor = value;
    }

    /**
     * Gets the number of characters in the string.
     *
     * @return The number of characters in the string.
     */
    public int getCharacterCount()
    {
        return characterCount;
    }

    /**
     * Sets the number of characters in the string.
     *
     * @param value Number of characters to set.
     */
    public void setCharacterCount(int value)
    {
        characterCount = value;
    }

    /**
     * Gets the horizontal placement.
     *
     * @return The horizontal placement.
     */
    public int getHorizontalPlacement()
    {
        return horizontalPlacement;
    }

    /**
     * Sets the horizontal placement.
     *
     * @param value Value of the horizontal placement to set.
     */
    public void setHorizontalPlacement(int value)
    {
        horizontalPlacement = value;
    }

    /**
     * Gets the vertical placement.
     *
     * @return The vertical placement.
     */
    public int getVerticalPlacement()
    {
        return verticalPlacement;
    }

    /**
     * Sets the vertical placement.
     *
     * @param value Value of the vertical placement to set.
     */
    public void setVerticalPlacement(int value)
    {
        verticalPlacement = value;
    }

    /**
     * Gets select start index.
     *
     * @return Select start index.
     */
    public int getSelectionStart()
    {
        return selectionStart;
    }

    /***
     * Sets select start index.
     *
     * @param value Index to set.
     */
    public void setSelectionStart(int value)
    {
        selectionStart = value;
    }

    /**
     * Gets select end index.
     *
     * @return Select end index.
     */
    public int getSelectionEnd()
    {
        return selectionEnd;
    }

    /**
     * Sets select end index.
     *
     * @param value Index to set.
     */
    public void setSelectionEnd(int value)
    {
        selectionEnd = value;
    }

    /**
     * Gets the line count.
     *
     * @return The line count.
     */
    public short getLineCount()
    {
        short count = 0;
        if (getLines() != null)
        {
            count = (short)getLines().length;
        }
        return count;
    }

    /**
     * Gets the lines information.
     *
     * @return The lines information.
     */
    public CharacterRecord[] getLines()
    {
        return lines;
    }

    /**
     * Sets the lines information.
     *
     * @param lines Lines information to set.
     */
    public void setLines(CharacterRecord[] lines)
    {
        this.lines = lines;
    }

    /**
     * Sets the color space value.
     *
     * @param value Color space value to set.
     */
    public void setColorSpaceValue(short value)
    {
        colorSpaceValue = value;
    }

    /***
     * Gets the first component of deprecated color value.
     *
     * @return The first component of deprecated color value.
     */
    public short getRComponent()
    {
        return rComponent;
    }

    /**
     * Sets the first component of deprecated color value.
     *
     * @param value Value to set.
     */
    public void setRComponent(short value)
    {
        rComponent = value;
    }

    /**
     * Gets the second component of deprecated color value.
     *
     * @return The second component of deprecated color value.
     */
    public short getGComponent()
    {
        return gComponent;
    }

    /**
     * Sets the second component of deprecated color value.
     *
     * @param value Value to set.
     */
    public void setGComponent(short value)
    {
        gComponent = value;
    }

    /**
     * Gets the third component of deprecated color value.
     *
     * @return The third component of deprecated color value.
     */
    public short getBComponent()
    {
        return bComponent;
    }

    /**
     * Sets the third component of deprecated color value.
     *
     * @param value Value to set.
     */
    public void setBComponent(short value)
    {
        bComponent = value;
    }

    /**
     * Gets the fourth component of deprecated color value.
     *
     * @return The fourth component of deprecated color value.
     */
    public short getAComponent()
    {
        return aComponent;
    }

    /**
     * Sets the fourth component of deprecated color value.
     *
     * @param value Value to set.
     */
    public void setAComponent(short value)
    {
        aComponent = value;
    }

    /**
     * Gets the descriptor data.
     *
     * @return The descriptor data.
     */
    public byte[] getData()
    {
        return data;
    }

    /**
     * Sets the descriptor data.
     *
     * @param value Data to set.
     */
    public void setData(byte[] value)
    {
        data = value;
    }

    /**
     * Serializes the block despite its name: header first, then every field big-endian in the
     * order getLength counts them.
     */
    @Override
    public void readContent(Stream streamContainer, int length)
    {
        writeHeader(streamContainer);

        // Six 8-byte doubles.
        final int MATRIX_LENGTH = 48;

        streamContainer.write(BigEndianConverter.getBytes(getVersion()));        // version
        // A missing matrix, or one not holding exactly 6 values, becomes 48 zero bytes so that the
        // following offsets stay in place.
        if (getTransformMatrix() != null && getTransformMatrix().length == 6)
        {
            for (double matrix : getTransformMatrix())
                streamContainer.write(BigEndianConverter.getBytes(matrix));      // matrix
        }
        else
        {
            streamContainer.write(new byte[MATRIX_LENGTH]);                      // matrix
        }
        streamContainer.write(BigEndianConverter.getBytes(getFontVersion()));    // font version
        // The count is written before the records, and the loop uses the same getter, so the count
        // always equals the number of records that follow.
        streamContainer.write(BigEndianConverter.getBytes(getFontsCount()));     // font count
        for (int index = 0; index < getFontsCount(); index++)
            getFonts()[index].write(streamContainer);                            // fonts
        streamContainer.write(BigEndianConverter.getBytes(getStylesCount()));    // text descriptor styles count
        for (int index = 0; index < getStylesCount(); index++)
            getStyles()[index].writeTo(streamContainer, length);                 // text style records
        streamContainer.write(BigEndianConverter.getBytes(getTypeValue()));      // text type
        streamContainer.write(BigEndianConverter.getBytes(getScaleFactor()));    // scale factor to convert between font units
        streamContainer.write(BigEndianConverter.getBytes(getCharacterCount())); // number of characters in the string
        streamContainer.write(BigEndianConverter.getBytes(getHorizontalPlacement()));    // horizontal placement
        streamContainer.write(BigEndianConverter.getBytes(getVerticalPlacement()));      // vertical placement
        streamContainer.write(BigEndianConverter.getBytes(getSelectionStart()));         // select start index
        streamContainer.write(BigEndianConverter.getBytes(getSelectionEnd()));           // select end index

        streamContainer.write(BigEndianConverter.getBytes(getLineCount()));              // lines descriptor
        // Four zero bytes, counted as the "const val" in getLength.
        streamContainer.write(new byte[4]);
        for (int index = 0; index < getLineCount(); index++)
            getLines()[index].writeTo(streamContainer, length);                          // lines index

        // This is the stored array itself, not a copy, so the colour writes below change the
        // object's data permanently. The array must hold at least 33 bytes, because indices up to
        // 32 are written.
        byte[] data = getData();

        // add color with deprecated format
        data[25] = data[26] = (byte)getRComponent();
        data[27] = data[28] = (byte)getGComponent();
        data[29] = data[30] = (byte)getBComponent();
        data[31] = data[32] = (byte)getAComponent();

        // add normal color values
        int r, g, b;
        r = getRComponent() / 65535 * 255;
        g = getGComponent() / 65535 * 255;
        b = getBComponent() / 65535 * 255;
        // Offsets 0–1 are zeroed and offsets 2–9 repeat the same component bytes as above, in R,
        // G, B, A order.
        data[0] = 00;
        data[1] = 00;
        data[2] = data[3] = (byte)getRComponent();
        data[4] = data[5] = (byte)getGComponent();
        data[6] = data[7] = (byte)getBComponent();
        data[8] = data[9] = (byte)getAComponent();

        streamContainer.write(data);     // descriptor
    }
}
