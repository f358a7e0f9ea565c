package com.belvovio.watermark.internal.rtf.writer;

/**
 * The place of a subdocument of a master document (ECMA-376 part 1, 17.17.2.1 subDoc): the path
 * of the document it stands for.
 */
public class SubDocument extends RtfNode {
    private final String path;

    public SubDocument(DocumentContext documentContext, String path) {
        super(documentContext);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getNodeType() {
        return 39;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitSubDocument(this));
    }
}
