package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 * Font information.
 */
public class FontInfo {

    private short markValue;
    private int fontTypeData;
    private String fontName;
    private String fontFamily;
    private String fontStyle;
    private short scriptValue;
    private int designAxes;
    private int designVectorValue;

    /**
     * Gets mark value of the font.
     */
    public short getMarkValue()
    {
        return markValue;
    }

    /**
     * Sets mark value of the font.
     */
    public void setMarkValue(short value)
    {
        markValue = value;
    }

    /**
     * Gets data type of the font.
     */
    public int getFontTypeData()
    {
        return fontTypeData;
    }

    /**
     * Sets data type of the font.
     */
    public void setFontTypeData(int value)
    {

        fontTypeData = value;
    }

    /**
     * Gets name of the font.
     */
    public String getFontName()
    {
        return fontName;
    }

    /**
     * Gets length in bytes.
     */
    public int getLength() {
        // Six bytes cover the mark value (2) and font type (4), and ten cover script (2), axes (4)
        // and vector (4). Measured strings of 5, 7 and 4 bytes give 32.
        return 6
                + PascalStringIO.measureShortString(this.fontFamily)
                + PascalStringIO.measureShortString(this.fontName)
                + PascalStringIO.measureShortString(this.fontStyle)
                + 10;
    }

    /**
     * Sets name of the font.
     */
    public void setFontName(String value)
    {
        fontName = value;
    }

    /**
     * Gets family name of the font.
     */
    public String getFontFamily()
    {
        return fontFamily;
    }

    /**
     * Sets family name of the font.
     */
    public void setFontFamily(String value)
    {

        fontFamily = value;
    }

    /**
     * Gets font style name of the font.
     */
    public String getFontStyle()
    {
        return fontStyle;
    }

    /**
     * Sets font style name of the font.
     */
    public void setFontStyle(String value)
    {
        fontStyle = value;
    }

    /**
     * Gets script value of the font.
     */
    public short getScriptValue()
    {
        return scriptValue;
    }

    /**
     * Sets script value of the font.
     */
    public void setScriptValue(short value)
    {
        scriptValue = value;
    }

    /**
     * Gets design axes value of the font.
     */
    public int getDesignAxes()
    {
        return designAxes;
    }

    /**
     * Sets design axes value of the font.
     */
    public void setDesignAxes(int value)
    {
        designAxes = value;
    }

    /**
     * Gets design vector value of the font.
     */
    public int getDesignVectorValue()
    {
        return designVectorValue;
    }

    /**
     * Sets design vector value of the font.
     */
    public void setDesignVectorValue(int value)
    {
        designVectorValue = value;
    }

    /**
     * Writes data from FontInfo to Stream
     * @param streamContainer The stream to write data in.
     */
    public void write(Stream streamContainer) {
        // A null stream is rejected before anything is written.
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        // The write order is mark, type, the three names, then script, axes and vector. The fixed
        // parts must stay in step with the 6 and 10 in getLength.
        streamContainer.write(BigEndianConverter.toBytes(this.getMarkValue()));
        streamContainer.write(BigEndianConverter.toBytes(this.getFontTypeData()));

        // Name is written before family here, while getLength lists family first; only the sum
        // matters there.
        PascalStringIO.writePascalString(streamContainer, this.getFontName());
        PascalStringIO.writePascalString(streamContainer, this.getFontFamily());
        PascalStringIO.writePascalString(streamContainer, this.getFontStyle());

        streamContainer.write(BigEndianConverter.toBytes(this.getScriptValue()));
        streamContainer.write(BigEndianConverter.toBytes(this.getDesignAxes()));
        streamContainer.write(BigEndianConverter.toBytes(this.getDesignVectorValue()));
    }
}
