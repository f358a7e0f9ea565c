/*
 * Parses short CSS-like value strings one token at a time: colors written as #hex, rgb(...), a
 * reference such as fill or line, or a color name optionally followed by a filter such as
 * darken(...) or invert, plus numbers, identifiers and lengths whose unit suffix is converted to
 * points. A single cursor, pos, moves from start toward the exclusive bound end over the source
 * string and is shared by every reading method. Each call therefore resumes where the previous one
 * stopped, so callers must invoke the readers in the order the text is laid out. Color parsing
 * writes into a caller-supplied IColorFormat. Filters are looked up in the same name table as
 * colors and change that format's color or its effects.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.chart.layout.IColorFormat;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class CssValueParser {
    // Static fields
    // Color names, filter names and length units; the switches below use their indexes.
    private static final NameTable colorKeywords = new NameTable("rgb", "fill", "fillback", "line", "lineback", "lineorfill", "fillthenline", "black", "silver", "gray", "white", "maroon", "red", "purple", "fuchsia", "green", "lime", "olive", "yellow", "navy", "blue", "teal", "aqua", "darken", "lighten", "add", "subtract", "reversesubtract", "blackwhite", "invert", "invert128", "pt", "", "px", "in", "cm", "mm", "em", "pc", "emu");

    // Instance fields
    private final String source;

    // Instance fields
    private final int start;

    // Instance fields
    private final int end;

    // Instance fields
    private int pos;

    // Public constructors
    public CssValueParser(String value) {
        // A null value gives an empty range with end equal to start, both 0, so every reader finds
        // no characters and never reads from the null string.
        this(value, 0, (value != null ? value.length() : 0));
    }

    // Public constructors
    public CssValueParser(String source, int start, int length) {
        this.source = source;
        this.start = start;
        // end is exclusive: the characters from start through start + length - 1 are in range.
        this.end = start + length;
        // pos begins at start; every reader advances it and none resets it, so one instance parses
        // its range once.
        this.pos = start;
    }

    // Public methods
    public final void parseColor(IColorFormat target) {
        // Without fallback formats, fill, line and the other reference names resolve to preset 7.
        parseColorWithFallbacks(target, null, null, null, null);
    }

    // Public methods
    public final void parseColorWithFallbacks(IColorFormat target, IColorFormat fill, IColorFormat fillBack, IColorFormat line, IColorFormat lineBack) {
        // Characters at or below space, including tabs and line breaks, are skipped; an empty or
        // blank remainder returns without touching target.
        while (this.pos < this.end && this.source.charAt(this.pos) <= ' ') {
            this.pos = this.pos + 1;
        }
        if (this.pos >= this.end) {
            return;
        }
        if (this.source.charAt(this.pos) == '#') {
            // Color type 0 is set before the digits are read, so even an over-long literal leaves
            // target in that type.
            target.setColorType(0);
            this.pos = this.pos + 1;
            int hexStart = this.pos;
            while (this.pos < this.end && ((this.source.charAt(this.pos) >= '0' && this.source.charAt(this.pos) <= '9') || (this.source.charAt(this.pos) >= 'a' && this.source.charAt(this.pos) <= 'f') || (this.source.charAt(this.pos) >= 'A' && this.source.charAt(this.pos) <= 'F'))) {
                this.pos = this.pos + 1;
            }
            // Up to three digits are the short form, with each hex digit doubled: #f80 parses to
            // 0xf80 and gives r 0xff, g 0x88, b 0x00. Fewer digits fill from the right, so #12
            // gives r 0, g 0x11, b 0x22.
            if (this.pos - hexStart <= 3) {
                int parsed = Converter.parseIntWithBase(StringHelper.substringLength(this.source, hexStart, this.pos - hexStart), 16);
                int r = (parsed & 0xf00) >> 8;
                target.setR((byte)(r * 16 + r));
                int g = (parsed & 0xf0) >> 4;
                target.setG((byte)(g * 16 + g));
                int b = (parsed & 0xf);
                target.setB((byte)(b * 16 + b));
            } else if (this.pos - hexStart <= 6) {
                // Four to six digits are read as one unsigned value without short-form expansion,
                // and 0xFF000000 is ORed into it before Color2 builds the color.
                target.setColor(Color2.fromArgb(Color2.fromRgbValue(TypeUtils.convertBase(TypeUtils.toLong(Converter.parseUIntWithBase(StringHelper.substringLength(this.source, hexStart, this.pos - hexStart), 16), 10) | 0xFF000000L, 10)).toArgb()));
            } else {
                // More than six hex digits set all three components to 0.
                target.setR((byte)0);
                target.setG((byte)0);
                target.setB((byte)0);
            }
        } else {
            // The name is lowercased before lookup, so RED and red match the same entry; unknown
            // names, an empty name and black, which has no case of its own, all take the default
            // preset.
            String name = StringHelper.toLowerCase(parseIdentifier());
            // A parenthesized list is read after every name, not only rgb, so it is passed over up
            // to its closing parenthesis before the filter is read.
            String[] args = parseArgumentList();
            switch (CssValueParser.colorKeywords.indexOf(name)) {
                case 0:
                    target.setColorType(0);
                    // rgb takes decimal values in the order red, green, blue; components beyond
                    // the supplied list are 0, so rgb(10) gives red 10 and green and blue 0.
                    target.setR((args.length >= 1 ? LongConverter.parseByte(args[0]) : (byte)0));
                    target.setG((args.length >= 2 ? LongConverter.parseByte(args[1]) : (byte)0));
                    target.setB((args.length >= 3 ? LongConverter.parseByte(args[2]) : (byte)0));
                    break;
                case 1:
                    // A reference copies the matching supplied format when it is given and its
                    // color type is not -1; otherwise it falls back to preset 7, the same as the
                    // default branch.
                    if (fill != null && fill.getColorType() != -1) {
                        target.copyFrom(fill);
                    } else {
                        target.setPresetColor(7);
                    }
                    break;
                case 2:
                    if (fillBack != null && fillBack.getColorType() != -1) {
                        target.copyFrom(fillBack);
                    } else {
                        target.setPresetColor(7);
                    }
                    break;
                case 3:
                    if (line != null && line.getColorType() != -1) {
                        target.copyFrom(line);
                    } else {
                        target.setPresetColor(7);
                    }
                    break;
                case 4:
                    if (lineBack != null && lineBack.getColorType() != -1) {
                        target.copyFrom(lineBack);
                    } else {
                        target.setPresetColor(7);
                    }
                    break;
                case 5:
                    // lineorfill tries line first and then fill; fillthenline below tries them in
                    // the opposite order.
                    if (line != null && line.getColorType() != -1) {
                        target.copyFrom(line);
                    } else if (fill != null && fill.getColorType() != -1) {
                        target.copyFrom(fill);
                    } else {
                        target.setPresetColor(7);
                    }
                    break;
                case 6:
                    if (fill != null && fill.getColorType() != -1) {
                        target.copyFrom(fill);
                    } else if (line != null && line.getColorType() != -1) {
                        target.copyFrom(line);
                    } else {
                        target.setPresetColor(7);
                    }
                    break;
                case 8:
                    // Indexes 8 through 22 map the names silver through aqua, in table order, to
                    // fixed preset indexes.
                    target.setPresetColor(122);
                    break;
                case 9:
                    target.setPresetColor(50);
                    break;
                case 10:
                    target.setPresetColor(136);
                    break;
                case 11:
                    target.setPresetColor(80);
                    break;
                case 12:
                    target.setPresetColor(113);
                    break;
                case 13:
                    target.setPresetColor(112);
                    break;
                case 14:
                    target.setPresetColor(45);
                    break;
                case 15:
                    target.setPresetColor(51);
                    break;
                case 16:
                    target.setPresetColor(76);
                    break;
                case 17:
                    target.setPresetColor(97);
                    break;
                case 18:
                    target.setPresetColor(138);
                    break;
                case 19:
                    target.setPresetColor(95);
                    break;
                case 20:
                    target.setPresetColor(9);
                    break;
                case 21:
                    target.setPresetColor(130);
                    break;
                case 22:
                    target.setPresetColor(2);
                    break;
                default:
                    target.setPresetColor(7);
                    break;
            }
            // Only the name branch reaches the filter; a hex color stops parsing after its last
            // hex digit.
            parseFilter(target);
        }
    }

    // Public methods
    public final String parseIdentifier() {
        // After skipping blanks, reads ASCII letters, digits and underscores; when the next
        // character is anything else it returns an empty string and leaves pos on that character.
        while (this.pos < this.end && this.source.charAt(this.pos) <= ' ') {
            this.pos = this.pos + 1;
        }
        int tokenStart = this.pos;
        while (this.pos < this.end && ((this.source.charAt(this.pos) >= 'A' && this.source.charAt(this.pos) <= 'Z') || (this.source.charAt(this.pos) >= 'a' && this.source.charAt(this.pos) <= 'z') || (this.source.charAt(this.pos) >= '0' && this.source.charAt(this.pos) <= '9') || this.source.charAt(this.pos) == '_')) {
            this.pos = this.pos + 1;
        }
        return StringHelper.substringLength(this.source, tokenStart, this.pos - tokenStart);
    }

    // Public methods
    public final float parseNumber() {
        while (this.pos < this.end && this.source.charAt(this.pos) <= ' ') {
            this.pos = this.pos + 1;
        }
        int numStart = this.pos;
        int whole = 0;
        double fraction = 0.0;
        // Digits build an int and no sign is read, so a leading '-' returns NaN with pos on the
        // '-'.
        while (this.pos < this.end && this.source.charAt(this.pos) >= '0' && this.source.charAt(this.pos) <= '9') {
            whole = whole * 10 + this.source.charAt(this.pos++) - '0';
        }
        if (this.pos < this.end) {
            // A trailing 'f' marks a 16.16 fixed-point value.
            if (numStart < this.pos && (this.source.charAt(this.pos) == 'f' || this.source.charAt(this.pos) == 'F')) {
                // For example 32768f gives 32768 / 65536 = 0.5, and the f is consumed.
                this.pos = this.pos + 1;
                return (float)whole / 65536.0F;
            } else if (this.source.charAt(this.pos) == '.') {
                this.pos = this.pos + 1;
                // k starts at 0.1, a float widened to double, and shrinks tenfold per digit, so
                // .25 adds 0.2 and then 0.05.
                double k = 0.10000000149011612;
                while (this.pos < this.end && this.source.charAt(this.pos) >= '0' && this.source.charAt(this.pos) <= '9') {
                    fraction += (this.source.charAt(this.pos++) - '0') * k;
                    k /= 10.0;
                }
            }
        }
        // A '%' after consumed characters divides by 100: 50% returns 0.5 and 12.5% returns 0.125.
        // When nothing was consumed the result is NaN.
        if (numStart < this.pos && this.pos < this.end && this.source.charAt(this.pos) == '%') {
            this.pos = this.pos + 1;
            return (float)((whole + fraction) / 100.0);
        } else if (this.pos == numStart) {
            return Float.NaN;
        } else {
            return (float)(whole + fraction);
        }
    }

    // Private methods
    private void parseFilter(IColorFormat target) {
        // An optional bracketed integer list comes first; its values are parsed and discarded.
        parseIntList();
        if (this.pos < this.end) {
            String name = StringHelper.toLowerCase(parseIdentifier());
            String[] args = parseArgumentList();
            // An empty name applies nothing; only the first argument reaches applyEffect, or null
            // when no list follows.
            if (name.length() > 0) {
                applyEffect(target, name, (args != null && args.length > 0 ? args[0] : null));
            }
        }
    }

    // Private methods
    private String[] parseArgumentList() {
        while (this.pos < this.end && this.source.charAt(this.pos) <= ' ') {
            this.pos = this.pos + 1;
        }
        // Returns null rather than an empty array when the next non-blank character is not '('.
        if (this.pos >= this.end || this.source.charAt(this.pos) != '(') {
            return null;
        } else {
            ResizableList args = new ResizableList();
            while (this.pos < this.end && this.source.charAt(this.pos) != ')') {
                // Each pass steps over the '(' or ',' that ended the previous scan, then skips
                // blanks before the argument.
                this.pos = this.pos + 1;
                while (this.pos < this.end && this.source.charAt(this.pos) <= ' ') {
                    this.pos = this.pos + 1;
                }
                int argStart = this.pos;
                while (this.pos < this.end && this.source.charAt(this.pos) != ',' && this.source.charAt(this.pos) != ')') {
                    this.pos = this.pos + 1;
                }
                int argEnd = this.pos;
                // argEnd starts on the ',' or ')' and is stepped back once, which the +1 below
                // restores; for (10,20) the two passes yield 10 and 20.
                while (argStart < argEnd && (this.source.charAt(argEnd - 1) <= ' ' || this.source.charAt(argEnd) == ',' || this.source.charAt(argEnd) == ')')) {
                    argEnd = argEnd - 1;
                }
                args.addItem(StringHelper.substringLength(this.source, argStart, argEnd - argStart + 1));
            }
            // The loop stops with pos on the closing ')', which is left unconsumed.
            return (String[])args.toArray(new String[0]);
        }
    }

    // Private methods
    private int[] parseIntList() {
        while (this.pos < this.end && this.source.charAt(this.pos) <= ' ') {
            this.pos = this.pos + 1;
        }
        // Same shape as the argument list but bracketed by '[' and ']'; each item is the run of
        // decimal digits after optional blanks, so [1,2] yields 1 and 2, and pos stops on ']'.
        if (this.pos >= this.end || this.source.charAt(this.pos) != '[') {
            return null;
        } else {
            ResizableList args = new ResizableList();
            while (this.pos < this.end && this.source.charAt(this.pos) != ']') {
                this.pos = this.pos + 1;
                while (this.pos < this.end && this.source.charAt(this.pos) <= ' ') {
                    this.pos = this.pos + 1;
                }
                int argStart = this.pos;
                while (this.pos < this.end && this.source.charAt(this.pos) != ',' && this.source.charAt(this.pos) >= '0' && this.source.charAt(this.pos) <= '9' && this.source.charAt(this.pos) != ']') {
                    this.pos = this.pos + 1;
                }
                int argEnd = this.pos;
                args.addItem(IntHelper2.parseInt(StringHelper.substringLength(this.source, argStart, argEnd - argStart)));
            }
            return CoreUtils.toIntArray(args);
        }
    }

    // Private methods
    private void applyEffect(IColorFormat target, String name, String arg) {
        Color2 components = new Color2();
        // Filter names are looked up in the color table, so only the listed filter names and gray
        // reach a case; any other name, including the other color names, does nothing.
        switch (CssValueParser.colorKeywords.indexOf(name)) {
            case 9:
                target.getEffects().setPreset(4);
                break;
            case 30:
                Color2.fromColor(target.getColor()).copyComponentsTo(components);
                // invert128 moves each component by 128: a value below 128 gains 128 and any other
                // loses 128, so 100 becomes 228 and 200 becomes 72.
                target.setColor(Color2.fromArgb(Color2.fromComponents((TypeUtils.convertBase(components.getFirst(),6) < 128 ? TypeUtils.convertBase(components.getFirst(),6) + 128 : TypeUtils.convertBase(components.getFirst(),6) - 128), (TypeUtils.convertBase(components.getSecond(),6) < 128 ? TypeUtils.convertBase(components.getSecond(),6) + 128 : TypeUtils.convertBase(components.getSecond(),6) - 128), (TypeUtils.convertBase(components.getThird(),6) < 128 ? TypeUtils.convertBase(components.getThird(),6) + 128 : TypeUtils.convertBase(components.getThird(),6) - 128)).toArgb()));
                break;
            case 24:
                // lighten takes a 0 to 255 argument scaled to 0 to 1 and clamped, with default
                // 0.6; 153 gives 0.6 and 300 clamps to 1.
                float alpha = 0.6f;
                if (arg != null) {
                    alpha = CoreUtils.clampFloat(LongConverter.parseInt(arg) / 255.0f, 0.0f, 1.0f);
                }
                target.getEffects().setValue(0, alpha);
                break;
            case 29:
                target.getEffects().setPreset(3);
                break;
            case 28:
                int val = 128;
                if (arg != null) {
                    val = CoreUtils.clampInt(LongConverter.parseInt(arg), 0, 255);
                }
                Color2.fromColor(target.getColor()).copyComponentsTo(components);
                // Each component below the threshold becomes 0 and any other 255; with the default
                // 128, a component of 127 goes to 0 and 128 goes to 255.
                target.setColor(Color2.fromArgb(Color2.fromComponents((TypeUtils.convertBase(components.getFirst(),6) < val ? 0 : 255), (TypeUtils.convertBase(components.getSecond(),6) < val ? 0 : 255), (TypeUtils.convertBase(components.getThird(),6) < val ? 0 : 255)).toArgb()));
                break;
            case 27:
                int val2 = 255;
                if (arg != null) {
                    val2 = CoreUtils.clampInt(LongConverter.parseInt(arg), 0, 255);
                }
                Color2.fromColor(target.getColor()).copyComponentsTo(components);
                // Each component is subtracted from the argument, default 255, so with the default
                // a component of 200 becomes 55.
                target.setColor(Color2.fromArgb(Color2.fromComponents((val2 - TypeUtils.convertBase(components.getFirst(),6)), (val2 - TypeUtils.convertBase(components.getSecond(),6)), (val2 - TypeUtils.convertBase(components.getThird(),6))).toArgb()));
                break;
            case 26:
                float grayness = 0.6f;
                if (arg != null) {
                    // Same scale and default as "lighten". The value, negated, goes to the red,
                    // green and blue offsets.
                    grayness = CoreUtils.clampFloat(LongConverter.parseInt(arg) / 255.0f, 0.0f, 1.0f);
                }
                // An argument of 102 gives 0.4, so each of the three offsets is set to -0.4.
                target.getEffects().setValue(18, -grayness);
                target.getEffects().setValue(21, -grayness);
                target.getEffects().setValue(24, -grayness);
                break;
            case 25:
                float lightness = 0.6f;
                if (arg != null) {
                    lightness = CoreUtils.clampFloat(LongConverter.parseInt(arg) / 255.0f, 0.0f, 1.0f);
                }
                // add writes the positive value to the same three slots that subtract negates.
                target.getEffects().setValue(18, lightness);
                target.getEffects().setValue(21, lightness);
                target.getEffects().setValue(24, lightness);
                break;
            case 23:
                // darken reuses the alpha variable declared in the lighten case, which Java allows
                // because all cases share one switch block, and writes slot 1 instead of slot 0.
                alpha = 0.6f;
                if (arg != null) {
                    alpha = CoreUtils.clampFloat(LongConverter.parseInt(arg) / 255.0f, 0.0f, 1.0f);
                }
                target.getEffects().setValue(1, alpha);
                break;
            default:
                break;
        }
    }

    // Public methods
    public final char peekChar() {
        // Returns 65535 at the end of the range and never advances pos; nextChar returns the same
        // value at the end but otherwise advances.
        if (this.pos < this.end) {
            return this.source.charAt(this.pos);
        } else {
            return (char)65535;
        }
    }

    // Public methods
    public final int remaining() {
        // 0 once pos reaches end.
        return this.end - this.pos;
    }

    // Public methods
    public final char nextChar() {
        if (this.pos < this.end) {
            return this.source.charAt(this.pos++);
        } else {
            return (char)65535;
        }
    }

    // Public methods
    public final void skipWhitespace() {
        // Anything at or below space counts as blank, including control characters; the other
        // readers repeat this loop inline.
        while (this.pos < this.end && this.source.charAt(this.pos) <= ' ') {
            this.pos = this.pos + 1;
        }
    }

    // Public methods
    public final float parseCoordinate() {
        // NaN from parseLength means no number was found; a coordinate is required, so its absence
        // throws InvalidOperationException instead of yielding a default.
        float value = parseLength(Float.NaN);
        if (FloatExtensions.isNaN(value)) {
            throw new InvalidOperationException("Can't parse coordinate.");
        }
        return value;
    }

    // Public methods
    public final float parseFloat(float defaultValue) {
        float integral = 0.0f;
        int sign = 1;
        while (this.pos < this.end && this.source.charAt(this.pos) <= ' ') {
            this.pos = this.pos + 1;
        }
        if (this.pos >= this.end) {
            // An empty or blank remainder returns NaN whatever defaultValue is; defaultValue is
            // returned only after a sign with nothing following, or when the next character is
            // neither a digit nor '.'.
            return Float.NaN;
        }
        // Blanks are allowed between the sign and the digits, so "- 3" reads as -3.
        if (this.source.charAt(this.pos) == '-') {
            this.pos = this.pos + 1;
            sign = -1;
            while (this.pos < this.end && this.source.charAt(this.pos) <= ' ') {
                this.pos = this.pos + 1;
            }
        } else if (this.source.charAt(this.pos) == '+') {
            this.pos = this.pos + 1;
            while (this.pos < this.end && this.source.charAt(this.pos) <= ' ') {
                this.pos = this.pos + 1;
            }
        }
        if (this.pos >= this.end) {
            return defaultValue;
        }
        // A lone '.' is accepted and reads as 0. No exponent is read, so in 1e3 reading stops at
        // 'e'.
        if ((this.source.charAt(this.pos) >= '0' && this.source.charAt(this.pos) <= '9') || this.source.charAt(this.pos) == '.') {
            while (this.pos < this.end && this.source.charAt(this.pos) >= '0' && this.source.charAt(this.pos) <= '9') {
                integral = integral * 10.0f + this.source.charAt(this.pos++) - '0';
            }
            if (this.pos < this.end && this.source.charAt(this.pos) == '.') {
                this.pos = this.pos + 1;
                float k = 0.1f;
                while (this.pos < this.end && this.source.charAt(this.pos) >= '0' && this.source.charAt(this.pos) <= '9') {
                    integral += k * (this.source.charAt(this.pos++) - '0');
                    k /= 10.0f;
                }
            }
            // For -12.5, integral builds 12, the fraction adds 0.5, and the sign gives -12.5.
            return integral * sign;
        } else {
            return defaultValue;
        }
    }

    // Public methods
    // Reads a number and converts it to points according to its unit suffix.
    public final float parseLength(float defaultValue) {
        // The number is read with a NaN default, and a NaN result is returned as is.
        float value = parseFloat(Float.NaN);
        if (FloatExtensions.isNaN(value)) {
            return value;
        }
        // The unit is the identifier after any blanks, so 12pt and 12 pt both match; pt, an empty
        // suffix and any unlisted suffix return the value unchanged, and the suffix is consumed in
        // every case.
        String unit = parseIdentifier();
        switch (CssValueParser.colorKeywords.indexOf(unit)) {
            case 33:
                // 96 px make 72 points.
                return value * 72.0f / 96.0f;
            case 34:
                return value * 72.0f;
            case 35:
                // 2.54 cm make 72 points.
                return value * 72.0f / 2.54f;
            case 36:
                return value * 72.0f / 25.4f;
            case 37:
                return value * 72.0f / 90.0f;
            case 38:
                // 1 pc makes 12 points.
                return value * 12.0f;
            case 39:
                // 12700 emu make one point.
                return value / 12700.0f;
        }
        return value;
    }
}
