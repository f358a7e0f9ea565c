package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * The strength of a keep condition (XSL-FO 1.1 7.20: keep-together, keep-with-next,
 * keep-with-previous): auto (none), always, or an integer strength.
 */
public final class BreakKind {
    /** No keep condition. */
    public static final BreakKind AUTO = new BreakKind(0);
    /** The areas are kept together at any cost. */
    public static final BreakKind ALWAYS = new BreakKind(Integer.MAX_VALUE);

    private final int strength;

    private BreakKind(int strength) {
        this.strength = strength;
    }

    /** A keep of the given integer strength (above 0). */
    public static BreakKind of(int strength) {
        return strength <= 0 ? AUTO : new BreakKind(strength);
    }

    public int getStrength() {
        return strength;
    }

    public boolean isAuto() {
        return strength == 0;
    }

    /** The stronger of the two keeps. */
    public BreakKind compare(BreakKind other) {
        return other != null && other.strength > strength ? other : this;
    }
}
