/*
 * Builds paragraph content inside a parent container. The first text fills the paragraph it was
 * given, and each later text becomes a cloned paragraph segment sent through the layout context's
 * line builder. Three bit flags in one byte track state: detached (no text or element yet),
 * committing (the paragraph is being added) and appending (it has been added). flush adds the
 * paragraph to the parent once, and addElement flushes first so the paragraph comes before any
 * element added after it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.document;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.pdf.StructureElement;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.LayoutContext;

public class ParagraphBuilder extends ContentNode {

    private Paragraph paragraph;

    /**
     * Holds the COMMITTING, APPENDING and DETACHED bits, which are read and written only through
     * the private accessors below.
     */
    private byte flags;

    private static final byte COMMITTING = 1 << 1;

    private static final byte APPENDING = 1 << 2;

    private static final byte DETACHED = 1 << 3;

    public ParagraphBuilder(Paragraph paragraph, LayoutContext layoutContext) {
        super(layoutContext);
        this.paragraph = paragraph;
        setDetached(true);
    }

    /**
     * Each accessor widens both bytes to int through TypeConverter, then tests, sets or clears one
     * bit and narrows back to byte.
     */
    private boolean isCommitting() {
        return (TypeConverter.castToInt32(Byte.valueOf(flags), 6)
                & TypeConverter.castToInt32(Byte.valueOf(COMMITTING), 6)) != 0;
    }

    private void setCommitting(boolean value) {
        flags = (byte) (value
                ? TypeConverter.castToInt32(Byte.valueOf(flags), 6) | TypeConverter.castToInt32(Byte.valueOf(COMMITTING), 6)
                : TypeConverter.castToInt32(Byte.valueOf(flags), 6) & ~TypeConverter.castToInt32(Byte.valueOf(COMMITTING), 6));
    }

    private boolean isAppending() {
        return (TypeConverter.castToInt32(Byte.valueOf(flags), 6)
                & TypeConverter.castToInt32(Byte.valueOf(APPENDING), 6)) != 0;
    }

    private void setAppending(boolean value) {
        flags = (byte) (value
                ? TypeConverter.castToInt32(Byte.valueOf(flags), 6) | TypeConverter.castToInt32(Byte.valueOf(APPENDING), 6)
                : TypeConverter.castToInt32(Byte.valueOf(flags), 6) & ~TypeConverter.castToInt32(Byte.valueOf(APPENDING), 6));
    }

    private boolean isDetached() {
        return (TypeConverter.castToInt32(Byte.valueOf(flags), 6)
                & TypeConverter.castToInt32(Byte.valueOf(DETACHED), 6)) != 0;
    }

    private void setDetached(boolean value) {
        flags = (byte) (value
                ? TypeConverter.castToInt32(Byte.valueOf(flags), 6) | TypeConverter.castToInt32(Byte.valueOf(DETACHED), 6)
                : TypeConverter.castToInt32(Byte.valueOf(flags), 6) & ~TypeConverter.castToInt32(Byte.valueOf(DETACHED), 6));
    }

    /**
     * Whether a block (a paragraph of its own, a table...) was added since this builder's last
     * text: the inline content within that block, added after it, doesn't change it.
     */
    private boolean afterBlock;

    @Override
    public void addElement(StructureElement element) {
        // flush calls addElement(paragraph), which re-enters flush; the COMMITTING bit makes that
        // inner flush return at once instead of recursing.
        flush();
        getContainer().addElement(element);
        setDetached(false);
        // The builder's own paragraph never sets afterBlock; another paragraph counts as a block
        // unless it is inline, and any other element except an ImageStamp does.
        if (element != paragraph && (element instanceof Paragraph ? !((Paragraph) element).isInLineParagraph()
                : !(element instanceof com.belvovio.watermark.internal.pdf.ImageStamp))) {
            afterBlock = true;
        }
    }

    @Override
    public void addText(String textContent) {
        // Only the first text while detached goes into the original paragraph; every later run
        // gets a deep clone of it, carrying its settings.
        if (isDetached()) {
            paragraph.setText(textContent);
            setDetached(false);
        } else {
            Paragraph nextSegment = (Paragraph) paragraph.deepClone();
            // Text after a block starts a line of its own (an anonymous block box, CSS 2.1,
            // 9.2.1.1); after inline content it follows on the line.
            nextSegment.setInLineParagraph(!afterBlock);
            afterBlock = false;
            nextSegment.setText(textContent);
            // The new segment gets its own builder on the line builder, and the line builder's
            // current node is flushed right away.
            getLayoutContext().getLineBuilder().append(new ParagraphBuilder(nextSegment, getLayoutContext()));
            getLayoutContext().getLineBuilder().current().flush();
        }
    }

    @Override
    public void flush() {
        // Once appended, later flushes return early, so the paragraph reaches the container at
        // most once.
        if (isAppending() || isCommitting()) {
            return;
        }
        setCommitting(true);
        addElement(paragraph);
        setCommitting(false);
        setAppending(true);
    }

    @Override
    protected void release(boolean disposing) {
        if (disposing) {
            paragraph = null;
        }
        super.release(disposing);
    }


    /** Adds text to the paragraph, as addText does (the list item marker goes first). */
    public void appendText(String textContent) {
        addText(textContent);
    }
}
