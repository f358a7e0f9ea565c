package com.belvovio.watermark.internal.rtf.writer;

/**
 * A node of the document that holds an Office Math object and, as its children, the object's
 * arguments and runs; with the run properties the object's control character takes (ECMA-376
 * Office Math ctrlPr).
 */
final class MathNode extends BlockElement<RtfNode> {
    private final MathObject mathObject;
    private CharacterProperties style;

    MathNode(DocumentContext document, MathObject mathObject, CharacterProperties style) {
        super(document);
        this.mathObject = mathObject;
        this.style = style;
    }

    @Override
    public int getNodeType() {
        return 31;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitMathStart(this);
    }

    @Override
    int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitMathEnd(this);
    }

    MathObject getMathObject() {
        return mathObject;
    }

    CharacterProperties getStyle() {
        return style;
    }

    /**
     * A copy of the node gets a copy of its run properties.
     */
    @Override
    RtfNode cloneNode(boolean deep, NodeImporter importer) {
        MathNode that = (MathNode) super.cloneNode(deep, importer);
        that.style = style.deepClone();
        return that;
    }
}
