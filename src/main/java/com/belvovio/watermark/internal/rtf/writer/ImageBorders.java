package com.belvovio.watermark.internal.rtf.writer;

/**
 * The borders of a picture shape (VML w10:bordertop, w10:borderleft, w10:borderbottom,
 * w10:borderright, which the VML reader keeps under 4106, 4107, 4108 and 4109), by the index the
 * shape renderer reads them at: 0 bottom, 1 left, 2 right, 3 top. A side without a border gives an
 * empty one.
 */
public final class ImageBorders {
    private static final int[] KEYS = {4108, 4107, 4109, 4106};

    private final ShapeElement shape;

    ImageBorders(ShapeElement shape) {
        this.shape = shape;
    }

    public BorderInfo get(int index) {
        Object border = shape == null || index < 0 || index >= KEYS.length ? null : shape.getAttributes().find(KEYS[index]);
        return border instanceof BorderInfo ? (BorderInfo) border : new BorderInfo();
    }

    /** The four borders in index order. */
    public java.util.Iterator<BorderInfo> iterator() {
        java.util.ArrayList<BorderInfo> borders = new java.util.ArrayList<BorderInfo>();
        for (int i = 0; i < KEYS.length; i++) {
            borders.add(get(i));
        }
        return borders.iterator();
    }
}
