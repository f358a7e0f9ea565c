package com.belvovio.watermark.internal.rtf.writer;

/**
 * The glossary document of a document (ECMA-376 part 1, 17.12.2 glossaryDocument; MS-DOC 2.3.5
 * the glossary document of an attached template): the building blocks (DocPart nodes) it holds,
 * and the document it belongs to.
 */
public class ImageStream extends BlockElement<RtfNode> {
    private DocumentContext parentDocument;

    public ImageStream(DocumentContext document) {
        super(document);
    }

    public DocumentContext getParentDocument() {
        return parentDocument;
    }

    public void setParentDocument(DocumentContext value) {
        this.parentDocument = value;
    }

    @Override
    public int getNodeType() {
        return 36;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitGlossaryDocumentStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitGlossaryDocumentEnd(this);
    }

    /**
     * Only building blocks (node type 30) go in a glossary document.
     */
    @Override
    boolean canInsertChild(RtfNode node) {
        return node.getNodeType() == 30;
    }
}
