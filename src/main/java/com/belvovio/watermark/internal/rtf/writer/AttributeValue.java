package com.belvovio.watermark.internal.rtf.writer;

/**
 * A VML attribute value (ECMA-376 part 4, 14 and 19): a number followed by an optional unit,
 * such as "1.5pt", "25%", "32768f" (a 16.16 fixed-point fraction), "2in" or "75". Lengths are
 * those given with a unit of length (pt, pc, in, cm, mm, px at 96 per inch, emu); a number
 * without a unit is a plain number, which stands for no length.
 */
public class AttributeValue {
    private static final double EMUS_PER_POINT = 12700;

    private boolean hasValue;
    private double value;
    private String unit = "";

    public AttributeValue(String text) {
        if (text == null) {
            return;
        }
        String s = text.trim();
        int end = 0;
        if (end < s.length() && (s.charAt(end) == '-' || s.charAt(end) == '+')) {
            end++;
        }
        int digits = 0;
        while (end < s.length() && Character.isDigit(s.charAt(end))) {
            end++;
            digits++;
        }
        if (end < s.length() && s.charAt(end) == '.') {
            end++;
            while (end < s.length() && Character.isDigit(s.charAt(end))) {
                end++;
                digits++;
            }
        }
        if (digits == 0) {
            return;
        }
        value = Double.parseDouble(s.substring(0, end));
        hasValue = true;
        unit = s.substring(end).trim().toLowerCase();
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String value) {
        unit = value == null ? "" : value.toLowerCase();
    }

    /**
     * Points per unit of length, or 0 for a unit that is no length.
     */
    private double pointsPerUnit() {
        switch (unit) {
            case "pt":
                return 1;
            case "pc":
                return 12;
            case "in":
                return 72;
            case "cm":
                return 72 / 2.54;
            case "mm":
                return 72 / 25.4;
            case "px":
                return 0.75;
            case "emu":
                return 1 / EMUS_PER_POINT;
            default:
                return 0;
        }
    }

    public boolean hasNumber() {
        return hasValue && unit.isEmpty();
    }

    /**
     * The number, rounded to an integer.
     */
    public int getNumber() {
        return (int) Math.round(value);
    }

    public boolean hasIntValue() {
        return hasValue;
    }

    /**
     * The integer part of the number, whatever its unit.
     */
    public int getIntValue() {
        return (int) value;
    }

    public boolean hasLength() {
        return hasValue && pointsPerUnit() != 0;
    }

    /**
     * Whether the value is a length in a unit of fixed size.
     */
    public boolean isAbsolute() {
        return hasLength();
    }

    public double getLengthInPoints() {
        return value * pointsPerUnit();
    }

    /**
     * The length in EMUs (12,700 to the point), as drawing properties hold lengths.
     */
    public int getLength() {
        return (int) Math.round(getLengthInPoints() * EMUS_PER_POINT);
    }

    public boolean isPercent() {
        return hasValue && unit.equals("%");
    }

    public double getPercent() {
        return value;
    }

    /**
     * Whether the value is a 16.16 fixed-point number ("f" after the integer).
     */
    public boolean isFixed() {
        return hasValue && unit.equals("f");
    }

    public int getFixed() {
        return (int) value;
    }

    /**
     * Whether the value is a fraction: a plain number, a fixed-point number or a percentage.
     */
    public boolean hasFraction() {
        return hasNumber() || isFixed() || isPercent();
    }

    /**
     * The fraction as a 16.16 fixed-point number: 0.5, "32768f" and "50%" all give 32768.
     */
    public int getFraction() {
        if (isFixed()) {
            return getFixed();
        }
        double fraction = isPercent() ? value / 100 : value;
        return (int) Math.round(fraction * 0x10000);
    }

    /** The value as a coordinate of a point list (a number; 0 where there is none). */
    public Coordinate getCoordinate() {
        return new Coordinate(hasValue ? (int) Math.round(value) : 0, false);
    }
}
