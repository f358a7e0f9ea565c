/*
 * Stores a spoke count under an integer key and treats two settings as equal only when both the
 * key value and the spoke count match.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

public class SpokeSettings extends IntKey implements ISpokes {
    private long spokes;

    SpokeSettings(int key) {
        super(key);
    }

    @Override
    public long getSpokes() {
        return spokes;
    }

    @Override
    public void setSpokes(long value) {
        spokes = value;
    }

    @Override
    boolean equalsKey(IKey other) {
        if (other instanceof SpokeSettings) {
            return isEqualSpokes((ISpokes) other);
        }
        return false;
    }

    /**
     * Callers must pass a SpokeSettings, because the argument is cast to that class; equalsKey
     * meets this with its instanceof check before delegating here.
     */
    boolean isEqualSpokes(ISpokes other) {
        if (other == null) {
            return false;
        }
        SpokeSettings spokesSettings = (SpokeSettings) other;
        // Both spoke counts go through the same TypeUtils.toUInt32 conversion before comparing, so
        // the match is on the converted values rather than the raw longs.
        return value == spokesSettings.value
                && TypeUtils.toUInt32(spokes, 10) == TypeUtils.toUInt32(spokesSettings.spokes, 10);
    }
}
