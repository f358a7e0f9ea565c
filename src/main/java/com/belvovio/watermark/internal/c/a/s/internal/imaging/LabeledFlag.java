/*
 * Value holder for a flag and a label. copy, clone and Clone each build a new instance through
 * copyTo, and equals and hashCode use both fields, so equal instances hash alike.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

public class LabeledFlag extends com.belvovio.watermark.internal.system.ChartComponent {

    public boolean flagged;
    public String label;

    public void copyTo(LabeledFlag obj) {
        obj.flagged = this.flagged;
        obj.label = this.label;
    }

    public LabeledFlag copy() {
        LabeledFlag copy = new LabeledFlag();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(LabeledFlag obj) {
        return obj.flagged == this.flagged && com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.equalsNullSafe(obj.label, this.label);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here with AssertionError before the null
        // check below can return false.
        assert (obj != null);
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof LabeledFlag)) {
            return false;
        }
        return isEqualTo((LabeledFlag) obj);
    }

    @Override
    public int hashCode() {
        // Example: flagged true with a null label gives 31 * 1 + 0 = 31; flagged false with a null
        // label gives 0.
        return 31 * ((this.flagged) ? (1) : (0)) + ((label != null) ? (label.hashCode()) : (0));
    }

    @Override
    public Object Clone() {
        return copy();
    }

}
