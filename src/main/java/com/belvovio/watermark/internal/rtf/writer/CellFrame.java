package com.belvovio.watermark.internal.rtf.writer;

/**
 * A laid-out frame of table cells or text columns, with the format it was laid out by.
 */
class CellFrame extends LayoutItem {
    private Object format;

    Object getFormat() {
        return format;
    }

    void setFormat(Object value) {
        format = value;
    }

    private final FrameSettings frameSettings = new FrameSettings();

    /**
     * The settings the frame's lines are laid out by.
     */
    FrameSettings getFrameSettings() {
        return frameSettings;
    }
}
