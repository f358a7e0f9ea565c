package com.belvovio.watermark.internal.rtf.writer;

/**
 * A DrawingML element that may carry an extension list (ECMA-376 part 1, 20.1.2.2.15 extLst), and
 * the kind of drawing object it describes where it is the model of a shape (a group, a chart, a
 * picture...), -1 where it is none.
 */
public class ExtensibleElement {
    private Object extensions;
    private int shapeKind = -1;

    public Object getExtensions() {
        return extensions;
    }

    public void setExtensions(Object value) {
        this.extensions = value;
    }

    int getShapeKind() {
        return shapeKind;
    }

    void setShapeKind(int value) {
        shapeKind = value;
    }

    /**
     * The kind of DrawingML drawing (see getShapeKind: 6 a chart, 8 a shape wps:wsp, 9 a group
     * wpg:wgp, 10 a canvas wpc:wpc, 11 ink wpi), as the DOCX writer names it.
     */
    int getDrawingType() {
        return getShapeKind();
    }
}
