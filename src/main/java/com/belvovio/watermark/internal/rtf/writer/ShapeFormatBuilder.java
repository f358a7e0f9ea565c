package com.belvovio.watermark.internal.rtf.writer;

import java.awt.Point;

/**
 * The drawing format of a shape made for the layout (a picture bullet), put together from the
 * document's shape defaults and then changed: how text wraps around the shape (wrap types as
 * RTF \shpwr numbers them, 0 inline with the text) and where it stands (null where it stands in
 * the line). build gives the format the span keeps, which later changes of the builder leave as
 * it is.
 */
final class ShapeFormatBuilder {
    /**
     * How text wraps around the shape.
     */
    static final class Wrapping {
        private int wrapType;

        int getWrapType() {
            return wrapType;
        }

        void setWrapType(int value) {
            wrapType = value;
        }
    }

    private final Wrapping wrapping = new Wrapping();
    private Point position;

    /**
     * The VML shape defaults (o:shapedefaults) give fills, strokes and shape ids, no wrapping and
     * no position: a shape made of them stands inline.
     */
    ShapeFormatBuilder(ShapeDefaults defaults) {
    }

    Wrapping getWrapping() {
        return wrapping;
    }

    Point getPosition() {
        return position;
    }

    void setPosition(Point value) {
        position = value;
    }

    static ShapeFormatBuilder build(ShapeFormatBuilder builder) {
        ShapeFormatBuilder format = new ShapeFormatBuilder(null);
        format.wrapping.setWrapType(builder.wrapping.getWrapType());
        format.position = builder.position == null ? null : new Point(builder.position);
        return format;
    }
}
