package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.EmfObject;

/**
 * Base of the EMF pen objects (MS-EMF 2.2.19 LogPen, 2.2.20 LogPenEx): each has a pen style and
 * a colour.
 */
public abstract class EmfBasePen extends EmfObject {
    public abstract int getPenStyle();

    public abstract void setPenStyle(int value);

    /**
     * Gets the pen colour as a 32-bit ARGB value.
     */
    public abstract int getArgb32ColorRef();

    public abstract void setArgb32ColorRef(int value);
}
