/*
 * Writes a document model as a WordprocessingML (DOCX) package by walking its nodes as a visitor
 * and emitting XML for each start, end and leaf callback. write() creates the main part and the
 * optional note writers, pushes an XmlWriter for the main part, lets the subclass write the body,
 * runs the remaining part writers, and closes the comment and note writers before popping the
 * writer. Every element goes to the current xmlWriter, which pushWriter and popWriter swap, so
 * headers, footers and other parts are written by the same callbacks into their own parts. Ids for
 * bookmarks and for permission, comment and move ranges all come from one counter. Field state is
 * kept across fldChar runs so other writers can ask whether text lies inside a field.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

abstract class DocxWriterBase extends ElementVisitor implements ExportContext, WriterHost, MailMergeTarget {
    /**
     * Header and footer counters are kept apart, so the first unlinked header and the first
     * unlinked footer become header1.xml and footer1.xml; each new one raises only its own counter
     * (see writeHeaderFooter).
     */
    private int headerCount;
    private int footerCount;
    private DocumentContext documentContext;
    private IWriterSession session;
    private RunTracker runTracker;
    private TextRunWriter textRunWriter;
    /**
     * One entry per open field, innermost on top: "begin" is pushed by a begin char, replaced by
     * "separate" at the separator, and popped at the end.
     */
    private com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack fieldOpenStack = new com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack();
    /**
     * Number of open fields still in their code part (begun, not yet separated); inFieldResult is
     * set from whether it is nonzero.
     */
    private int fieldNestingLevel;
    /**
     * Number of open fields, whether in code or in result; fieldResultDisplayed is set from
     * whether it is nonzero.
     */
    private int fieldOpenCount;
    private boolean fieldResultDisplayed;
    /**
     * Maps a bookmark name to the id its first start received, so later starts of the same name
     * and the matching end reuse that id.
     */
    private com.belvovio.watermark.internal.common.StringIntMap bookmarkIds = new com.belvovio.watermark.internal.common.StringIntMap(false);
    /**
     * Maps a source id to a written id for permission, comment and move ranges (see mapId); one
     * map serves all these kinds, so a source id maps to a single written id whichever kind asks.
     */
    private com.belvovio.watermark.internal.util.IdMap permissionIds = new com.belvovio.watermark.internal.util.IdMap();
    private CommentWriter commentWriter;
    private FootnoteWriter footnoteWriter;
    private FootnoteWriter endnoteWriter;
    /**
     * Holds the writers displaced by pushWriter; its bottom entry is the null writer that was
     * current before write() pushed the main part's writer.
     */
    private com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack writerStack = new com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack();
    /**
     * Next value handed out by nextId; shared by bookmarks and every range mapped through mapId,
     * and each call returns a new value.
     */
    private int idCounter;
    /**
     * Last paragraph of the section being written; startParagraph compares each paragraph with it
     * to know where the section's properties go.
     */
    private ParaHost currentParagraph;
    private Section currentSection;
    private boolean inFieldResult;
    /**
     * Number of mc:Fallback blocks being written; while it is nonzero, shapes that need no
     * alternate content of their own neither begin nor end a run, because the fallback already
     * sits inside the run opened for the AlternateContent.
     */
    private int fallbackDepth;
    /**
     * A shape of drawing type 6 whose start was written and whose end was not; while it is set,
     * writeShapeStart writes nothing for other shapes.
     */
    private ShapeBase pendingAlternateShape;
    /**
     * Shape names starting with "_s", keyed by the id parsed from the name; built on the first
     * lookupNamedTarget call and reused after that.
     */
    private com.belvovio.watermark.internal.util.IntObjectMap namedTargets;
    private XmlWriter xmlWriter;
    private com.belvovio.watermark.internal.common.PackagePart mainPart;
    private com.belvovio.watermark.internal.common.ParaIdMap paragraphIds = new com.belvovio.watermark.internal.common.ParaIdMap();
    /**
     * May be null; reportWarning and the fldData warning in writeFieldChar report only when it is
     * set.
     */
    private IssueCollector issues;

    /**
     * The run tracker is built from the document's styles and the text run writer gets this writer
     * as its host, so both are ready before write() starts any part.
     */
    protected DocxWriterBase(IWriterSession session, DocumentContext documentContext, IssueCollector issues) {
        this.session = session;
        this.documentContext = documentContext;
        this.runTracker = new RunTracker(this.documentContext.getStyles());
        this.textRunWriter = new TextRunWriter(this);
        this.issues = issues;
    }

    /**
     * AutoShapes that startAutoShape replaced with a built DrawingML copy; endAutoShape pops one
     * and ends the copy instead of the shape it is called with.
     */
    private com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack contentStack = new com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack();

    /**
     * The steps run in a fixed order: the note writers must exist before the body is visited, the
     * main part's writer must be current while the body and the part writers run, and the comment
     * and note writers are closed only after everything that can add to them.
     */
    final void write() throws Exception {
        this.mainPart = this.createMainDocumentPart();
        // Each note writer exists only when its option is on; startFootnote and endFootnote use
        // the writer for a note's kind without checking it, so that kind's option must be on
        // whenever such notes are present.
        if (session.getOptions().footnotesEnabled) {
            this.footnoteWriter = new FootnoteWriter(0, this);
        }

        if (session.getOptions().endnotesEnabled) {
            this.endnoteWriter = new FootnoteWriter(1, this);
        }

        // These three run before any writer is pushed, so xmlWriter is still null while they work.
        ObjectWriter.write(this);
        ValueWriter.write(this, session.getOptions().exportCustomProperties);
        ValueWriterHelper.write(this);
        // The push stores the null writer on writerStack, so the popWriter at the end of write()
        // leaves xmlWriter null again.
        this.pushWriter(new XmlWriter(this.mainPart, this.getPrettyFormat().getPrettyFormat(), this.getCompliance(), this.issues));

        this.writeBody();
        DrawingWriter.writePart(this);
        DocumentPartWriter.write(this);
        PackagePartWriter.write(this);

        // Closed after the body and the part writers because comment and note references in the
        // body add entries until then; each is skipped when it was never created.
        if (this.commentWriter != null) {
            this.commentWriter.close();
        }

        if (this.footnoteWriter != null) {
            this.footnoteWriter.close();
        }

        if (this.endnoteWriter != null) {
            this.endnoteWriter.close();
        }

        this.popWriter();
    }

    protected abstract com.belvovio.watermark.internal.common.PackagePart createMainDocumentPart() throws Exception;

    protected abstract void writeBody() throws Exception;

    /**
     * Every child of content is cast to Section, so any other node there throws
     * ClassCastException. Setting currentParagraph to the body's last paragraph before visiting
     * lets startParagraph put w:sectPr inside exactly that paragraph's properties.
     */
    protected final void writeSections(BlockElement content) throws Exception {
        for (RtfNode node = content.getFirstChild(); node != null; node = node.getNextSibling()) {
            Section section = (Section) node;
            this.currentSection = section;
            this.currentParagraph = this.currentSection.getBody().getLastParagraph();

            this.currentSection.getBody().accept(this);
        }
    }

    /**
     * Wraps the code and message, with a fixed 14, in a FormatType23 for the collector; without a
     * collector the warning is dropped.
     */
    @Override
    public final void reportWarning(int code, String message) {
        if (this.issues != null) {
            this.issues.report(new FormatType23(code, 14, message));
        }
    }

    @Override
    @Deprecated
    public int startTable(RowCollection3 table) throws Exception {
        // Table properties come from the first row's format, and the grid is prepared from the
        // whole table before it is written; the rows then follow through startRow.
        this.xmlWriter.startElement("w:tbl");
        TablePropertiesWriter.write(table.getFirstRow().getRowFormat(), true, false, this, this.getCompliance());

        TableGridWriter.prepare(table);
        TableGridWriter.write(this.xmlWriter, table);
        return 0;
    }

    @Override
    @Deprecated
    public int endTable(RowCollection3 table) {
        this.xmlWriter.endElement("w:tbl");
        return 0;
    }

    @Override
    @Deprecated
    public int startRow(Row row) throws Exception {
        // Opens w:tr and writes the row's properties; rows after the first are reduced to what
        // differs from the first row.
        this.xmlWriter.startElement("w:tr");

        // The format is deep-cloned so the comparison below changes only the copy and never the
        // row's own format.
        TableFormat format = (TableFormat) row.getRowFormat().deepClone();
        // For each table attribute key: if the first row holds a visible border set directly (line
        // style not 0, not inherited) and this row holds nothing there, this row gets that key's
        // default; if both rows hold equal values, the key is dropped from this row. Example: the
        // first row has a direct border of line style 1 under a key and row two has none, so row
        // two gets the default; both rows hold the same border under another key, so row two drops
        // it.
        if (!row.isFirstRow()) {
            TableFormat firstFormat = row.getParentTable().getFirstRow().getRowFormat();
            TableFormat a = format;
            TableFormat b = firstFormat;
            for (Integer key : (Iterable<Integer>) TableFormat.tableAttributeKeys.getKeys()) {
                int i = key;
                BorderInfo ai = (BorderInfo) a.getDirectAttribute(i);
                BorderInfo bi = (BorderInfo) b.getDirectAttribute(i);
                if (ai == null && bi != null && bi.getLineStyle() != 0 && !bi.isInherited()) {
                    a.setAttribute(i, TableFormat.getDefault(i));
                } else if (com.belvovio.watermark.internal.util.ColorUtils.equals(ai, bi)) {
                    a.remove(i);
                }
            }
        }

        TablePropertiesWriter.write(format, false, false, this, this.getCompliance());
        return 0;
    }

    @Override
    @Deprecated
    public int endRow(Row row) {
        this.xmlWriter.endElement("w:tr");
        return 0;
    }

    @Override
    @Deprecated
    public int startCell(CellContent cell) throws Exception {
        // Cell properties are written right after w:tc is opened, ahead of the cell's paragraphs.
        this.xmlWriter.startElement("w:tc");
        DocxPropertyWriter.writeCellProperties(cell.getCellFormat(), this);
        return 0;
    }

    @Override
    @Deprecated
    public int endCell(CellContent cell) {
        this.xmlWriter.endElement("w:tc");
        return 0;
    }

    @Override
    @Deprecated
    public int startParagraph(ParaHost p) throws Exception {
        // The rsid from mark run property 40 is stored on the writer as its current rsid and then
        // written as w:rsidR; w:rsidRPr and w:rsidP come from mark run property 30 and paragraph
        // property 1580.
        this.xmlWriter.startElement("w:p");
        this.xmlWriter.setRsid(ColorFormatter.formatRsid(p.getMarkRunProperties().get(40)));
        this.xmlWriter.writeAttribute("w:rsidR", this.xmlWriter.getRsid());
        this.xmlWriter.writeAttribute("w:rsidRPr", ColorFormatter.formatRsid(p.getMarkRunProperties().get(30)));
        this.xmlWriter.writeAttribute("w:rsidP", ColorFormatter.formatRsid(p.getParagraphFormat().get(1580)));

        // Any compliance other than 0 adds w14:paraId, and only for paragraphs the ParaIdMap holds
        // an id for.
        if (this.getCompliance() != 0) {
            String id1 = null;
            if ((id1 = this.paragraphIds.getParaId(p)) != null) {
                this.xmlWriter.writeAttribute("w14:paraId", id1);
            }
        }

        ParaHost p1 = p;
        ParagraphProperties2 pg = p1.getParagraphProperties();
        // Each call returns true when it opened w:pPr, since w:pPr is closed below exactly when
        // either returned true; the mark run call is told through !b whether the paragraph
        // properties opened nothing.
        boolean b = DocxPropertyWriter.writeParagraphProperties(pg, this);
        boolean a1 = DocxPropertyWriter.writeMarkRunProperties(p1.getMarkRunProperties(), p1, !b, this);

        boolean writeProps = b || a1;
        // Only the section's last paragraph carries the section's properties, and a section that
        // skips them leaves this paragraph as written.
        if (p1 == this.currentParagraph) {
            // Write section properties as a part of the last paragraph:
            if (!this.currentSection.skipsSectionProperties()) {
                // w:sectPr needs an open w:pPr, so one is opened here when neither call above
                // opened it.
                if (!writeProps) {
                    this.xmlWriter.startElement("w:pPr");
                    writeProps = true;
                }

                DocxPropertyWriter.writeSectionProperties(this.currentSection, this);
            }
        }

        if (writeProps) {
            this.xmlWriter.endElement("w:pPr");
        }

        return 0;
    }

    @Override
    @Deprecated
    public int endParagraph(ParaHost p) {
        // Only w:p is closed here; w:pPr was already closed in startParagraph.
        this.xmlWriter.endElement("w:p");
        return 0;
    }

    @Override
    @Deprecated
    public int startElementNode(ElementNode ex) {
        // The element DrawingWriter opens here is closed by the untyped endElement in
        // endElementNode, so the two calls must pair.
        DrawingWriter.writeStart(ex, this.xmlWriter);
        return 0;
    }

    @Override
    @Deprecated
    public int endElementNode(ElementNode ex) {
        this.xmlWriter.endElement();
        return 0;
    }

    @Override
    @Deprecated
    public int startContentControl(ContentControl b) throws Exception {
        DocxPropertyWriter.writeStructuredTagStart(b, this);
        return 0;
    }

    @Override
    @Deprecated
    public int endContentControl(ContentControl b) {
        // Two elements are closed, matching the two levels the structured tag start leaves open.
        this.xmlWriter.endElement();
        this.xmlWriter.endElement();
        return 0;
    }

    @Override
    @Deprecated
    public int startContainer(MathNode i) throws Exception {
        // Smart tag start and end both go through DocxPropertyWriter, which takes the tag name and
        // run properties from the node.
        DocxPropertyWriter.writeSmartTagStart(i.getTagName(), i.getRunProperties(), this);
        return 0;
    }

    @Override
    @Deprecated
    public int endContainer(MathNode i) {
        DocxPropertyWriter.writeSmartTagEnd(this.xmlWriter);
        return 0;
    }

    @Override
    @Deprecated
    public int writeTextRun(RtfTextRun ek) throws Exception {
        // Text and character runs are handed to TextRunWriter, which owns the begin and end of
        // each run.
        this.textRunWriter.writeRun(ek);
        return 0;
    }

    @Override
    @Deprecated
    public int writeCharacterNode(CharacterNode ey) throws Exception {
        this.textRunWriter.writeCharacterRun(ey);
        return 0;
    }

    @Override
    public int writePositionalTab(AbsoluteTab positionalTab) {
        // A positional tab is written as its own run that holds only w:ptab, with its three enum
        // values turned into attribute values by EnumMapper.
        this.xmlWriter.startElement("w:r");
        this.xmlWriter.startElement("w:ptab");
        this.xmlWriter.writeAttribute("w:relativeTo", EnumMapper.relativeToName(positionalTab.getRelativeTo()));
        this.xmlWriter.writeAttribute("w:alignment", EnumMapper.alignmentName(positionalTab.getAlignment()));
        this.xmlWriter.writeAttribute("w:leader", EnumMapper.leaderName(positionalTab.getLeader()));
        this.xmlWriter.endElement("w:ptab");
        this.xmlWriter.endElement("w:r");
        return 0;
    }

    @Override
    @Deprecated
    public int startFieldBegin(FieldStart q) throws Exception {
        // Begin, separator and end chars all go through writeFieldChar, which tells them apart by
        // node type.
        this.writeFieldChar(q);
        return 0;
    }

    @Override
    @Deprecated
    public int writeFieldSeparator(FieldSeparator l) throws Exception {
        this.writeFieldChar(l);
        return 0;
    }

    @Override
    @Deprecated
    public int writeFieldEnd(FieldCode l) throws Exception {
        this.writeFieldChar(l);
        return 0;
    }

    @Override
    @Deprecated
    public int writeBookmarkStart(FieldBeginNode g) {
        // A start whose name was seen before reuses that id; otherwise the name gets the next id
        // and is remembered so writeBookmarkEnd can find it.
        int id = 0;
        if (this.bookmarkIds.containsKey(g.getName())) {
            id = this.bookmarkIds.get(g.getName());
        } else {
            id = this.nextId();
            this.bookmarkIds.add(g.getName(), id);
        }

        this.xmlWriter.startElement("w:bookmarkStart");
        this.xmlWriter.writeIntAttribute("w:id", id);
        this.xmlWriter.writeRequiredAttribute("w:name", g.getName());

        // colLast is written as getLastColumn() - 1, so the node's last column is exclusive: first
        // 1 and last 3 write colFirst 1 and colLast 2.
        if (g.isColumnBookmark()) {
            this.xmlWriter.writeIntAttribute("w:colFirst", g.getFirstColumn());
            this.xmlWriter.writeIntAttribute("w:colLast", g.getLastColumn() - 1);
        }

        this.xmlWriter.endElement("w:bookmarkStart");
        return 0;
    }

    @Override
    @Deprecated
    public int writeBookmarkEnd(FieldEndNode f) {
        //BookmarkStart element has been created before
        int id = this.bookmarkIds.get(f.getName());

        // An end whose name has no written start throws IllegalStateException instead of writing
        // an id that pairs with nothing.
        if (com.belvovio.watermark.internal.common.StringIntMap.isMissingValue(id)) {
            throw new IllegalStateException();
        }

        this.xmlWriter.startElement("w:bookmarkEnd");
        this.xmlWriter.writeIntAttribute("w:id", id);
        this.xmlWriter.endElement("w:bookmarkEnd");
        return 0;
    }

    @Override
    @Deprecated
    public int writeEditRangeStart(EditRangeStart ag) {
        this.xmlWriter.startElement("w:permStart");
        // Permission start and end look up the same source id through mapId, so both write the
        // same w:id.
        this.xmlWriter.writeIntAttribute("w:id", this.mapId(ag.getId()));

        if (ag.isColumnEditRange()) {
            this.xmlWriter.writeIntAttribute("w:colFirst", ag.getFirstColumn());
            this.xmlWriter.writeIntAttribute("w:colLast", ag.getLastColumn() - 1);
        }

        // The single user goes to w:ed, and the editor group goes through SettingValueParser to
        // w:edGrp.
        this.xmlWriter.writeAttribute("w:ed", ag.getSingleUser());
        this.xmlWriter.writeAttribute("w:edGrp", SettingValueParser.editorGroupName(ag.getEditorGroup()));

        this.xmlWriter.endElement("w:permStart");
        return 0;
    }

    @Override
    @Deprecated
    public int writeEditRangeEnd(EditRangeEnd af) {
        this.xmlWriter.startElement("w:permEnd");
        this.xmlWriter.writeIntAttribute("w:id", this.mapId(af.getId()));
        this.xmlWriter.endElement("w:permEnd");
        return 0;
    }

    @Override
    @Deprecated
    public int writeCommentReference(CellFormatter c) throws Exception {
        // A comment reference whose parent has node type 7 is not written, and the call returns 1
        // instead of 0.
        if (c.getParentNode().getNodeType() == 7) {
            return 1;
        } else {
            // The reference goes in its own run; because mapId caches the source id, the id here
            // matches the one commentRangeStart and commentRangeEnd write for the same comment.
            int id = this.mapId(c.getId());
            this.textRunWriter.beginRun(c.getRunProperties(), c.getRunProperties(), true);
            this.writeIdElement("w:commentReference", id);
            this.textRunWriter.endRun(c.getRunProperties());

            // The comment writer is created on the first reference, so write() closes it only when
            // a comment was written.
            if (this.commentWriter == null) {
                this.commentWriter = new CommentWriter(this);
            }

            this.commentWriter.writeComment(c, id);
            return 0;
        }
    }

    @Override
    @Deprecated
    public int endCommentReference(CellFormatter c) {
        // Requires writeCommentReference to have created the comment writer; this ends the comment
        // that call began.
        this.commentWriter.endComment();
        return 0;
    }

    @Override
    @Deprecated
    public int writeCommentRangeStart(CommentRangeStart e) {
        // Both range ends map the comment's source id through mapId, which gives the same id as
        // the reference.
        this.writeIdElement("w:commentRangeStart", this.mapId(e.getId()));
        return 0;
    }

    @Override
    @Deprecated
    public int writeCommentRangeEnd(CommentRangeEnd d) {
        this.writeIdElement("w:commentRangeEnd", this.mapId(d.getId()));
        return 0;
    }

    @Override
    @Deprecated
    final int writeMoveFromRangeStart(Annotation vt) {
        this.xmlWriter.startElement("w:moveFromRangeStart");
        // Move-from and move-to starts share writeRangeAttributes, while their ends write only the
        // mapped id.
        this.writeRangeAttributes(vt);
        this.xmlWriter.endElement("w:moveFromRangeStart");
        return 0;
    }

    @Override
    @Deprecated
    final int writeMoveFromRangeEnd(AnnotationRef vv) {
        this.xmlWriter.startElement("w:moveFromRangeEnd");
        this.xmlWriter.writeIntAttribute("w:id", this.mapId(vv.getId()));
        this.xmlWriter.endElement("w:moveFromRangeEnd");
        return 0;
    }

    @Override
    @Deprecated
    final int writeMoveToRangeStart(Annotation vt) {
        this.xmlWriter.startElement("w:moveToRangeStart");
        this.writeRangeAttributes(vt);
        this.xmlWriter.endElement("w:moveToRangeStart");
        return 0;
    }

    @Override
    @Deprecated
    final int writeMoveToRangeEnd(AnnotationRef vv) {
        this.xmlWriter.startElement("w:moveToRangeEnd");
        this.xmlWriter.writeIntAttribute("w:id", this.mapId(vv.getId()));
        this.xmlWriter.endElement("w:moveToRangeEnd");
        return 0;
    }

    private void writeRangeAttributes(Annotation vt) {
        // Writes id, author, date and name; as for bookmarks, the node's last column is exclusive,
        // so first 0 and last 2 give colFirst 0 and colLast 1.
        this.xmlWriter.writeIntAttribute("w:id", this.mapId(vt.getId()));
        this.xmlWriter.writeAttribute("w:author", vt.getAuthor());
        this.xmlWriter.writeDateAttribute("w:date", vt.getDateTime());
        this.xmlWriter.writeAttribute("w:name", vt.getName());

        if (vt.isColumnMoveRange()) {
            this.xmlWriter.writeIntAttribute("w:colFirst", vt.getFirstColumn());
            this.xmlWriter.writeIntAttribute("w:colLast", vt.getLastColumn() - 1);
        }
    }

    @Override
    @Deprecated
    public int writeSubDocument(SubDocument e) {
        // The relationship goes on the part found for the office document type, not necessarily
        // the part being written, and targets the encoded path; only its id is written in
        // w:subDoc.
        com.belvovio.watermark.internal.common.PartFactory partFactory = this.session.getPartFactory();
        com.belvovio.watermark.internal.common.PackagePart part = partFactory
                .findPart(null, this.session.getSourceSettings().getOfficeDocumentType());
        String relid = part.getRelationships().addRelationship(this.session.getSourceSettings().getSubDocumentType(),
                com.belvovio.watermark.internal.util.UriUtils.encodePath(e.getPath()), true);
        this.xmlWriter.writeRelationshipElement("w:subDoc", relid);
        return 0;
    }

    /**
     * Returns the id this source id got before, or takes the next one from nextId and stores it.
     * Example: with the counter at 5, mapId(42) returns 5 and moves the counter to 6; a later
     * mapId(42) returns 5 again.
     */
    private int mapId(int id) {
        int internalId = 0;
        if (com.belvovio.watermark.internal.util.IdMap.isUndefined(internalId = this.permissionIds.get(id))) {
            internalId = this.nextId();
            this.permissionIds.set(id, internalId);
        }

        return internalId;
    }

    @Override
    @Deprecated
    public int startFootnote(RtfFootnote cq) throws Exception {
        // Set up run properties for the footnote reference
        this.textRunWriter.beginRun(cq.getRunProperties(), cq.getRunProperties(), false);

        // Type 0 is a footnote and type 1 an endnote: the run writer learns the type, the matching
        // note writer begins a note with -1, and any other type throws. The run begun above stays
        // open until endFootnote writes the reference element into it.
        switch (cq.getFootnoteType()) {
            case 0:
                this.textRunWriter.setNoteType(0);
                this.footnoteWriter.beginNote(-1);
                break;
            case 1:
                this.textRunWriter.setNoteType(1);
                this.endnoteWriter.beginNote(-1);
                break;
            default:
                throw new IllegalStateException("Unknown footnote type.");
        }

        return 0;
    }

    @Override
    @Deprecated
    public int endFootnote(RtfFootnote cq) throws Exception {
        // Same split by type as startFootnote; the note id is taken here, after the note's content
        // has been visited.
        FootnoteWriter c = null;
        String name = "";
        switch (cq.getFootnoteType()) {
            case 0:
                c = this.footnoteWriter;
                name = "w:footnoteReference";
                break;
            case 1:
                c = this.endnoteWriter;
                name = "w:endnoteReference";
                break;
            default:
                throw new IllegalStateException("Unknown footnote type.");
        }

        int id = c.nextNoteId();
        this.xmlWriter.startElement(name);
        // customMarkFollows is true for notes that are not auto-numbered, and only those have
        // their mark written after the reference.
        this.xmlWriter.writeBoolAttribute("w:customMarkFollows", !cq.isAuto());

        // Write the reference and optional reference mark
        this.xmlWriter.writeIntAttribute("w:id", id);
        this.xmlWriter.endElement(name);

        if (!cq.isAuto()) {
            writeFootnoteMark(this.xmlWriter, cq);
        }

        this.textRunWriter.endRun(cq.getRunProperties());
        return 0;
    }

    /**
     * A one-character mark may become markup: character 11 writes w:br, 9 writes w:tab, and a
     * symbol character writes w:sym with the run's ASCII font name and the character in hex.
     * Longer marks, empty marks and other characters are written as text.
     */
    static void writeFootnoteMark(XmlElementWriter writer, RtfFootnote cq) {
        boolean emitSymbol = false;

        if (cq.getReferenceMark().length() == 1) {
            char ch = cq.getReferenceMark().charAt(0);
            if (ch == 11) {
                emitSymbol = true;
                writer.writeTextElement("w:br", cq.getReferenceMark());
            }

            if (ch == 9) {
                emitSymbol = true;
                writer.writeEmptyElement("w:tab");
            } else if (com.belvovio.watermark.internal.util.StringUtil.isSymbolCharacter(ch)) {
                emitSymbol = true;
                writer.writeElementWithAttributes("w:sym", "w:font", cq.getRunProperties().getNameAscii(), "w:char",
                        com.belvovio.watermark.internal.common.Numbers.charToHex(ch));
            }
        }

        // Text goes in w:t, in w:delText for a delete revision or in w:instrText for an insert
        // revision; xml:space="preserve" keeps the mark's leading and trailing spaces.
        if (!emitSymbol) {
            // Write the reference mark as text
            String symbolName = "w:t";
            if (cq.isDeleteRevision()) {
                symbolName = "w:delText";
            } else if (cq.isInsertRevision()) {
                symbolName = "w:instrText";
            }

            writer.startElementWithAttribute(symbolName, "xml:space", "preserve");
            writer.writeString(cq.getReferenceMark());
            writer.endElement();
        }
    }

    @Override
    @Deprecated
    public int startShape(ByteArrayImageStream a) throws Exception {
        // Markup language 0 goes through writeShapeStart; other group shapes are written as VML
        // groups, where only a top-level group opens the run and the w:pict or w:object around it.
        if (a.getMarkupLanguage() == 0) {
            return this.writeShapeStart(a);
        }

        if (a.isTopLevel()) {
            this.beginShape(a);
        }

        DocxPropertyWriter.writeGroupShapeStart(a, this.xmlWriter, this);
        return 0;
    }

    @Override
    @Deprecated
    public int endShape(ByteArrayImageStream a) throws Exception {
        // The group's end content is written before v:group is closed, and only a top-level group
        // then closes its block and run.
        if (a.getMarkupLanguage() == 0) {
            return this.endShapeWithStack(a);
        }

        DocxPropertyWriter.writeGroupShapeEnd(a, this.xmlWriter);

        this.xmlWriter.endElement("v:group");

        if (a.isTopLevel()) {
            this.endShapeBlock(a);
        }

        return 0;
    }

    @Override
    @Deprecated
    public int startAutoShape(AutoShape et) throws Exception {
        // With shape settings enabled, a VML image shape (markup language 1) that holds an image
        // and has no fallback assigned is replaced by a built DrawingML copy with cloned
        // attributes and run properties and the same id, name, width and height. The copy is
        // pushed on contentStack and written in place of the shape.
        if (this.documentContext.getSettings().shapeSettings.isEnabled()) {
            AutoShape transformedShape = null;
            if (et.getMarkupLanguage() == 1 && et.isImage() && et.hasImage()) {
                if (!et.isFallbackAssigned()) {
                    AutoShape sub = new AutoShape(et.getDocument(), (byte) 0);
                    sub.setShapeAttributes((ShapeAttributes2) et.getShapeAttributes().deepClone());
                    sub.setRunProperties((CharacterProperties) et.getRunProperties().deepClone());
                    DmlShape drawing = new DmlShape();
                    sub.setShapeElement(drawing);

                    // Build a rectangle shape filled with the image.
                    drawing.setGeometry(new ShapeGeometry());
                    drawing.setType(ShapeType.fromString("rect"));
                    drawing.setFill(new ImageFill());
                    // Arrays.copyOf gives the copy its own array, so changes to one shape's bytes
                    // don't reach the other.
                    sub.getImageData().setImageBytes(java.util.Arrays.copyOf(et.getImageData().getImageBytes(), et.getImageData().getImageBytes().length));

                    ShapeProperties properties = new ShapeProperties();
                    drawing.setProperties(properties);
                    properties.setDescriptor(new ShapeDescriptor(et.getId(), et.getName()));
                    properties.setLocks(new ShapeLocks());

                    drawing.setHeight(et.getHeight(), false);
                    drawing.setWidth(et.getWidth(), false);

                    transformedShape = sub;
                }
            }

            if (transformedShape != null) {
                this.contentStack.push(transformedShape);
                return this.writeShapeStart(transformedShape);
            }
        }

        // Markup language 0 shapes take writeShapeStart; everything below writes VML.
        if (et.getMarkupLanguage() == 0) {
            return this.writeShapeStart(et);
        }

        // A linked shape is wrapped in w:hyperlink, which endAutoShape closes after the shape. The
        // address becomes an r:id relationship only when it is non-empty, while the sub-address,
        // target frame and screen tip go to w:anchor, w:tgtFrame and w:tooltip.
        if (et.hasHyperlink()) {
            String id = com.belvovio.watermark.internal.util.UriUtils.getAddress(et.getHRef());
            String name = com.belvovio.watermark.internal.util.UriUtils.getSubAddress(et.getHRef());

            String target = et.getTarget();
            String screenTip = et.getScreenTip();

            this.xmlWriter.startElement("w:hyperlink");
            if (com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(id)) {
                this.xmlWriter.writeAttribute("r:id", this.addHyperlinkRelationship(id));
            }

            this.xmlWriter.writeAttribute("w:anchor", name);
            this.xmlWriter.writeAttribute("w:tgtFrame", target);
            this.xmlWriter.writeAttribute("w:tooltip", screenTip);
            this.xmlWriter.writeAttribute("w:history", "1");
        }

        if (et.isTopLevel()) {
            this.beginShape(et);
        }

        // Nested shapes skip beginShape and write only their own VML start inside the top-level
        // shape's block.
        DocxPropertyWriter.writeVmlShapeStart(et, this.xmlWriter, this);
        return 0;
    }

    @Override
    @Deprecated
    public int endAutoShape(AutoShape et) throws Exception {
        // A shape converted in startAutoShape is ended in its place.
        if (this.contentStack.size() > 0) {
            // The top of contentStack is taken without comparing it to et, so a converted shape
            // must be ended before any other auto shape ends.
            AutoShape tmp = (AutoShape) this.contentStack.pop();
            return this.endShapeWithStack(tmp);
        }

        if (et.getMarkupLanguage() == 0) {
            return this.endShapeWithStack(et);
        }

        // A shape with child nodes has its content in v:textbox and w:txbxContent; they are closed
        // here, innermost first, before the VML end content.
        if (et.hasChildNodes()) {
            this.xmlWriter.endElement("w:txbxContent");
            this.xmlWriter.endElement("v:textbox");
        }

        DocxPropertyWriter.writeVmlShapeEnd(et, this.xmlWriter);
        // The untyped endElement closes the VML shape element itself.
        this.xmlWriter.endElement();

        if (et.hasOleData()) {
            et.hasOleData();
            // Shape type -2 writes an o:OLEObject and type 201 a w:control; other types with OLE
            // data write neither.
            switch (et.getShapeType()) {
                case -2: {
                    et.isOleObject();
                    OleFormat oleObjectData = et.getOleFormat();
                    this.xmlWriter.startElement("o:OLEObject");

                    // Type, ProgID, ShapeID and DrawAspect are written for both linked and
                    // embedded objects; the rest depends on isLink.
                    this.xmlWriter.writeAttribute("Type", oleObjectData.isLink() ? "Link" : "Embed");
                    this.xmlWriter.writeAttribute("ProgID", oleObjectData.getProgId());
                    this.xmlWriter.writeAttribute("ShapeID", IntArrayParser.getOleShapeId(et));
                    this.xmlWriter.writeAttribute("DrawAspect", oleObjectData.getOleIcon() ? "Icon" : "Content");
                    if (oleObjectData.isLink()) {
                        String sourceFullName = oleObjectData.getSourceFullName();
                        String sourceItem = oleObjectData.getSourceItem();
                        // A source item is appended after "!", so "book.xlsx" with item "Sheet1"
                        // becomes "book.xlsx!Sheet1", and the relationship from the current part
                        // targets that string.
                        if (com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(sourceItem)) {
                            sourceFullName = com.belvovio.watermark.internal.system.StringExtensions.format("{0}!{1}",
                                    sourceFullName, sourceItem);
                        }

                        String rs = this.xmlWriter.getPart().getRelationships()
                                .addRelationship(this.session.getSourceSettings().getOleObjectType(), sourceFullName, true);
                        this.xmlWriter.writeAttribute("r:id", rs);
                        this.xmlWriter.writeAttribute("UpdateMode",
                                oleObjectData.getAutoUpdate() ? "Always" : "OnCall");
                        this.xmlWriter.writeTextElement("o:LinkType", ValueParser.linkTypeName(oleObjectData.getLinkType()));
                        this.xmlWriter.writeBoolTextElement("o:LockedField", oleObjectData.isLocked());
                        // The stored field codes are written with "\f " in front of them.
                        this.xmlWriter.writeTextElement("o:FieldCodes",
                                new StringBuilder("\\f ").append(oleObjectData.getFieldCodes()).toString());
                    } else {
                        this.xmlWriter.writeAttribute("ObjectID", oleObjectData.getObjectInfo().getObjectId());

                        // An object with storage is saved as a compound file into a new embedding
                        // part; otherwise a package, if present, is copied as it is. In both cases
                        // createOlePart writes the r:id.
                        if (oleObjectData.getStorage() != null) {
                            com.belvovio.watermark.internal.common.PackagePart oleObject = this
                                    .createOlePart(oleObjectData, "oleObject", this.session.getSourceSettings().getOleObjectType());
                            com.belvovio.watermark.internal.common.CompoundFile ole1 =
                                    new com.belvovio.watermark.internal.common.CompoundFile(oleObjectData.getStorage().toBytes());
                            ole1.save(oleObject.getStream());
                        } else if (oleObjectData.getPackage() != null) {
                            com.belvovio.watermark.internal.common.PackagePart oleObject = this
                                    .createOlePart(oleObjectData, "ooxmlPackage", this.session.getSourceSettings().getPackageType());
                            // The source is rewound so the copy starts at its beginning whatever
                            // was read before, and the new part's stream is rewound afterwards for
                            // whoever reads it next.
                            oleObjectData.getPackage().getStream().setPosition(0L);
                            com.belvovio.watermark.internal.util.ColorUtils.copyStream(oleObjectData.getPackage().getStream(),
                                    oleObject.getStream());
                            oleObject.getStream().setPosition(0L);
                        }
                    }

                    this.xmlWriter.endElement("o:OLEObject");
                    break;
                }
                case 201: {
                    et.isControl();
                    if (et.getOleFormat().getStorage() == null) {
                        et.getOleFormat().getPackage();
                    }

                    this.xmlWriter.startElement("w:control");

                    // Each control gets /word/activeX/activeXN.xml, with N taken from the
                    // session's counter for the control type; the relationship id from the current
                    // part comes back in relId[0].
                    int num = this.getPartIndex(this.session.getSourceSettings().getControlType());
                    String[] relId = new String[]{null};

                    com.belvovio.watermark.internal.common.PartFactory partFactory = this.session.getPartFactory();
                    com.belvovio.watermark.internal.common.PackagePart parentPart = this.xmlWriter.getPart();
                    String partName = com.belvovio.watermark.internal.system.StringExtensions.format("/word/activeX/activeX{0}.xml", num);
                    com.belvovio.watermark.internal.common.PackagePart aPart = partFactory.createPart(parentPart, partName,
                            "application/vnd.ms-office.activeX+xml", this.session.getSourceSettings().getControlType(), relId);
                    String activeXId = relId[0];

                    String name;
                    // Both branches fill aPart's stream and set name; only the second adds a
                    // further part, the binary activeXN.bin.
                    if (et.hasControlPackage()) {
                        // Copy the ActiveX package without changes.
                        et.getOleFormat().getPackage();
                        OlePackage controlPackage = et.getOleFormat().getPackage();
                        controlPackage.getStream().setPosition(0L);
                        com.belvovio.watermark.internal.util.ColorUtils.copyStream(controlPackage.getStream(), aPart.getStream());
                        name = controlPackage.getName();
                    } else {
                        // Build the ActiveX XML part and its binary part.
                        et.getOleFormat().getStorage();
                        com.belvovio.watermark.internal.common.CompoundFile ole =
                                new com.belvovio.watermark.internal.common.CompoundFile(et.getOleFormat().getStorage().toBytes());
                        com.belvovio.watermark.internal.common.RelationshipCollection rs = aPart.getRelationships();
                        // rId1 on the XML part points to activeXN.bin, with the same N as the XML
                        // part, and the ax:ocx element refers to it through r:id="rId1".
                        rs.addRelationshipWithId("rId1", this.session.getSourceSettings().getActiveXBinaryType(),
                                com.belvovio.watermark.internal.system.StringExtensions.format("activeX{0}.bin", Integer.valueOf(num)),
                                false);
                        // The class id is taken from the compound file's root entry and
                        // upper-cased; the ActiveX and relationships namespaces come from the
                        // session.
                        String formData = com.belvovio.watermark.internal.system.StringExtensions.format(
                                "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>" +
                                        "<ax:ocx ax:classid=\"{{{0}}}\" ax:persistence=\"persistStorage\" r:id=\"rId1\" " +
                                        "xmlns:ax=\"{1}\" xmlns:r=\"{2}\"/>",
                                ole.getRootEntry().getClassId().toString().toUpperCase(),
                                this.session.getNamespaces().getActiveXNamespace(),
                                this.session.getNamespaces().getRelationshipsNamespace());

                        byte[] buffer = com.belvovio.watermark.internal.util.Charset2.utf8().getBytes(formData);

                        aPart.getStream().write(buffer, 0, buffer.length);

                        //Create ActiveX binary part as a relation of the activeX.xml file.
                        partFactory = this.session.getPartFactory();
                        partName = com.belvovio.watermark.internal.system.StringExtensions.format("/word/activeX/activeX{0}.bin", num);
                        com.belvovio.watermark.internal.common.PackagePart binaryPart = partFactory.createChildPart(aPart, partName,
                                "application/vnd.ms-office.activeX", this.session.getSourceSettings().getActiveXBinaryType());

                        // The compound file is saved into the binary part, whose stream is then
                        // rewound.
                        ole.save(binaryPart.getStream());
                        binaryPart.getStream().setPosition(0L);

                        // The control's name is the shape's own when it is non-empty, else one
                        // derived from the compound file's root entry.
                        if (com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(et.getName())) {
                            name = et.getName();
                        } else {
                            name = OleControlName.fromEntry(ole.getRootEntry()).getValue();
                        }
                    }

                    this.xmlWriter.writeAttribute("r:id", activeXId);
                    this.xmlWriter.writeRequiredAttribute("w:name", name);
                    this.xmlWriter.writeRequiredAttribute("w:shapeid", IntArrayParser.getControlShapeId(et));
                    this.xmlWriter.endElement("w:control");
                    break;
                }
                default:
                    break;
            }
        }

        // Closes the w:pict or w:object block and, for top-level shapes, the fallback and run; the
        // hyperlink wrapper is closed only after that, so it encloses the whole run.
        if (et.isTopLevel()) {
            this.endShapeBlock(et);
        }

        // Support branch for hyperlink writing.
        if (et.hasHyperlink()) {
            this.xmlWriter.endElement("w:hyperlink");
        }

        return 0;
    }

    @Deprecated
    private int writeShapeStart(ShapeBase shape) throws Exception {
        // While a drawing-type-6 shape is open, other shape starts return 1 and write nothing;
        // endShapeWithStack clears the marker when that shape ends.
        if (this.pendingAlternateShape != null) {
            return 1;
        }

        if (shape.getDrawingMl().getDrawingType() == 6) {
            this.pendingAlternateShape = shape;
        }

        if (shape.isTopLevel()) {
            // Top-level shapes open a run, and those needing alternate content also open
            // mc:AlternateContent and mc:Choice inside it; inside a fallback, other shapes leave
            // the run to the enclosing one.
            if (DocxPropertyWriter.requiresAlternateContent(shape, this.getCompliance())) {
                this.textRunWriter.beginRun(shape.getRunProperties(), shape, true);
                this.writeAlternateStart(shape);
            } else if (this.fallbackDepth == 0) {
                this.textRunWriter.beginRun(shape.getRunProperties(), shape, true);
            }
        }

        DrawingWriter.writeShapeStart(shape, this);
        return 0;
    }

    @Deprecated
    private int endShapeWithStack(ShapeBase eu) throws Exception {
        // Mirrors writeShapeStart: the fallback is written before the run ends, so the whole
        // mc:AlternateContent stays inside one run.
        DrawingWriter.writeShapeEnd(eu, this);
        if (eu.isTopLevel()) {
            if (DocxPropertyWriter.requiresAlternateContent(eu, this.getCompliance())) {
                this.writeAlternateFallback(eu);
                this.textRunWriter.endRun(eu.getRunProperties());
            } else if (this.fallbackDepth == 0) {
                this.textRunWriter.endRun(eu.getRunProperties());
            }
        }

        if (eu.getDrawingMl().getDrawingType() == 6) {
            this.pendingAlternateShape = null;
        }

        return 0;
    }

    /**
     * The Choice requires the namespace prefix of the shape's markup, e.g. "wps" for drawing type
     * 8; mc:Choice stays open until writeAlternateFallback.
     */
    final void writeAlternateStart(ShapeBase eu) {
        this.xmlWriter.startElement("mc:AlternateContent");
        this.xmlWriter.startElement("mc:Choice");
        this.xmlWriter.writeAttribute("Requires", requiresNamespace(eu));
    }

    /**
     * Closes the Choice and writes the Fallback, raising fallbackDepth while the fallback content
     * is visited so nested shapes don't open runs of their own. The content is the shape's
     * fallback shape, or for markup language 0 a legacy shape built from the options, or nothing
     * when neither exists.
     */
    final void writeAlternateFallback(ShapeBase eu) throws Exception {
        this.xmlWriter.endElement("mc:Choice");
        this.xmlWriter.startElement("mc:Fallback");
        this.fallbackDepth++;

        if (eu.getFallbackShape() != null) {
            eu.getFallbackShape().accept(this);
        } else if (eu.getMarkupLanguage() == 0) {
            ShapeBase legacy = null;
            if ((legacy = DocxPropertyWriter.createFallbackShape(eu, this.session.getOptions(), true)) != null) {
                legacy.accept(this);
            }
        }

        this.xmlWriter.endElement("mc:Fallback");
        this.fallbackDepth--;
        this.xmlWriter.endElement("mc:AlternateContent");
    }

    /**
     * relType is used as the file name prefix and parentType as the type both for numbering and
     * for the new part, so names are /word/embeddings/ followed by prefix, index and extension;
     * the relationship id is written as r:id on the element currently open.
     */
    private com.belvovio.watermark.internal.common.PackagePart createOlePart(OleFormat oleObjectData, String relType,
            String parentType) throws Exception {
        // Get the content type of the oleObject according to its programId.
        String relationContentType = oleObjectData.getObjectInfo().getContentTypeForProgId(oleObjectData.getProgId());
        String relTarget = com.belvovio.watermark.internal.system.StringExtensions.format("/word/embeddings/{0}{1}{2}",
                relType, this.getPartIndex(parentType), EnumMapper.extensionFor(relationContentType));
        String relId = null;
        String[] temp = new String[]{relId};
        com.belvovio.watermark.internal.common.PackagePart oleObject = this.session.getPartFactory()
                .createPart(this.xmlWriter.getPart(), relTarget, relationContentType, parentType, temp);
        relId = temp[0];
        this.xmlWriter.writeAttribute("r:id", relId);
        return oleObject;
    }

    /**
     * Tracks field state: a begin pushes "begin" and raises both counters, a separator swaps the
     * top for "separate" and lowers the nesting level, and an end pops and lowers the open count.
     * Example with field A holding field B (level, open): begin A (1, 1), begin B (2, 2), separate
     * B (1, 2), end B (1, 1), separate A (0, 1), end A (0, 0).
     */
    private void writeFieldChar(CharacterNode av) throws Exception {
        // Special field types begin their run with inTextRun false.
        boolean inTextRun = !FieldTypes.isSpecialField(av.getFieldType());

        // Set up run properties for the field char.
        this.textRunWriter.beginRun(av.getRunProperties(), av, inTextRun);

        String fctName = null;
        switch (av.getNodeType()) {
            case 22:
                fctName = "begin";
                this.fieldOpenStack.push(fctName);
                this.fieldNestingLevel++;
                this.fieldOpenCount++;
                break;
            case 23:
                fctName = "separate";
                this.fieldOpenStack.pop();
                this.fieldOpenStack.push(fctName);
                this.fieldNestingLevel--;
                break;
            case 24:
                fctName = "end";
                // Leave the field code level if no separator was found.
                if ("begin".equals((String) this.fieldOpenStack.pop())) {
                    this.fieldNestingLevel--;
                }

                this.fieldOpenCount--;
                break;
            default:
                throw new IllegalStateException("Field delimiter expected.");
        }

        // The flags are updated before the fldChar is written, so a begin already counts as inside
        // field code and the end of the outermost field already counts as outside.
        this.inFieldResult = this.fieldNestingLevel != 0;
        this.fieldResultDisplayed = this.fieldOpenCount != 0;
        this.xmlWriter.startElementWithAttribute("w:fldChar", "w:fldCharType", fctName);

        // Only a begin char carries w:fldLock and, further down, form field data and fldData.
        if (av.getNodeType() == 22) {
            this.xmlWriter.writeBoolAttribute("w:fldLock", av.isLocked());
        }

        FormField cs = null;
        // Form field data is written only for form field types whose FormField exists and has
        // field data; types 70, 71 and 83 write a text input, a check box and a drop-down list,
        // and any other form type throws.
        if (av.getNodeType() == 22 && FieldTypes.isFormField(av.getFieldType())) {
            cs = ((FieldStart) av).getFormField();
            if (cs != null && cs.getFieldData() != null) {
                this.xmlWriter.startElement("w:ffData");

                this.xmlWriter.writeRequiredValElement("w:name", cs.getName());
                this.xmlWriter.writeOnOffElement("w:enabled", cs.getEnabled());
                this.xmlWriter.writeOnOffElement("w:calcOnExit", cs.getCalculateOnExit());
                this.xmlWriter.writeValElement("w:entryMacro", cs.getEntryMacro());
                this.xmlWriter.writeValElement("w:exitMacro", cs.getExitMacro());

                // Help and status text are written as autoText when the field has no text of its
                // own of that kind, and skipped entirely when empty.
                this.writeFormFieldText("w:helpText", !cs.getOwnHelp(), cs.getHelpText());
                this.writeFormFieldText("w:statusText", !cs.getOwnStatus(), cs.getStatusText());

                switch (av.getFieldType()) {
                    case 70:
                        RtfFormFieldOptions fc = cs.getFormOptions();
                        this.xmlWriter.startElement("w:textInput");

                        this.xmlWriter.writeValElement("w:type", EnumMapper.textInputTypeName(fc.getTextInputType()));
                        this.xmlWriter.writeValElement("w:default", fc.getTextInputDefault());

                        int maxLength = fc.getMaxLength();
                        // w:maxLength must fit a signed 16-bit value (-32768 to 32767); e.g. 40000
                        // throws IllegalArgumentException and stops the export.
                        if (maxLength >= Short.MIN_VALUE && maxLength <= Short.MAX_VALUE) {
                            this.xmlWriter.writeShortElement("w:maxLength", (short) maxLength);
                        } else {
                            throw new IllegalArgumentException(new StringBuilder().append(
                                            "Integer value: ")
                                    .append(maxLength)
                                    .append(" can not be converted to 16-bit short!")
                                    .toString());
                        }
                        this.xmlWriter.writeValElement("w:format", fc.getTextInputFormat());

                        this.xmlWriter.endElement("w:textInput");
                        break;
                    case 71:
                        RtfFormFieldOptions ffCheckBox = cs.getFormOptions();
                        this.xmlWriter.startElement("w:checkBox");
                        // An automatic size writes the empty w:sizeAuto; otherwise the size is
                        // written in invariant form.
                        if (ffCheckBox.isCheckBoxSizeAuto()) {
                            this.xmlWriter.writeEmptyElement("w:sizeAuto");
                        } else {
                            this.xmlWriter.writeValElement("w:size",
                                    com.belvovio.watermark.internal.common.Numbers.toInvariantString(ffCheckBox.getCheckBoxSize()));
                        }

                        this.xmlWriter.writeBoolElement("w:default", ffCheckBox.getCheckBoxDefault());
                        // w:checked is written only when attribute 21010 is present in the
                        // options.
                        if (ffCheckBox.contains(21010)) {
                            this.xmlWriter.writeBoolElement("w:checked", ffCheckBox.isChecked());
                        }

                        this.xmlWriter.endElement("w:checkBox");
                        break;
                    case 83:
                        this.writeDropDownList(cs.getFormOptions());
                        break;
                    default:
                        throw new IllegalStateException("Unknown form field type.");
                }

                this.xmlWriter.endElement("w:ffData");
            }
        }

        // Write the field data stored inside the fldData element.
        byte[] fldData = null;
        // Only a begin char with data bytes gets here; under compliance 2 the data is dropped,
        // with an issue reported only when a collector exists, and otherwise it is written as
        // binary.
        if (av.getNodeType() == 22 && (fldData = ((FieldStart) av).getFieldDataBytes()) != null) {
            // If Strict OOXML - warning about discarding.
            if (this.getCompliance() == 2) {
                if (this.issues != null) {
                    DocxPropertyWriter.reportIssue(this.issues, 1, 10,
                            "The element '{0}' is not supported by Strict Open XML Document format, discarded.",
                            new Object[]{"fldData"});
                }
            } else {
                this.xmlWriter.startElement("w:fldData");
                this.xmlWriter.writeRequiredAttribute("xml:space", "preserve");

                this.xmlWriter.writeBinary(fldData, 0, fldData.length);

                this.xmlWriter.endElement();
            }
        }

        // Complete the field char run.
        this.xmlWriter.endElement("w:fldChar");
        // Ends the run begun at the top, after w:fldChar has been closed.
        this.textRunWriter.endRun(av.getRunProperties());
    }

    private void writeDropDownList(RtfFormFieldOptions fc) {
        this.xmlWriter.startElement("w:ddList");
        // w:default is omitted when the default index is 0, and w:result is written only when
        // attribute 21070 is present.
        if (fc.getDropDownDefault() != 0) {
            this.xmlWriter.writeIntElement("w:default", fc.getDropDownDefault());
        }

        if (fc.contains(21070)) {
            this.xmlWriter.writeIntElement("w:result", fc.getDropDownResult());
        }

        for (String entry : fc.getDropDownItems()) {
            // Empty entries raise a warning but are still written as w:listEntry.
            if (!com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(entry)) {
                this.reportWarning(16711680,
                        "Empty value is not allowed inside DropDown ListEntry, and will be ignored");
            }

            this.xmlWriter.writeValElement("w:listEntry", entry);
        }

        this.xmlWriter.endElement("w:ddList");
    }

    /**
     * Nothing is written for an empty value; blankOrMacro picks "autoText" over "text" for w:type.
     */
    private void writeFormFieldText(String tagName, boolean blankOrMacro, String value) {
        if (com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(value)) {
            this.xmlWriter.startElement(tagName);
            this.xmlWriter.writeRequiredAttribute("w:type", blankOrMacro ? "autoText" : "text");
            this.xmlWriter.writeRequiredAttribute("w:val", value);
            this.xmlWriter.endElement(tagName);
        }
    }

    private void beginShape(ShapeBase eu) throws Exception {
        // A top-level shape with a fallback shape under compliance 2 opens a run and
        // mc:AlternateContent; otherwise a run is opened only outside any fallback.
        if (this.isAlternateCandidate(eu)) {
            this.textRunWriter.beginRun(eu.getRunProperties(), eu, true);
            this.writeAlternateStart(eu);
        } else if (this.fallbackDepth == 0) {
            this.textRunWriter.beginRun(eu.getRunProperties(), eu, false);
        }

        // Inline controls and OLE objects sit in w:object, and every other VML shape sits in
        // w:pict.
        if (eu.isInline()
                && (eu.isControl() || eu.isOleObject())) {
            this.xmlWriter.startElement("w:object");
        } else {
            this.xmlWriter.startElement("w:pict");
        }
    }

    private void endShapeBlock(ShapeBase eu) throws Exception {
        // Closes the w:object or w:pict opened by beginShape before the fallback and the run, in
        // reverse order of opening.
        this.xmlWriter.endElement();

        if (this.isAlternateCandidate(eu)) {
            this.writeAlternateFallback(eu);
            this.textRunWriter.endRun(eu.getRunProperties());
        } else if (this.fallbackDepth == 0) {
            this.textRunWriter.endRun(eu.getRunProperties());
        }
    }

    private boolean isAlternateCandidate(ShapeBase eu) {
        // Only top-level shapes with a fallback shape, and only under compliance 2, take the
        // alternate content path in beginShape and endShapeBlock.
        return (eu.isTopLevel() && eu.getFallbackShape() != null && (this.getCompliance() == 2));
    }

    static String requiresNamespace(ShapeBase eu) {
        // Markup language 1 needs "v"; DrawingML shapes of types 8 to 11 need wps, wpg, wpc or
        // wpi, and any other type throws IllegalArgumentException.
        if (eu.getMarkupLanguage() == 1) {
            return "v";
        }

        switch (eu.getDrawingMl().getDrawingType()) {
            case 8:
                return "wps";
            case 9:
                return "wpg";
            case 10:
                return "wpc";
            case 11:
                return "wpi";
            default:
                throw new IllegalArgumentException("Unexpected DrawingML type.");
        }
    }

    @Override
    @Deprecated
    public final String resolveImageReference(byte[] image) throws Exception {
        String relId = null;
        // The session keeps a target per image's bytes; a hit skips creating a part and only adds
        // a relationship from the current part.
        if (!com.belvovio.watermark.internal.util.StringUtil.isNotEmpty(relId = this.session.getImageTarget(image))) {
            String ext = "";
            String contentType = "";
            int format;
            // Bytes of unknown format (0) that are compressed are inflated and then treated as
            // format 7.
            if ((format = com.belvovio.watermark.internal.util.ImageFormatDetector.detectFormat(image)) == 0
                    && com.belvovio.watermark.internal.util.ImageFormatDetector.isCompressed(image)) {
                image = com.belvovio.watermark.internal.util.ImageFormatDetector.decompress(
                        new com.belvovio.watermark.internal.io.DeflateStream(
                                new com.belvovio.watermark.internal.io.MemoryStream(image)), image.length);
                format = 7;
            }

            contentType = com.belvovio.watermark.internal.util.FormatNames.getContentType(format);
            ext = com.belvovio.watermark.internal.util.FormatNames.getExtension(format);
            byte[] imageData = null;
            // Format 4 is converted to pcz with its own content type and extension, the listed
            // formats are stored as they are, and any other format throws.
            switch (format) {
                case 4:
                    contentType = "image/x-pcz";
                    ext = "pcz";

                    imageData = IntArrayParser.pcxToPcz(image); // Converting pcx file to pcz
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 31:
                case 40:
                    imageData = image;
                    break;
                default:
                    throw new IllegalStateException(
                            "Unrecognized image type encountered during DOCX export.");
            }

            // Images are numbered by the session's counter for the image type, e.g.
            // /word/media/image3.png when the counter gives 3 and the extension is png.
            String imageFileName = com.belvovio.watermark.internal.system.StringExtensions.format("/word/media/image{0}.{1}",
                    this.getPartIndex(this.session.getSourceSettings().getImageType()), ext);
            com.belvovio.watermark.internal.common.PackagePart part = new com.belvovio.watermark.internal.common.PackagePart(
                    imageFileName, contentType);
            this.session.getPartFactory().getParts().add(part);
            part.getStream().write(imageData, 0, imageData.length);
            // The bytes registered are those after any inflation; a relationship is added from the
            // current part on every call, so each part referencing an image gets its own
            // relationship id.
            this.session.registerImage(image, imageFileName);
            relId = imageFileName;
        }

        return this.xmlWriter.getPart().getRelationships()
                .addRelationship(this.session.getSourceSettings().getImageType(), relId, false);
    }

    @Override
    @Deprecated
    public final String resolveHyperlinkTarget(String url) {
        // Adds a relationship from the part being written to the encoded URL and returns its id;
        // each call adds a new one.
        return this.xmlWriter.getPart().getRelationships()
                .addRelationship(this.session.getSourceSettings().getImageType(),
                        com.belvovio.watermark.internal.util.UriUtils.encodePath(url), true);
    }

    @Override
    public final String lookupNamedTarget(int shapeId) {
        // The map is built once, on the first call, from all shape nodes (node type 18, searched
        // deep) whose names start with "_s", keyed by the id IntArrayParser parses from the name;
        // shapes renamed or added later are not seen.
        if (this.namedTargets == null) {
            this.namedTargets = new com.belvovio.watermark.internal.util.IntObjectMap();

            Iterator iterator = this.getDocument().getChildNodes(18, true).iterator();
            while (iterator.hasNext()) {
                ShapeBase shape = (ShapeBase) iterator.next();
                String name;
                if ((name = shape.getName()).startsWith("_s")) {
                    this.namedTargets.set(IntArrayParser.parseShapeId(name), name);
                }
            }
        }

        return (String) this.namedTargets.get(shapeId);
    }

    @Override
    public final String getRelationshipIdAttribute() {
        return "r:id";
    }

    @Override
    public final String getRelationshipHrefAttribute() {
        return "r:href";
    }

    @Override
    public final ArrayList getXmlNodes() {
        // Pending XML nodes of the current writer, which change with pushWriter and popWriter.
        return this.xmlWriter.getPendingNodes();
    }

    @Override
    @Deprecated
    public final IStreamOptions getStreamOptions() {
        return this.session.getOptions();
    }

    @Override
    @Deprecated
    public final String getRunStyleName(int identifier) {
        // Style names are looked up in the run tracker built from the document's styles.
        return this.runTracker.lookupStyleName(identifier);
    }

    @Override
    @Deprecated
    public final XmlElementWriter getXmlElementWriter() {
        return this.xmlWriter;
    }

    /** Writes the content of a block node (a building block's body): each child visited in turn. */
    final void writeBlockContent(BlockElement content) throws Exception {
        for (RtfNode child = content.getFirstChild(); child != null; child = child.getNextSibling()) {
            child.accept(this);
        }
    }

    /** The writer of the part being written (see getXmlElementWriter), as ExportContext gives it. */
    @Override
    public final XmlElementWriter getXmlWriter() {
        return getXmlElementWriter();
    }

    /**
     * Whether the document is written in its ECMA-376 form (the value names of a DOCX package,
     * such as formLetters), which a DOCX writer always does.
     */
    @Override
    public final boolean isDocumentMode() {
        return true;
    }

    @Override
    public final boolean isCompatibleWithOffice() {
        return true;
    }

    @Override
    public final int getCompliance() {
        // Recomputed on each call from the source model's compliance level and the DOCX save
        // options.
        return ElementScope.resolveCompliance(this.session.getSourceModel().getComplianceLevel(), this.getPrettyFormat());
    }

    @Override
    @Deprecated
    public DocumentContext getDocument() {
        return this.documentContext;
    }

    @Override
    public final void writeHeaderFooter(HeaderFooter b) throws Exception {
        // A header or footer linked to the previous section writes nothing, not even a reference.
        if (!b.isLinkedToPrevious()) {
            String partName = null;
            String relType = null;
            String elementType = null;
            String referenceType = null;

            // Headers and footers are numbered apart, so the second unlinked header is header2.xml
            // even when footers came between; relType here holds the content type and relTarget
            // the relationship type.
            if (b.isHeader()) {
                headerCount++;
                partName = com.belvovio.watermark.internal.system.StringExtensions.format("header{0}.xml", headerCount);
                relType = "application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml";
                elementType = "w:hdr";
                referenceType = "w:headerReference";
            } else {
                footerCount++;
                partName = com.belvovio.watermark.internal.system.StringExtensions.format("footer{0}.xml", footerCount);
                relType = "application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml";
                elementType = "w:ftr";
                referenceType = "w:footerReference";
            }

            String relTarget;
            if (b.isHeader()) {
                relTarget = this.session.getSourceSettings().getHeaderType();
            } else {
                relTarget = this.session.getSourceSettings().getFooterType();
            }

            String relId = null;
            String[] temp = new String[]{relId};
            // The part is a child of the main part, and its relationship id comes back through
            // temp[0].
            XmlWriter bodyWriter = this.createPartWriterWithId(partName, relType, relTarget, temp);
            relId = temp[0];

            bodyWriter.startDocument(elementType);
            // Pushing the new writer sends everything the header or footer visit writes into its
            // own part; popping restores the previous writer, where the reference element goes.
            this.pushWriter(bodyWriter);

            b.accept(this);

            this.popWriter();
            bodyWriter.endDocument();

            this.xmlWriter.startElement(referenceType);
            this.xmlWriter.writeRequiredAttribute("w:type", NoteNumberParser.headerFooterTypeName(b.getHeaderFooterType(), true));
            this.xmlWriter.writeRequiredAttribute("r:id", relId);
            this.xmlWriter.endElement();
        }
    }

    @Override
    @Deprecated
    public final void applyNoteOptions(IContentOptions options, boolean useLegacyStorage) throws Exception {
        // Options go to whichever note writers write() created.
        if (this.footnoteWriter != null) {
            this.footnoteWriter.applyOptions(options, useLegacyStorage);
        }

        if (this.endnoteWriter != null) {
            this.endnoteWriter.applyOptions(options, useLegacyStorage);
        }
    }

    final void writeIdElement(String tagName, int id) {
        this.xmlWriter.startElement(tagName);
        this.xmlWriter.writeIntAttribute("w:id", id);
        this.xmlWriter.endElement(tagName);
    }

    @Override
    @Deprecated
    public final int nextId() {
        // Returns the value before the increment, so the first call gives 0, the next 1, and so
        // on.
        this.idCounter++;
        return idCounter - 1;
    }

    final int getPartIndex(String contentType) {
        // Numbering per content type is kept by the session, not by this writer.
        return this.session.nextPartIndex(contentType);
    }

    final String addHyperlinkRelationship(String id) {
        // The third argument is true exactly when the id is not a local path.
        return this.xmlWriter.getPart().getRelationships()
                .addRelationship(this.session.getSourceSettings().getHyperlinkType(), id,
                        !com.belvovio.watermark.internal.util.UriUtils.isLocalPath(id));
    }

    final String addOleRelationship(String id) {
        return this.xmlWriter.getPart().getRelationships()
                .addRelationship(this.session.getSourceSettings().getOleObjectType(), id, true);
    }

    /**
     * Same as createPartWriterWithId, with the relationship id discarded.
     */
    final XmlWriter createPartWriter(String partName, String contentType, String parentPartId) throws Exception {
        String relId = null;
        return this.createPartWriterWithId(partName, contentType, parentPartId, new String[]{relId});
    }

    private XmlWriter createPartWriterWithId(String partName, String contentType, String parentPartId, String relId[])
            throws Exception {
        // Parts created this way are children of the main document part.
        return this.createChildPartWriter(this.mainPart, partName, contentType, parentPartId, relId);
    }

    final XmlWriter createChildPartWriter(com.belvovio.watermark.internal.common.PackagePart part, String partName,
                                          String contentType, String parentPartId, String[] relId) throws Exception {
        com.belvovio.watermark.internal.common.PackagePart aPart = this.session.getPartFactory()
                .createPart(part, partName, contentType, parentPartId, relId);
        // The new writer shares this writer's pretty format, compliance and issue collector.
        return new XmlWriter(aPart, this.getPrettyFormat().getPrettyFormat(), this.getCompliance(), this.issues);
    }

    final void pushWriter(XmlWriter writer) {
        // Each push must be matched by popWriter, which restores the writer that was current
        // before it.
        this.writerStack.push(this.xmlWriter);
        this.xmlWriter = writer;
    }

    final void popWriter() {
        this.xmlWriter = (XmlWriter) this.writerStack.pop();
    }

    static void copyRelationships(com.belvovio.watermark.internal.common.PackagePart fromPart, HashMap rels,
                                  com.belvovio.watermark.internal.common.PackagePart toPart, DocxWriterBase host) throws Exception {
        // External relationships are copied as they are, with the same id. For an internal one,
        // the target's data is taken from rels by relationship id and copied into a new part; a
        // name already in the package gets a new GUID with the old extension, so media/image1.png
        // becomes media/<guid>.png. The relationship keeps its id and points to the new part by a
        // path relative to toPart.
        Iterator iterator = fromPart.getRelationships().iterator();
        while (iterator.hasNext()) {
            com.belvovio.watermark.internal.common.Relationship r = (com.belvovio.watermark.internal.common.Relationship) iterator.next();
            if (r.isExternal()) {
                toPart.getRelationships().addRelationshipWithId(r.getId(), r.getType(), r.getTarget(), r.isExternal());
            } else {
                String name = toPart.resolveTargetName(r);
                if (host.session.getPartFactory().getPartByName(name) != null) {
                    name = com.belvovio.watermark.internal.common.PathUtil.replaceFileName(name,
                            com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.newGuid().toString()
                                    + com.belvovio.watermark.internal.common.PathUtil.getFileExtension(name));
                }

                com.belvovio.watermark.internal.common.PackagePart aPart = (com.belvovio.watermark.internal.common.PackagePart) rels
                        .get(r.getId());
                com.belvovio.watermark.internal.common.PackagePart newPart = new com.belvovio.watermark.internal.common.PackagePart(name,
                        aPart.getContentType());

                newPart.copyFrom(aPart.getStream());
                host.session.getPartFactory().getParts().add(newPart);

                String relId = com.belvovio.watermark.internal.common.PartFactory
                        .getRelativePath(toPart.getName(), name);
                toPart.getRelationships().addRelationshipWithId(r.getId(), r
                        .getType(), relId, r.isExternal());
            }
        }
    }

    final XmlWriter getWriter() {
        return xmlWriter;
    }

    final com.belvovio.watermark.internal.common.PackagePart getMainDocumentPart() {
        return this.mainPart;
    }

    /**
     * True between a field's begin and its separator; it reads the same flag as isInFieldCode.
     */
    final boolean isInFieldResult() {
        return this.inFieldResult;
    }

    @Override
    public final boolean isFieldResultDisplayed() {
        // True while any field is open, from its begin to its end.
        return this.fieldResultDisplayed;
    }

    /**
     * Returns the section set by writeSections.
     */
    final Section getCurrentParagraph() {
        return this.currentSection;
    }

    final com.belvovio.watermark.internal.common.PartFactory getPartFactory() {
        return session.getPartFactory();
    }

    /** The package being written (see getPartFactory), as the part writers name it. */
    final com.belvovio.watermark.internal.common.PartFactory getPackage() {
        return getPartFactory();
    }

    final DocxSaveOptions getPrettyFormat() {
        // Throws ClassCastException when the session's save options are not DocxSaveOptions.
        return (DocxSaveOptions) this.session.getOptions().saveOptions;
    }

    final RelationshipTypes getSourceSettings() {
        return this.session.getSourceSettings();
    }

    /** The package's relationship types (see getSourceSettings), as the part writers name them. */
    final RelationshipTypes getRelationshipTypes() {
        return getSourceSettings();
    }

    final NamespaceSet getNamespaces() {
        return this.session.getNamespaces();
    }

    protected final IWriterSession getSourceDocument() {
        return this.session;
    }

    final com.belvovio.watermark.internal.common.ParaIdMap getHashCache() {
        return this.paragraphIds;
    }

    /** What the runs' tracked changes are written with: the ids of the part's markup (see nextId). */
    final WriterHost getRevisionOptions() {
        return this;
    }

    /** Whether the text written is the code of a field (after its begin, before its separator). */
    final boolean isInFieldCode() {
        return this.inFieldResult;
    }

    /**
     * A bookmark as the WordprocessingML reader keeps it (17.13.6.2 w:bookmarkStart): its id, the
     * same as a start of the name written before (see writeBookmarkStart), and its columns as read
     * (colLast inclusive).
     */
    @Override
    final int writeBookmark(BookmarkStart start) {
        // Shares ids with writeBookmarkStart through bookmarkIds, so a name seen by either gets
        // one id. Columns are written only when both are zero or more, as they are: first 0 and
        // last 2 write colFirst 0 and colLast 2.
        int id;
        if (this.bookmarkIds.containsKey(start.getName())) {
            id = this.bookmarkIds.get(start.getName());
        } else {
            id = this.nextId();
            this.bookmarkIds.add(start.getName(), id);
        }
        this.xmlWriter.startElement("w:bookmarkStart");
        this.xmlWriter.writeIntAttribute("w:id", id);
        this.xmlWriter.writeRequiredAttribute("w:name", start.getName());
        if (start.getFirstColumn() >= 0 && start.getLastColumn() >= 0) {
            this.xmlWriter.writeIntAttribute("w:colFirst", start.getFirstColumn());
            this.xmlWriter.writeIntAttribute("w:colLast", start.getLastColumn());
        }
        this.xmlWriter.endElement("w:bookmarkStart");
        return 0;
    }

    /** The end of a bookmark the reader keeps (w:bookmarkEnd), by the id of its start; none where no start of its name was written. */
    @Override
    final int writeBookmark(BookmarkEnd end) {
        int id = this.bookmarkIds.get(end.getName());
        // Unlike writeBookmarkEnd, a missing start is not an error: nothing is written and 0 is
        // returned.
        if (!com.belvovio.watermark.internal.common.StringIntMap.isMissingValue(id)) {
            this.xmlWriter.startElement("w:bookmarkEnd");
            this.xmlWriter.writeIntAttribute("w:id", id);
            this.xmlWriter.endElement("w:bookmarkEnd");
        }
        return 0;
    }
}
