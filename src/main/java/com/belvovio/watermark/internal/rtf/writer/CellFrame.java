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

    private final java.util.ArrayList<LineElement> lines = new java.util.ArrayList<LineElement>();

    /** Adds a line the frame holds, after the others. */
    void addLine(LineElement line) {
        if (!lines.isEmpty()) {
            lines.get(lines.size() - 1).next = line;
        }
        lines.add(line);
        line.setParent(this);
    }

    boolean hasLines() {
        return !lines.isEmpty();
    }

    /** The first line of the frame; null where it holds none. */
    LineElement getFirstLine() {
        return lines.isEmpty() ? null : lines.get(0);
    }
}
