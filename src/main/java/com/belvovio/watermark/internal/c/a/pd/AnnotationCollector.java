package com.belvovio.watermark.internal.c.a.pd;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.TextLayout;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.pdf.FileSpecificationCollection;
import com.belvovio.watermark.internal.pdf.PageItemRef;
import com.belvovio.watermark.internal.pdf.internal.linebreaking.Line;
import com.belvovio.watermark.internal.pdf.internal.linebreaking.LineBreaker;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The paragraphs of a form's content (ISO 32000-1, 8.10): its text objects read into text
 * elements (9.4), the elements sorted into the lines they are shown on, and the lines grouped into
 * paragraphs. A line joins the paragraph of the line above it where its baseline lies no more than
 * one and a half times the larger font height of the two below that line's (single spacing is
 * about 1.2, CSS 2.1 "normal"); a wider gap starts a paragraph. Each paragraph's segments are the
 * text elements of its lines, placed where the content shows them.
 */
class AnnotationCollector {
    /** The widest gap between baselines of one paragraph, in font heights. */
    private static final double PARAGRAPH_GAP = 1.5;

    private GenericList<Paragraph> paragraphs;

    /** The paragraphs found by the last collect; null before. */
    GenericList<Paragraph> getParagraphs() {
        return paragraphs;
    }

    /** Finds the paragraphs of the form's content. */
    void collect(Appearance appearance) {
        paragraphs = new GenericList<Paragraph>();
        TextLayout layout = new TextLayout(null, appearance, appearance.getResources(), appearance.getContents());
        GenericList<TextElement> elements = new GenericList<TextElement>();
        for (TextLayout.TextSegment segment : layout.findSegments(null, false)) {
            for (TextElement element : segment.elements) {
                String text = element.getTextBuffer() != null ? element.getTextBuffer().getDisplayText() : null;
                if (text != null && text.length() > 0) {
                    elements.addItem(element);
                }
            }
        }
        if (elements.size() == 0) {
            return;
        }
        LineBreaker breaker = new LineBreaker();
        breaker.breakLines(elements);

        FileSpecificationCollection segments = null;
        StringBuilder text = null;
        Line previous = null;
        for (Line line : breaker.getLines()) {
            boolean starts = previous == null
                    || previous.getY() - line.getY() > PARAGRAPH_GAP * 2 * Math.max(previous.getTolerance(), line.getTolerance());
            if (starts) {
                addParagraph(layout, text, segments);
                segments = new FileSpecificationCollection();
                text = new StringBuilder();
            } else if (text.length() > 0 && !Character.isWhitespace(text.charAt(text.length() - 1))) {
                // The lines of a paragraph are one text broken where the line was full.
                text.append(' ');
            }
            for (Object item : line.getItems()) {
                PageItemRef segment = new PageItemRef((TextElement) item);
                segments.add(segment);
                text.append(segment.getText());
            }
            previous = line;
        }
        addParagraph(layout, text, segments);
    }

    private void addParagraph(TextLayout layout, StringBuilder text, FileSpecificationCollection segments) {
        if (segments != null && segments.size() > 0) {
            paragraphs.addItem(new Paragraph(layout, text.toString(), segments));
        }
    }
}
