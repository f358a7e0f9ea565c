package com.belvovio.watermark.internal.pdf.internal.linebreaking;

import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts text elements into the lines they are shown on: elements whose baselines lie within half
 * the font height of a line's baseline go on that line. Lines run top to bottom, the elements of
 * a line left to right.
 */
public class LineBreaker {
    private final List<Line> lines = new ArrayList<Line>();

    /** Sorts elements (text elements) into lines, in the place of the lines sorted before. */
    public void breakLines(GenericList elements) {
        lines.clear();
        List<TextElement> sorted = new ArrayList<TextElement>();
        for (Object element : elements) {
            sorted.add((TextElement) element);
        }
        sorted.sort(new Comparator<TextElement>() {
            @Override
            public int compare(TextElement a, TextElement b) {
                int byY = Double.compare(b.getOffsetY(0), a.getOffsetY(0));
                return byY != 0 ? byY : Double.compare(a.getOffsetX(0), b.getOffsetX(0));
            }
        });
        for (TextElement element : sorted) {
            double y = element.getOffsetY(0);
            Line line = null;
            for (Line candidate : lines) {
                if (Math.abs(candidate.getY() - y) < candidate.getTolerance()) {
                    line = candidate;
                    break;
                }
            }
            if (line == null) {
                double height = element.getGraphicsState().getFontSize()
                        * element.getGraphicsState().getVerticalScale().getValue();
                line = new Line(y, Math.max(Math.abs(height) / 2, 0.5));
                lines.add(line);
            }
            line.getItems().addItem(element);
        }
    }

    /** The lines, top to bottom. */
    public Line[] getLines() {
        return lines.toArray(new Line[0]);
    }
}
