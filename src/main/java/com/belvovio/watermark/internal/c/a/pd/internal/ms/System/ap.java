package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import java.math.BigDecimal;

/**
 * .NET System.Decimal as a value the code copies around: a decimal number, zero when made
 * without one.
 */
public final class ap {
    private BigDecimal value = BigDecimal.ZERO;

    public ap() {
    }

    /** The decimal's value. */
    public ap(com.belvovio.watermark.internal.system.Decimal value) {
        this.value = new BigDecimal(value.toString());
    }

    /** Takes over the value of other (the struct assignment of .NET). */
    public void P(ap other) {
        value = other.value;
    }

    /** The number this value holds. */
    public BigDecimal chZ() {
        return value;
    }
}
