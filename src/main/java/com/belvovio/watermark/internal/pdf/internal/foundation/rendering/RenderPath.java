package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import java.util.ArrayList;
import java.util.List;

/**
 * A path of a render tree: its figures, filled with its brush by the even-odd rule (fill mode 0)
 * or the nonzero winding rule (1) (ISO 32000-1 8.5.3.3), stroked with its pen; either may be null.
 */
public class RenderPath extends RenderElement {
    private final List<PathCommand> commands = new ArrayList<PathCommand>();
    private Object brush;
    private Object pen;
    private int fillMode;

    public void addCommand(PathCommand command) {
        commands.add(command);
    }

    public int getCommandCount() {
        return commands.size();
    }

    public PathCommand getCommand(int index) {
        return commands.get(index);
    }

    /** The fill, or null. */
    public Object getBrush() {
        return brush;
    }

    public void setBrush(Object value) {
        this.brush = value;
    }

    /** The stroke, or null. */
    public Object getPen() {
        return pen;
    }

    public void setPen(Object value) {
        this.pen = value;
    }

    /** 0 even-odd, 1 nonzero winding. */
    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int value) {
        this.fillMode = value;
    }

    /** Whether the path's last figure is closed. */
    public boolean isClosed() {
        return !commands.isEmpty() && commands.get(commands.size() - 1).isClosed();
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.enterPath(this);
        for (PathCommand command : commands) {
            visitor.enterCommand(command);
            visitor.exitCommand(command);
        }
        visitor.exitPath(this);
    }
}
