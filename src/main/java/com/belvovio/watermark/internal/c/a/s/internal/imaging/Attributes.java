/*
 * Value holder for a flag, a level and a label. copyTo copies each field into another instance,
 * and copy, clone and Clone each build a new instance through copyTo. equals and hashCode both use
 * all three fields, so equal instances hash alike.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

public class Attributes extends com.belvovio.watermark.internal.system.ChartComponent {

    public boolean flagged;
    public int level;
    public String label;

    public void copyTo(Attributes obj) {
        obj.flagged = this.flagged;
        obj.level = this.level;
        obj.label = this.label;
    }

    public Attributes copy() {
        Attributes copy = new Attributes();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(Attributes obj) {
        return obj.flagged == this.flagged &&
                obj.level == this.level &&
                com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.equalsNullSafe(obj.label, this.label);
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
        if (!(obj instanceof Attributes)) {
            return false;
        }
        return isEqualTo((Attributes) obj);
    }

    @Override
    public int hashCode() {
        // Example: flagged true, level 2 and a null label give 31 * (31 * 1 + 2) + 0 = 1023.
        return 31 * (31 * ((this.flagged) ? (1) : (0)) + this.level) + ((label != null) ? (label.hashCode()) : (0));
    }

    @Override
    public Object Clone() {
        return copy();
    }

}
