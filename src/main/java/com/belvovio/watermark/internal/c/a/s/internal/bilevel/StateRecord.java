/*
 * Carries one readBits result: code holds the read status, label the error text and flags the bits
 * read. Copies and equality use all three fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bilevel;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class StateRecord extends ChartComponent {

    public int code;
    public String label;
    public int flags;

    public void copyTo(StateRecord target) {
        target.code = code;
        target.label = label;
        target.flags = flags;
    }

    public StateRecord copy() {
        StateRecord record = new StateRecord();
        copyTo(record);
        return record;
    }


    @Override
    public Object clone() {
        return copy();
    }

    /* Field-by-field comparison used by equals */
    private boolean sameAs(StateRecord other) {
        return other.code == code && ObjectHelper.equalsNullSafe(other.label, label)
                && other.flags == flags;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here; otherwise the check below returns
        // false.
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof StateRecord)) {
            return false;
        }
        return sameAs((StateRecord) obj);
    }

    @Override
    public int hashCode() {
        // Matches equals over the same fields; code 1, a null label and flags 2 give 31*31+2 =
        // 963.
        return 31 * (31 * code + (label != null ? label.hashCode() : 0)) + flags;
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
