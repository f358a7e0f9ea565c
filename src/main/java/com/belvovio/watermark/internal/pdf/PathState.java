package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.layout.AffineMatrix;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.pdf.internal.brushes.BrushConverter;
import com.belvovio.watermark.internal.pdf.internal.contents.PathOperators;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.PathCommand;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderClip;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderFill;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderPath;

/**
 * Writes the figures of render paths as path construction operators (ISO 32000-1 8.5.2): a move
 * to m, a line to l, three curve points to c, a closed figure ends with h; each point through the
 * transform the renderer sets. On an inverted page y
 * runs down from the top, so y is written as the page height less y.
 */
class PathState {
    private final PathOperators paths;
    private final boolean inverted;
    private final double height;

    PathState(PathOperators paths, boolean inverted, double height) {
        this.paths = paths;
        this.inverted = inverted;
        this.height = height;
    }

    private AffineMatrix matrix;

    /**
     * The transform of what is drawn next (the render tree's groups and the element's own, as the
     * renderer stacks them): figures and clips are written through it.
     */
    void setMatrix(AffineMatrix value) {
        matrix = value;
    }

    private double y(double value) {
        return inverted ? height - value : value;
    }

    private PageSize point(PageSize p) {
        return matrix == null ? p : matrix.transformPoint(p);
    }

    /** Writes the figure's points. */
    void beginCommand(PathCommand command) {
        int n = command.getPointCount();
        for (int i = 0; i < n; i++) {
            PageSize p = point(command.getPoint(i));
            switch (command.getKind(i)) {
                case PathCommand.MOVE_TO:
                    paths.moveTo(p.getX(), y(p.getY()));
                    break;
                case PathCommand.CURVE_TO:
                    if (i + 2 < n) {
                        PageSize p2 = point(command.getPoint(i + 1));
                        PageSize p3 = point(command.getPoint(i + 2));
                        paths.curveTo(p.getX(), y(p.getY()), p2.getX(), y(p2.getY()), p3.getX(), y(p3.getY()));
                        i += 2;
                    } else {
                        paths.lineTo(p.getX(), y(p.getY()));
                    }
                    break;
                default:
                    paths.lineTo(p.getX(), y(p.getY()));
                    break;
            }
        }
    }

    /** Closes the figure where it is closed. */
    void endCommand(PathCommand command) {
        if (command.isClosed()) {
            paths.closePath();
        }
    }

    /**
     * Clips what follows by the clip's path (8.5.4): its figures, then W n (W* n where its fill
     * mode is 0, the even-odd rule, as the painting operators read it).
     */
    void addClip(RenderClip clip) {
        RenderPath path = clip.getPath();
        if (path == null) {
            return;
        }
        for (int i = 0; i < path.getCommandCount(); i++) {
            beginCommand(path.getCommand(i));
            endCommand(path.getCommand(i));
        }
        paths.clip(path.getFillMode() == 0);
    }

    /**
     * Paints the whole of the current clip with the fill's brush: a rectangle over all that a
     * page can show, filled in the brush's colour.
     */
    void addFill(RenderFill fill) {
        java.awt.Color color = new java.awt.Color(BrushConverter.toSolid(fill.getBrush()).getColor(), true);
        paths.operators().save();
        paths.operators().add(new ContentOperator.FillColorOperator(color.getRed() / 255.0, color.getGreen() / 255.0,
                color.getBlue() / 255.0));
        paths.rectangle(-14400, -14400, 28800, 28800).fill();
        paths.operators().flush();
    }
}
