package com.belvovio.watermark.internal.c.a.pd.internal.nodes;

import com.belvovio.watermark.internal.c.a.pd.internal.attachments.Attachment;

/**
 * An area placed at an offset of its own in its parent area, rather than stacked with the others:
 * its content, its x offset, and whether it is placed absolutely.
 */
public class PositionedNode extends LayoutNode {
    private Attachment content;
    private int x;
    private boolean absolute;

    @Override
    public boolean isBlank() {
        return false;
    }

    @Override
    public int getWidth() {
        return content == null ? 0 : content.getWidth();
    }

    public Attachment getContent() {
        return content;
    }

    public void setContent(Attachment value) {
        content = value;
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public boolean isAbsolute() {
        return absolute;
    }

    /** The area is placed at its offset from its parent's origin. */
    public void setAbsolute() {
        absolute = true;
    }
}
