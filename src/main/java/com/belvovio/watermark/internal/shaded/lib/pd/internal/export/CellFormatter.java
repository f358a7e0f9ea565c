/*
 * Formats dimension text for export. It works out a dimension's font size, scale, flag, colors,
 * font family and number format, then renders its measurement as text. Most settings follow the
 * same chain: a default, then a header variable from the graphics state's info set, then the
 * dimension's text style found through findFont, and last an override that findItemByKey reads
 * from the dimension's extension sub-entities. applyAngleFormat and applyNumberFormat build on
 * these getters. They pick a pattern from the resolved format and either replace the text outright
 * or fill its "<>" marker. The only fields are two static density values used by getScaleFactor.
 */
package com.belvovio.watermark.internal.shaded.lib.pd.internal.export;

import com.belvovio.watermark.internal.shaded.lib.pd.internal.ms.System.Base64;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.shaded.lib.pd.internal.ms.System.IntHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.shaded.lib.pd.internal.ms.System.ValueFormatter;
import com.belvovio.watermark.internal.shaded.lib.pd.internal.ms.System.IO.PathUtils;
import com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfColor;
import com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfInfoSet;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem;
import com.belvovio.watermark.internal.shaded.lib.pd.internal.fonts.FontNames;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontFace;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontInfo;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontSpec;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.shaded.lib.pd.internal.globalization.NumberFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadDimensionBase;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadObjectState;
import com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfArray;

/**
 * All members are static, so callers pass the resource set or graphics state and the dimension on
 * every call.
 */
public class CellFormatter {
    /**
     * @param objectState
     *            entity whose sub entities are searched
     * @param key
     *            value of the key item that precedes the wanted item
     * @return the item following the matching key item, or null
     */
    public static PdfItem findItemByKey(CadDimensionBase objectState, short key) {
        // Dimension Sub Entities
        PdfArray subEntities = objectState.getExtensionData().getSubEntities();
        // A null or empty sub-entity array returns null without scanning.
        if (subEntities != null && subEntities.getItems().size() > 0) {
            // The scan runs in order and returns on the first match, so if a key appears twice
            // only the earlier value is seen. A key item and its value sit next to each other,
            // which is why the result is read at itemIndex + 1.
            for (int itemIndex = 0; itemIndex < subEntities.getItems().size(); itemIndex++) {
                // key items carry code 1070, their value follows them
                if (subEntities.getItems().get(itemIndex).getTypeCode() == 1070
                        && subEntities.getItems().get(itemIndex).getShortValue() == key) {
                    return subEntities.getItems().get(itemIndex + 1);
                }
            }
        }
        return null;
    }

    /**
     * Resolves the text height in three steps: the text height of g, then item 41 when it is
     * nonzero, then dimtxt when the result is still below 0.0001. For example, a style height of 0
     * with no item 41 and dimtxt 2.5 returns 2.5. An item 41 of -3 passes the nonzero test but
     * still falls back to dimtxt, since -3 is below the threshold.
     */
    public static float getFontSize(CadDimensionBase HostEntity, FontInfo g, double dimtxt) {
        float g_12e_12f = 0.0f;
        // text height of the style
        g_12e_12f = (float) g.getTextHeight();
        // item 41 overrides the text height
        PdfItem g_340_140 = findItemByKey(HostEntity, (short) 41);
        if (g_340_140 != null) {
            float size = (float) g_340_140.getDoubleValue();
            if (MathHelper.abs(size) > 0) {
                g_12e_12f = size;
            }
        }
        // fall back to the given height
        if (g_12e_12f < 0.0001f) {
            g_12e_12f = (float) dimtxt;
        }
        return g_12e_12f;
    }

    /**
     * getScaleFactor uses the narrow density for a standard or unnamed text style and the wide one
     * for any other style. Both fields are static and not final, so any change is seen by every
     * later call.
     */
    private static float narrowScale = 0.18f;
    private static float wideScale = 2.5f;

    /**
     * Returns a density divided by a style divisor. A style name other than "standard" (compared
     * in lower case) gives 2.5 / 0.7, about 3.571. A null or standard name gives 0.18 / 1 = 0.18.
     * A nonzero item 140 replaces only the density, so 1.4 with a non-standard style yields 1.4 /
     * 0.7 = 2.0.
     */
    public static float getScaleFactor(CadDimensionBase dimension, FontInfo g) {
        float scaleFactor;
        float dimenstionTextDensity;
        if ((dimension.getTextStyleName() != null)
                && !"standard".equals(Strings.toLower(dimension.getTextStyleName()))) {
            scaleFactor = 0.7f;
            dimenstionTextDensity = wideScale;
        } else {
            scaleFactor = 1.0f;
            dimenstionTextDensity = narrowScale;
        }
        // item 140 overrides the density
        PdfItem g_13a_140 = findItemByKey(dimension, (short) 140);
        if (g_13a_140 != null) {
            float size = (float) g_13a_140.getDoubleValue();
            if (MathHelper.abs(size) > 0) {
                dimenstionTextDensity = size;
            }
        }
        return dimenstionTextDensity / scaleFactor;
    }

    /**
     * Tells whether the flag of the dimension's text style, or its override, is 1.
     *
     * @param res
     * @param dimension
     * @return true if the flag is 1
     */
    public static boolean isFlagSet(ResourceSet res, CadDimensionBase dimension) {
        // With no style font the flag starts at 0. Item 172, when present, replaces the style's
        // flag whatever its value, and only an exact 1 counts as set.
        FontInfo fontInfo = findFont(res, dimension.getTextStyleName());

        short flags = 0;
        if (fontInfo != null) {
            flags = fontInfo.getFlag(); // font flag
        }
        PdfItem g_11e_ac = findItemByKey(dimension, (short) 172);
        if (g_11e_ac != null) {
            flags = g_11e_ac.getShortValue();// flag value from dimension's sub entities
        }
        if (flags == 1) {
            return true;
        }
        return false;
    }

    /**
     * Gets the linear unit format from the header, the text style and the
     * dimension's own override.
     *
     * @param dimention
     * @return the unit format, 2 by default
     */

    static int getFormatCategory(GraphicsState g, CadDimensionBase dimention) {
        PdfInfoSet iSet = g.getInfoSet();
        // header variable 97, else 264
        short format = 2;// default
        // Header variable 97 is preferred, and 264 is read only when 97 is absent. A header value
        // of 0 or less falls back to 2.
        if ((iSet.getHeader() != null)
                && iSet.getHeader().getVariables().containsKey(97)) {
            format = iSet.getHeader().getVariables().get_Item(97).get_Item(0)
                    .getValue();
            if (format <= 0) {
                format = 2;
            }
        } else if ((iSet.getHeader() != null)
                && iSet.getHeader().getVariables().containsKey(264)) {
            format = iSet.getHeader().getVariables().get_Item(264).get_Item(0)
                    .getValue();
            if (format <= 0) {
                format = 2;
            }
        }
        if ((dimention.getTextStyleName() == null) ||
                ("standard".equals(Strings.toLower(dimention.getTextStyleName())))) {
            // standard text style keeps the format
        } else { // non-standard text style may override output unit format
            // findFont falls back to the default style's font when the name is not in the font
            // table, so an unknown non-standard name can still supply a unit format.
            FontInfo fontInfo = findFont(g.getResources(), dimention.getTextStyleName());
            if ((fontInfo == null) || (fontInfo.getUnitFormat() <= 0)) {
                // keep the current format
            } else {
                format = fontInfo.getUnitFormat();
            }
        }
        // Get info from sub-entities: item 277 overrides the format
        PdfItem g_12c_ad = findItemByKey(dimention, (short) 277);
        // The style's unit format and item 277 each replace the result only when positive, so
        // neither can bring the format back to 0 or below.
        if (g_12c_ad != null) {
            short value = g_12c_ad.getShortValue();
            if (value > 0) {
                format = value;
            }
        }
        return format;
    }

    /**
     * Gets the angular format from the header, the text style and the
     * dimension's own override.
     */
    static int getRoundingLevel(GraphicsState g, CadDimensionBase dimention) {
        PdfInfoSet iSet = g.getInfoSet();
        short value = 0; // default
        // The chain here is header variable 89, else 0. A non-standard style whose font is found
        // then replaces it, even with 0, and item 275 replaces it only when positive.
        // applyNumberFormat branches on the result, and only values 0 and 3 change the text there.
        if ((iSet.getHeader() != null)
                && iSet.getHeader().getVariables().containsKey(89)) {
            value = iSet.getHeader().getVariables().get_Item(89).get_Item(0)
                    .getValue();
        }
        if (!"standard".equals(Strings.toLower(dimention.getTextStyleName()))) {
            FontInfo fontInfo = findFont(g.getResources(), dimention.getTextStyleName());
            if (fontInfo != null) {
                value = fontInfo.getAngularFormat();
            }
        }

        // Try to get from sub-entities: item 275 overrides the value
        PdfItem g_13b_ab = findItemByKey(dimention, (short) 275);
        if (g_13b_ab != null) {
            short tmp = g_13b_ab.getShortValue();
            if (tmp > 0) {
                value = tmp;
            }
        }
        return value;
    }

    /**
     * Gets the angular precision from the header, the text style and the
     * dimension's own override.
     */
    static int getSecondaryFormat(GraphicsState g, CadDimensionBase dimention) {
        PdfInfoSet iSet = g.getInfoSet();
        short value = 0; // default

        // Header variable 90 gives the starting value, which a found non-standard style's angular
        // precision then replaces. applyNumberFormat uses the result as the count of zeros after
        // the decimal point, so precision 2 gives the pattern 0.00 followed by the suffix.
        if ((iSet.getHeader() != null)
                && iSet.getHeader().getVariables().containsKey(90)) {
            value = iSet.getHeader().getVariables().get_Item(90).get_Item(0)
                    .getValue();
        }
        if (!"standard".equals(Strings.toLower(dimention.getTextStyleName()))) {
            FontInfo fontInfo = findFont(g.getResources(), dimention.getTextStyleName());
            if (fontInfo != null) {
                value = fontInfo.getAngularPrecision();
            }
        }
        // Try to get from sub-entities: item 179 overrides the value
        PdfItem g_44_b3 = findItemByKey(dimention, (short) 179);
        // Unlike item 275 in getRoundingLevel, any value of item 179 wins here, including 0 or a
        // negative value.
        if (g_44_b3 != null) {
            value = g_44_b3.getShortValue();
        }

        return value;
    }

    /**
     * Gets the number of decimal places from the header, the text style and
     * the dimension's own override.
     *
     * @param g
     * @param dimention
     * @return the number of decimal places, 4 by default
     */
    static int getDigitCount(GraphicsState g, CadDimensionBase dimention) {
        PdfInfoSet iSet = g.getInfoSet();
        short digitCount = 4; // default
        // Header variable 84 replaces the default of 4, and a non-standard style with a found font
        // then supplies its decimal places.
        if ((iSet.getHeader() != null)
                && iSet.getHeader().getVariables().containsKey(84)) {
            digitCount = iSet.getHeader().getVariables().get_Item(84).get_Item(0)
                    .getValue();
        }
        if ((dimention.getTextStyleName() == null) ||
                ("standard".equals(Strings.toLower(dimention.getTextStyleName())))) {
            // standard text style keeps the digit count
        } else {
            // use local attribute
            FontInfo fontInfo = findFont(g.getResources(), dimention.getTextStyleName());
            if (fontInfo != null) {
                digitCount = fontInfo.getDecimalPlaces();
            }
        }
        // Try to get local override: item 271
        PdfItem g_13b_ab = findItemByKey(dimention, (short) 271);
        // Item 271 is applied with no sign check, so 0 is a valid override. applyAngleFormat
        // repeats '#' or '0' this many times, and formatFraction uses it as the exponent of a
        // power-of-two denominator.
        if (g_13b_ab != null) {
            digitCount = g_13b_ab.getShortValue();
        }
        return digitCount;
    }

    /**
     * Renders a fractional part as a binary fraction with a leading space, with the denominator
     * exponent capped at 8 (at most 256ths). For example, 0.375 with 3 digits gives denominator 8
     * and num (int)(3 + 0.5) = 3; gcd is 1, so the result is " 3/8". 0.5 with 2 digits gives 2
     * over 4, which gcd 2 reduces to " 1/2".
     */
    static String formatFraction(double value, int digitCount) {
        String number;
        if (digitCount > 8)
        {
            digitCount = 8;
        }
        // With no fraction digits, values below 1 print nothing and other values are rounded half
        // up to a whole number.
        if ((digitCount == 0) && (value < 1)) {
            number = Strings.EMPTY;
        } else if (digitCount == 0) {
            number = IntHelper.toText((int) (value + 0.5));
        } else {
            // the denominator is a power of two
            int denominator = (int) MathHelper.pow(2.0, digitCount);
            int num = (int) (value * denominator + 0.5);
            // A fraction that rounds to zero prints nothing. One that rounds up to a full unit
            // prints a lone space: 0.99 with 2 digits gives num 4, equal to denominator 4. The
            // feet-inches branch of applyAngleFormat detects that space to carry one into the
            // inches.
            if (num == 0) {
                number = Strings.EMPTY;
            } else if (num == denominator) {
                number = " ";
            } else {
                int gdc = gcd(num, denominator);
                number = Strings.concat(new String[]{
                        " ",
                        IntHelper.toText(num / gdc),
                        "/",
                        IntHelper.toText(denominator / gdc)
                });
            }
        }
        return number;
    }

    /**
     * Euclid's algorithm with the remainder taken as b % a; formatFraction passes a positive
     * numerator and denominator. For gcd(3, 8): 8 % 3 = 2, then 3 % 2 = 1, then 2 % 1 = 0, so it
     * returns 1.
     */
    private static int gcd(int a, int b) {
        while (true) {
            int remainder = b % a;
            if (remainder == 0) {
                return a;
            }
            b = a;
            a = remainder;
        }
    }

    /**
     * Formats the dimension's angular measurement.
     */
    public static String applyNumberFormat(GraphicsState g, CadDimensionBase dimention, String originalString) {
        // When the dimension has no text override, levels 0 and 3 replace the text with the
        // formatted measurement. With an override, or at any other level, originalString is kept
        // and only its <> marker is filled in below.
        String ret = originalString;
        int formatLevel = getRoundingLevel(g, dimention);
        int precision = getSecondaryFormat(g, dimention);
        if (Strings.isNullOrEmpty(dimention.getTextOverride())) {
            switch (formatLevel) {
                // Level 0 converts the measurement to degrees and appends the degree sign. Level 3
                // formats the raw measurement with an r suffix. Both use the invariant number
                // format info, so the output does not follow the current culture.
                case 0:
                    ret = ValueFormatter.format(
                            Angles.toDegrees(dimention.getMeasurement()),
                            Strings.concat(new String[]{"0.", Strings.repeat('0', precision), "\u00b0"}),
                            NumberFormat.getInvariantInfo());
                    break;
                case 3:
                    ret = Convert.format(dimention.getMeasurement(),
                            Strings.concat(new String[]{"0.", Strings.repeat('0', precision), "r"}),
                            NumberFormat.getInvariantInfo());
                    break;
                default:
                    break;
            }
        }
        // "<>" marks where the measurement goes into the text
        if (Strings.contains(ret, "<>")) {
            // Only levels 0 and 3 fill the marker; at any other level the <> stays in the text.
            switch (formatLevel) {
                case 0:
                    ret = Strings.replace(ret, "<>", ValueFormatter.format(
                            Angles.toDegrees(dimention.getMeasurement()),
                            Strings.concat(new String[]{"0.", Strings.repeat('0', precision), "\u00b0"}),
                            NumberFormat.getInvariantInfo()));
                    break;
                case 3:
                    ret = Strings.replace(ret, "<>", Convert.format(dimention.getMeasurement(),
                            Strings.concat(new String[]{"0.", Strings.repeat('0', precision), "r"}),
                            NumberFormat.getInvariantInfo()));
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * Formats the dimension's linear measurement by its unit format.
     *
     * @param g
     * @param dimention
     * @param originalString text to format
     * @return the formatted text
     */
    public static String applyAngleFormat(GraphicsState g, CadDimensionBase dimention, String originalString) {
        // Works like applyNumberFormat but for linear values: getFormatCategory picks the layout
        // and getDigitCount the precision. As there, a missing text override replaces the whole
        // text, and the <> marker is filled in afterwards.
        String ret = originalString;
        int format = getFormatCategory(g, dimention);
        int digitCount = getDigitCount(g, dimention);
        if (Strings.isNullOrEmpty(dimention.getTextOverride())) {
            switch (format) {
                // Format 1 is scientific notation; for example, 3 digits gives the pattern
                // 0.000E+00.
                case 1:
                    ret = Convert.format(dimention.getMeasurement(),
                            Strings.concat(new String[]{"0.", Strings.repeat('0', digitCount), "E+00"}),
                            NumberFormat.getInvariantInfo());
                    break;
                case 2:
                    ret = Convert.format(dimention.getMeasurement(),
                            Strings.concat(new String[]{"##.", Strings.repeat('#', digitCount)}),
                            NumberFormat.getInvariantInfo());
                    // A measurement of exactly zero switches to the 0-based pattern, for example
                    // 0.0000 for 4 digits.
                    if (dimention.getMeasurement() == 0) {
                        ret = Convert.format(dimention.getMeasurement(),
                                Strings.concat(new String[]{"0.", Strings.repeat('0', digitCount)}),
                                NumberFormat.getInvariantInfo());
                    }
                    break;
                case 3:
                    // Gives feet and decimal inches. The int cast applies before the division, so
                    // 30.5 gives 30 / 12 = 2 feet and a remainder of 6.5 formatted with the ##.
                    // pattern. These are joined as 2'-, the inches, then a double quote.
                    ret = Strings.concat(new String[]{
                            IntHelper.format(((int) dimention.getMeasurement() / 12), NumberFormat.getInvariantInfo()),
                            "'-",
                            Convert.format(dimention.getMeasurement() % 12, Strings.concat(new String[]{"##.", Strings.repeat('#', digitCount)}), NumberFormat.getInvariantInfo()),
                            "\""
                    });
                    break;
                case 4:
                    // A remainder within 0.0001 of 12 is treated as a whole foot. For example,
                    // 23.99995 gives (int)((23.99995 + 0.5) / 12) = 2, so the text is 2'-0
                    // followed by the inch mark.
                    if (MathHelper.abs((dimention.getMeasurement() % 12) - 12) < 0.0001f) {
                        // inches == zero
                        final String ftStr = Strings.concat(new String[]{IntHelper.format(((int) ((dimention.getMeasurement() + 0.5) / 12)), NumberFormat.getInvariantInfo()), "'-"});
                        ret = Strings.concat(new String[]{ftStr, "0", "\""});
                        break;
                    }
                    // Otherwise feet and whole inches come from truncation, and the fraction from
                    // what is left after the floor. For example, 30.375 with 3 digits gives 2
                    // feet, 6 inches and " 3/8", so 2'-6 3/8 followed by the inch mark.
                    final int feet = (int) (dimention.getMeasurement() / 12);
                    int inches = (int) (dimention.getMeasurement() % 12);
                    String feetString = Strings.concat(new String[]{IntHelper.format(feet, NumberFormat.getInvariantInfo()), "'-"});
                    String inchString = IntHelper.format(inches, NumberFormat.getInvariantInfo());
                    String decString = Strings.concat(new String[]{formatFraction(
                            dimention.getMeasurement() - MathHelper.floor(dimention.getMeasurement()), digitCount), "\""});
                    // A lone space from formatFraction means the fraction rounded up to a full
                    // inch. For example, 30.99 with 2 digits carries to 7 inches and drops both
                    // the fraction and the inch mark, giving 2'-7. When the carry reaches 12, the
                    // feet string is rebuilt with feet + 1.
                    if (" \"".equals(decString)) {
                        // inches are rounded to next whole number and
                        // fraction is zero, it is printed as empty
                        inches += 1;
                        inchString = IntHelper.format(inches, NumberFormat.getInvariantInfo());
                        decString = Strings.EMPTY;
                        if (inches == 12) {
                            feetString = Strings.concat(new String[]{IntHelper.format(feet + 1, NumberFormat.getInvariantInfo()), "'-"});
                        }
                    }
                    ret = Strings.concat(new String[]{feetString, inchString, decString});
                    break;
                case 5:
                    // Format 5 joins the truncated whole part and the fraction. For example, 4.5
                    // with 1 digit gives 4 and " 1/2" (num 1 over 2), so 4 1/2.
                    final String wholePartStr = IntHelper.toText((int) dimention.getMeasurement());
                    final String fracPartStr = formatFraction(
                            dimention.getMeasurement() - MathHelper.floor(dimention.getMeasurement()),
                            digitCount);
                    ret = Strings.concat(new String[]{wholePartStr, fracPartStr});
                    break;
                default:
                    break;
            }
        }
        // "<>" marks where the measurement goes into the text
        if (Strings.contains(ret, "<>")) {
            // Uses the same layouts as above, but each result replaces the <> marker inside the
            // text.
            switch (format) {
                case 1: { // E+
                    ret = Strings.replace(ret, "<>", Convert.format(dimention.getMeasurement(), Strings.concat(new String[]{"0.",
                            Strings.repeat('0', digitCount), "E+00"}), NumberFormat.getInvariantInfo()));
                    break;
                }
                case 2: {
                    ret = Strings.replace(ret, "<>", Convert.format(dimention.getMeasurement(),
                            Strings.concat(new String[]{"##.", Strings.repeat('#', digitCount)}),
                            NumberFormat.getInvariantInfo()));
                    // For a zero measurement this branch assigns the formatted zero to the whole
                    // result, so the text around the marker is not kept.
                    if (dimention.getMeasurement() == 0) {
                        ret = Convert.format(dimention.getMeasurement(),
                                Strings.concat(new String[]{"0.", Strings.repeat('0', digitCount)}),
                                NumberFormat.getInvariantInfo());
                    }
                    break;
                }
                case 3: {
                    ret = Strings.replace(ret, "<>", Strings.concat(new String[]{
                            IntHelper.format(((int) dimention.getMeasurement() / 12), NumberFormat.getInvariantInfo()),
                            "'-",
                            Convert.format(dimention.getMeasurement() % 12, Strings.concat(new String[]{"##.",
                                    Strings.repeat('#', digitCount)}), NumberFormat.getInvariantInfo()),
                            "\""}));
                    break;
                }
                case 4:
                    // Mirrors format 4 above, with the built feet-inches text going in place of
                    // the marker.
                    if (MathHelper.abs((dimention.getMeasurement() % 12) - 12) < 0.0001f) {
                        final String ftStr = Strings.concat(new String[]{IntHelper.format(((int) ((dimention.getMeasurement() + 0.5) / 12)), NumberFormat.getInvariantInfo()), "'-"});
                        ret = Strings.replace(ret, "<>", Strings.concat(new String[]{ftStr, "0", "\""}));
                        break;
                    }
                    final int feet = (int) (dimention.getMeasurement() / 12);
                    int inches = (int) (dimention.getMeasurement() % 12);
                    String feetString = Strings.concat(new String[]{IntHelper.format(feet, NumberFormat.getInvariantInfo()), "'-"});
                    String inchString = IntHelper.format(inches, NumberFormat.getInvariantInfo());
                    String decString = Strings.concat(new String[]{formatFraction(dimention.getMeasurement() - MathHelper.floor(dimention.getMeasurement()), digitCount),
                            "\""});
                    if (" \"".equals(decString)) {
                        // inches are rounded to next whole number and
                        // fraction is zero, it is printed as empty
                        inches += 1;
                        inchString = IntHelper.format(inches, NumberFormat.getInvariantInfo());
                        decString = Strings.EMPTY;
                        if (inches == 12) {
                            feetString = Strings.concat(new String[]{IntHelper.format(feet + 1, NumberFormat.getInvariantInfo()), "'-"});
                        }
                    }
                    ret = Strings.replace(ret, "<>", Strings.concat(new String[]{feetString, inchString, decString}));
                    break;
                case 5:
                    final String wholePartStr = IntHelper.toText((int) dimention.getMeasurement());
                    final String fracPartStr = formatFraction(dimention.getMeasurement() - MathHelper.floor(dimention.getMeasurement()), digitCount);
                    ret = Strings.replace(ret, "<>", Strings.concat(new String[]{wholePartStr, fracPartStr}));
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * Finds the font of a text style, or the default style's font when the
     * style is not in the font table.
     *
     * @param styleName The text style name to find.
     * @return the font, or null when there is no name or no font table
     */

    public static FontInfo findFont(ResourceSet res, String styleName) {
        // Returns null when the name is null or the font table is missing or empty. Otherwise a
        // name not in the table falls back to the font stored under FontNames.DEFAULT_STYLE.
        FontInfo font = null;
        if (styleName == null || res.getFontTable() == null
                || res.getFontTable().getEntries().size() == 0) {
            return font;
        } else {
            if ((styleName != null)
                    && res.getFontTable().contains(styleName)) {
                font = res.getFontTable().getFont(styleName);
            } else {
                font = res.getFontTable().getFont(FontNames.DEFAULT_STYLE);
            }
        }
        return font;
    }

    /**
     * Get the font family name of a font.
     *
     * @param fontName  The font of the text style.
     * @param dimension The dimension that may override the font.
     * @return Font family name
     */
    public static String getFontFamily(ResourceSet res, FontInfo fontName, CadDimensionBase dimension) {
        // A null font gives the fixed family name Arial without looking at the dimension.
        if (fontName == null) {
            return "Arial";
        }
        String g_12f_ac = fontName.getFontName();
        // When item 340 is present, its string names the font face to look up instead of the
        // style's font name. The result is the file name part of that face's font file path.
        final PdfItem cansaj_12f = CellFormatter.findItemByKey(dimension, (short) 340);
        FontFace fontSpec = null;
        if (cansaj_12f == null) {
            fontSpec = Angles.findFontFace(res, (g_12f_ac));
        } else {
            fontSpec = Angles.findFontFace(res, (cansaj_12f.getStringValue()));
        }
        return PathUtils.getFileName(fontSpec.getFontFile());
    }

    public static Color2 getTextColor(ResourceSet res, short colorIndex, String ruler_postSpecName,
                                      CadDimensionBase dimention) {
        // Resolves the index through getTextColorIndex, narrows it to short, and converts it
        // through PdfColor to an ARGB Color2.
        PdfColor pdfColor = new PdfColor((short) getTextColorIndex(res, colorIndex, ruler_postSpecName, dimention));
        Color2 ruler_fontColor = new Color2(pdfColor.toColor().toArgb());
        return ruler_fontColor;
    }

    public static int getTextColorIndex(ResourceSet res, short colorIndex, String ruler_postSpecName,
                                        CadDimensionBase dimention) {
        // Index 256 takes the color of the style named by ruler_postSpecName, but only when the
        // style table exists and has entries. Item 178, when present, then wins over both,
        // converted with Base64.toInt32.
        int tempFontColor = colorIndex;
        // 256 takes the color of the style
        if (res.getStyleTable() != null && res.getStyleTable().getEntries().size() > 0
                && tempFontColor == 256) {
            tempFontColor = res.getStyleTable().getStyle(ruler_postSpecName).getColorIndex();
        }
        // override to dimension defined color
        PdfItem g_114_16 = CellFormatter.findItemByKey(dimention, (short) 178);
        if (g_114_16 != null) {
            tempFontColor = Base64.toInt32(g_114_16.getShortValue());
        }
        return tempFontColor;
    }

    public static Color2 getBackgroundColor(short backgroundColor,
                                            String ruler_postSpecName, CadDimensionBase dimention, Color2 ruler_fontColor) {
        // Starts from the given font color, so without item 70 the background matches the text.
        // Item 70 supplies a color index that PdfColor turns into ARGB.
        Color2 BackgroundColor = ruler_fontColor;
        // override to dimension defined color
        final PdfItem g_111_12 = CellFormatter.findItemByKey(dimention, (short) 70);
        if (g_111_12 != null) {
            short colorValue = g_111_12.getShortValue();
            BackgroundColor = new Color2(((new PdfColor(colorValue)).toColor())
                    .toArgb());
        }
        return BackgroundColor;
    }

    /**
     * Get the height scale of a font.
     *
     * @param fontInfoName The font of the text style.
     * @return the height scale, 1 when none is set
     */
    public static float getFontMetricScale(ResourceSet res, FontInfo fontInfoName, CadDimensionBase dimension) {
        float result = 1;
        // A null font gives 1. Otherwise it uses the height scale of the font face found by the
        // style's font name, or by item 340 when present. Any value below 0.0001, zero and
        // negatives included, is replaced by 1.
        if (fontInfoName == null) {
            return result;
        }
        String g_12f_ac = fontInfoName.getFontName(); // text style font name

        final PdfItem cansaj_12f = CellFormatter.findItemByKey(dimension, (short) 340);
        FontFace fontSpec = null;
        if (cansaj_12f == null) {
            fontSpec = Angles.findFontFace(res, (g_12f_ac));
        } else {
            fontSpec = Angles.findFontFace(res, (cansaj_12f.getStringValue()));
        }

        result = (float) fontSpec.getHeightScale();
        if (result < 1.0e-4f) {
            result = 1;
        }
        return result;
    }

    /**
     * Gets the color index of a text style.
     *
     * @param colorIndex The color index; 256 takes the style's color.
     * @param infoName   The text style name.
     * @return the color index, 250 when there is no name or no style table
     */
    public static int getFieldWidth(short colorIndex, String infoName,
                                    GraphicsState g) {
        // Resolves a color index, not a width. It returns 250 when there is no name or the style
        // table is missing or empty; otherwise it starts from the given index, taking it from the
        // named style when it is 256.
        int result;
        if ((infoName == null) || (g.getResources().getStyleTable() == null)
                || (g.getResources().getStyleTable().getEntries().size() == 0)) {
            result = 250;
        } else {
            int fontColor = colorIndex;
            if (fontColor == 256) {
                FontSpec pdfFontSpec = g.getResources().getStyleTable().getStyle(infoName);
                fontColor = pdfFontSpec.getColorIndex();
            }
            // Index 0 is resolved from the graphics state's current color, converted to an index
            // by PdfColor. When that color is null, the style's own index is used instead, or the
            // default Color2 when the style index is negative.
            if (fontColor == 0) {
                if (g.getColor() != null) {
                    fontColor = (new PdfColor(g.getColor().getRed(), g
                            .getColor().getGreen(), g.getColor().getBlue()))
                            .getIndex();
                } else {
                    FontSpec pdfFontSpec = g.getResources().getStyleTable()
                            .getStyle(infoName);
                    if (pdfFontSpec.getColorIndex() < 0) {
                        fontColor = (new PdfColor(
                                Color2.DEFAULT.getRed(),
                                Color2.DEFAULT.getGreen(),
                                Color2.DEFAULT.getBlue()))
                                .getIndex();
                    } else {
                        fontColor = pdfFontSpec.getColorIndex();
                    }
                }
            }

            // Color mode 0 overrides every earlier step with the fallback color's index, so in
            // that mode the given index and the style are ignored.
            if (g.getColorMode() == 0) {
                fontColor = (new PdfColor(g.getFallbackColor().getRed(), g
                        .getFallbackColor().getGreen(), g.getFallbackColor().getBlue()))
                        .getIndex();
            }
            result = fontColor;
        }
        return result;
    }
}
