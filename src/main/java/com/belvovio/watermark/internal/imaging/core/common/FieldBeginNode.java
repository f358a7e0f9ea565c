package com.belvovio.watermark.internal.imaging.core.common;

import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;
import com.belvovio.watermark.internal.system.DateTime;

/**
 * A date and time taken from the clock that metadata dates come from: getInstance().getValue()
 * gives the current local date and time (.NET DateTime.Now).
 */
public final class FieldBeginNode {
    private static final Clock INSTANCE = new Clock();

    private final ValueHolder<DateTime> value;

    private FieldBeginNode(DateTime value) {
        this.value = new ValueHolder<DateTime>(value);
    }

    public static Clock getInstance() {
        return INSTANCE;
    }

    public ValueHolder<DateTime> getValue() {
        return value;
    }

    /** The clock. */
    public static final class Clock {
        private Clock() {
        }

        public FieldBeginNode getValue() {
            return new FieldBeginNode(DateTime.getNow());
        }
    }
}
