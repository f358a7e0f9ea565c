package com.belvovio.watermark.internal.pdf;

/**
 * The paragraphs of a flow as a task placed in it adds to them: the paragraphs it makes go in
 * after its own place.
 */
public class ElementContainer {
    private final ParagraphFlow flow;

    public ElementContainer(ParagraphFlow flow) {
        this.flow = flow;
    }

    /** The paragraphs of the flow. */
    public Paragraphs getContent() {
        return flow.getItems();
    }
}
