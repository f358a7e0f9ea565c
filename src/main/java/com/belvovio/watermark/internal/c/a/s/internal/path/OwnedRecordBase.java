/*
 * A container record that keeps a reference to the paragraph owning it, set by the constructor and
 * replaced through setParagraph.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public abstract class OwnedRecordBase extends ContainerBase implements ParagraphOwner {
    private Paragraph parentParagraph;

    @Override
    public void setParagraph(Paragraph owner) {
        parentParagraph = owner;
    }

    protected OwnedRecordBase(Paragraph owner) {
        parentParagraph = owner;
    }
}
