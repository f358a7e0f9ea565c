package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.S;
import com.belvovio.watermark.internal.c.a.s.internal.support.U;
import com.belvovio.watermark.internal.c.a.s.internal.support.c;
import com.belvovio.watermark.internal.drawing.N;
import com.belvovio.watermark.internal.c.a.s.internal.m7.g;
import com.belvovio.watermark.internal.c.a.s.internal.path.H;
import com.belvovio.watermark.internal.c.a.s.internal.path.I;
import com.belvovio.watermark.internal.c.a.s.internal.path.co;
import com.belvovio.watermark.internal.c.a.s.internal.path.gn;
import com.belvovio.watermark.internal.c.a.s.internal.path.x;
import com.belvovio.watermark.internal.c.a.s.internal.binary.J;
import com.belvovio.watermark.internal.c.a.s.internal.binary.ax;

/**
 * Conversion between color formats and packed 32-bit color values stored as properties.
 * Handles system colors, scheme colors, RGB, the color modifier bits and the alpha property.
 */
class IQ {

    // ========================================================================
    // Packed value -> color format
    // ========================================================================

    /**
     * Apply a packed color value to a color format. Handles system colors, scheme colors, and RGB.
     */
    static void a(dM colorModel2, long value, double alpha) {
        // Bit 28 (0x10000000) marks system colors
        if ((value & 0x10000000L) != 0L) {
            // System color index in bits 0-7
            final int colorIndex = (int) (value & 0xFFL);
            // Indices above 30 still get the color and modifiers below but leave the system color
            // unset.
            if (colorIndex <= 30) {
                colorModel2.setSystemColor(colorIndex);
            }

            colorModel2.setColor(N.k(N.eAk().eCL()));
            // Modifier flags in bits 8-15, modifier amount in bits 16-23
            final int lastValue = (int) ((value >> 8) & 0xFFL);
            final int modifier = (int) ((value >> 16) & 0xFFL);
            // For value 0x10FF0201 this passes flags 0x02 (tint) and amount 0xFF.
            a(colorModel2, lastValue, modifier);
        }
        // Bit 27 (0x08000000) -> scheme color reference
        else if ((value & 0x08000000L) != 0L) {
            colorModel2.setSchemeColor(wJ.new_((int) (value & 0xFFL)));
        }
        else {
            // Plain RGB color
            colorModel2.setColor(N.k(ax.eq(value)));
        }
        // Reset the operations and apply the alpha
        colorModel2.dLL().clear();
        // Operation 5 is "alpha" in IR's transform-name table; a fully opaque color stores no
        // operation.
        if (alpha < 1.0) {
            colorModel2.dLL().k(5, (float) alpha);
        }
    }

    /**
     * Resolve a color property into a color format, following references to other color properties.
     * Starts with a depth budget of 8, which bounds how many references are followed.
     */
    static void a(dM colorModel2, co themeData, int defaultRef, int themeRef, long defaultFallback) {
        a(colorModel2, themeData, null, defaultRef, themeRef, defaultFallback, 8);
    }

    static void a(dM colorModel2, co themeData, co themeDataLast, int defaultRef, int themeRef, long defaultFallback) {
        a(colorModel2, themeData, themeDataLast, defaultRef, themeRef, defaultFallback, 8);
    }

    static void a(dM colorModel2, co themeData, co themeDataLast, int defaultRef, int themeRef, long defaultFallback, int depth) {
        final long raw = I.a(themeData, themeDataLast, defaultRef, defaultFallback);
        // Each level costs two from the budget: one here and one where a reference recurses with
        // remainingDepth - 1. Starting from 8, the core call sees 7, 5, 3 and 1, so four
        // references are followed. At the fifth, -1 fails the remainingDepth > 0 test and the
        // value is taken as a plain system color.
        a(colorModel2, themeData, themeDataLast, raw, themeRef, depth - 1);
    }

    /**
     * Core color resolution logic. Processes a packed color value, handling the system color codes
     * 240-247 that refer to other color properties, and delegating everything else to the packed value overload.
     *
     * @param remainingDepth Remaining recursion budget; 0 means no further references are followed.
     */
    static void a(dM colorModel2, co themeData, co themeDataLast,
            long value, int themeRef, int remainingDepth) {
        // The alpha property is 16.16 fixed point, read as unsigned 32 bits. 32768 gives 0.5, and
        // the default 65536 gives 1.0, which adds no alpha operation.
        final double alpha = (I.a(themeData, themeDataLast, themeRef, 65536L) & 0xFFFFFFFFL) / 65536.0;
        // System color path
        if ((value & 0x10000000L) != 0L) {
            // Codes 240-247 take the color from another property
            if ((value & 0xFFL) >= 240L && (value & 0xFFL) <= 247L && remainingDepth > 0) {
                // Code 240 reaches the default, reading property 385 with fallback 0xFFFFFF. Codes
                // 241 and 242 both read 448 with fallback 0.
                switch ((int) (value & 0xFFL)) {
                    case 241: a(colorModel2, themeData, themeDataLast, 448, themeRef, 0L, remainingDepth - 1); break;
                    case 242: a(colorModel2, themeData, themeDataLast, 448, themeRef, 0L, remainingDepth - 1); break;
                    case 243: a(colorModel2, themeData, themeDataLast, 513, themeRef, 0L, remainingDepth - 1); break;
                    // Reads no property, but the modifier bits below still apply.
                    case 244: colorModel2.setColor(N.k(N.eAk().eCL())); break;
                    case 245: a(colorModel2, themeData, themeDataLast, 387, themeRef, 0xFFFFFFL, remainingDepth - 1); break;
                    case 246: a(colorModel2, themeData, themeDataLast, 450, themeRef, 0xFFFFFFL, remainingDepth - 1); break;
                    case 247:
                        // The flags test chooses between property 385 (white fallback) and 448
                        // (black fallback).
                        if (a(themeData, themeDataLast))
                            a(colorModel2, themeData, themeDataLast, 385, themeRef, 0xFFFFFFL, remainingDepth - 1);
                        else
                            a(colorModel2, themeData, themeDataLast, 448, themeRef, 0L, remainingDepth - 1);
                        break;
                    default: a(colorModel2, themeData, themeDataLast, 385, themeRef, 0xFFFFFFL, remainingDepth - 1);
                }
                // Apply the color value modifier bits
                a(colorModel2, (int) ((value >> 8) & 0xFFL), (int) ((value >> 16) & 0xFFL));
            }
            else {
                a(colorModel2, value, alpha);
            }
        }
        // RGB path
        else {
            a(colorModel2, value, alpha);
        }
    }

    /**
     * Apply the modifier bits of a packed color value onto the color format's operations list.
     * The {@code lastValue} byte holds the flags and the modifier kind in bits 0-3; the amount goes in {@code modifier}.
     */
    private static void a(dM colorModel2, int lastValue, int modifier) {
        // Grayscale
        if ((lastValue & 0x80) != 0)
            colorModel2.dLL().DR(4);

        final int vm = lastValue & 0x0F;
        switch (vm) {
            case 1: // Shade between gamma and inverse gamma
                colorModel2.dLL().DR(26);
                // The amount byte becomes a 0 to 1 fraction: 0xFF gives 1.0, 0x80 about 0.502.
                // Types 1, 0, 26 and 27 are shade, tint, gamma and invGamma in IR's table.
                colorModel2.dLL().k(1, modifier / 255f);
                colorModel2.dLL().DR(27);
                break;
            case 2: // Tint between gamma and inverse gamma
                colorModel2.dLL().DR(26);
                colorModel2.dLL().k(0, modifier / 255f);
                colorModel2.dLL().DR(27);
                break;
            case 3: // Positive red, green and blue offsets
                colorModel2.dLL().k(18, modifier / 255f);
                colorModel2.dLL().k(21, modifier / 255f);
                colorModel2.dLL().k(24, modifier / 255f);
                break;
            case 4: // Negative red, green and blue offsets
                colorModel2.dLL().k(18, -modifier / 255f);
                colorModel2.dLL().k(21, -modifier / 255f);
                colorModel2.dLL().k(24, -modifier / 255f);
                break;
            case 5: // Inverse, then offsets by (modifier - 255)
                colorModel2.dLL().DR(3);
                // Amount 0x40 gives (64 - 255) / 255, about -0.749 per channel.
                colorModel2.dLL().k(18, (modifier - 255) / 255f);
                colorModel2.dLL().k(21, (modifier - 255) / 255f);
                colorModel2.dLL().k(24, (modifier - 255) / 255f);
                break;
            default:
                break;
        }

        // Inverse
        if ((lastValue & 0x20) != 0)
            colorModel2.dLL().DR(3);

        // Also appends an inverse, so with 0x20 and 0x40 both set the list gets two.
        if ((lastValue & 0x40) != 0)
            colorModel2.dLL().DR(3);
    }

    /**
     * Check whether the alternate color is used, from the flags in property 0x1BF
     * (the high 16 bits mask which of the low 16 bits are set).
     */
    static boolean a(co chartData, co chartDataLast) {
        // Starting flags: bits 2 and 3 set, bit 4 clear.
        long value = 0xCL;
        x altColorAttr = g.do__2(I.b(chartData, 0x1BF), x.class);
        x altColorECAttr = null;
        if (chartDataLast != null)
            altColorECAttr = I.c(chartDataLast, 0x1BF);

        if (altColorECAttr != null) {
            final long mask = (altColorECAttr.d() >> 16) & 0xFFFFL;
            // Only the low 16 bits named by the high-16-bit mask are replaced. d() = 0x00100010
            // sets bit 4, while 0x00100000 clears it.
            value = (value & ~mask | altColorECAttr.d() & mask) & 0xFFFFL;
        }

        // Applied after the chartDataLast value, so bits masked by chartData win.
        if (altColorAttr != null) {
            final long mask = (altColorAttr.d() >> 16) & 0xFFFFL;
            value = (value & ~mask | altColorAttr.d() & mask) & 0xFFFFL;
        }

        // With neither flags property present, property 0x180 below 10 forces true. Its default of
        // 10 falls through to bit 4 of 0xC, which is clear, so the answer is false.
        if (altColorAttr == null && altColorECAttr == null) {
            final long colorModifier = I.a(chartData, chartDataLast, 0x180, 0xAL) & 0xFFFFFFFFL;
            if (colorModifier < 10L) return true;
        }
        // Check bit 4
        return (value & 0x10L) != 0L;
    }

    // ========================================================================
    // Color format -> packed value
    // ========================================================================

    /**
     * Serialize a color format to a packed value for property storage.
     */
    static long a(dM colorModel2, yv context) {
        long value;
        final int colorType = colorModel2.getColorType();

        switch (colorType) {
            case 1: {
                float red = colorModel2.getFloatR();
                float green = colorModel2.getFloatG();
                float blue = colorModel2.getFloatB();
                final float[] rRef = { red };
                final float[] gRef = { green };
                final float[] bRef = { blue };
                J.if__2(rRef, gRef, bRef);
                red = rRef[0];
                green = gRef[0];
                blue = bRef[0];
                // Stored as R in bits 0-7, G in bits 8-15, B in bits 16-23
                value = S.case__6(
                    g.if__3(red * 100.0F, 13) & 0xFF | ((g.if__3(green * 100.0F, 13) & 0xFF) << 8) |
                    ((g.if__3(blue * 100.0F, 13) & 0xFF) << 16));
                break;
            }
            // 8355711 is 0x7F7F7F, with all three bytes 0x7F.
            case 2:
                // Encode as neutral gray placeholder; HSL values are not written
                value = S.case__6(8355711);
                context.do__3("ColorType ColorType.HSL is not supported for saving yet", 2);
                break;
            case 3: {
                // Map the scheme color to its code and pack it as a color reference (bit 27 | code)
                final long schemeIdx = do__2(colorModel2.getSchemeColor());
                // 0xFE is the no-mapping result of do__2. Scheme color 10 maps to code 6 and is
                // stored as 0x08000006, which the bit-27 branch reads back.
                if (schemeIdx != 0xFEL)
                    value = S.case__6((byte) (int) schemeIdx & 0xFF | 0x8000000);
                else // Fallback: store RGB
                    value = S.case__6(colorModel2.getR() & 0xFF | ((colorModel2.getG() & 0xFF) << 8) | ((colorModel2.getB() & 0xFF) << 16));
                break;
            }
            case 4:
                // Pack system color index in bits 0-7, bit 28 as marker
                value = S.case__6((byte) colorModel2.getSystemColor() & 0xFF | 0x10000000);
                break;
            default:
                // Plain RGB (R, G, B from the low byte up)
                value = S.case__6(colorModel2.getR() & 0xFF | ((colorModel2.getG() & 0xFF) << 8) | ((colorModel2.getB() & 0xFF) << 16));
                break;
        }
        return value;
    }

    /**
     * Write a color format to a property collection as a color property and an alpha property.
     * Only the alpha operation is written; any other operation is reported as a warning.
     */
    static void a(dM colorModel2, H chartData, int id, int alphaId, yv context) {
        // Writes nothing, not even the color property.
        if (colorModel2 == null || colorModel2.getColorType() == -1)
            return;

        chartData.b(new x(id, a(colorModel2, context)));

        for (final dO item : (Iterable<dO>) colorModel2.dLL()) {
            switch (item.getOperationType()) {
                // Only alpha is stored; several alpha operations rewrite alphaId each time.
                case 5: {
                    // Reverses the read-side division: alpha 0.5 is written as 32768.
                    final long fixedLong = g.try_(item.getParameter() * 65536.0f, 13);
                    chartData.b(new x(alphaId, fixedLong));
                    break;
                }
                default:
                    context.do__3(c.do__31("ColorOperation #", U.do__2(aH.class, item.getOperationType()), " is not implemented yet."), 2);
                    break;
            }
        }
    }

    // ========================================================================
    // Color format <-> color reference
    // ========================================================================

    /**
     * Apply a color reference onto a color format.
     */
    static void a(dM colorModel2, gn colorId) {
        if (colorId.getClass() != null && colorId.for_() == 0xFFL)
            ((aA) colorModel2).try_();
        else if (colorId.for_() == 0xFEL) // Color is given exactly
            colorModel2.setColor(N.k(colorId.dIg()));
        else // Scheme color given by code
            colorModel2.setSchemeColor(wJ.new_((byte) (int) colorId.for_() & 0xFF));
    }

    /**
     * Convert a color format to a color reference (code + color value).
     */
    static gn d(dM colorModel2) {
        // Null or type -1 yields code 0xFF, which the gn overload above sends to try_().
        gn colorId = new gn(0xFFL, N.mdi.eCL());

        if (colorModel2 != null && colorModel2.getColorType() != -1) {
            if (colorModel2.getColorType() == 3) {
                final long schemeCode = do__2(colorModel2.getSchemeColor());
                // Codes 0 to 7 are scheme references; unmapped scheme colors fall back to an exact
                // color.
                if (schemeCode < 0xFEL) {
                    colorId = new gn(schemeCode, N.eAk().eCL());
                }
                else {
                    colorId = new gn(0xFEL, ((aA) colorModel2).dKd().eCL());
                }
            }
            else {
                colorId = new gn(0xFEL, ((aA) colorModel2).dKd().eCL());
            }
        }
        return colorId;
    }

    // ========================================================================
    // Scheme color -> code
    // ========================================================================

    /**
     * Convert a scheme color to its byte code.
     * Returns 0xFE if no mapping exists (fallback to RGB).
     */
    static long do__2(int schemeIdx) {
        long schemeIdx2;
        switch (schemeIdx) {
            case 0: schemeIdx2 = 0; break;
            case 1: schemeIdx2 = 1; break;
            case 2: schemeIdx2 = 2; break;
            case 3: schemeIdx2 = 3; break;
            case 4: schemeIdx2 = 4; break;
            case 5: schemeIdx2 = 5; break;
            // Scheme values 6 to 9 and anything above 11 have no code and return 0xFE.
            case 10: schemeIdx2 = 6; break;
            case 11: schemeIdx2 = 7; break;
            default: schemeIdx2 = 0xFE;
        }
        return schemeIdx2;
    }
}
