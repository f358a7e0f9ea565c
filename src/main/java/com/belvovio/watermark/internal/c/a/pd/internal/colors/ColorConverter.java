package com.belvovio.watermark.internal.c.a.pd.internal.colors;

import com.belvovio.watermark.internal.pdf.internal.colorspaces.CalColorSpace;
import com.belvovio.watermark.internal.pdf.internal.colorspaces.DerivedColorSpace;
import com.belvovio.watermark.internal.pdf.internal.colorspaces.DeviceColorSpace;
import com.belvovio.watermark.internal.pdf.internal.colorspaces.IccColorConverter;
import com.belvovio.watermark.internal.pdf.internal.colorspaces.IndexedColorSpace;
import com.belvovio.watermark.internal.pdf.internal.colorspaces.SeparationColorSpace;
import com.belvovio.watermark.internal.pdf.internal.colorvalues.CalGrayColor;
import com.belvovio.watermark.internal.pdf.internal.colorvalues.CalRgbColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.CmykColor;
import com.belvovio.watermark.internal.pdf.internal.colorvalues.ColorValue;
import com.belvovio.watermark.internal.pdf.internal.colorvalues.DeviceColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.GrayColor;
import com.belvovio.watermark.internal.pdf.internal.colorvalues.IndexedColor;
import com.belvovio.watermark.internal.pdf.internal.colorvalues.LabColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.RgbColor;
import com.belvovio.watermark.internal.pdf.internal.colorvalues.SeparationColor;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * This class contains method for colors conversion to RGB color space.
 */
class ColorConverter {


    /**
     * Converts Cmyk color to RGB.
     *
     * @param cmykColor     Cmyk color to convert.
     * @param colorConvertor Converter for Icc colors.
     * @return RGB color equivalent for the given Cmyk color.
     */
    public static RgbColor convertCmykColor(CmykColor cmykColor, IccColorConverter colorConvertor) {
        if (cmykColor == null) {
            throw new ArgumentNullException("cmykColor");
        }

        // The ICC converter fills this three-slot buffer, and slots 0, 1 and 2 become red, green
        // and blue.
        double[] components = new double[3];
        colorConvertor.convert(cmykColor.getComponents(), components);
        return new RgbColor(components[0], components[1], components[2]);
    }

    /**
     * Converts Gray color to RGB.
     *
     * @param grayColor Gray color to convert.
     * @return RGB color equivalent for the given Gray color.
     */
    public static RgbColor convertGrayColor(GrayColor grayColor) {
        if (grayColor == null) {
            throw new ArgumentNullException("grayColor");
        }
        // Gray maps to three equal channels with no conversion step, so 0.4 becomes (0.4, 0.4,
        // 0.4).
        return new RgbColor(grayColor.getValue(), grayColor.getValue(), grayColor.getValue());
    }

    /**
     * Converts CalGray color to RGB.
     *
     * @param calGrayColor CalGray color to convert.
     * @param cs Corresponding CalColorSpace.
     * @return RGB color equivalent for the given CalGray color.
     */
    public static RgbColor convertCalGrayColor(CalGrayColor calGrayColor, CalColorSpace cs) {
        if (calGrayColor == null) {
            throw new ArgumentNullException("calGrayColor");
        }
        if (cs == null) {
            throw new ArgumentNullException("cs");
        }

        // The single gray value is repeated into all three input components, because the
        // CalColorSpace conversion here always receives a three-element input.
        double gray = calGrayColor.getValue();
        return convertComponents(gray, gray, gray, cs);
    }

    /**
     * Converts CalRgb color to RGB.
     *
     * @param calRgbColor CalRgb color to convert.
     * @param cs Corresponding CalColorSpace.
     * @return RGB color equivalent for the given CalRgb color.
     */
    public static RgbColor convertCalRgbColor(CalRgbColor calRgbColor, CalColorSpace cs) {
        if (calRgbColor == null) {
            throw new ArgumentNullException("calGrayColor");
        }
        if (cs == null) {
            throw new ArgumentNullException("cs");
        }

        // The A, B and C components go to the color space unchanged and in that order.
        return convertComponents(calRgbColor.getComponentA(),
            calRgbColor.getComponentB(), calRgbColor.getComponentC(), cs);
    }

    /**
     * Converts Lab color to RGB.
     *
     * @param lab Lab color to convert.
     * @param cs Corresponding CalColorSpace.
     * @return RGB color equivalent for the given Lab color.
     */
    public static RgbColor convertLabColor(LabColor lab, CalColorSpace cs) {
        if (lab == null) {
            throw new ArgumentNullException("lab");
        }
        if (cs == null) {
            throw new ArgumentNullException("cs");
        }

        // Lab components are passed as L, a, b, and the color space does the Lab to RGB step, so
        // nothing is scaled here.
        return convertComponents(lab.getLightness(), lab.getA(), lab.getB(), cs);
    }

    /**
     * Converts ColorValue color to RGB.
     *
     * @param color ColorValue color to convert.
     * @param cs Corresponding DerivedColorSpace.
     * @return RGB color equivalent for the given ColorValue color.
     */
    public static RgbColor convertColorValue(ColorValue color, DerivedColorSpace cs) {
        if (color == null) {
            throw new ArgumentNullException("color");
        }
        if (cs == null) {
            throw new ArgumentNullException("cs");
        }
        // A derived space must have a base space, and otherwise UnsupportedException is thrown
        // before convert is ever called.
        if (cs.getBaseSpace() == null) {
            throw new NotSupportedException();
        }

        // The input length is whatever the color supplies, while the output is always three
        // components.
        double[] components = new double[3];
        cs.convert(color.getComponents(), components);
        return new RgbColor(components[0], components[1], components[2]);
    }

    /**
     * Converts IndexedColor color to RGB.
     *
     * @param indexedColor IndexedColor color to convert.
     * @param cs Corresponding IndexedColorSpace.
     * @return RGB color equivalent for the given IndexedColor color.
     */
    public static RgbColor convertIndexedColor(IndexedColor indexedColor, IndexedColorSpace cs) {
        if (indexedColor == null) {
            throw new ArgumentNullException("indexedColor");
        }
        if (cs == null) {
            throw new ArgumentNullException("cs");
        }

        // The palette index travels as the only input component, stored as a double, so index 3
        // becomes the input {3.0} and the color space turns it into RGB.
        double[] colorComponents = new double[1];
        colorComponents[0] = indexedColor.getIndex();
        double[] result = new double[3];
        cs.convert(colorComponents, result);
        return new RgbColor(result[0], result[1], result[2]);
    }

    /**
     * Converts SeparationColor color to RGB.
     *
     * @param color SeparationColor color to convert.
     * @param cs Corresponding SeparationColorSpace.
     * @return RGB color equivalent for the given SeparationColor color.
     */
    public static RgbColor convertSeparationColor(SeparationColor color, SeparationColorSpace cs) {
        if (color == null) {
            throw new ArgumentNullException("color");
        }
        if (cs == null) {
            throw new ArgumentNullException("cs");
        }

        // The tint is the single input component, and the separation space maps it to three RGB
        // outputs.
        double[] tint = new double[1];
        tint[0] = color.getTint();
        double[] result = new double[3];
        cs.convert(tint, result);
        return new RgbColor(result[0], result[1], result[2]);
    }

    /**
     * Converts Device color to RGB.
     *
     * @param color DeviceColor to convert.
     * @param cs Corresponding DeviceColorSpace.
     * @return RGB color equivalent for the given Device color.
     */
    public static RgbColor convertDeviceColor(DeviceColor color, DeviceColorSpace cs) {
        if (color == null) {
            throw new ArgumentNullException("color");
        }
        if (cs == null) {
            throw new ArgumentNullException("cs");
        }

        // Device components are passed through without reordering or scaling.
        double[] result = new double[3];
        cs.convert(color.getComponents(), result);
        return new RgbColor(result[0], result[1], result[2]);
    }

    /**
     * Converts color components to RGB.
     *
     * @param a First component.
     * @param b Second component.
     * @param c Third component.
     * @param cs Corresponding CalColorSpace.
     * @return RGB color equivalent for the given color components.
     */
    private static RgbColor convertComponents(double a, double b, double c, CalColorSpace cs) {
        // cs must be non-null here as well, whichever caller reaches this helper.
        if (cs == null) {
            throw new ArgumentNullException("cs");
        }
        // The values are packed in argument order, so a, b and c land in slots 0, 1 and 2 of the
        // color space input.
        double[] components = new double[3];
        components[0] = a;
        components[1] = b;
        components[2] = c;

        double[] result = new double[3];
        cs.convert(components, result);
        return new RgbColor(result[0], result[1], result[2]);
    }
}
