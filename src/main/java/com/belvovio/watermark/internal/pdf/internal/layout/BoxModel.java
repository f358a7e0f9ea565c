package com.belvovio.watermark.internal.pdf.internal.layout;

import com.belvovio.watermark.internal.lib.core.pd.internal.css.Length;

/**
 * The margins of a page box (CSS 2.1 8.3 and 13.2.1): a length a side, none set until given.
 */
public final class BoxModel {
    /** A side's margin. */
    public static final class Side {
        private Length value;

        public Length getValue() {
            return value;
        }

        public void setValue(Length value) {
            this.value = value;
        }
    }

    private final Side top = new Side();
    private final Side left = new Side();
    private final Side right = new Side();
    private final Side bottom = new Side();

    public Side getTop() {
        return top;
    }

    public Side getLeft() {
        return left;
    }

    public Side getRight() {
        return right;
    }

    public Side getBottom() {
        return bottom;
    }
}
