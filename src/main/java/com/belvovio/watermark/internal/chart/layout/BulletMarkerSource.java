package com.belvovio.watermark.internal.chart.layout;

/**
 * The type of a text field (ECMA-376 a:fld type): the string that names what the field shows, such
 * as "slidenum" or "datetime1". The factories give the types that the binary text meta characters
 * stand for.
 */
public final class BulletMarkerSource {
    private final String internalString;

    public BulletMarkerSource(String internalString) {
        this.internalString = internalString;
    }

    /** The slide number field ("slidenum"). */
    static BulletMarkerSource lineBreak() {
        return new BulletMarkerSource("slidenum");
    }

    /** The date and time fields: every "datetime" type holds this string. */
    static BulletMarkerSource symbol() {
        return new BulletMarkerSource("datetime");
    }

    /** The footer field. */
    static BulletMarkerSource genericField() {
        return new BulletMarkerSource("footer");
    }

    /** The header field. */
    static BulletMarkerSource autoNumber() {
        return new BulletMarkerSource("header");
    }

    public String getInternalString() {
        return internalString;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BulletMarkerSource
                && java.util.Objects.equals(internalString, ((BulletMarkerSource) obj).internalString);
    }

    @Override
    public int hashCode() {
        return internalString == null ? 0 : internalString.hashCode();
    }

    @Override
    public String toString() {
        return internalString;
    }
}
