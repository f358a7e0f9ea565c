package com.belvovio.watermark.internal.vendor.library.pd.internal.units;

import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit;

/**
 * A resolution (CSS Values 4, 6.4 resolution units): a value in dpi, dpcm or dppx.
 */
public class Resolution {
    private final double value;
    private final CssUnit unit;

    public Resolution(double value, CssUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }

    public CssUnit getUnit() {
        return unit;
    }
}
