package com.belvovio.watermark.internal.pdf.internal.signatures;

/**
 * A point in time, such as the time of signing (ISO 32000-1, 12.8.1, Table 252: M).
 */
public class DateTimeHelper {
    private long time;

    /**
     * The time of the Java epoch.
     */
    public DateTimeHelper() {
    }

    /**
     * The time given in milliseconds since the Java epoch (UT).
     */
    public DateTimeHelper(long time) {
        this.time = time;
    }

    /**
     * Sets the time to the current time.
     *
     * @return this time
     */
    public DateTimeHelper setNow() {
        this.time = System.currentTimeMillis();
        return this;
    }

    /**
     * Takes the time of other.
     */
    public void append(DateTimeHelper other) {
        this.time = other.time;
    }
}
