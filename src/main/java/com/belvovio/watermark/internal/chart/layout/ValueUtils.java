/*
 * Static helpers that turn attribute text into numbers, percentages, lengths, colours and integer
 * lists, and turn numbers back into suffixed text such as "cm", "pt" or "%". They also look up
 * elements by name in ColorChoice2 arrays, or in a list of NamedItem entries matched to
 * presentation shapes. There is no shared state: lengths flow from parseLength through
 * parseLengthOrDefault to parseInches or parseCentimeters, and number parsing and formatting
 * follow the current culture. Methods with several results fill single-element arrays in place of
 * out parameters.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic.ICollectionView;
import com.belvovio.watermark.internal.lookup.Collections.IDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.SystemColors;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.core.api.slides.internal.parts.NamedItem;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ValueUtils {
    /**
     * Each side goes through parseLength, so a null or empty side becomes NaN before the float
     * conversion. The four values reach the FloatRectangle constructor in left, top, right, bottom
     * order.
     */
    public static FloatRectangle parseMargin(String left, String top, String right, String bottom) {
        FloatRectangle result = new FloatRectangle(TypeUtils.toFloat(parseLength(left), 14), (TypeUtils.toFloat(parseLength(top), 14)), (TypeUtils.toFloat(parseLength(right), 14)), (TypeUtils.toFloat(parseLength(bottom), 14)));
        // Only X and Y are reset to 0 when NaN; the other two values are returned as parsed.
        if (FloatExtensions.isNaN(result.getX())) {
            result.setX(0);
        }
        if (FloatExtensions.isNaN(result.getY())) {
            result.setY(0);
        }

        return result;
    }

    /**
     * Returns the element of the first entry whose name equals name, or null when none matches.
     * The cast to T is unchecked, so a wrong T fails only where the caller uses the result.
     */
    public static <T extends XmlElementBase> T findNamedObject(String name, ColorChoice2[] namedObjects) {
        if (StringHelper.isNullOrEmpty(name)) {
            throw new ArgumentNullException("name");
        }
        if (namedObjects == null) {
            throw new ArgumentNullException("namedObjects");
        }

        T foundObject = null;
        for (ColorChoice2 namedObject : namedObjects) {
            if (StringHelper.equals(namedObject.getName(), name)) {
                foundObject = (T) namedObject.getElement();
                break;
            }
        }
        return foundObject;
    }

    /**
     * A null or empty name throws in findNamedObject before the factory is called. The factory
     * runs only when no entry matches.
     */
    public static <T extends XmlElementBase> T findOrCreateNamed(String name, ColorChoice2[] namedObjects, ColorChoice2.ElementFactory factory) {
        T found = (T) findNamedObject(name, namedObjects);
        if (found == null) {
            found = (T) factory.createElement(name).getElement();
        }

        return found;
    }

    /**
     * Each out array receives its value in slot 0. All four are zeroed first, so a null or empty
     * line yields four zeros.
     */
    public static void parseFourInts(String line, int[] r0, int[] b0, int[] r1, int[] b1) {
        b1[0] = 0;
        r1[0] = 0;
        b0[0] = 0;
        r0[0] = 0;
        if (StringHelper.isNullOrEmpty(line)) {
            return;
        }
        // At least four space-separated tokens are needed, or indexing strs throws; tokens after
        // the fourth are ignored. Example: "1 2 3 4" gives r0=1, b0=2, r1=3, b1=4.
        String[] strs = StringHelper.split(line, (char) ' ');
        r0[0] = Converter.toInt32(strs[0]);
        b0[0] = Converter.toInt32(strs[1]);
        r1[0] = Converter.toInt32(strs[2]);
        b1[0] = Converter.toInt32(strs[3]);
    }

    public static ResizableList<int[]> parseIntPairs(String line) {
        ResizableList<int[]> result = new ResizableList<int[]>();

        if (StringHelper.isNullOrEmpty(line)) {
            return result;
        }
        // Tokens are paired in order, so "1,2 3,4" gives {1,2} and {3,4}. An odd token count makes
        // strs[i + 1] go past the end of the array and throw.
        String[] strs = StringHelper.splitChars(line, (char) ' ', (char) ',');
        for (int i = 0; i < strs.length; i += 2) {
            int[] pair = { Converter.toInt32(strs[i]), Converter.toInt32(strs[i + 1]) };
            result.addItem(pair);
        }

        return result;
    }

    /**
     * Unlike findNamedObject, this keeps every matching element, in array order, and returns them
     * as an Object array. The result is empty when nothing matches.
     */
    public static <T extends XmlElementBase> Object[] findAllNamed(String name, ColorChoice2[] namedObjects) {
        if (StringHelper.isNullOrEmpty(name)) {
            throw new ArgumentNullException("name");
        }
        if (namedObjects == null) {
            throw new ArgumentNullException("namedObjects");
        }
        ResizableList<T> result = new ResizableList<T>();
        for (ColorChoice2 namedObject : namedObjects) {
            if (StringHelper.equals(namedObject.getName(), name)) {
                T obj = (T) namedObject.getElement();
                result.addItem(obj);
            }
        }
        return result.toArray(new Object[0]);
    }

    public static boolean isPercent(String text) {
        if (StringHelper.isNullOrEmpty(text)) {
            return false;
        }

        // A "%" anywhere in the text counts, not only at the end.
        return StringHelper.indexOf(text, (String) "%") > -1;
    }

    public static boolean hasValue(String text) {
        return !StringHelper.isNullOrEmpty(text);
    }

    /**
     * Compares by reference, so only the instance returned by getDefault counts as default.
     */
    public static boolean isNotDefault(ParagraphContext value) {
        return value != ParagraphContext.getDefault();
    }

    public static int parsePercent(String text) {
        return parsePercentOrDefault(text, 100);
    }

    /**
     * Text without "%" returns the default even if it is numeric. For example, "50%" becomes "50"
     * and returns 50, while "50" and "abc%" both return defaultValue.
     */
    public static int parsePercentOrDefault(String text, int defaultValue) {
        if (hasValue(text) && isPercent(text)) {
            text = StringHelper.replace(text, "%", "");
            int[] l = { 0 };
            boolean parsed = IntHelper2.tryParseInt(text, l);
            int v = l[0];
            if (parsed) {
                return v;
            } else {
                return defaultValue;
            }
        }

        return defaultValue;
    }

    public static double parseLength(String text) {
        return parseLengthOrDefault(text, Double.NaN);
    }

    /**
     * "in" must occur after the first character to choose inches. For example, "2in" has "in" at
     * index 1 and goes to parseInches; any other text goes to parseCentimeters.
     */
    public static double parseLengthOrDefault(String text, double defaultValue) {
        if (!hasValue(text)) {
            return defaultValue;
        }

        boolean isInches = StringHelper.indexOf(text, (String) "in") > 0;
        return isInches ? parseInches(text) : parseCentimeters(text);
    }

    public static double parseInches(String text) {
        if (StringHelper.indexOf(text, (String) "in") > 0) {
            text = StringHelper.replace(text, "in", "");
        }

        return Convert.toDouble(text, Culture.getCurrent()) * 72.02813067150636;
    }

    public static double parseCentimeters(String text) {
        if (StringHelper.indexOf(text, (String) "cm") > 0) {
            text = StringHelper.replace(text, "cm", "");
        }

        return Convert.toDouble(text, Culture.getCurrent()) * 28.348214285714285;
    }

    /**
     * alpha is a percentage scaled to 0..255. For example, 50 gives 127.5, which rounds to even as
     * 128.
     */
    public static Color2 withAlpha(Color2 color, int alpha) {
        return Color2.fromAlphaAndColor(TypeUtils.toInt(TypeUtils.toByte(MathUtils.roundToEven(alpha / 100f * 255), 14), 6), color.toColor());
    }

    public static Color2 parseColor(String text) {
        return parseColorOrDefault(text, SystemColors.fromSystemColorValue(255).toColor());
    }

    /**
     * The '#' is optional. Six characters are read as two hex digits per channel, so "#FF8000"
     * gives 255, 128, 0. Any length other than 3 or 6 leaves all channels at 0.
     */
    public static Color2 parseColorOrDefault(String text, Color2 defaultColor) {
        if (!hasValue(text)) {
            return defaultColor;
        }

        if (StringHelper.indexOfChar(text, '#') != -1) {
            text = StringHelper.replace(text, "#", "");
        }

        int r = 0;
        int g = 0;
        int b = 0;

        if (text.length() == 6) {
            r = IntHelper2.parseHexInt(StringHelper.substringLength(text, 0, 2), 512);
            g = IntHelper2.parseHexInt(StringHelper.substringLength(text, 2, 2), 512);
            b = IntHelper2.parseHexInt(StringHelper.substringLength(text, 4, 2), 512);
        } else if (text.length() == 3) {
            r = IntHelper2.parseHexInt(StringHelper.concatObjects(TypeUtils.charToString(text.charAt(0)), CharUnicodeInfo.getNumericValue(text.charAt(0))), 512);
            g = IntHelper2.parseHexInt(StringHelper.concatObjects(TypeUtils.charToString(text.charAt(1)), CharUnicodeInfo.getNumericValue(text.charAt(1))), 512);
            b = IntHelper2.parseHexInt(StringHelper.concatObjects(TypeUtils.charToString(text.charAt(2)), CharUnicodeInfo.getNumericValue(text.charAt(2))), 512);
        }

        return Color2.fromRgb(r, g, b);
    }

    /**
     * Each channel that gives a single hex digit is padded with a leading zero, so red 10 yields
     * "0a" rather than "a". This keeps the result at "#" plus six digits.
     */
    public static String toHexColor(Color2 color) {
        int r = color.getRed() & 0xff; // &0xff to suppress java signedness
        int g = color.getGreen() & 0xff;
        int b = color.getBlue() & 0xff;

        String rHex = Converter.toStringWithBase(r, 16);
        String gHex = Converter.toStringWithBase(g, 16);
        String bHex = Converter.toStringWithBase(b, 16);

        if (rHex.length() == 1) {
            rHex = StringHelper.concatAll((String) "0", (String) rHex);
        }

        if (gHex.length() == 1) {
            gHex = StringHelper.concatAll((String) "0", (String) gHex);
        }

        if (bHex.length() == 1) {
            bHex = StringHelper.concatAll((String) "0", (String) bHex);
        }

        return StringHelper.concatAll((String) "#", (String) rHex, (String) gHex, (String) bHex);
    }

    /**
     * The factor is 72 only when "in" appears after the first character; otherwise the number is
     * used as is. The "pt", "in" and "%" suffixes are stripped, so "2in" gives 144 and "12pt"
     * gives 12.
     */
    public static double parsePoints(String text) {
        double k = 1;
        if (StringHelper.indexOf(text, (String) "in") > 0) {
            k = 72;
        }

        text = StringHelper.replace(text, "pt", "");
        text = StringHelper.replace(text, "in", "");
        text = StringHelper.replace(text, "%", "");

        return Convert.toDouble(text, Culture.getCurrent()) * k;
    }

    /**
     * Adds nothing unless namedObject's name equals name. A matching element that cannot be cast
     * to classOfT throws InvalidOperationException.
     */
    public static <T> void addKeyedItem(IDictionary<String, T> dictionary, String name, ColorChoice2 namedObject, ValueSelector<T> keySelector, Class<T> classOfT) {
        if (StringHelper.equals(namedObject.getName(), name)) {
            T obj = (T) TypeUtils.castTo(namedObject.getElement(), classOfT);
            if (obj == null) {
                throw new InvalidOperationException();
            }

            // Keys come from keySelector, and the first item stored under a key wins; later items
            // with the same key are skipped without error.
            if (!dictionary.containsKey(keySelector.invoke(obj))) {
                dictionary.addItem(keySelector.invoke(obj), obj);
            }
        }
    }

    /**
     * Matches and casts the same way as addKeyedItem, but appends with no duplicate check.
     */
    public static <T> void addNamedItem(ICollectionView<T> collection, String name, ColorChoice2 namedObject, ValueSelector<T> keySelector, Class<T> classOfT) {
        if (StringHelper.equals(namedObject.getName(), name)) {
            T obj = (T) TypeUtils.castTo(namedObject.getElement(), classOfT);
            if (obj == null) {
                throw new InvalidOperationException();
            }

            collection.addItem(obj);
        }
    }

    /**
     * Maps an item to the string that addKeyedItem uses as its dictionary key.
     */
    public static abstract class ValueSelector<T> extends Delegate {
        public abstract String invoke(T param);
    }

    /**
     * A stored name matches either as given or with its leading '/' characters removed, so
     * "/chart1" matches "chart1". Returns the first matching index, or -1.
     */
    public static int indexOfName(String name, ResizableList<NamedItem> descriptions) {
        for (int index = 0; index < descriptions.size(); index++) {
            String descriptionName = descriptions.get_Item(index).getName();
            if (StringHelper.equals(descriptionName, name)) {
                return index;
            }
            if (StringHelper.equals(StringHelper.trimStart(descriptionName, '/'), name)) {
                return index;
            }

        }
        return -1;
    }

    /**
     * The index found in descriptions is used directly as a shape index, so descriptions must list
     * items in the same order as the presentation's shapes. Returns null when the name is absent
     * or the index is past the last shape.
     */
    public static Shape2 getItemByName(String name, ResizableList<NamedItem> descriptions, Presentation presentation) {
        int targetIndex = indexOfName(name, descriptions);
        if (targetIndex >= 0 && presentation.getShapes().size() > targetIndex) {
            return presentation.getShapes().getItem(targetIndex);
        }
        return null;
    }

    /**
     * The first unit found after the first character picks the factor, checked in the order cm,
     * mm, in, pt; with no unit the factor is 1.
     */
    public static double parseAbsoluteLength(String text) {
        double measurementUnits = 1;
        if (StringHelper.indexOfComparison(text, "cm", (short) 4) > 0) {
            measurementUnits = 28.348214285714285;
        } else if (StringHelper.indexOfComparison(text, "mm", (short) 4) > 0) {
            measurementUnits = 28.348214285714285;
        } else if (StringHelper.indexOfComparison(text, "in", (short) 4) > 0) {
            measurementUnits = 72.02813067150636;
        } else if (StringHelper.indexOfComparison(text, "pt", (short) 4) > 0) {
            measurementUnits = 803.3883971827371;
        }

        // Everything except digits and dots is removed before parsing, so a sign or any other
        // character is dropped. For example, "2.5cm" parses as 2.5 times its factor.
        text = Regex.replace(text, "[^0-9.]", "");
        return Convert.toDouble(text, Culture.getCurrent()) * measurementUnits;
    }

    /**
     * The value is scaled by the constant, formatted for the current culture and suffixed with
     * "cm". formatBounds uses this for all four measures.
     */
    public static String formatCentimeters(double value) {
        return StringHelper.format("{0}cm", Convert.formatDouble(value * 0.03527559055118110, Culture.getCurrent()));
    }

    public static byte boolToByte(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    public static String formatPercent(double value) {
        // NaN is written as "100%", in line with parsePercent's default of 100.
        String formatted = Convert.formatDouble(Convert.isNaN(value) ? 100 : value, Culture.getCurrent());
        return StringHelper.concatAll((String) formatted, (String) "%");
    }

    /**
     * Each out array receives its formatted text in slot 0, taken from the shape's X, Y, width and
     * height.
     */
    public static void formatBounds(Shape3 shape, String[] x, String[] y, String[] w, String[] h) {
        x[0] = formatCentimeters(shape.getX());
        y[0] = formatCentimeters(shape.getY());
        w[0] = formatCentimeters(shape.getWidth());
        h[0] = formatCentimeters(shape.getHeight());
    }

    public static String formatPoints(double value) {
        String formatted = Convert.formatDouble(value, Culture.getCurrent());
        return StringHelper.concatAll((String) formatted, (String) "pt");
    }

    /**
     * Writes the integer followed by "%", so 25 gives "25%"; parsePercent reads that form back.
     */
    public static String formatPercentInt(int value) {
        return StringHelper.concatAll((String) LongConverter.intToString(value), (String) "%");
    }

    /**
     * A new default array {0} is built on each call, so callers may change the result without
     * affecting later calls.
     */
    public static int[] parseIntArrayOrDefault(String line) {
        int[] defaultValue = { 0 };
        return parseIntArray(line, defaultValue);
    }

    /**
     * Text made only of line breaks and whitespace counts as blank, as does empty text.
     */
    public static boolean isBlank(String line) {
        if (StringHelper.isNullOrEmpty(StringHelper.trim(stripLineBreaks(line)))) {
            return true;
        }
        return false;
    }

    public static String stripLineBreaks(String text) {
        text = StringHelper.replace(text, "\r", "");
        return StringHelper.replace(text, "\n", "");
    }

    public static String getStringValue(ColorChoice2 c) {
        // Null unless the choice holds text (a text node's value is its string, as
        // TextPortionConverter reads "_TEXT" nodes).
        Object value = c.getValue();
        return value instanceof String ? (String) value : null;
    }

    /**
     * Null or empty input gives 0. Text after the first '%' is cut off when '%' is not the first
     * character.
     */
    public static float parseBaselineOffset(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            return 0.0F;
        }

        String strOffset = value;
        int possibleIndex = StringHelper.indexOfChar(strOffset, '%');
        if (possibleIndex > 0) {
            strOffset = StringHelper.substringLength(strOffset, 0, possibleIndex);
        }

        // A "sub" value is made negative unless it already has a minus sign. For example, "sub
        // 33%" becomes "33", then "-33", and returns -33, while "super 33%" returns 33.
        if (StringHelper.startsWith(strOffset, (String) "super")) {
            strOffset = StringHelper.trim(StringHelper.substring(strOffset, 6));
        } else if (StringHelper.startsWith(strOffset, (String) "sub")) {
            strOffset = StringHelper.trim(StringHelper.substring(strOffset, 3));
            if (strOffset.charAt(0) != '-') {
                strOffset = StringHelper.concatObjects(TypeUtils.charToString('-'), strOffset);
            }
        }

        return FloatExtensions.parseFloat(strOffset);
    }

    /**
     * Tokens are split on whitespace and parsed as doubles, then rounded to even. For example,
     * "1.5 2.5" gives {2, 2}.
     */
    public static int[] parseIntArray(String value, int[] defaultValue) {
        if (!hasValue(value)) {
            return defaultValue;
        }

        String[] parts = StringHelper.splitWhitespace(value);
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = TypeUtils.toInt(MathUtils.roundToEven(Converter.stringToDoubleBase(parts[i], Culture.getCurrent())), 14);
        }
        return result;
    }
}
