/*
 * Wraps a 10-byte PANOSE classification and exposes each byte as an unsigned int through its own
 * getter, from byte 0 (family type) to byte 9 (x-height). Only the constructor validates: it
 * rejects null and any length other than 10, so every getter can index without a bounds check.
 * toString labels each value with its name from the matching enum class through EnumBase.getName,
 * one value per line.
 */
package com.belvovio.watermark.internal.panose;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.EnumBase;

/**
 * groups panose classes: ArmStyle, Contrast, FamilyType, Letterform, Midline, Proportion, SerifStyle, StrokeVariation,
 * Weight, XHeight
 *
 */
public class Panose
{
    /**
     * Kept as the caller's own array, not a copy, so later writes by the caller show through the
     * getters.
     */
    private byte[] data;

    public Panose(byte[] data)
    {
        if (data == null)
        {
            throw new ArgumentNullException("data");
        }

        // Lengths of both 9 and 11 fail here; the exception names only the parameter.
        if (data.length != 10)
        {
            throw new ArgumentException("data");
        }
        this.data = data;
    }

    public int getFamilyType()
    {
        // Masking with 0xFF turns Java's signed byte into 0 to 255; for example, a stored byte of
        // -1 (0xFF) reads as 255 rather than -1.
        return data[0] & 0xFF;
    }

    public int getSerifStyle()
    {
        return data[1] & 0xFF;
    }

    public int getWeight()
    {
        return data[2] & 0xFF;
    }

    public int getProportion()
    {
        return data[3] & 0xFF;
    }

    public int getContrast()
    {
        return data[4] & 0xFF;
    }

    public int getStrokeVariation()
    {
        return data[5] & 0xFF;
    }

    public int getArmStyle()
    {
        return data[6] & 0xFF;
    }

    public int getLetterform()
    {
        return data[7] & 0xFF;
    }

    public int getMidline()
    {
        return data[8] & 0xFF;
    }

    public int getXHeight()
    {
        return data[9] & 0xFF;
    }

    @Override
    public String toString()
    {

        // Each line ends with the platform line separator, the last line included.
        return "FamilyType: " + EnumBase.getName(FamilyType.class, getFamilyType()) + System.lineSeparator() +

                "SerifStyle: " + EnumBase.getName(SerifStyle.class, getSerifStyle()) + System.lineSeparator() +

                "Weight: " + EnumBase.getName(Weight.class, getWeight()) + System.lineSeparator() +

                "Proportion: " + EnumBase.getName(Proportion.class, getProportion()) + System.lineSeparator() +

                "Contrast: " + EnumBase.getName(Contrast.class, getContrast()) + System.lineSeparator() +

                "StrokeVariation: " + EnumBase.getName(StrokeVariation.class, getStrokeVariation()) + System.lineSeparator() +

                "ArmStyle: " + EnumBase.getName(ArmStyle.class, getArmStyle()) + System.lineSeparator() +

                "Letterform: " + EnumBase.getName(Letterform.class, getLetterform()) + System.lineSeparator() +

                "Midline: " + EnumBase.getName(Midline.class, getMidline()) + System.lineSeparator() +

                "XHeight: " + EnumBase.getName(XHeight.class, getXHeight()) + System.lineSeparator()
                ;
    }

}
