package com.belvovio.watermark.internal.rtf.writer;

public class ShapeProperties {
    private com.belvovio.watermark.internal.rtf.writer.ShapeDescriptor descriptor;
    private com.belvovio.watermark.internal.rtf.writer.ShapeFill fill;

    public void setDescriptor(com.belvovio.watermark.internal.rtf.writer.ShapeDescriptor value) {
        this.descriptor = value;
    }

    public void setFill(com.belvovio.watermark.internal.rtf.writer.ShapeFill value) {
        this.fill = value;
    }

    private ImageFill imageFill;

    /** Fills the shape with its own image (a:blipFill). */
    void setFill(ImageFill value) {
        this.imageFill = value;
    }

    private ShapeDrawingProperties drawingProperties;
    private Fill shapeFill;

    /** The non-visual drawing properties beyond the id and name (cNvSpPr, cNvPicPr). */
    void setDrawingProperties(ShapeDrawingProperties value) {
        this.drawingProperties = value;
    }

    /** The DrawingML fill the properties give (an empty one where they give none). */
    void setShapeFill(Fill value) {
        this.shapeFill = value;
    }

    private ShapeLocks locks;

    /** The locks of the picture (a:picLocks). */
    void setLocks(ShapeLocks value) {
        locks = value;
    }

    ShapeLocks getLocks() {
        return locks;
    }
}
