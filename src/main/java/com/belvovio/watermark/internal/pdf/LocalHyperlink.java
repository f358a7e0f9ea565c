package com.belvovio.watermark.internal.pdf;

/**
 * A link to a place in this document (a go-to action, ISO 32000-1 12.6.4.2): a paragraph
 * element, else a 1-based page number.
 */
public class LocalHyperlink extends Hyperlink {
    private StructureElement target;
    private int targetPageNumber;

    public LocalHyperlink() {
    }

    public LocalHyperlink(StructureElement target) {
        this.target = target;
    }

    public StructureElement getTarget() {
        return target;
    }

    public void setTarget(StructureElement value) {
        this.target = value;
    }

    public int getTargetPageNumber() {
        return targetPageNumber;
    }

    public void setTargetPageNumber(int value) {
        this.targetPageNumber = value;
    }
}
