package com.belvovio.watermark.internal.c.a.pd.internal.export;

/**
 * Angle conversions of the drawing export (degrees and radians).
 */
public final class Angles {
    private Angles() {
    }

    /** Radians in degrees. */
    public static double toDegrees(double radians) {
        return radians * 180.0 / Math.PI;
    }

    /** Radians in degrees, in single precision. */
    public static float toDegrees(float radians) {
        return (float) (radians * 180.0 / Math.PI);
    }

    /** Degrees in radians. */
    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    /**
     * The text of a drawing's TEXT entity as it is shown (DXF reference, "Control Codes and
     * Special Characters"): %%d a degree sign, %%p a plus-minus sign, %%c a diameter sign, %%%
     * a percent sign, %%nnn the character of that decimal code; the underline and overline
     * toggles %%u and %%o are taken out; \U+XXXX is the Unicode character of that code. The
     * resources give nothing more to it.
     */
    public static String transformText(ResourceSet resources, String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '%' && text.startsWith("%%", i) && i + 2 < text.length()) {
                char code = Character.toLowerCase(text.charAt(i + 2));
                if (code == 'd') {
                    out.append('\u00B0');
                    i += 3;
                    continue;
                }
                if (code == 'p') {
                    out.append('\u00B1');
                    i += 3;
                    continue;
                }
                if (code == 'c') {
                    out.append('\u2300');
                    i += 3;
                    continue;
                }
                if (code == '%') {
                    out.append('%');
                    i += 3;
                    continue;
                }
                if (code == 'u' || code == 'o') {
                    i += 3;
                    continue;
                }
                if (Character.isDigit(code) && i + 5 <= text.length()
                        && text.substring(i + 2, i + 5).chars().allMatch(Character::isDigit)) {
                    out.append((char) Integer.parseInt(text.substring(i + 2, i + 5)));
                    i += 5;
                    continue;
                }
            }
            if (c == '\\' && text.regionMatches(true, i, "\\U+", 0, 3)
                    && i + 7 <= text.length() && isHex(text.substring(i + 3, i + 7))) {
                out.append((char) Integer.parseInt(text.substring(i + 3, i + 7), 16));
                i += 7;
                continue;
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    private static boolean isHex(String s) {
        for (int k = 0; k < s.length(); k++) {
            if (Character.digit(s.charAt(k), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
