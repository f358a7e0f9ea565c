package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.dotnet.ms.system.NotSupportedException;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Contains misc utility functions used by the ICC code
 */
class IccUtils {
    /**
     * Determines if a floating-point value is 1.
     * @param x Float value.
     * @return True if value is unity.
     */
    public static boolean isUnity(float x) {
        return (x > 0.9999999f) && (x < 1.0000001f);
    }

    /**
     * Clip a float value - 0 is lower bound, no maximum.
     * @param x Value to clip.
     * @return Clipped value.
     */
    public static float negClip(float x) {
        return x < 0 ? 0 : x;
    }

    /**
     * Clip a float value to [0,1] range.
     * @param x Value to clip.
     * @return Clipped value.
     */
    public static float unitClip(float x) {
        if (x < 0)
            return 0;
        if (x > 1)
            return 1;
        return x;
    }

    /**
     * Clip float values to [0,1] range.
     * @param pixel Pixel floats.
     */
    public static void unitClip(float[] pixel) {
        for (int i = 0; i < 3; i++) {
            pixel[i] = IccUtils.unitClip(pixel[i]);
        }
    }

    /**
     * Test compatibility of 2 color spaces.
     * Input and Output profiles can have different color spaces as long
     * as they are compatible (both XYZ/Lab or CMYK).
     * @param first Color space value.
     * @param second Color space value.
     * @return True if two ColorSpaces match.
     */
    public static boolean isCompatSpace(int first, int second) {
        return first == second || isSpacePCS(first) && isSpacePCS(second)
                || isSpaceCMYK(first) && isSpaceCMYK(second);
    }

    /**
     * Returns whether a color space is a valid connection space (XYZ/Lab).
     * @param x Color space value.
     * @return True if a ColorSpace is a valid connection space.
     */
    public static boolean isSpacePCS(int x) {
        return x == 1482250784 || x == 1281450528;
    }

    /**
     * Returns whether a color space is CMYK.
     * @param x Color space value.
     * @return True if a ColorSpace is CMYK.
     */
    public static boolean isSpaceCMYK(int x) {
        return x == 1129142603 || x == 876825682;
    }

    /**
     * Computes number of channels of a given color space.
     * @param colorSpace Color space value.
     * @return Number of channels.
     */
    public static byte getDimension(int colorSpace) {
        switch (colorSpace) {
            case 1281450528: // PCS
            case 1482250784: // PCS
            case 1380401696:
                return 3;
            case 1129142603:
                return 4;
            case 1196573017:
                return 1;
            default: throw new NotSupportedException(StringHelper.format("Not supported ColorSpace: {0}", Operators.boxing(colorSpace)));
        }
    }

    /**
     * Inverts a 3x3 matrix.
     * @param matrix Matrix to invert.
     * @return True if inversion was successful.
     */
    public static boolean matrixInvert3x3(float[] matrix) {
        // 3x3 matrix used by Icc
        float determinant, a = matrix[4] * matrix[8], b = matrix[7] * matrix[5];
        float c = matrix[3] * matrix[8], d = matrix[6] * matrix[5];
        float e = matrix[3] * matrix[7], f = matrix[6] * matrix[4];
        determinant = matrix[0] * (a - b) - matrix[1] * (c - d) + matrix[2] * (e - f);
        if (determinant == 0) {
            return false;
        }
        float[] inv = new float[9];
        inv[0] = a - b;
        inv[1] = -(c - d);
        inv[2] = e - f;
        inv[3] = -(matrix[1] * matrix[8] - matrix[7] * matrix[2]);
        inv[4] = matrix[0] * matrix[8] - matrix[6] * matrix[2];
        inv[5] = -(matrix[0] * matrix[7] - matrix[6] * matrix[1]);
        inv[6] = matrix[1] * matrix[5] - matrix[4] * matrix[2];
        inv[7] = -(matrix[0] * matrix[5] - matrix[3] * matrix[2]);
        inv[8] = matrix[0] * matrix[4] - matrix[3] * matrix[1];
        matrix[0] = inv[0] / determinant;
        matrix[1] = inv[3] / determinant;
        matrix[2] = inv[6] / determinant;
        matrix[3] = inv[1] / determinant;
        matrix[4] = inv[4] / determinant;
        matrix[5] = inv[7] / determinant;
        matrix[6] = inv[2] / determinant;
        matrix[7] = inv[5] / determinant;
        matrix[8] = inv[8] / determinant;
        return true;
    }

    /**
     * Convert a TagTypeSignature enumeration to a string representation.
     * @param sig TagTypeSignature value.
     * @return Convert a TagTypeSignature enumeration to a string representation.
     */
    public static String convertTagTypeSignature(int sig) {
        switch (sig) {
            case 1668441193: return "CrdInfoType";
            case 1952807028: return "TextType";
            case 1684371059: return "DeviceSettingsType";
            case 1668051567: return "ColorantOrderType";
            case 1835824483: return "MultiLocalizedUnicodeType";
            case 1919120178: return "ResponseCurveSet16Type";
            case 1936077618: return "S15Fixed16ArrayType";
            case 1969632050: return "U16Fixed16ArrayType";
            case 1969827896: return "UInt8ArrayType";
            case 1969828150: return "UInt16ArrayType";
            case 1969828658: return "UInt32ArrayType";
            case 1969829428: return "UInt64ArrayType";
            case 1986618743: return "ViewingConditionsType";
            case 1885434465: return "ParametricCurveType";
            case 1684628340: return "DictType";
            case 1482250784: return "XyzType (XyzArrayType)";
            case 1684370275: return "TextDescriptionType";
            case 1668641398: return "CurveType";
            case 1835360627: return "MeasurementType";
            case 1832993312: return "LutAtoBType";
            case 1833058592: return "LutBtoAType";
            case 1835430962: return "Lut16Type";
            case 1835430961: return "Lut8Type";
            case 1836082548: return "MultiProcessElementType";
            case 1935897198: return "ScreeningType";
            case 1886610801: return "ProfileSequenceDescType";
            case 1886611812: return "ProfileSequceIdType";
            case 1684108385: return "DataType";
            case 1650877472: return "UcrBgType";
            case 1668051572: return "ColorantTableType";
            case 1852009522: return "NamedColor2Type";
            case 1936287520: return "SignatureType";
            case 1667789421: return "ChromaticityType";
            case 1685350765: return "DateTimeType";
            default: throw new NotSupportedException("Invalid TagTypeSignature");
        }
    } // convertTagTypeSignature

    /**
     * Converts a ProfileClassSignature enumeration to a string description.
     * @param sig ProfileClassSignature value.
     * @return String description of enumeration value.
     */
    public static String convertProfileClassSignature(int sig) {
        switch (sig) {
            case 1935896178: return "InputClass";
            case 1835955314: return "DisplayClass";
            case 1886549106: return "OutputClass";
            case 1818848875: return "LinkClass";
            case 1633842036: return "AbstractClass";
            case 1936744803: return "ColorSpaceClass";
            case 1852662636: return "NamedColorClass";
            default: throw new NotSupportedException("Invalid ProfileClassSignature");
        }
    }

}
