/*
 * A ContextBase header holding five int fields, of which only reserved is checked when written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;

public class ModeHeader extends ContextBase {
    private int level;
    private int mode;
    private int depth;
    private int flags;
    private int reserved;

    public final void setLevel(int value) {
        this.level = value;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int value) {
        this.mode = value;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final void setDepth(int value) {
        this.depth = value;
    }

    public final void setFlags(int value) {
        this.flags = value;
    }

    public final void setReserved(int value) {
        // Any value other than zero throws InvalidArgumentException naming the parameter, and the
        // field keeps its previous value; because the field starts at 0, reserved is always 0.
        if (value != 0) {
            throw new InvalidArgumentException("value");
        }

        this.reserved = value;
    }
}
