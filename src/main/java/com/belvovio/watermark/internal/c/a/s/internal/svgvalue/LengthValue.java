package com.belvovio.watermark.internal.c.a.s.internal.svgvalue;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * A float paired with an int unit code. It prints as the number in invariant-culture form followed
 * by the unit's suffix, and ofNumber builds a length with unit 1.
 */
public class LengthValue {
    private float value;
    private int unit;
    private static final NameTable unitNames = new NameTable("%", "em", "ex", "px", "cm",
            "mm", "in", "pt", "pc", "");

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }

    public final int getUnit() {
        return unit;
    }

    public final void setUnit(int value) {
        this.unit = value;
    }

    public LengthValue() {
    }

    public LengthValue(float value, int unit) {
        setValue(value);
        setUnit(unit);
    }

    @Override
    public String toString() {
        String value = FloatExtensions.format(this.getValue(), CultureInfo.getInvariantCulture());
        // Codes 2 to 10 map to %, em, ex, px, cm, mm, in, pt and pc. Codes 0 and 1, and any other
        // code, print the bare number.
        switch (this.getUnit()) {
            case 5:
                return StringHelper.concatAll(value, "px");
            case 8:
                return StringHelper.concatAll(value, "in");
            case 6:
                return StringHelper.concatAll(value, "cm");
            case 7:
                return StringHelper.concatAll(value, "mm");
            case 9:
                return StringHelper.concatAll(value, "pt");
            case 10:
                return StringHelper.concatAll(value, "pc");
            case 2:
                return StringHelper.concatAll(value, "%");
            case 3:
                return StringHelper.concatAll(value, "em");
            case 4:
                return StringHelper.concatAll(value, "ex");
        }
        return value;
    }

    /**
     * Unit 1 has no case in toString, so the result prints as the bare number.
     */
    public static LengthValue ofNumber(float v) {
        LengthValue lengthValue = new LengthValue();
        lengthValue.setUnit(1);
        lengthValue.setValue(v);
        return lengthValue;
    }
}
