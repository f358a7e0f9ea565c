/*
 * Converts colours both ways between a colour format and a DrawingML colour choice. readColor
 * picks a branch from the element's name, sets the format's channels or index, then replaces the
 * format's transform list with the element's transforms. writeColor picks a branch from the
 * format's colour type, creates the matching element through the given factory, and appends one
 * transform element per step. The transform names serve both directions, so the operation index
 * read in is the same index written back out.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.chart.layout.ColorList;
import com.belvovio.watermark.internal.chart.layout.ColorTransformStep;
import com.belvovio.watermark.internal.chart.layout.IColorFormat;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.HslColorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LineWidthData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresetColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SchemeColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SrgbColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SrgbColor2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SystemColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ValueElement;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Converts between a colour format and a DrawingML colour choice (ECMA-376 Part 1 EG_ColorChoice:
 * a:scrgbClr, a:srgbClr, a:hslClr, a:sysClr, a:schemeClr, a:prstClr) with its colour transforms
 * (EG_ColorTransform). Colour types 0 to 5 are sRGB, scRGB, HSL, scheme, system and preset; the
 * scheme, system and preset indexes follow the order of their ECMA-376 value lists. A transform's
 * operation type is its position in the EG_ColorTransform list; percentages are kept as fractions
 * and angles in degrees.
 */
public class DmlColorConverter {
    /**
     * A name's position here is the case number in readColor, so scRGB is 0 and sRGB is 1. This is
     * not the colour type numbering that writeColor switches on, where sRGB is 0 and scRGB is 1.
     */
    private static final NameTable COLOR_NAMES = new NameTable("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");
    /**
     * writeColor indexes this array directly by operation type, while readColor looks names up in
     * TRANSFORMS, which is built from the same array in the same order.
     */
    private static final String[] TRANSFORM_NAMES = {"tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod",
        "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod",
        "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma"};
    private static final NameTable TRANSFORMS = new NameTable(TRANSFORM_NAMES);

    /**
     * A null colour leaves the format untouched. An unrecognised element name returns before the
     * transform list is cleared.
     */
    public static void readColor(IColorFormat format, ColorChoice2 color) {
        if (color == null) {
            return;
        }
        ColorChoice2[] transforms;
        switch (COLOR_NAMES.indexOf(color.getName())) {
            case 0:
                SrgbColor2 scrgb = (SrgbColor2) color.getElement();
                // scRGB components are percentages, so dividing by 100 gives fractions: 50 becomes
                // 0.5.
                format.setFloatR(scrgb.getRedComponent() / 100.0F);
                format.setFloatG(scrgb.getGreenComponent() / 100.0F);
                format.setFloatB(scrgb.getBlueComponent() / 100.0F);
                transforms = scrgb.getTransforms();
                break;
            case 1:
                SrgbColor srgb = (SrgbColor) color.getElement();
                // The value is packed as 0xRRGGBB, and each cast keeps only the low byte. For
                // example, 0x3366CC gives R 0x33, G 0x66 and B 0xCC, and B is stored as the signed
                // byte -52.
                long rgb = srgb.getValue();
                format.setR((byte) (rgb >> 16));
                format.setG((byte) (rgb >> 8));
                format.setB((byte) rgb);
                transforms = srgb.getTransforms();
                break;
            case 2:
                HslColorElement hsl = (HslColorElement) color.getElement();
                // The hue is already in degrees, so only saturation and luminance are turned into
                // fractions before the conversion to RGB.
                float[] channels = hslToRgb(hsl.getHue(), hsl.getSaturation() / 100.0F, hsl.getLuminance() / 100.0F);
                format.setFloatR(channels[0]);
                format.setFloatG(channels[1]);
                format.setFloatB(channels[2]);
                transforms = hsl.getColorTransforms();
                break;
            case 3:
                SystemColor system = (SystemColor) color.getElement();
                format.setSystemColor(system.getValue());
                transforms = system.getTransforms();
                break;
            case 4:
                SchemeColor scheme = (SchemeColor) color.getElement();
                format.setSchemeColor(scheme.getValue());
                transforms = scheme.getChildren();
                break;
            case 5:
                PresetColor preset = (PresetColor) color.getElement();
                format.setPresetColor(preset.getVal());
                transforms = preset.getChoices();
                break;
            default:
                return;
        }
        ColorList list = format.getColorTransforms();
        // Clearing happens only once a known colour has been read, so the element's transforms
        // replace any earlier steps instead of adding to them. A null transform array leaves the
        // list empty.
        list.clear();
        if (transforms == null) {
            return;
        }
        for (ColorChoice2 transform : transforms) {
            int operation = TRANSFORMS.indexOf(transform.getName());
            // Names outside the EG_ColorTransform list are skipped and add no step.
            if (operation < 0) {
                continue;
            }
            Object value = transform.getElement();
            if (value instanceof LineWidthData) {
                list.add(operation, ((LineWidthData) value).getWidth() / 100.0F);
            } else if (value instanceof ValueElement) {
                // Values are divided by 60000, so 5400000 becomes 90.0. Transforms with neither
                // kind of value, such as comp or gray, fall through to add a step with its
                // operation only.
                list.add(operation, ((ValueElement) value).getValue() / 60000.0F);
            } else {
                list.add(operation);
            }
        }
    }

    public static void writeColor(IColorFormat format, ColorChoice2.ElementFactory colorProvider) {
        ColorChoice2.ElementFactory transformProvider;
        switch (format.getColorType()) {
            case 0:
                SrgbColor srgb = (SrgbColor) colorProvider.createElement("srgbClr").getElement();
                srgb.setValue(((format.getR() & 0xFFL) << 16) | ((format.getG() & 0xFFL) << 8) | (format.getB() & 0xFFL));
                transformProvider = srgb.getTransformCreator();
                break;
            case 1:
                SrgbColor2 scrgb = (SrgbColor2) colorProvider.createElement("scrgbClr").getElement();
                scrgb.setRedComponent(format.getFloatR() * 100.0F);
                scrgb.setGreenComponent(format.getFloatG() * 100.0F);
                scrgb.setBlueComponent(format.getFloatB() * 100.0F);
                transformProvider = scrgb.getDelegateFactory();
                break;
            case 2:
                HslColorElement hsl = (HslColorElement) colorProvider.createElement("hslClr").getElement();
                hsl.setHue(format.getHue());
                hsl.setSaturation(format.getSaturation() * 100.0F);
                hsl.setLuminance(format.getLuminance() * 100.0F);
                transformProvider = hsl.getDelegate();
                break;
            case 3:
                SchemeColor scheme = (SchemeColor) colorProvider.createElement("schemeClr").getElement();
                scheme.setValue(format.getSchemeColor());
                transformProvider = scheme.getChildFactory();
                break;
            case 4:
                SystemColor system = (SystemColor) colorProvider.createElement("sysClr").getElement();
                system.setValue(format.getSystemColor());
                transformProvider = system.getTransformCreator();
                break;
            case 5:
                PresetColor preset = (PresetColor) colorProvider.createElement("prstClr").getElement();
                preset.setVal(format.getPresetColor());
                transformProvider = preset.getElementFactory();
                break;
            default:
                // An undefined colour writes no element.
                return;
        }
        ColorList list = format.getColorTransforms();
        for (int i = 0; i < list.size(); i++) {
            ColorTransformStep step = list.get(i);
            // The operation type is used as an array index, so it must lie between 0 and 27. Each
            // step creates its element even when the element has no value to set.
            Object value = transformProvider.createElement(TRANSFORM_NAMES[step.getOperationType()]).getElement();
            if (value instanceof LineWidthData) {
                ((LineWidthData) value).setWidth(step.getParameter() * 100.0F);
            } else if (value instanceof ValueElement) {
                ((ValueElement) value).setValue(Math.round(step.getParameter() * 60000.0F));
            }
        }
    }

    /** HSL (hue in degrees, saturation and luminance as fractions) to red, green and blue fractions. */
    private static float[] hslToRgb(float hue, float saturation, float luminance) {
        // c is the chroma. For hue 120, saturation 1 and luminance 0.5: c = 1, h = 2, x = 0 and m
        // = 0, so case 2 gives pure green (0, 1, 0).
        float c = (1 - Math.abs(2 * luminance - 1)) * saturation;
        // The double modulo brings any hue into 0 up to 360, so -30 becomes 330 and h becomes 5.5.
        float h = (((hue % 360) + 360) % 360) / 60.0F;
        float x = c * (1 - Math.abs(h % 2 - 1));
        float m = luminance - c / 2;
        float r = 0, g = 0, b = 0;
        switch ((int) h) {
            case 0: r = c; g = x; break;
            case 1: r = x; g = c; break;
            case 2: g = c; b = x; break;
            case 3: g = x; b = c; break;
            case 4: r = x; b = c; break;
            // This branch covers h from 5 up to 6, the magenta-to-red sector. It is reached by
            // hues of 300 degrees and more.
            default: r = c; b = x; break;
        }
        return new float[]{r + m, g + m, b + m};
    }
}
