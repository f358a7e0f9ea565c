package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * Parses and formats VML colours: "#rgb", "#rrggbb", "rgb(r,g,b)" or a colour name, with an
 * optional palette index in brackets after it.
 */
final class ColorParser {
    private ColorParser() {
    }

    /**
     * A VML colour (see parse), under the name the VML shape reader uses.
     */
    static Color2 parseColor(String value) {
        return parse(value);
    }

    static Color2 parse(String value) {
        if (value == null) {
            return Color2.EMPTY;
        }
        String text = value.trim();
        int bracket = text.indexOf('[');
        if (bracket >= 0) {
            text = text.substring(0, bracket).trim();
        }
        try {
            if (text.startsWith("#")) {
                String hex = text.substring(1);
                if (hex.length() == 3) {
                    hex = new StringBuilder().append(hex.charAt(0)).append(hex.charAt(0)).append(hex.charAt(1))
                            .append(hex.charAt(1)).append(hex.charAt(2)).append(hex.charAt(2)).toString();
                }
                int rgb = Integer.parseInt(hex, 16);
                return Color2.fromRgb((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
            }
            if (text.toLowerCase().startsWith("rgb(") && text.endsWith(")")) {
                String[] parts = text.substring(4, text.length() - 1).split(",");
                return Color2.fromRgb(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
        } catch (RuntimeException e) {
            return Color2.EMPTY;
        }
        return Color2.fromName(text);
    }

    /**
     * The colour as "#rrggbb"; null for an empty colour.
     */
    static String format(Color2 color) {
        if (color == null || color.isEmpty()) {
            return null;
        }
        return String.format("#%02x%02x%02x", color.getR() & 0xFF, color.getG() & 0xFF, color.getB() & 0xFF);
    }
}
