package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentCollection;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentHelper;
import com.belvovio.watermark.internal.c.a.s.internal.path.SegmentTableOwner;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The colours of the binary formats, read into and written from a colour format:
 * <ul>
 * <li>an OfficeArtCOLORREF (MS-ODRAW 2.2.2) with its opacity property (16.16, 65536 opaque), such
 * as fillColor 385 with fillOpacity 386: red, green and blue in the low three bytes; the flag
 * fSchemeIndex (0x08000000) makes the red byte an index into the colour scheme, fSysIndex
 * (0x10000000) makes it a system colour index, or with 0xF0-0xF7 a reference to another colour
 * property of the shape, the second byte then giving the modifier (MS-ODRAW 2.2.2: shade, tint,
 * offsets, gray, invert) and the third its amount;</li>
 * <li>a ColorIndexStruct of the text formatting (MS-PPT 2.12.2): red, green, blue and an index,
 * below 8 a colour of the slide's colour scheme, 0xFE the red, green and blue bytes, 0xFF none.</li>
 * </ul>
 * The colour scheme of a slide (MS-PPT 2.12.2 SlideSchemeColorSchemeAtom: background, text,
 * shadow, title text, fill, accent, accent and hyperlink, accent and followed hyperlink) maps onto
 * the scheme colours bg1, tx1, bg2, tx2, accent1, accent2, hlink and folHlink.
 */
public final class ColorCodec {
    private ColorCodec() {
    }

    /** fSysIndex: the red byte is a system colour index or a property reference. */
    private static final long SYSTEM_INDEX = 0x10000000L;
    /** fSchemeIndex: the red byte is an index into the colour scheme. */
    private static final long SCHEME_INDEX = 0x08000000L;
    /** The colour transforms as the colour formats number them (a:tint 0 ... a:invGamma 27). */
    private static final int TINT = 0;
    private static final int SHADE = 1;
    private static final int INVERSE = 3;
    private static final int GRAY = 4;
    private static final int ALPHA = 5;
    private static final int RED_OFFSET = 18;
    private static final int GREEN_OFFSET = 21;
    private static final int BLUE_OFFSET = 24;
    private static final int GAMMA = 26;
    private static final int INVERSE_GAMMA = 27;

    /** The colour types of a colour format. */
    private static final int TYPE_UNDEFINED = -1;
    private static final int TYPE_SCRGB = 1;
    private static final int TYPE_HSL = 2;
    private static final int TYPE_SCHEME = 3;
    private static final int TYPE_SYSTEM = 4;

    /** A ColorIndexStruct index: the red, green and blue bytes hold the colour. */
    private static final int INDEX_RGB = 0xFE;
    /** A ColorIndexStruct index: no colour. */
    private static final int INDEX_NONE = 0xFF;

    // ---------------------------------------------------------------- OfficeArtCOLORREF -> format

    /**
     * Sets the colour of a packed OfficeArtCOLORREF: a system colour (with its modifier), a scheme
     * colour or red, green and blue; an opacity below 1 becomes its alpha transform.
     */
    public static void readColor(IColorFormat format, long value, double alpha) {
        format.getColorTransforms().clear();
        if ((value & SYSTEM_INDEX) != 0L) {
            int index = (int) (value & 0xFF);
            if (index <= 30) {
                format.setSystemColor(index);
            } else {
                format.setColor(java.awt.Color.BLACK);
            }
            applyModifier(format, (int) ((value >> 8) & 0xFF), (int) ((value >> 16) & 0xFF));
        } else if ((value & SCHEME_INDEX) != 0L) {
            format.setSchemeColor(toSchemeColor((int) (value & 0xFF)));
        } else {
            format.setColor(new java.awt.Color((int) (value & 0xFF), (int) ((value >> 8) & 0xFF),
                    (int) ((value >> 16) & 0xFF)));
        }
        if (alpha < 1.0) {
            format.getColorTransforms().add(ALPHA, (float) alpha);
        }
    }

    /**
     * Reads a colour property and its opacity property of a shape's property table, with the
     * parent's table for the values the shape leaves out; a reference to another colour property
     * is followed up to four deep.
     */
    public static void readColor(IColorFormat format, SegmentTableOwner table, SegmentTableOwner parent,
            int colorProperty, int opacityProperty, long defaultValue) {
        readColor(format, table, parent, colorProperty, opacityProperty, defaultValue, 8);
    }

    /** Reads a colour and its opacity (= readColor), as the fill reader names it. */
    public static void readColorPair(IColorFormat format, SegmentTableOwner table, SegmentTableOwner parent,
            int colorProperty, int opacityProperty, long defaultValue) {
        readColor(format, table, parent, colorProperty, opacityProperty, defaultValue, 8);
    }

    private static void readColor(IColorFormat format, SegmentTableOwner table, SegmentTableOwner parent,
            int colorProperty, int opacityProperty, long defaultValue, int depth) {
        long value = PathSegmentHelper.getLongValue(table, parent, colorProperty, defaultValue);
        decode(format, table, parent, value, opacityProperty, depth - 1);
    }

    /**
     * Sets the colour of a packed OfficeArtCOLORREF value read from a shape's property table, with
     * the opacity of the opacity property. A system index 0xF0-0xF7 takes the colour of another
     * colour property of the shape (MS-ODRAW 2.2.2): 0xF0 fillColor, 0xF1 and 0xF2 lineColor, 0xF3
     * shadowColor, 0xF4 none (black), 0xF5 fillBackColor, 0xF6 lineBackColor, 0xF7 the fill colour
     * where the shape is filled, else the line colour; the modifier then applies to it.
     * {@code depth} bounds the references followed: each costs two.
     */
    public static void decode(IColorFormat format, SegmentTableOwner table, SegmentTableOwner parent,
            long value, int opacityProperty, int depth) {
        double alpha = (PathSegmentHelper.getLongValue(table, parent, opacityProperty, 65536L) & 0xFFFFFFFFL) / 65536.0;
        int index = (int) (value & 0xFF);
        if ((value & SYSTEM_INDEX) != 0L && index >= 0xF0 && index <= 0xF7 && depth > 0) {
            switch (index) {
                case 0xF1:
                case 0xF2:
                    readColor(format, table, parent, 448, opacityProperty, 0L, depth - 1);
                    break;
                case 0xF3:
                    readColor(format, table, parent, 513, opacityProperty, 0L, depth - 1);
                    break;
                case 0xF4:
                    format.getColorTransforms().clear();
                    format.setColor(java.awt.Color.BLACK);
                    break;
                case 0xF5:
                    readColor(format, table, parent, 387, opacityProperty, 0xFFFFFFL, depth - 1);
                    break;
                case 0xF6:
                    readColor(format, table, parent, 450, opacityProperty, 0xFFFFFFL, depth - 1);
                    break;
                case 0xF7:
                    if (isSameSpace(table, parent)) {
                        readColor(format, table, parent, 385, opacityProperty, 0xFFFFFFL, depth - 1);
                    } else {
                        readColor(format, table, parent, 448, opacityProperty, 0L, depth - 1);
                    }
                    break;
                default:
                    readColor(format, table, parent, 385, opacityProperty, 0xFFFFFFL, depth - 1);
                    break;
            }
            applyModifier(format, (int) ((value >> 8) & 0xFF), (int) ((value >> 16) & 0xFF));
        } else {
            readColor(format, value, alpha);
        }
    }

    /**
     * The modifier of a system colour (MS-ODRAW 2.2.2): the low four bits of {@code flags} give
     * the kind (1 shade, 2 tint, 3 add gray, 4 subtract gray, 5 reverse subtract gray), 0x20
     * invert and 0x40 invert by half (both an invert here), 0x80 gray; {@code amount} 0-255.
     */
    private static void applyModifier(IColorFormat format, int flags, int amount) {
        ColorList transforms = format.getColorTransforms();
        if ((flags & 0x80) != 0) {
            transforms.add(GRAY);
        }
        float fraction = amount / 255f;
        switch (flags & 0x0F) {
            case 1:
                transforms.add(GAMMA);
                transforms.add(SHADE, fraction);
                transforms.add(INVERSE_GAMMA);
                break;
            case 2:
                transforms.add(GAMMA);
                transforms.add(TINT, fraction);
                transforms.add(INVERSE_GAMMA);
                break;
            case 3:
                addOffsets(transforms, fraction);
                break;
            case 4:
                addOffsets(transforms, -fraction);
                break;
            case 5:
                transforms.add(INVERSE);
                addOffsets(transforms, (amount - 255) / 255f);
                break;
            default:
                break;
        }
        if ((flags & 0x20) != 0) {
            transforms.add(INVERSE);
        }
        if ((flags & 0x40) != 0) {
            transforms.add(INVERSE);
        }
    }

    private static void addOffsets(ColorList transforms, float value) {
        transforms.add(RED_OFFSET, value);
        transforms.add(GREEN_OFFSET, value);
        transforms.add(BLUE_OFFSET, value);
    }

    /**
     * Whether the shape is filled: bit fFilled (0x10) of the fill style booleans (property 0x1BF,
     * MS-ODRAW 2.3.7.43: the high word says which of the low word's bits the table sets), the
     * parent's value first and the shape's over it, from the default 0x0C (not filled). Where
     * neither table holds the booleans, a fill type (property 0x180) below 10 counts as filled.
     */
    public static boolean isSameSpace(SegmentTableOwner table, SegmentTableOwner parent) {
        long value = 0xCL;
        AttributeEntry own = table == null ? null
                : TypeUtils.castTo(PathSegmentHelper.getSegment(table, 0x1BF), AttributeEntry.class);
        AttributeEntry inherited = parent == null ? null : PathSegmentHelper.getTypedSegment(parent, 0x1BF);
        if (inherited != null) {
            long mask = (inherited.getValue() >> 16) & 0xFFFFL;
            value = (value & ~mask | inherited.getValue() & mask) & 0xFFFFL;
        }
        if (own != null) {
            long mask = (own.getValue() >> 16) & 0xFFFFL;
            value = (value & ~mask | own.getValue() & mask) & 0xFFFFL;
        }
        if (own == null && inherited == null) {
            long fillType = PathSegmentHelper.getLongValue(table, parent, 0x180, 0xAL) & 0xFFFFFFFFL;
            if (fillType < 10L) {
                return true;
            }
        }
        return (value & 0x10L) != 0L;
    }

    // ---------------------------------------------------------------- format -> OfficeArtCOLORREF

    /**
     * The packed OfficeArtCOLORREF of a colour: red, green and blue (an scRGB colour through the
     * sRGB curve), a scheme colour as its scheme index where the scheme has it, a system colour as
     * its index. An HSL colour is not written: mid gray, and the context is told.
     */
    public static long encode(IColorFormat format, ConversionContext context) {
        switch (format.getColorType()) {
            case TYPE_SCRGB:
                return toSrgbByte(format.getFloatR()) | (toSrgbByte(format.getFloatG()) << 8)
                        | (toSrgbByte(format.getFloatB()) << 16);
            case TYPE_HSL:
                if (context != null) {
                    context.logShapeMessage("ColorType ColorType.HSL is not supported for saving yet", 2);
                }
                return 0x7F7F7FL;
            case TYPE_SCHEME: {
                int code = toSchemeIndex(format.getSchemeColor());
                if (code != INDEX_RGB) {
                    return (code & 0xFF) | SCHEME_INDEX;
                }
                return rgbOf(format);
            }
            case TYPE_SYSTEM:
                return (format.getSystemColor() & 0xFF) | SYSTEM_INDEX;
            default:
                return rgbOf(format);
        }
    }

    /** The packed colour (= encode), as the 3-D writer names it. */
    public static long writeColor(IColorFormat format, ConversionContext context) {
        return encode(format, context);
    }

    /** The packed colour (= encode), as a gradient stop of the fill's stop array takes it. */
    public static long colorToBits(IColorFormat format, ConversionContext context) {
        return encode(format, context);
    }

    /**
     * Writes a colour as its colour property and its alpha as the opacity property (16.16); an
     * undefined colour writes nothing. Transforms other than alpha have no property: the context is
     * told of each.
     */
    public static void writeColor(IColorFormat format, PathSegmentCollection properties, int colorProperty,
            int opacityProperty, ConversionContext context) {
        if (format == null || format.getColorType() == TYPE_UNDEFINED) {
            return;
        }
        properties.addOrUpdate(new AttributeEntry(colorProperty, encode(format, context)));
        ColorList transforms = format.getColorTransforms();
        for (int i = 0; i < transforms.size(); i++) {
            ColorTransformStep step = transforms.get(i);
            if (step.getOperationType() == ALPHA) {
                properties.addOrUpdate(new AttributeEntry(opacityProperty,
                        (long) (step.getParameter() * 65536.0f) & 0xFFFFFFFFL));
            } else if (context != null) {
                context.logShapeMessage("ColorOperation #" + step.getOperationType() + " is not implemented yet.", 2);
            }
        }
    }

    /** Writes a colour and its opacity (= writeColor), as the fill writer names it. */
    public static void writeColorPair(IColorFormat format, PathSegmentCollection properties, int colorProperty,
            int opacityProperty, ConversionContext context) {
        writeColor(format, properties, colorProperty, opacityProperty, context);
    }

    // ---------------------------------------------------------------- ColorIndexStruct

    /** Sets the colour of a text ColorIndexStruct: none, red, green and blue, or a scheme colour. */
    public static void readColor(IColorFormat format,
            com.belvovio.watermark.internal.c.a.s.internal.path.Color2 color) {
        int index = color.getColorIndex();
        int value = color.getColorValue();
        if (index == INDEX_NONE) {
            format.setColorType(TYPE_UNDEFINED);
        } else if (index == INDEX_RGB) {
            format.setColor(new java.awt.Color(value & 0xFF, (value >> 8) & 0xFF, (value >> 16) & 0xFF));
        } else {
            format.setSchemeColor(toSchemeColor(index));
        }
    }

    /**
     * The text ColorIndexStruct of a colour: none for an undefined colour, the scheme index of a
     * scheme colour the slide scheme holds, else the colour's red, green and blue.
     */
    public static com.belvovio.watermark.internal.c.a.s.internal.path.Color2 writeColor(IColorFormat format) {
        if (format == null || format.getColorType() == TYPE_UNDEFINED) {
            return new com.belvovio.watermark.internal.c.a.s.internal.path.Color2(INDEX_NONE << 24);
        }
        if (format.getColorType() == TYPE_SCHEME) {
            int code = toSchemeIndex(format.getSchemeColor());
            if (code != INDEX_RGB) {
                return new com.belvovio.watermark.internal.c.a.s.internal.path.Color2(code << 24);
            }
        }
        java.awt.Color c = format.getColor();
        return new com.belvovio.watermark.internal.c.a.s.internal.path.Color2(
                c.getRed() | (c.getGreen() << 8) | (c.getBlue() << 16) | (INDEX_RGB << 24));
    }

    // ---------------------------------------------------------------- scheme indexes

    /**
     * The slide scheme index of a scheme colour (bg1, tx1, bg2, tx2, accent1, accent2 are 0-5,
     * hlink 6, folHlink 7), or 0xFE for one the slide scheme does not hold.
     */
    static int toSchemeIndex(int schemeColor) {
        switch (schemeColor) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return schemeColor;
            case 10:
                return 6;
            case 11:
                return 7;
            default:
                return INDEX_RGB;
        }
    }

    /** The scheme colour of a slide scheme index (the reverse of toSchemeIndex). */
    static int toSchemeColor(int index) {
        switch (index) {
            case 6:
                return 10;
            case 7:
                return 11;
            default:
                return index;
        }
    }

    private static long rgbOf(IColorFormat format) {
        return (format.getR() & 0xFF) | ((format.getG() & 0xFF) << 8) | ((long) (format.getB() & 0xFF) << 16);
    }

    /** A linear scRGB part (ECMA-376 20.1.2.3.30) as an sRGB byte (IEC 61966-2-1). */
    private static long toSrgbByte(float linear) {
        double c = Math.max(0.0, Math.min(1.0, linear));
        double s = c <= 0.0031308 ? 12.92 * c : 1.055 * Math.pow(c, 1.0 / 2.4) - 0.055;
        return Math.round(s * 255.0) & 0xFF;
    }
}
