package com.belvovio.watermark.internal.rtf.writer;

/**
 * Walks a document's tree. Each visit tells the walk what to do next: 0 go on, 1 skip the children
 * of the node whose start is visited, 2 stop the walk. A visit the visitor does not override goes
 * on.
 */
public abstract class DocumentVisitor {
    private int lockDepth;

    /**
     * Starts a stretch of the walk whose nodes the visitor leaves out (such as the code of a field,
     * up to its separator); stretches nest.
     */
    void lock() {
        lockDepth++;
    }

    void unlock() {
        lockDepth--;
    }

    /**
     * Whether the walk is inside a stretch that the visitor leaves out.
     */
    boolean isLocked() {
        return lockDepth > 0;
    }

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

    public int visitBodyStart(Body body) throws Exception {
        return 0;
    }

    public int visitBodyEnd(Body body) throws Exception {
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

    public int visitTableStart(RowCollection3 table) throws Exception {
        return 0;
    }

    public int visitTableEnd(RowCollection3 table) throws Exception {
        return 0;
    }

    public int visitRowStart(Row row) throws Exception {
        return 0;
    }

    public int visitRowEnd(Row row) throws Exception {
        return 0;
    }

    public int visitCellStart(CellContent cell) throws Exception {
        return 0;
    }

    public int visitCellEnd(CellContent cell) throws Exception {
        return 0;
    }

    /**
     * Visits a named node: a bookmark's end (node type 10), visited as such (see visitFieldEnd).
     */
    public int visitNamedNode(NamedNode node) throws Exception {
        return visitFieldEnd(node);
    }

    /**
     * Visits the end of a bookmark.
     */
    public int visitFieldEnd(NamedNode bookmarkEnd) throws Exception {
        return 0;
    }

    public int visitSpecialChar(CharacterNode node) throws Exception {
        return 0;
    }

    public int visitDocPartStart(DocPart docPart) throws Exception {
        return 0;
    }

    public int visitDocPartEnd(DocPart docPart) throws Exception {
        return 0;
    }

    public int visitFieldStart(FieldStart fieldStart) throws Exception {
        return 0;
    }

    public int visitFieldSeparator(FieldSeparator fieldSeparator) throws Exception {
        return 0;
    }

    /**
     * Visits the end of a field, as visitFieldEnd does: a visitor takes it under either name.
     */
    public int visitFieldCode(FieldCode fieldEnd) throws Exception {
        return visitFieldEnd(fieldEnd);
    }

    public int visitFieldEnd(FieldCode fieldEnd) throws Exception {
        return 0;
    }

    /**
     * Visits the start of a bookmark.
     */
    public int visitFieldBegin(FieldBeginNode bookmarkStart) throws Exception {
        return 0;
    }

    /**
     * Visits the start of a shape, before its children.
     */
    public int visitShapeStart(ShapeElement shape) throws Exception {
        return 0;
    }

    public int visitShapeEnd(ShapeElement shape) throws Exception {
        return 0;
    }

    /**
     * Visits the start of an Office Math object, before its arguments.
     */
    public int visitMathStart(MathNode node) throws Exception {
        return 0;
    }

    public int visitMathEnd(MathNode node) throws Exception {
        return 0;
    }

    public int visitBookmarkStart(BookmarkStart start) throws Exception {
        return 0;
    }

    public int visitBookmarkEnd(BookmarkEnd end) throws Exception {
        return 0;
    }

    public int visitEditRangeStart(EditRangeStart start) throws Exception {
        return 0;
    }

    public int visitEditRangeEnd(EditRangeEnd end) throws Exception {
        return 0;
    }

    public int visitFormField(FormField formField) throws Exception {
        return 0;
    }

    /** The start of a content control (structured document tag, ECMA-376 17.5.2). */
    public int visitSdtStart(ContentControl sdt) throws Exception {
        return 0;
    }

    public int visitSdtEnd(ContentControl sdt) throws Exception {
        return 0;
    }

    public int visitCommentRangeStart(CommentRangeStart start) throws Exception {
        return 0;
    }

    public int visitCommentRangeEnd(CommentRangeEnd end) throws Exception {
        return 0;
    }

    public int visitGlossaryDocumentStart(ImageStream glossary) throws Exception {
        return 0;
    }

    public int visitGlossaryDocumentEnd(ImageStream glossary) throws Exception {
        return 0;
    }

    public int visitHeaderFooterStart(HeaderFooter headerFooter) throws Exception {
        return 0;
    }

    public int visitHeaderFooterEnd(HeaderFooter headerFooter) throws Exception {
        return 0;
    }

    public int visitNoteSeparatorStart(NoteSeparator separator) throws Exception {
        return 0;
    }

    public int visitNoteSeparatorEnd(NoteSeparator separator) throws Exception {
        return 0;
    }

    public int visitFootnoteStart(RtfFootnote footnote) throws Exception {
        return 0;
    }

    public int visitFootnoteEnd(RtfFootnote footnote) throws Exception {
        return 0;
    }

    /** Visits the start of a comment (its reference in the paragraph, then its paragraphs). */
    public int visitCommentStart(CellFormatter comment) throws Exception {
        return 0;
    }

    public int visitCommentEnd(CellFormatter comment) throws Exception {
        return 0;
    }

    public int visitSubDocument(SubDocument subDocument) throws Exception {
        return 0;
    }
}
