package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the values of VML point lists and rectangles (path, textboxrect, connectlocs): a number,
 * a formula reference "@n" or an adjust value reference "#n" (see Coordinate).
 */
public class PointListParser {
    private String string;

    public PointListParser(String string) {
        this.string = string;
    }

    /**
     * The coordinate a value gives; 0 for an empty value.
     */
    static Coordinate parseValue(String text) {
        String value = text == null ? "" : text.trim();
        if (value.length() == 0) {
            return new Coordinate(0, false);
        }
        if (value.startsWith("@")) {
            return new Coordinate(Integer.parseInt(value.substring(1).trim()) + 3, true);
        }
        if (value.startsWith("#")) {
            return new Coordinate(Integer.parseInt(value.substring(1).trim()) + 256, true);
        }
        return new Coordinate((int) Math.round(Double.parseDouble(value)), false);
    }
}
