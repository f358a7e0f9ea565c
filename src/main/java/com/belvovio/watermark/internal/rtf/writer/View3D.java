/*
 * Holds a chart's 3-D view settings as plain fields, each read and written through its own getter
 * and setter, with no range checks or derived values.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The 3-D view of a chart (ECMA-376 part 1, 21.2.2.228 view3D).
 */
class View3D {

    /**
     * Zero until set, as are the other int fields; rightAngleAxes starts false.
     */
    private int depthPercent;

    int getDepthPercent() {
        return depthPercent;
    }

    void setDepthPercent(int value) {
        depthPercent = value;
    }

    /**
     * Null until an extension list is set.
     */
    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private int heightPercent;

    int getHeightPercent() {
        return heightPercent;
    }

    void setHeightPercent(int value) {
        heightPercent = value;
    }

    /**
     * Stored as given; nothing here clamps it.
     */
    private int perspective;

    int getPerspective() {
        return perspective;
    }

    void setPerspective(int value) {
        perspective = value;
    }

    private boolean rightAngleAxes;

    boolean isRightAngleAxes() {
        return rightAngleAxes;
    }

    void setRightAngleAxes(boolean value) {
        rightAngleAxes = value;
    }

    private int rotationX;

    int getRotationX() {
        return rotationX;
    }

    void setRotationX(int value) {
        rotationX = value;
    }

    private int rotationY;

    int getRotationY() {
        return rotationY;
    }

    void setRotationY(int value) {
        rotationY = value;
    }
}
