package com.belvovio.watermark.internal.c.a.pd.internal.p810;

/**
 * .NET StringBuilder.
 */
public class r {
    private final StringBuilder text = new StringBuilder();

    /** Append(string): null appends nothing. */
    public r sC(String value) {
        if (value != null) {
            text.append(value);
        }
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
