package com.belvovio.watermark.internal.rtf.writer;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

import java.io.InputStream;

/**
 * Reads a WordprocessingML package (ECMA-376 Part 1; its encrypted form has been decrypted before)
 * into the document through Apache POI's XWPF: the body's paragraphs with their alignment and
 * outline level, the tables (nested tables inside their cells), the runs with their character
 * formatting, and the sections, each ending at a paragraph that holds its properties (17.6.17),
 * with their start, page size and margins.
 */
public class EncryptedDocReader {
    private com.belvovio.watermark.internal.io.DataStream dataStream;
    private LoadOptions loadOptions;
    private DocumentContext document;

    public EncryptedDocReader(com.belvovio.watermark.internal.io.DataStream dataStream, DocumentContext document, LoadOptions loadOptions) {
        this.dataStream = dataStream;
        this.document = document;
        this.loadOptions = loadOptions;
    }

    public void read() throws Exception {
        readPackage(dataStream.getBaseStream().toInputStream(), document);
    }

    /** Reads the package from the stream into the document. */
    static void readPackage(InputStream input, DocumentContext document) throws Exception {
        XWPFDocument source = new XWPFDocument(input);
        try {
            StoryNode body = BinaryDocReader.appendSection(document);
            java.util.List<IBodyElement> elements = source.getBodyElements();
            for (int i = 0; i < elements.size(); i++) {
                IBodyElement element = elements.get(i);
                if (element instanceof XWPFParagraph) {
                    XWPFParagraph paragraph = (XWPFParagraph) element;
                    readParagraph(body, paragraph, document);
                    boolean sectionEnd = paragraph.getCTP().getPPr() != null && paragraph.getCTP().getPPr().isSetSectPr();
                    if (sectionEnd) {
                        readSectionProperties((Section) body.getParentNode(), paragraph.getCTP().getPPr().getSectPr());
                        readHeadersFooters(source, (Section) body.getParentNode(), paragraph.getCTP().getPPr().getSectPr(), document);
                    }
                    if (sectionEnd && i < elements.size() - 1) {
                        body = BinaryDocReader.appendSection(document);
                    }
                } else if (element instanceof XWPFTable) {
                    readTable(body, (XWPFTable) element, document);
                }
            }
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody ctBody = source.getDocument().getBody();
            if (ctBody.isSetSectPr()) {
                readSectionProperties((Section) body.getParentNode(), ctBody.getSectPr());
                readHeadersFooters(source, (Section) body.getParentNode(), ctBody.getSectPr(), document);
            }
        } finally {
            source.close();
        }
    }

    private static void readTable(BlockElement container, XWPFTable table, DocumentContext document) {
        RowCollection3 target = BinaryDocReader.appendTable(container, document);
        for (XWPFTableRow row : table.getRows()) {
            Row targetRow = BinaryDocReader.appendRow(target, document);
            for (XWPFTableCell cell : row.getTableCells()) {
                CellContent targetCell = BinaryDocReader.appendCell(targetRow, document);
                readCellProperties(cell, targetCell);
                for (IBodyElement element : cell.getBodyElements()) {
                    if (element instanceof XWPFParagraph) {
                        readParagraph(targetCell, (XWPFParagraph) element, document);
                    } else if (element instanceof XWPFTable) {
                        readTable(targetCell, (XWPFTable) element, document);
                    }
                }
                // A cell spanning grid columns (17.4.17 w:gridSpan) is the first of as many
                // horizontally merged cells, the others empty.
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr properties = cell.getCTTc().getTcPr();
                int span = properties != null && properties.isSetGridSpan() && properties.getGridSpan().getVal() != null
                        ? properties.getGridSpan().getVal().intValue() : 1;
                if (span > 1 && span <= 64 && targetCell.getCellFormat().getHorizontalMerge() == 0) {
                    targetCell.getCellFormat().setHorizontalMerge(1);
                    for (int i = 1; i < span; i++) {
                        CellContent merged = BinaryDocReader.appendCell(targetRow, document);
                        merged.getCellFormat().setHorizontalMerge(2);
                        BinaryDocReader.appendParagraph(merged, document, 0, -1);
                    }
                }
            }
        }
    }

    /**
     * The cell's width where tcW gives it in twips (17.4.72, type dxa) and its vertical alignment
     * (17.4.84 vAlign: top 0, center 1, bottom 2).
     */
    private static void readCellProperties(XWPFTableCell cell, CellContent target) {
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr properties = cell.getCTTc().getTcPr();
        if (properties == null) {
            return;
        }
        if (properties.isSetTcW() && properties.getTcW().getType() == org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth.DXA
                && properties.getTcW().getW() instanceof java.math.BigInteger) {
            target.getCellFormat().setWidth(((java.math.BigInteger) properties.getTcW().getW()).intValue());
        }
        if (properties.isSetHMerge()) {
            // 17.4.22 w:hMerge: restart begins merged cells (1), continue goes on (2)
            target.getCellFormat().setHorizontalMerge(properties.getHMerge().getVal()
                    == org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge.RESTART ? 1 : 2);
        }
        if (properties.isSetVMerge()) {
            // 17.4.85 w:vMerge: restart begins merged cells (1), continue (the default) goes on (2)
            target.getCellFormat().setVerticalMerge(properties.getVMerge().getVal()
                    == org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge.RESTART ? 1 : 2);
        }
        if (properties.isSetVAlign()) {
            org.openxmlformats.schemas.wordprocessingml.x2006.main.STVerticalJc.Enum align = properties.getVAlign().getVal();
            if (align == org.openxmlformats.schemas.wordprocessingml.x2006.main.STVerticalJc.CENTER) {
                target.getCellFormat().setVerticalAlignment(1);
            } else if (align == org.openxmlformats.schemas.wordprocessingml.x2006.main.STVerticalJc.BOTTOM) {
                target.getCellFormat().setVerticalAlignment(2);
            } else if (align == org.openxmlformats.schemas.wordprocessingml.x2006.main.STVerticalJc.TOP) {
                target.getCellFormat().setVerticalAlignment(0);
            }
        }
    }

    private static void readParagraph(BlockElement container, XWPFParagraph paragraph, DocumentContext document) {
        ParaHost target = BinaryDocReader.appendParagraph(container, document, alignmentOf(paragraph.getAlignment()), outlineLevelOf(paragraph));
        readNumbering(paragraph, target, document);
        readParagraphProperties(paragraph, target);
        java.util.List<Object[]> bookmarks = readBookmarks(paragraph, document);
        int runIndex = -1;
        Object hyperlink = null;
        Object simpleField = null;
        for (XWPFRun run : paragraph.getRuns()) {
            runIndex++;
            Object simple = run instanceof org.apache.poi.xwpf.usermodel.XWPFFieldRun
                    ? ((org.apache.poi.xwpf.usermodel.XWPFFieldRun) run).getCTField() : null;
            Object link = run instanceof org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun
                    ? ((org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun) run).getCTHyperlink() : null;
            // The simple field or hyperlink before the run ends before what stands between them
            // (a bookmark after a hyperlink is outside it).
            if (simple != simpleField && simpleField != null) {
                endField(target, document, openFields(document).pop());
                simpleField = null;
            }
            if (link != hyperlink && hyperlink != null) {
                target.appendChild(new FieldCode(document, new CharacterProperties(), 88, true));
                hyperlink = null;
            }
            appendBookmarks(target, bookmarks, runIndex);
            if (simple != simpleField) {
                if (simple != null) {
                    openFields(document).push(startField(target, document));
                    readFieldCode(target, document, ((org.apache.poi.xwpf.usermodel.XWPFFieldRun) run).getFieldInstruction());
                    separateField(target, document);
                }
                simpleField = simple;
            }
            readFieldCharacters(run, target, document);
            if (link != hyperlink) {
                if (link != null) {
                    startHyperlink(target, (org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun) run, paragraph, document);
                }
                hyperlink = link;
            }
            readPictures(run, target, document);
            String text = runText(run);
            if (text == null || text.length() == 0) {
                continue;
            }
            Double size = run.getFontSizeAsDouble();
            String color = run.getColor();
            java.awt.Color rgb = null;
            if (color != null && color.length() == 6 && !"auto".equalsIgnoreCase(color)) {
                rgb = new java.awt.Color(Integer.parseInt(color, 16));
            }
            UnderlinePatterns underline = run.getUnderline();
            int underlineCode = underline == null || underline == UnderlinePatterns.NONE ? 0
                    : underline == UnderlinePatterns.DOUBLE ? 3 : underline == UnderlinePatterns.DOTTED ? 4
                    : underline == UnderlinePatterns.WORDS ? 2 : 1;
            BinaryDocReader.appendRun(target, text.replace('\n', (char) 11), BinaryDocReader.runProperties(run.isBold(), run.isItalic(),
                    underlineCode, run.isStrikeThrough(), size == null ? 0 : (int) Math.round(size * 2), rgb, run.getFontFamily(),
                    run.isVanish()));
            readRunEffects(run, ((TextElement) target.getLastChild()).getRunProperties());
        }
        if (hyperlink != null) {
            target.appendChild(new FieldCode(document, new CharacterProperties(), 88, true));
        }
        if (simpleField != null) {
            endField(target, document, openFields(document).pop());
        }
        appendBookmarks(target, bookmarks, Integer.MAX_VALUE);
    }

    /**
     * The complex fields open while a document is read (17.16.4.1 fldChar), innermost on top: each
     * its start and its instructions so far, and whether its separator is read.
     */
    private static final java.util.Map<DocumentContext, java.util.ArrayDeque<Object[]>> OPEN_FIELDS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<DocumentContext, java.util.ArrayDeque<Object[]>>());

    private static java.util.ArrayDeque<Object[]> openFields(DocumentContext document) {
        java.util.ArrayDeque<Object[]> fields = OPEN_FIELDS.get(document);
        if (fields == null) {
            fields = new java.util.ArrayDeque<Object[]>();
            OPEN_FIELDS.put(document, fields);
        }
        return fields;
    }

    /**
     * The field characters and instructions of a run (17.16.18 fldChar begin, separate, end;
     * 17.16.23 instrText) as the field nodes of the document model, in their order.
     */
    private static void readFieldCharacters(XWPFRun run, ParaHost target, DocumentContext document) {
        org.apache.xmlbeans.XmlCursor cursor = run.getCTR().newCursor();
        try {
            for (boolean more = cursor.toFirstChild(); more; more = cursor.toNextSibling()) {
                String name = cursor.getName().getLocalPart();
                if ("fldChar".equals(name)) {
                    String type = cursor.getAttributeText(new javax.xml.namespace.QName(W, "fldCharType"));
                    if ("begin".equals(type)) {
                        openFields(document).push(startField(target, document));
                    } else if ("separate".equals(type) && !openFields(document).isEmpty()) {
                        separateField(target, document);
                    } else if ("end".equals(type) && !openFields(document).isEmpty()) {
                        endField(target, document, openFields(document).pop());
                    }
                } else if ("instrText".equals(name) && !openFields(document).isEmpty()) {
                    readFieldCode(target, document, cursor.getTextValue());
                }
            }
        } finally {
            cursor.dispose();
        }
    }

    /**
     * The pictures of a run (ECMA-376 Part 1, 20.4.2.8 wp:inline and 20.4.2.3 wp:anchor, each read
     * as POI's embedded picture) as inline pictures of their image, in their size (wp:extent).
     */
    private static void readPictures(XWPFRun run, ParaHost target, DocumentContext document) {
        // The drawings' anchors and inlines in the order POI gives their pictures (each drawing's
        // anchors, then its inlines), one picture each.
        java.util.List<Object> places = new java.util.ArrayList<Object>();
        for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing drawing : run.getCTR().getDrawingList()) {
            places.addAll(drawing.getAnchorList());
            places.addAll(drawing.getInlineList());
        }
        java.util.List<org.apache.poi.xwpf.usermodel.XWPFPicture> pictures = run.getEmbeddedPictures();
        for (int i = 0; i < pictures.size(); i++) {
            org.apache.poi.xwpf.usermodel.XWPFPicture picture = pictures.get(i);
            if (picture.getPictureData() == null || picture.getPictureData().getData() == null) {
                continue;
            }
            AutoShape shape = appendPicture(target, document, picture.getPictureData().getData(), picture.getWidth(), picture.getDepth());
            if (places.size() == pictures.size() && places.get(i) instanceof org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor) {
                readAnchor((org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor) places.get(i), shape);
            }
        }
    }

    /**
     * A floating picture's place (20.4.2.3 wp:anchor): what its position is measured from
     * (wp:positionH: margin 0, page 1, column 2, character 3; wp:positionV: margin 0, page 1,
     * paragraph 2, line 3), its offsets (EMUs, in points), whether it lies behind the text, and its
     * wrapping (wp:wrapNone 3, wp:wrapTopAndBottom 1, the others square 2).
     */
    private static void readAnchor(org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor anchor, AutoShape shape) {
        shape.setWrapType(anchor.isSetWrapNone() ? 3 : anchor.isSetWrapTopAndBottom() ? 1 : 2);
        shape.setBehindText(anchor.getBehindDoc());
        if (anchor.getPositionH() != null) {
            String from = anchor.getPositionH().getRelativeFrom() == null ? "column" : anchor.getPositionH().getRelativeFrom().toString();
            shape.setRelativeHorizontalPosition("margin".equals(from) ? 0 : "page".equals(from) ? 1 : "character".equals(from) ? 3 : 2);
            if (anchor.getPositionH().isSetPosOffset()) {
                shape.setLeft(anchor.getPositionH().getPosOffset() / 12700.0);
            }
        }
        if (anchor.getPositionV() != null) {
            String from = anchor.getPositionV().getRelativeFrom() == null ? "paragraph" : anchor.getPositionV().getRelativeFrom().toString();
            shape.setRelativeVerticalPosition("margin".equals(from) ? 0 : "page".equals(from) ? 1 : "line".equals(from) ? 3 : 2);
            if (anchor.getPositionV().isSetPosOffset()) {
                shape.setTop(anchor.getPositionV().getPosOffset() / 12700.0);
            }
        }
    }

    /**
     * Appends an inline picture of the image, in the size (points), as DocumentBuilder.insertImage
     * builds one.
     */
    static AutoShape appendPicture(ParaHost target, DocumentContext document, byte[] image, double width, double height) {
        AutoShape shape = new AutoShape(document, (byte) 0);
        DmlShape element = new DmlShape();
        element.setType(ShapeType.fromString("rect"));
        element.setGeometry(new ShapeGeometry());
        ShapeProperties properties = new ShapeProperties();
        properties.setDescriptor(new ShapeDescriptor(shape.getId(), ""));
        properties.setFill(new ImageFill());
        element.setProperties(properties);
        shape.setStyleId(75);
        shape.setShapeElement(element);
        shape.getImageData().setImageBytes(image);
        shape.setRelativeHorizontalPosition(2);
        shape.setRelativeVerticalPosition(2);
        shape.setWrapType(0);
        target.appendChild(shape);
        try {
            shape.setSize(width, height);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return shape;
    }

    private static Object[] startField(ParaHost target, DocumentContext document) {
        FieldStart start = new FieldStart(document, new CharacterProperties(), 1);
        target.appendChild(start);
        return new Object[] {start, new StringBuilder(), Boolean.FALSE};
    }

    private static void readFieldCode(ParaHost target, DocumentContext document, String code) {
        if (code == null || code.length() == 0) {
            return;
        }
        target.appendChild(new RtfTextRun(document, code));
        ((StringBuilder) openFields(document).peek()[1]).append(code);
    }

    /** The separator of the innermost field: its type is told by its instructions' first word. */
    private static void separateField(ParaHost target, DocumentContext document) {
        Object[] field = openFields(document).peek();
        FieldStart start = (FieldStart) field[0];
        start.setFieldType(FieldTypeParser.parse(new FieldCodeInfo(field[1].toString()).getType()));
        field[2] = Boolean.TRUE;
        target.appendChild(new FieldSeparator(document, new CharacterProperties(), start.getFieldType()));
    }

    private static void endField(ParaHost target, DocumentContext document, Object[] field) {
        FieldStart start = (FieldStart) field[0];
        if (!Boolean.TRUE.equals(field[2])) {
            start.setFieldType(FieldTypeParser.parse(new FieldCodeInfo(field[1].toString()).getType()));
        }
        target.appendChild(new FieldCode(document, new CharacterProperties(), start.getFieldType(), Boolean.TRUE.equals(field[2])));
    }

    /**
     * The start of a HYPERLINK field (17.16.5.25) around the runs of a w:hyperlink (17.16.22): its
     * address (the relationship's target), location (w:anchor) and tip (w:tooltip).
     */
    private static void startHyperlink(ParaHost target, org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun run, XWPFParagraph paragraph,
            DocumentContext document) {
        org.apache.poi.xwpf.usermodel.XWPFHyperlink link = paragraph.getDocument() != null ? run.getHyperlink(paragraph.getDocument()) : null;
        String address = link != null && link.getURL() != null ? link.getURL() : "";
        String anchor = run.getAnchor() != null ? run.getAnchor() : "";
        String tooltip = run.getCTHyperlink().getTooltip() != null ? run.getCTHyperlink().getTooltip() : "";
        target.appendChild(new FieldStart(document, new CharacterProperties(), 88));
        target.appendChild(new RtfTextRun(document, new HyperlinkCodeBuilder(address, anchor, tooltip, "").toString()));
        target.appendChild(new FieldSeparator(document, new CharacterProperties(), 88));
    }

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /** The bookmark names of each part read, by their ids (17.13.6.2 bookmarkStart). */
    private static final java.util.Map<Object, java.util.Map<String, String>> BOOKMARK_NAMES =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<Object, java.util.Map<String, String>>());

    /**
     * The bookmark starts and ends of the paragraph (ECMA-376 part 1, 17.13.6), each with the
     * number of runs before it (runs in hyperlinks, simple fields and smart tags counted as POI
     * lists them).
     */
    private static java.util.List<Object[]> readBookmarks(XWPFParagraph paragraph, DocumentContext document) {
        java.util.List<Object[]> bookmarks = new java.util.ArrayList<Object[]>();
        org.apache.xmlbeans.XmlCursor cursor = paragraph.getCTP().newCursor();
        try {
            int runs = 0;
            if (cursor.toFirstChild()) {
                do {
                    javax.xml.namespace.QName name = cursor.getName();
                    if (!W.equals(name.getNamespaceURI())) {
                        continue;
                    }
                    String local = name.getLocalPart();
                    if ("r".equals(local)) {
                        runs++;
                    } else if ("hyperlink".equals(local) || "fldSimple".equals(local) || "smartTag".equals(local)) {
                        org.apache.xmlbeans.XmlCursor inner = cursor.newCursor();
                        if (inner.toFirstChild()) {
                            do {
                                if ("r".equals(inner.getName().getLocalPart())) {
                                    runs++;
                                }
                            } while (inner.toNextSibling());
                        }
                        inner.dispose();
                    } else if ("bookmarkStart".equals(local)) {
                        String bookmark = cursor.getAttributeText(new javax.xml.namespace.QName(W, "name"));
                        if (bookmark != null) {
                            bookmarks.add(new Object[] {runs, new FieldBeginNode(document, bookmark, 0)});
                        }
                    } else if ("bookmarkEnd".equals(local)) {
                        String bookmark = bookmarkName(paragraph, cursor.getAttributeText(new javax.xml.namespace.QName(W, "id")));
                        if (bookmark != null) {
                            bookmarks.add(new Object[] {runs, new FieldEndNode(document, bookmark)});
                        }
                    }
                } while (cursor.toNextSibling());
            }
        } finally {
            cursor.dispose();
        }
        return bookmarks;
    }

    /** The name of the bookmark of the id in the paragraph's part; null where none starts there. */
    private static String bookmarkName(XWPFParagraph paragraph, String id) {
        org.apache.xmlbeans.XmlCursor cursor = paragraph.getCTP().newCursor();
        try {
            cursor.toStartDoc();
            Object root = cursor.getObject();
            java.util.Map<String, String> names = BOOKMARK_NAMES.get(root);
            if (names == null) {
                names = new java.util.HashMap<String, String>();
                while (cursor.toNextToken() != org.apache.xmlbeans.XmlCursor.TokenType.ENDDOC) {
                    if (cursor.isStart() && W.equals(cursor.getName().getNamespaceURI())
                            && "bookmarkStart".equals(cursor.getName().getLocalPart())) {
                        names.put(cursor.getAttributeText(new javax.xml.namespace.QName(W, "id")),
                                cursor.getAttributeText(new javax.xml.namespace.QName(W, "name")));
                    }
                }
                BOOKMARK_NAMES.put(root, names);
            }
            return id == null ? null : names.get(id);
        } finally {
            cursor.dispose();
        }
    }

    /** Appends the paragraph's bookmark nodes that come before the run of the index. */
    private static void appendBookmarks(ParaHost target, java.util.List<Object[]> bookmarks, int runIndex) {
        while (!bookmarks.isEmpty() && ((Integer) bookmarks.get(0)[0]).intValue() <= runIndex) {
            target.appendChild((RtfNode) bookmarks.remove(0)[1]);
        }
    }

    /**
     * The paragraph's own indents (17.3.1.12 ind: left, right, first line or hanging), spacing
     * before and after (17.3.1.33 spacing), in twips, and page break before (17.3.1.23), where it
     * sets them.
     */
    private static void readParagraphProperties(XWPFParagraph paragraph, ParaHost target) {
        ParagraphProperties2 properties = target.getParagraphProperties();
        if (paragraph.getIndentationLeft() >= 0) {
            properties.setAttr(1160, paragraph.getIndentationLeft());
        }
        if (paragraph.getIndentationRight() >= 0) {
            properties.setAttr(1150, paragraph.getIndentationRight());
        }
        if (paragraph.getIndentationHanging() > 0) {
            properties.setAttr(1170, -paragraph.getIndentationHanging());
        } else if (paragraph.getIndentationFirstLine() >= 0) {
            properties.setAttr(1170, paragraph.getIndentationFirstLine());
        }
        if (paragraph.getSpacingBefore() >= 0) {
            properties.setAttr(1200, paragraph.getSpacingBefore());
        }
        if (paragraph.getSpacingAfter() >= 0) {
            properties.setAttr(1220, paragraph.getSpacingAfter());
        }
        if (paragraph.isPageBreak()) {
            properties.setAttr(1060, Boolean.TRUE);
        }
        // The spacing between lines (17.3.1.33 spacing line, lineRule: auto in 240ths of a line,
        // exact and atLeast in twips).
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr pPr = paragraph.getCTP().getPPr();
        if (pPr != null && pPr.isSetSpacing() && pPr.getSpacing().isSetLine()) {
            String rule = pPr.getSpacing().isSetLineRule() ? pPr.getSpacing().getLineRule().toString() : "auto";
            properties.setAttr(1650, new LineSpacing("exact".equals(rule) ? 1 : "atLeast".equals(rule) ? 0 : 2,
                    twips(pPr.getSpacing().getLine())));
        }
    }

    /**
     * The paragraph's list and level (17.9.18 numPr; numId 0 is no list). A list is made once, at
     * its first item, under its numId, with the levels of its abstract numbering (17.9.1, 17.9.6).
     */
    private static void readNumbering(XWPFParagraph paragraph, ParaHost target, DocumentContext document) {
        java.math.BigInteger numId = paragraph.getNumID();
        if (numId == null || numId.signum() <= 0) {
            return;
        }
        ListOverride list = document.getLists().getListByListId(numId.intValue());
        if (list == null) {
            list = document.getLists().addNewList(2, numId.intValue());
            org.apache.poi.xwpf.usermodel.XWPFNumbering numbering = paragraph.getDocument().getNumbering();
            java.math.BigInteger abstractId = numbering == null ? null : numbering.getAbstractNumID(numId);
            org.apache.poi.xwpf.usermodel.XWPFAbstractNum abstractNum = abstractId == null ? null : numbering.getAbstractNum(abstractId);
            if (abstractNum != null) {
                for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl lvl : abstractNum.getCTAbstractNum().getLvlList()) {
                    int index = lvl.getIlvl() == null ? -1 : lvl.getIlvl().intValue();
                    if (index < 0 || index >= list.getLevels().size()) {
                        continue;
                    }
                    readLevel(lvl, list.getLevel(index));
                    ListLevelCollection templateLevels = list.getTemplate() == null ? null : list.getTemplate().getLevels();
                    if (templateLevels != null && index < templateLevels.getCount()) {
                        readLevel(lvl, templateLevels.getLevel(index));
                    }
                }
            }
        }
        ParagraphListFormat format = target.getListFormat();
        format.setList(list);
        format.setListLevelNumber(paragraph.getNumIlvl() == null ? 0 : paragraph.getNumIlvl().intValue());
    }

    /**
     * A list level (17.9.6 lvl): its start, number style, number text (%1 to %9 as the level
     * placeholders, characters 0 to 8), what follows the number (suff), its justification and its
     * indents (twips).
     */
    private static void readLevel(org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl lvl, ListLevel3 level) {
        if (lvl.isSetStart()) {
            level.setStartAt(lvl.getStart().getVal().intValue());
        }
        if (lvl.isSetNumFmt()) {
            level.setNumberStyle(NumberStyleParser.parseNumberStyle(lvl.getNumFmt().getVal().toString()));
        }
        if (lvl.isSetLvlText()) {
            String text = lvl.getLvlText().getVal() == null ? "" : lvl.getLvlText().getVal();
            StringBuilder format = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '%' && i + 1 < text.length() && text.charAt(i + 1) >= '1' && text.charAt(i + 1) <= '9') {
                    format.append((char) (text.charAt(++i) - '1'));
                } else {
                    format.append(c);
                }
            }
            level.setNumberFormat(format.toString());
        }
        // w:suff (17.9.29) is read as XML: POI's schema classes leave out its type.
        level.setTrailingCharacter(0);
        for (org.w3c.dom.Node child = lvl.getDomNode().getFirstChild(); child != null; child = child.getNextSibling()) {
            if ("suff".equals(child.getLocalName()) && child instanceof org.w3c.dom.Element) {
                String suffix = ((org.w3c.dom.Element) child).getAttributeNS(child.getNamespaceURI(), "val");
                level.setTrailingCharacter("space".equals(suffix) ? 1 : "nothing".equals(suffix) ? 2 : 0);
            }
        }
        if (lvl.isSetLvlJc()) {
            String jc = lvl.getLvlJc().getVal().toString();
            level.setAlignment("center".equals(jc) ? 1 : "right".equals(jc) || "end".equals(jc) ? 2 : 0);
        }
        if (lvl.isSetPPr() && lvl.getPPr().isSetInd()) {
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTInd ind = lvl.getPPr().getInd();
            if (ind.isSetLeft()) {
                level.getParaProps().setLeftIndent(twips(ind.getLeft()));
            }
            if (ind.isSetHanging()) {
                level.getParaProps().setFirstLineIndent(-twips(ind.getHanging()));
            } else if (ind.isSetFirstLine()) {
                level.getParaProps().setFirstLineIndent(twips(ind.getFirstLine()));
            }
        }
    }

    /** A twips measure (ST_SignedTwipsMeasure or ST_TwipsMeasure) as a whole number. */
    private static int twips(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : (int) Math.round(Double.parseDouble(String.valueOf(value)));
    }

    /**
     * A run's text as the document model keeps it (17.3.3): its text, a tab as a tab character,
     * a page break (br type page) as a page break character (12), a column break as a column break
     * character (14), any other break (text wrapping, cr) as a line feed, which the reader makes a
     * line break; what else a run holds (drawings, fields' characters) gives nothing here.
     */
    private static String runText(XWPFRun run) {
        StringBuilder text = new StringBuilder();
        org.apache.xmlbeans.XmlCursor cursor = run.getCTR().newCursor();
        try {
            for (boolean more = cursor.toFirstChild(); more; more = cursor.toNextSibling()) {
                String name = cursor.getName().getLocalPart();
                if ("t".equals(name)) {
                    text.append(cursor.getTextValue());
                } else if ("tab".equals(name)) {
                    text.append('\t');
                } else if ("br".equals(name)) {
                    String type = cursor.getAttributeText(new javax.xml.namespace.QName(
                            "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type"));
                    text.append("page".equals(type) ? '\f' : "column".equals(type) ? '\u000e' : '\n');
                } else if ("cr".equals(name)) {
                    text.append('\n');
                }
            }
        } finally {
            cursor.dispose();
        }
        return text.toString();
    }

    /**
     * A run's caps, small caps and double strikethrough (17.3.2.5, 17.3.2.33, 17.3.2.9) and its
     * superscript or subscript (17.3.2.42 vertAlign), under the keys the document model keeps
     * them (120, 110, 300 on/off; 210 as MS-DOC iss: 1 superscript, 2 subscript).
     */
    private static void readRunEffects(XWPFRun run, CharacterProperties properties) {
        if (run.isCapitalized()) {
            properties.setAttr(120, AttrMarker.TRUE);
        }
        if (run.isSmallCaps()) {
            properties.setAttr(110, AttrMarker.TRUE);
        }
        if (run.isDoubleStrikeThrough()) {
            properties.setAttr(300, AttrMarker.TRUE);
        }
        Object alignment = run.getVerticalAlignment();
        String position = alignment == null ? "" : alignment.toString();
        if ("superscript".equals(position)) {
            properties.setAttr(210, 1);
        } else if ("subscript".equals(position)) {
            properties.setAttr(210, 2);
        }
    }

    /** ST_Jc as MS-DOC jc: 0 left, 1 centre, 2 right, 3 justified. */
    private static int alignmentOf(ParagraphAlignment alignment) {
        switch (alignment) {
            case CENTER:
                return 1;
            case RIGHT:
            case END:
                return 2;
            case BOTH:
            case DISTRIBUTE:
                return 3;
            default:
                return 0;
        }
    }

    /** The outline level of w:outlineLvl, or of a built-in heading style ("Heading1" is level 0). */
    private static int outlineLevelOf(XWPFParagraph paragraph) {
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr properties = paragraph.getCTP().getPPr();
        if (properties != null && properties.isSetOutlineLvl()) {
            return properties.getOutlineLvl().getVal().intValue();
        }
        String style = paragraph.getStyle();
        if (style != null && style.length() == 8 && style.startsWith("Heading") && Character.isDigit(style.charAt(7))) {
            return style.charAt(7) - '1';
        }
        return -1;
    }

    /**
     * A section's w:sectPr (17.6.17) into its properties, in twips: the start (w:type, as MS-DOC
     * bkc: continuous 0, nextColumn 1, nextPage 2, evenPage 3, oddPage 4; key 2030), the page size
     * (w:pgSz, 2260 and 2270) and margins (w:pgMar: left 2280, right 2290, top 2300, bottom 2310,
     * gutter 2312, header 2320, footer 2330).
     */
    /**
     * The headers and footers a section's properties refer to (17.10.5 headerReference, 17.10.2
     * footerReference: default, first or even, the part of the relationship id), each a story of
     * the section with the paragraphs and tables of its part (HeaderFooter types: 0 even header, 1
     * default header, 2 even footer, 3 default footer, 4 first header, 5 first footer).
     */
    private static void readHeadersFooters(XWPFDocument source, Section section,
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr sectPr, DocumentContext document) {
        for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHdrFtrRef reference : sectPr.getHeaderReferenceList()) {
            readHeaderFooter(source, section, reference, true, document);
        }
        for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHdrFtrRef reference : sectPr.getFooterReferenceList()) {
            readHeaderFooter(source, section, reference, false, document);
        }
    }

    private static void readHeaderFooter(XWPFDocument source, Section section,
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHdrFtrRef reference, boolean header, DocumentContext document) {
        org.apache.poi.ooxml.POIXMLDocumentPart part = source.getRelationById(reference.getId());
        if (!(part instanceof org.apache.poi.xwpf.usermodel.XWPFHeaderFooter)) {
            return;
        }
        String kind = reference.getType() == null ? "default" : reference.getType().toString();
        int type = "first".equals(kind) ? (header ? 4 : 5) : "even".equals(kind) ? (header ? 0 : 2) : (header ? 1 : 3);
        if (section.getHeadersFooters().getByType(type) != null) {
            return;
        }
        HeaderFooter story = section.add(new HeaderFooter(document, type));
        for (IBodyElement element : ((org.apache.poi.xwpf.usermodel.XWPFHeaderFooter) part).getBodyElements()) {
            if (element instanceof XWPFParagraph) {
                readParagraph(story, (XWPFParagraph) element, document);
            } else if (element instanceof XWPFTable) {
                readTable(story, (XWPFTable) element, document);
            }
        }
    }

    private static void readSectionProperties(Section section, org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr sectPr) {
        if (sectPr.isSetType() && sectPr.getType().getVal() != null) {
            String type = sectPr.getType().getVal().toString();
            int start = "continuous".equals(type) ? 0 : "nextColumn".equals(type) ? 1 : "evenPage".equals(type) ? 3
                    : "oddPage".equals(type) ? 4 : 2;
            section.setSectionAttr(2030, start);
        }
        if (sectPr.isSetPgSz()) {
            setTwips(section, 2260, sectPr.getPgSz().getW());
            setTwips(section, 2270, sectPr.getPgSz().getH());
        }
        if (sectPr.isSetPgMar()) {
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar margins = sectPr.getPgMar();
            setTwips(section, 2280, margins.getLeft());
            setTwips(section, 2290, margins.getRight());
            setTwips(section, 2300, margins.getTop());
            setTwips(section, 2310, margins.getBottom());
            setTwips(section, 2312, margins.getGutter());
            setTwips(section, 2320, margins.getHeader());
            setTwips(section, 2330, margins.getFooter());
        }
        // titlePg (17.10.6): the first page takes the first-page header and footer.
        String titlePage = sectPr.isSetTitlePg() && sectPr.getTitlePg().getVal() != null ? sectPr.getTitlePg().getVal().toString() : "";
        if (sectPr.isSetTitlePg() && !"false".equals(titlePage) && !"0".equals(titlePage) && !"off".equals(titlePage)) {
            section.setSectionAttr(2040, Boolean.TRUE);
        }
    }

    /**
     * A length of WordprocessingML in twips: a number of twips, or (ISO/IEC 29500) a universal
     * measure, a number with mm, cm, in, pt, pc or pi; nothing is set for no value.
     */
    private static void setTwips(Section section, int key, Object value) {
        if (value instanceof Number) {
            section.setSectionAttr(key, ((Number) value).intValue());
            return;
        }
        if (value == null) {
            return;
        }
        String text = value.toString().trim();
        double perUnit;
        if (text.endsWith("mm")) {
            perUnit = 1440 / 25.4;
        } else if (text.endsWith("cm")) {
            perUnit = 1440 / 2.54;
        } else if (text.endsWith("in")) {
            perUnit = 1440;
        } else if (text.endsWith("pt")) {
            perUnit = 20;
        } else if (text.endsWith("pc") || text.endsWith("pi")) {
            perUnit = 240;
        } else {
            try {
                section.setSectionAttr(key, (int) Math.round(Double.parseDouble(text)));
            } catch (NumberFormatException e) {
                // not a length: the property is left as it is
            }
            return;
        }
        try {
            section.setSectionAttr(key, (int) Math.round(Double.parseDouble(text.substring(0, text.length() - 2)) * perUnit));
        } catch (NumberFormatException e) {
            // not a length: the property is left as it is
        }
    }
}
