package com.belvovio.watermark.internal.rtf.writer;

/**
 * The up and down bars of a line or stock chart (ECMA-376 part 1, 21.2.2.218 upDownBars).
 */
class UpDownBars {

    private boolean defined;

    boolean isDefined() {
        return defined;
    }

    void setDefined(boolean value) {
        defined = value;
    }

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private int gapWidth;

    int getGapWidth() {
        return gapWidth;
    }

    void setGapWidth(int value) {
        gapWidth = value;
    }

    private boolean hasDownBars;

    boolean isHasDownBars() {
        return hasDownBars;
    }

    void setHasDownBars(boolean value) {
        hasDownBars = value;
    }

    private boolean hasUpBars;

    boolean isHasUpBars() {
        return hasUpBars;
    }

    void setHasUpBars(boolean value) {
        hasUpBars = value;
    }

    private final ShapeStyle upBars = new ShapeStyle();
    private final ShapeStyle downBars = new ShapeStyle();

    /** The shape properties of the up bars (c:upBars). */
    ShapeStyle getUpBars() {
        return upBars;
    }

    /** The shape properties of the down bars (c:downBars). */
    ShapeStyle getDownBars() {
        return downBars;
    }
}
