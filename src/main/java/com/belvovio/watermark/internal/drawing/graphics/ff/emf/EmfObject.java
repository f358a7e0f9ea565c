package com.belvovio.watermark.internal.drawing.graphics.ff.emf;

import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;

/**
 * Base of the EMF objects (LogBrush, LogFont, LogPen, the header). copy is a shallow member-wise
 * copy; subclasses that hold arrays copy those themselves after calling it (LogPen).
 */
public abstract class EmfObject extends CloneableBase {
    public EmfObject copy() {
        try {
            return (EmfObject) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
