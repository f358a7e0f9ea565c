package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import java.util.ArrayList;
import java.util.List;

/**
 * Paragraphs shown together as one block of text: where the block stands on the page (its
 * indent, the upper left corner of its first line), the angle it is turned by, and an offset
 * added to the place of each of its text segments.
 */
public class TextBlock {
    private final List<Paragraph> paragraphs = new ArrayList<Paragraph>();
    private double rotation;
    private TextOffset indent = new TextOffset(0, 0);
    private TextOffset offset = new TextOffset(0, 0);

    /**
     * Places the text elements of the block's segments on the canvas: each at its segment's
     * position (where the layout put it, moved by the block's offset), written to the content at
     * once.
     */
    public void applyTo(com.belvovio.watermark.internal.pdf.internal.text.TextCanvas canvas) {
        canvas.getLayout().beginGroup();
        try {
            for (Paragraph paragraph : paragraphs) {
                for (PageItemRef segment : paragraph.getLines()) {
                    TextOffset position = segment.getPosition();
                    if (segment.getTextElement() != null && position != null) {
                        segment.getTextElement().moveTo(position.getXIndent(), position.getYIndent(), 0);
                    }
                }
            }
        } finally {
            canvas.getLayout().endGroup();
        }
    }

    /** The paragraphs the block shows, in order. */
    public List<Paragraph> getParagraphs() {
        return paragraphs;
    }

    /** The angle in degrees the block is turned by, counterclockwise about its indent. */
    public double getRotation() {
        return rotation;
    }

    public void setRotation(double value) {
        this.rotation = value;
    }

    /** The upper left corner of the block on the page. */
    public TextOffset getIndent() {
        return indent;
    }

    public void setIndent(TextOffset value) {
        this.indent = value == null ? new TextOffset(0, 0) : value;
    }

    public TextOffset getOffset() {
        return offset;
    }

    /**
     * Moves the block's segments by the change of offset: each placed segment's position and box
     * go by the new offset less the old one.
     */
    public void setOffset(TextOffset value) {
        TextOffset next = value == null ? new TextOffset(0, 0) : value;
        double dx = next.getXIndent() - offset.getXIndent();
        double dy = next.getYIndent() - offset.getYIndent();
        this.offset = next;
        if (dx == 0 && dy == 0) {
            return;
        }
        for (Paragraph paragraph : paragraphs) {
            for (PageItemRef segment : paragraph.getLines()) {
                TextOffset position = segment.getPosition();
                if (position != null) {
                    segment.setPosition(new TextOffset(position.getXIndent() + dx, position.getYIndent() + dy));
                }
                Rectangle2 box = segment.getBoundingBox();
                if (box != null) {
                    segment.setBoundingBox(new Rectangle2(box.getLLX() + dx, box.getLLY() + dy,
                            box.getURX() + dx, box.getURY() + dy));
                }
            }
        }
    }
}
