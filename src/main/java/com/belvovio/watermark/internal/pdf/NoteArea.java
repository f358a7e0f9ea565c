package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A page's header or footer: the paragraphs laid out above or below the page's own content, in
 * the page's margins; a footer also holds the page's footnotes and endnotes, and where their
 * markers stand in the text.
 */
public class NoteArea implements DeepCloneable {
    private Paragraphs paragraphs = new Paragraphs();
    private Paragraphs footnotes = new Paragraphs();
    private Paragraphs endnotes = new Paragraphs();
    private Margins margin = new Margins();
    private final GenericList<Object> markerRects = new GenericList<Object>();
    private ParagraphFlow layout;
    private double minBottom;
    private double defaultHeight;
    private double topOffset;
    private double contentHeight;
    private double height;
    private double maxHeight;
    private double footnoteWidth;
    private double endnoteWidth;
    private double layoutBottom;
    private boolean layoutFixed;
    private boolean overflowed;

    /** The area's own paragraphs. */
    public Paragraphs getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(Paragraphs value) {
        paragraphs = value;
    }

    /** The same as getParagraphs. */
    public Paragraphs getElements() {
        return paragraphs;
    }

    /**
     * The area's own paragraphs; a new, empty list is made first when there is none and create
     * is set.
     */
    public Paragraphs getElements(boolean create) {
        if (paragraphs == null && create) {
            paragraphs = new Paragraphs();
        }
        return paragraphs;
    }

    /** The same as setParagraphs. */
    public void setElements(Paragraphs value) {
        paragraphs = value;
    }

    /**
     * A list of all the area holds: its paragraphs, then the footnotes, then the endnotes.
     */
    public Paragraphs getAllElements() {
        Paragraphs all = new Paragraphs();
        for (Paragraphs list : new Paragraphs[]{paragraphs, footnotes, endnotes}) {
            if (list != null) {
                for (StructureElement element : list) {
                    all.add(element);
                }
            }
        }
        return all;
    }

    public Paragraphs getFootnotes() {
        return footnotes;
    }

    public Paragraphs getEndnotes() {
        return endnotes;
    }

    /**
     * True when the area has paragraphs of its own to lay out.
     */
    public boolean isEnabled() {
        return paragraphs != null && paragraphs.getCount() > 0;
    }

    public Margins getMargin() {
        return margin;
    }

    /** The same as getMargin. */
    public Margins getMargins() {
        return margin;
    }

    /** Where the note markers stand in the text, in the order they were placed. */
    public GenericList<Object> getMarkerRects() {
        return markerRects;
    }

    /** The flow the area was laid out with, or null. */
    public ParagraphFlow getParagraph() {
        return layout;
    }

    /** The same as getParagraph: the flow of the area. */
    public ParagraphFlow getFlow() {
        return layout;
    }

    public void setLayout(ParagraphFlow value) {
        layout = value;
    }

    public double getMinBottom() {
        return minBottom;
    }

    public void setMinBottom(double value) {
        minBottom = value;
    }

    public double getDefaultHeight() {
        return defaultHeight;
    }

    public void setDefaultHeight(double value) {
        defaultHeight = value;
    }

    public double getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(double value) {
        topOffset = value;
    }

    public double getContentHeight() {
        return contentHeight;
    }

    public void setContentHeight(double value) {
        contentHeight = value;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double value) {
        height = value;
        if (value > maxHeight) {
            maxHeight = value;
        }
    }

    /** The greatest height set so far. */
    public double getMaxHeight() {
        return maxHeight;
    }

    public double getFootnoteWidth() {
        return footnoteWidth;
    }

    public void setFootnoteWidth(double value) {
        footnoteWidth = value;
    }

    public double getEndnoteWidth() {
        return endnoteWidth;
    }

    public void setEndnoteWidth(double value) {
        endnoteWidth = value;
    }

    public double getLayoutBottom() {
        return layoutBottom;
    }

    public void setLayoutBottom(double value) {
        layoutBottom = value;
    }

    public boolean isLayoutFixed() {
        return layoutFixed;
    }

    public void setLayoutFixed(boolean value) {
        layoutFixed = value;
    }

    public boolean isOverflowed() {
        return overflowed;
    }

    public void setOverflowed(boolean value) {
        overflowed = value;
    }

    /**
     * A copy with copies of the paragraphs, notes and margins; the flow it was laid out with
     * and the marker places are not copied.
     */
    @Override
    public Object deepClone() {
        NoteArea copy = new NoteArea();
        copy.paragraphs = paragraphs == null ? null : (Paragraphs) paragraphs.deepClone();
        copy.footnotes = (Paragraphs) footnotes.deepClone();
        copy.endnotes = (Paragraphs) endnotes.deepClone();
        copy.margin = (Margins) margin.deepClone();
        copy.minBottom = minBottom;
        copy.defaultHeight = defaultHeight;
        copy.topOffset = topOffset;
        copy.contentHeight = contentHeight;
        copy.height = height;
        copy.maxHeight = maxHeight;
        copy.footnoteWidth = footnoteWidth;
        copy.endnoteWidth = endnoteWidth;
        copy.layoutBottom = layoutBottom;
        copy.layoutFixed = layoutFixed;
        copy.overflowed = overflowed;
        return copy;
    }
}
