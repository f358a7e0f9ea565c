package com.belvovio.watermark.internal.c.a.pd.internal.p67;

import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A sequence of content operators that text elements edit in place (ISO 32000-1, 9.4: the text
 * objects of a content stream), with items that keep their position as others are inserted and
 * removed. The text elements call its steps under the names below; the tracker of a content
 * stream fills them.
 */
public abstract class ContentBuilder {

    /**
     * An operator of the sequence with its position, brought up to date with the edits made
     * since it was last read.
     */
    public abstract static class ContentItem {
        public ContentOperator operator;

        /** The 1-based position of the operator now. */
        public abstract int resolveIndex();

        /** The same as resolveIndex. */
        public int getIndex() {
            return resolveIndex();
        }

        /** The same as resolveIndex. */
        public int getRowIndex() {
            return resolveIndex();
        }
    }

    /** The operators of the sequence, as the content holds them. */
    public com.belvovio.watermark.internal.pdf.ContentSequence operators;

    /**
     * The document whose content the sequence is (the operators' context), by which the text
     * elements tell it of the fonts they replace; null where the content belongs to none.
     */
    public com.belvovio.watermark.internal.pdf.internal.objects.ObjectContext context;

    /** The graphics and text state the sequence is at (where it is read to, or its end). */
    abstract TextState getGraphicsState();

    /** Puts the operator at the 1-based position given and returns its item. */
    public abstract ContentItem insertAt(int index, ContentOperator operator);

    /** Puts the operator after the 1-based position given (at the end past it) and returns its item. */
    public abstract ContentItem insertAfter(int index, ContentOperator operator);

    /** Takes the item's operator out of the sequence. */
    abstract void remove(ContentItem item);

    /** The item of the operator at the 1-based position given, or null. */
    abstract ContentItem refAt(int index);

    /** The item of an operator known to stand at the 1-based position given. */
    abstract ContentItem refAt(int index, ContentOperator operator);

    /** Writes the sequence after the item's operator was changed in place. */
    abstract void onEdit(ContentItem item);

    /** The operator at the position given, or null. */
    public abstract ContentOperator getOperator(int index);

    /** The text elements found in the sequence. */
    public abstract GenericList<TextElement> getResultElements();

    /** Holds back the writing of the sequence until resumeUpdate. */
    public abstract void suspendUpdate();

    /** Writes the sequence once the holds are all released. */
    public abstract void resumeUpdate();

    /** Writes the sequence. */
    abstract void flush();

    /** The same as insertAt: the operator goes before the one at that position. */
    public ContentItem insertBefore(int index, ContentOperator operator) {
        return insertAt(index, operator);
    }

    /** The same as refAt. */
    public ContentItem getItem(int index) {
        return refAt(index);
    }

    /** The same as refAt. */
    public ContentItem getOperatorEntry(int index) {
        return refAt(index);
    }

    /** The same as refAt with the operator known. */
    public ContentItem findItem(int index, ContentOperator operator) {
        return refAt(index, operator);
    }

    /** The same as onEdit. */
    public void update(ContentItem item) {
        onEdit(item);
    }

    /** The same as getResultElements. */
    public GenericList<TextElement> getElements() {
        return getResultElements();
    }

    /** The same as suspendUpdate. */
    public void beginUpdate() {
        suspendUpdate();
    }

    /** The same as resumeUpdate. */
    public void endUpdate() {
        resumeUpdate();
    }

    /** The same as suspendUpdate: begins an edit of a text object that endText closes. */
    public void beginText() {
        suspendUpdate();
    }

    /** The same as resumeUpdate. */
    public void endText() {
        resumeUpdate();
    }

    /**
     * Puts operator at the 1-based position given, in the place of the one there, and writes the
     * sequence; nothing changes where the position holds none.
     */
    public void setOperatorAt(int index, ContentOperator operator) {
        ContentItem item = refAt(index);
        if (item != null) {
            item.operator = operator;
            onEdit(item);
        }
    }
}
