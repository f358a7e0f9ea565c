/*
 * Turns each DocumentVisitor callback into a call on the matching abstract writer method, and
 * hands that method's int result straight back as the visit's result. Most callbacks map one to
 * one. Special characters, bookmark starts and ends, field ends and shapes are first told apart by
 * their node subclass, and a kind with no writer method returns 0 without writing. The only state
 * is the Office Math node whose start was visited last, which a writer can read through
 * getCurrentMathNode.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The base of the part writers that visit a document's nodes (DocxWriterBase): each start and
 * end a writer fills, reached from the document visit of the same node (a document's
 * accept(this) runs them in document order); a shape starts and ends as a group shape
 * (ByteArrayImageStream) or as a shape (AutoShape).
 */
abstract class ElementVisitor extends DocumentVisitor
{
    /**
     * The int each hook returns is what the matching visit method returns, unchanged; as
     * writeDocPart shows, 0 is the value that goes on into a node's content.
     */
    public abstract int startTable(RowCollection3 table) throws Exception;

    public abstract int endTable(RowCollection3 table) throws Exception;

    public abstract int startRow(Row row) throws Exception;

    public abstract int endRow(Row row) throws Exception;

    public abstract int startCell(CellContent cell) throws Exception;

    public abstract int endCell(CellContent cell) throws Exception;

    public abstract int startParagraph(ParaHost paragraph) throws Exception;

    public abstract int endParagraph(ParaHost paragraph) throws Exception;

    public abstract int startElementNode(ElementNode element) throws Exception;

    public abstract int endElementNode(ElementNode element) throws Exception;

    public abstract int startContentControl(ContentControl control) throws Exception;

    public abstract int endContentControl(ContentControl control) throws Exception;

    /**
     * Plain text runs come here from visitRun. Special characters come through writeCharacterNode,
     * or through writePositionalTab for a positional tab.
     */
    public abstract int writeTextRun(RtfTextRun run) throws Exception;

    public abstract int writeCharacterNode(CharacterNode node) throws Exception;

    /**
     * visitFieldStart calls startFieldBegin and visitFieldSeparator calls writeFieldSeparator. The
     * FieldCode node of visitFieldCode is taken as the field's end.
     */
    public abstract int startFieldBegin(FieldStart start) throws Exception;

    public abstract int writeFieldSeparator(FieldSeparator separator) throws Exception;

    public abstract int writeFieldEnd(FieldCode end) throws Exception;

    /**
     * These hooks take FieldBeginNode and FieldEndNode and are reached from visitFieldBegin and
     * visitFieldEnd, not from visitBookmarkStart, which uses writeBookmark.
     */
    public abstract int writeBookmarkStart(FieldBeginNode start) throws Exception;

    public abstract int writeBookmarkEnd(FieldEndNode end) throws Exception;

    public abstract int writeEditRangeStart(EditRangeStart start) throws Exception;

    public abstract int writeEditRangeEnd(EditRangeEnd end) throws Exception;

    /**
     * A comment's start and end both arrive as a CellFormatter, through visitCommentStart and
     * visitCommentEnd; its range markers come through their own hooks.
     */
    public abstract int writeCommentReference(CellFormatter comment) throws Exception;

    public abstract int endCommentReference(CellFormatter comment) throws Exception;

    public abstract int writeCommentRangeStart(CommentRangeStart start) throws Exception;

    public abstract int writeCommentRangeEnd(CommentRangeEnd end) throws Exception;

    public abstract int writeSubDocument(SubDocument subDocument) throws Exception;

    public abstract int startFootnote(RtfFootnote footnote) throws Exception;

    public abstract int endFootnote(RtfFootnote footnote) throws Exception;

    /**
     * Group shapes (ByteArrayImageStream) use startShape and endShape, and AutoShape nodes use the
     * AutoShape pair; visitShapeStart and visitShapeEnd pick between them.
     */
    public abstract int startShape(ByteArrayImageStream group) throws Exception;

    public abstract int endShape(ByteArrayImageStream group) throws Exception;

    public abstract int startAutoShape(AutoShape shape) throws Exception;

    public abstract int endAutoShape(AutoShape shape) throws Exception;
    /** An Office Math object (its element and control properties) and its end. */
    public abstract int startContainer(MathNode node) throws Exception;
    public abstract int endContainer(MathNode node) throws Exception;
    /** A positional tab (17.3.3.23 w:ptab), a special character of its own. */
    public abstract int writePositionalTab(AbsoluteTab tab) throws Exception;
    /** A bookmark as the WordprocessingML reader keeps it (BookmarkStart, BookmarkEnd). */
    abstract int writeBookmark(BookmarkStart start) throws Exception;
    /**
     * Which writeBookmark overload runs is fixed by the static type of the argument in
     * visitBookmarkStart or visitBookmarkEnd.
     */
    abstract int writeBookmark(BookmarkEnd end) throws Exception;
    /**
     * The move-range hooks are reached only when the bookmark node is an Annotation (start) or an
     * AnnotationRef (end), and isMoveFrom picks From or To.
     */
    abstract int writeMoveFromRangeStart(Annotation start) throws Exception;
    abstract int writeMoveFromRangeEnd(AnnotationRef end) throws Exception;
    abstract int writeMoveToRangeStart(Annotation start) throws Exception;
    abstract int writeMoveToRangeEnd(AnnotationRef end) throws Exception;

    /**
     * Writes a building block of a glossary document; a writer that writes none goes on into its
     * content (0).
     */
    public int writeDocPart(DocPart docPart) throws Exception
    {
        return 0;
    }

    @Override
    public int visitDocPartStart(DocPart docPart) throws Exception
    {
        return writeDocPart(docPart);
    }

    @Override
    public int visitTableStart(RowCollection3 table) throws Exception
    {
        return startTable(table);
    }

    @Override
    public int visitTableEnd(RowCollection3 table) throws Exception
    {
        return endTable(table);
    }

    @Override
    public int visitRowStart(Row row) throws Exception
    {
        return startRow(row);
    }

    @Override
    public int visitRowEnd(Row row) throws Exception
    {
        return endRow(row);
    }

    @Override
    public int visitCellStart(CellContent cell) throws Exception
    {
        return startCell(cell);
    }

    @Override
    public int visitCellEnd(CellContent cell) throws Exception
    {
        return endCell(cell);
    }

    @Override
    public int visitParagraphStart(ParaHost paragraph) throws Exception
    {
        return startParagraph(paragraph);
    }

    @Override
    public int visitParagraphEnd(ParaHost paragraph) throws Exception
    {
        return endParagraph(paragraph);
    }

    @Override
    public int visitElementStart(ElementNode element) throws Exception
    {
        return startElementNode(element);
    }

    @Override
    public int visitElementEnd(ElementNode element) throws Exception
    {
        return endElementNode(element);
    }

    @Override
    public int visitSdtStart(ContentControl sdt) throws Exception
    {
        return startContentControl(sdt);
    }

    @Override
    public int visitSdtEnd(ContentControl sdt) throws Exception
    {
        return endContentControl(sdt);
    }

    @Override
    public int visitRun(RtfTextRun run) throws Exception
    {
        return writeTextRun(run);
    }

    @Override
    public int visitMathStart(MathNode node) throws Exception
    {
        // The node is stored before startContainer runs, so the writer can fetch it through
        // getCurrentMathNode while it writes the start.
        currentMathNode = node;
        return startContainer(node);
    }

    /** The Office Math node whose start is being written (the object its properties are read from). */
    private MathNode currentMathNode;

    /**
     * Returns null until the first math start. Nothing clears the node at a math end, so
     * afterwards this still returns the last node started.
     */
    MathNode getCurrentMathNode()
    {
        return currentMathNode;
    }
    @Override
    public int visitMathEnd(MathNode node) throws Exception
    {
        return endContainer(node);
    }
    @Override
    public int visitSpecialChar(CharacterNode node) throws Exception
    {
        // A positional tab is a CharacterNode subclass with its own hook; every other special
        // character goes to writeCharacterNode.
        return node instanceof AbsoluteTab ? writePositionalTab((AbsoluteTab) node) : writeCharacterNode(node);
    }
    /** A move range's start (a bookmark start of its own kind), or a bookmark's. */
    @Override
    public int visitBookmarkStart(BookmarkStart start) throws Exception
    {
        // The Annotation test must come first: an Annotation is a BookmarkStart, so without the
        // test a move range would be written as a plain bookmark. For example, a start whose
        // isMoveFrom is true goes to writeMoveFromRangeStart.
        if (start instanceof Annotation)
        {
            Annotation range = (Annotation) start;
            return range.isMoveFrom() ? writeMoveFromRangeStart(range) : writeMoveToRangeStart(range);
        }
        return writeBookmark(start);
    }
    @Override
    public int visitBookmarkEnd(BookmarkEnd end) throws Exception
    {
        // Mirrors the start: an AnnotationRef end goes to the move-range end hook of its
        // direction, and any other end goes to writeBookmark(BookmarkEnd).
        if (end instanceof AnnotationRef)
        {
            AnnotationRef range = (AnnotationRef) end;
            return range.isMoveFrom() ? writeMoveFromRangeEnd(range) : writeMoveToRangeEnd(range);
        }
        return writeBookmark(end);
    }

    @Override
    public int visitFieldStart(FieldStart fieldStart) throws Exception
    {
        return startFieldBegin(fieldStart);
    }

    @Override
    public int visitFieldSeparator(FieldSeparator fieldSeparator) throws Exception
    {
        return writeFieldSeparator(fieldSeparator);
    }

    @Override
    public int visitFieldCode(FieldCode fieldEnd) throws Exception
    {
        return writeFieldEnd(fieldEnd);
    }

    @Override
    public int visitFieldBegin(FieldBeginNode bookmarkStart) throws Exception
    {
        return writeBookmarkStart(bookmarkStart);
    }

    @Override
    public int visitFieldEnd(NamedNode bookmarkEnd) throws Exception
    {
        // Only a FieldEndNode reaches writeBookmarkEnd; any other NamedNode end returns 0 and
        // writes nothing.
        return bookmarkEnd instanceof FieldEndNode ? writeBookmarkEnd((FieldEndNode) bookmarkEnd) : 0;
    }

    @Override
    public int visitEditRangeStart(EditRangeStart start) throws Exception
    {
        return writeEditRangeStart(start);
    }

    @Override
    public int visitEditRangeEnd(EditRangeEnd end) throws Exception
    {
        return writeEditRangeEnd(end);
    }

    @Override
    public int visitCommentStart(CellFormatter comment) throws Exception
    {
        return writeCommentReference(comment);
    }

    @Override
    public int visitCommentEnd(CellFormatter comment) throws Exception
    {
        return endCommentReference(comment);
    }

    @Override
    public int visitCommentRangeStart(CommentRangeStart start) throws Exception
    {
        return writeCommentRangeStart(start);
    }

    @Override
    public int visitCommentRangeEnd(CommentRangeEnd end) throws Exception
    {
        return writeCommentRangeEnd(end);
    }

    @Override
    public int visitSubDocument(SubDocument subDocument) throws Exception
    {
        return writeSubDocument(subDocument);
    }

    @Override
    public int visitFootnoteStart(RtfFootnote footnote) throws Exception
    {
        return startFootnote(footnote);
    }

    @Override
    public int visitFootnoteEnd(RtfFootnote footnote) throws Exception
    {
        return endFootnote(footnote);
    }

    @Override
    public int visitShapeStart(ShapeElement shape) throws Exception
    {
        // ByteArrayImageStream is tested before AutoShape. A shape of neither class returns 0 with
        // nothing written.
        if (shape instanceof ByteArrayImageStream)
        {
            return startShape((ByteArrayImageStream) shape);
        }
        return shape instanceof AutoShape ? startAutoShape((AutoShape) shape) : 0;
    }

    @Override
    public int visitShapeEnd(ShapeElement shape) throws Exception
    {
        // Uses the same tests in the same order as the start, so a shape's start and end go to the
        // same pair of hooks.
        if (shape instanceof ByteArrayImageStream)
        {
            return endShape((ByteArrayImageStream) shape);
        }
        return shape instanceof AutoShape ? endAutoShape((AutoShape) shape) : 0;
    }
}
