package com.belvovio.watermark.internal.rtf.writer;

/**
 * Walks a document's tree: each visit returns what the walk does next, 0 to go on, 1 to skip the
 * children of the node (and, at a node's end, its remaining siblings' walk goes on), 2 to stop.
 * Each visit goes on unless the visitor overrides it.
 */
public abstract class DocumentVisitor {
    public int visitDocumentStart(DocumentContext document) throws Exception {
        return 0;
    }

    public int visitDocumentEnd(DocumentContext document) throws Exception {
        return 0;
    }

    public int visitSectionStart(Section section) throws Exception {
        return 0;
    }

    public int visitSectionEnd(Section section) throws Exception {
        return 0;
    }

    public int visitParagraphStart(ParaHost paragraph) throws Exception {
        return 0;
    }

    public int visitParagraphEnd(ParaHost paragraph) throws Exception {
        return 0;
    }

    public int visitRun(RtfTextRun run) throws Exception {
        return 0;
    }

    public int visitElementStart(ElementNode element) throws Exception {
        return 0;
    }

    public int visitElementEnd(ElementNode element) throws Exception {
        return 0;
    }

    public int visitNamedNode(NamedNode node) throws Exception {
        return 0;
    }
}
