package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.hwpf.usermodel.TableCell;
import org.apache.poi.hwpf.usermodel.TableRow;

/**
 * Reads a Word binary document (MS-DOC, Word 97 and later) into the document through Apache POI's
 * HWPF: its sections, paragraphs with their justification and outline level, tables, and the runs
 * with their character formatting, its fields (their begin, separator and end marks, 0x13, 0x14
 * and 0x15, as the field's nodes, the instructions between as text) and bookmarks. The static members
 * build the document's nodes for the other importers too.
 */
public class BinaryDocReader {
    private LoadOptions loadOptions;
    private Object password;
    private com.belvovio.watermark.internal.util.StructuredStream structuredStream;
    private DocumentContext document;
    /** The open fields, innermost on top: its start, its instructions, whether it has reached its result. */
    private final java.util.ArrayDeque<Object[]> fields = new java.util.ArrayDeque<Object[]>();

    public BinaryDocReader(com.belvovio.watermark.internal.util.StructuredStream structuredStream, Object password, DocumentContext document, LoadOptions loadOptions) {
        this.structuredStream = structuredStream;
        this.password = password;
        this.document = document;
        this.loadOptions = loadOptions;
    }

    public void read() throws Exception {
        org.apache.poi.poifs.filesystem.POIFSFileSystem fileSystem = structuredStream.getFileSystem();
        org.apache.poi.hwpf.HWPFDocumentCore source;
        if (isWord6(fileSystem)) {
            source = new org.apache.poi.hwpf.HWPFOldDocument(fileSystem);
        } else {
            source = password instanceof String
                    ? new HWPFDocument(fileSystem.getRoot(), ((String) password).toCharArray())
                    : new HWPFDocument(fileSystem);
        }
        if (source instanceof HWPFDocument) {
            readBookmarks((HWPFDocument) source);
            sectionTable = ((HWPFDocument) source).getSectionTable();
            pictures = ((HWPFDocument) source).getPicturesTable();
        }
        readRange(source.getRange());
        if (source instanceof HWPFDocument) {
            readHeadersFooters((HWPFDocument) source);
        }
    }

    /**
     * The first section's headers and footers (MS-DOC 2.4.6, as HWPF's HeaderStories gives them:
     * the even, odd and first headers and footers) as the section's stories (HeaderFooter types 0
     * even header, 1 header, 2 even footer, 3 footer, 4 first header, 5 first footer), each with
     * its paragraphs; an empty story (nothing but its paragraph mark) is left out.
     */
    private void readHeadersFooters(HWPFDocument source) {
        Section section = null;
        for (RtfNode node = document.getFirstChild(); node != null && section == null; node = node.getNextSibling()) {
            if (node instanceof Section) {
                section = (Section) node;
            }
        }
        if (section == null || source.getFileInformationBlock().getSubdocumentTextStreamLength(
                org.apache.poi.hwpf.model.SubdocumentType.HEADER) == 0) {
            return;
        }
        readLaterHeadersFooters(source);
        Range[] stories;
        try {
            org.apache.poi.hwpf.usermodel.HeaderStories headers = new org.apache.poi.hwpf.usermodel.HeaderStories(source);
            stories = new Range[] {headers.getEvenHeaderSubrange(), headers.getOddHeaderSubrange(), headers.getEvenFooterSubrange(),
                    headers.getOddFooterSubrange(), headers.getFirstHeaderSubrange(), headers.getFirstFooterSubrange()};
        } catch (RuntimeException e) {
            return;
        }
        for (int type = 0; type < stories.length; type++) {
            Range story = stories[type];
            if (story == null || story.text().replace("\r", "").length() == 0 || section.getHeadersFooters().getByType(type) != null) {
                continue;
            }
            HeaderFooter target = section.add(new HeaderFooter(document, type));
            for (int p = 0; p < story.numParagraphs(); p++) {
                readParagraph(target, story.getParagraph(p));
            }
        }
    }

    /** The bookmarks' starts and ends by their CP (MS-DOC PlcfBkf, PlcfBkl, SttbfBkmk). */
    private final java.util.Map<Integer, java.util.List<String>> bookmarkStarts = new java.util.HashMap<Integer, java.util.List<String>>();
    private final java.util.Map<Integer, java.util.List<String>> bookmarkEnds = new java.util.HashMap<Integer, java.util.List<String>>();

    private void readBookmarks(HWPFDocument source) {
        org.apache.poi.hwpf.usermodel.Bookmarks bookmarks = source.getBookmarks();
        for (int i = 0; i < bookmarks.getBookmarksCount(); i++) {
            org.apache.poi.hwpf.usermodel.Bookmark bookmark = bookmarks.getBookmark(i);
            if (bookmark.getName() == null || bookmark.getName().length() == 0) {
                continue;
            }
            bookmarkStarts.computeIfAbsent(bookmark.getStart(), k -> new java.util.ArrayList<String>()).add(bookmark.getName());
            bookmarkEnds.computeIfAbsent(bookmark.getEnd(), k -> new java.util.ArrayList<String>()).add(bookmark.getName());
        }
    }

    /**
     * Whether the compound file holds a Word 6 or Word 95 document: the FIB's nFib (MS-DOC 2.5.2,
     * at offset 2 of the WordDocument stream) below 106.
     */
    static boolean isWord6(org.apache.poi.poifs.filesystem.POIFSFileSystem fileSystem) throws java.io.IOException {
        if (!fileSystem.getRoot().hasEntry("WordDocument")) {
            return false;
        }
        java.io.InputStream stream = fileSystem.createDocumentInputStream("WordDocument");
        try {
            byte[] header = new byte[4];
            if (stream.read(header) < 4) {
                return false;
            }
            int nFib = (header[2] & 0xFF) | ((header[3] & 0xFF) << 8);
            return nFib < 106;
        } finally {
            stream.close();
        }
    }

    void readRange(Range range) {
        for (int s = 0; s < range.numSections(); s++) {
            org.apache.poi.hwpf.usermodel.Section sourceSection = range.getSection(s);
            StoryNode body = appendSection(document);
            readPageSetup(sourceSection, s, (Section) body.getParentNode());
            for (int p = 0; p < sourceSection.numParagraphs(); p++) {
                Paragraph paragraph = sourceSection.getParagraph(p);
                if (paragraph.isInTable()) {
                    Table table = sourceSection.getTable(paragraph);
                    readTable(body, table);
                    p += table.numParagraphs() - 1;
                    continue;
                }
                // HWPF ends a paragraph at a page break (0x0C) inside it: the paragraph after it,
                // but for the section's last, goes on in the same paragraph.
                String text = paragraph.text();
                boolean pageBreak = text.endsWith("\f") && p < sourceSection.numParagraphs() - 1;
                // the section's last paragraph ends with the section mark (0x0C), not a page break
                sectionMark = text.endsWith("\f") && !pageBreak ? paragraph.getEndOffset() - 1 : -1;
                readParagraph(body, paragraph);
                sectionMark = -1;
                continued = pageBreak ? (ParaHost) body.getLastChild() : null;
            }
            continued = null;
        }
    }

    /** The paragraph the next one goes on in (see readRange), or null. */
    private ParaHost continued;
    /** The CP of the section mark ending the paragraph being read, or -1. */
    private int sectionMark = -1;

    /**
     * The stories of the sections after the first (HWPF's HeaderStories gives the first's only):
     * from the PlcfHdd (MS-DOC 2.4.6: six note separator stories, then six for each section, their
     * starts in the header document after the main text and the notes), each non-empty story as
     * the section's HeaderFooter of its type.
     */
    private void readLaterHeadersFooters(HWPFDocument source) {
        org.apache.poi.hwpf.model.FileInformationBlock fib = source.getFileInformationBlock();
        int count = fib.getPlcfHddSize() / 4;
        byte[] table = source.getTableStream();
        if (count < 2 || fib.getPlcfHddOffset() + count * 4 > table.length) {
            return;
        }
        int[] cps = new int[count];
        for (int i = 0; i < count; i++) {
            cps[i] = org.apache.poi.util.LittleEndian.getInt(table, fib.getPlcfHddOffset() + i * 4);
        }
        int start = fib.getSubdocumentTextStreamLength(org.apache.poi.hwpf.model.SubdocumentType.MAIN)
                + fib.getSubdocumentTextStreamLength(org.apache.poi.hwpf.model.SubdocumentType.FOOTNOTE);
        int index = 0;
        for (RtfNode node = document.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Section) || index++ == 0) {
                continue;
            }
            for (int type = 0; type < 6; type++) {
                int story = 6 + 6 * (index - 1) + type;
                if (story + 1 >= count || cps[story + 1] <= cps[story] || ((Section) node).getHeadersFooters().getByType(type) != null) {
                    continue;
                }
                Range range;
                try {
                    range = new Range(start + cps[story], start + cps[story + 1], source);
                } catch (RuntimeException e) {
                    continue;
                }
                if (range.text().replace("\r", "").length() == 0) {
                    continue;
                }
                HeaderFooter target = ((Section) node).add(new HeaderFooter(document, type));
                for (int p = 0; p < range.numParagraphs(); p++) {
                    readParagraph(target, range.getParagraph(p));
                }
            }
        }
    }

    /** The pictures (MS-DOC PICF in the Data stream), where the document has them. */
    private org.apache.poi.hwpf.model.PicturesTable pictures;

    /** The section table (MS-DOC PlcfSed and the SEPXs), where the document has one. */
    private org.apache.poi.hwpf.model.SectionTable sectionTable;

    /**
     * A section's page setup (MS-DOC Sep: xaPage, yaPage, dxaLeft, dxaRight, dyaTop, dyaBottom in
     * twips) and its start (bkc: 0 continuous, 1 new column, 2 new page, 3 even page, 4 odd page),
     * as the DOC writer writes them.
     */
    private void readPageSetup(org.apache.poi.hwpf.usermodel.Section source, int index, Section target) {
        PageSetup page = target.getPageSetup();
        if (source.getPageWidth() > 0) {
            page.setPageWidth(source.getPageWidth() / 20.0);
        }
        if (source.getPageHeight() > 0) {
            page.setPageHeight(source.getPageHeight() / 20.0);
        }
        page.setLeftMargin(source.getMarginLeft() / 20.0);
        page.setRightMargin(source.getMarginRight() / 20.0);
        page.setTopMargin(Math.abs(source.getMarginTop()) / 20.0);
        page.setBottomMargin(Math.abs(source.getMarginBottom()) / 20.0);
        if (sectionTable != null && index < sectionTable.getSections().size()) {
            int bkc = sectionTable.getSections().get(index).getSectionProperties().getBkc();
            if (bkc >= 0 && bkc <= 4) {
                page.setSectionStart(bkc);
            }
        }
    }

    private void readTable(BlockElement container, Table table) {
        RowCollection3 target = appendTable(container, document);
        for (int r = 0; r < table.numRows(); r++) {
            TableRow row = table.getRow(r);
            Row targetRow = appendRow(target, document);
            for (int c = 0; c < row.numCells(); c++) {
                TableCell cell = row.getCell(c);
                CellContent targetCell = appendCell(targetRow, document);
                // The cell's width (its edges, sprmTDefTable, in twips) and vertical alignment
                // (TC80 vertAlign: 0 top, 1 center, 2 bottom).
                if (cell.getWidth() > 0) {
                    targetCell.getCellFormat().setWidth(cell.getWidth());
                }
                if (cell.getVertAlign() >= 0 && cell.getVertAlign() <= 2) {
                    targetCell.getCellFormat().setVerticalAlignment(cell.getVertAlign());
                }
                // its vertical merge (TC80 vertMerge): 1 the first of merged cells, 2 one merged above
                // its horizontal merge (TC80 horzMerge): 1 the first of merged cells, 2 one merged with the cell before
                if (cell.isFirstMerged()) {
                    targetCell.getCellFormat().setHorizontalMerge(1);
                } else if (cell.isMerged()) {
                    targetCell.getCellFormat().setHorizontalMerge(2);
                }
                if (cell.isFirstVerticallyMerged()) {
                    targetCell.getCellFormat().setVerticalMerge(1);
                } else if (cell.isVerticallyMerged()) {
                    targetCell.getCellFormat().setVerticalMerge(2);
                }
                for (int p = 0; p < cell.numParagraphs(); p++) {
                    readParagraph(targetCell, cell.getParagraph(p));
                }
            }
        }
    }

    private void readParagraph(BlockElement container, Paragraph paragraph) {
        int level = paragraph.getLvl();
        ParaHost target = continued != null && continued.getParentNode() == container ? continued
                : appendParagraph(container, document, paragraph.getJustification(), level >= 0 && level < 9 ? level : -1);
        if (target != continued) {
            readNumbering(paragraph, target);
            readParagraphProperties(paragraph, target);
        }
        continued = null;
        for (int i = 0; i < paragraph.numCharacterRuns(); i++) {
            CharacterRun run = paragraph.getCharacterRun(i);
            String text = run.text();
            StringBuilder segment = new StringBuilder();
            for (int c = 0; c < text.length(); c++) {
                int cp = run.getStartOffset() + c;
                if (bookmarkEnds.containsKey(cp) || bookmarkStarts.containsKey(cp)) {
                    appendSegment(target, run, segment);
                    for (String name : bookmarkEnds.getOrDefault(cp, java.util.Collections.<String>emptyList())) {
                        target.addChild(new FieldEndNode(document, name));
                    }
                    for (String name : bookmarkStarts.getOrDefault(cp, java.util.Collections.<String>emptyList())) {
                        target.addChild(new FieldBeginNode(document, name, -1));
                    }
                }
                char ch = text.charAt(c);
                if (ch == 0x0C && cp == sectionMark) {
                    continue;
                }
                if (ch == 0x01 && pictures != null && pictures.hasPicture(run)) {
                    // An inline picture (0x01 with its PICF): a picture shape of its image, in
                    // its size (dxaGoal, dyaGoal scaled by mx, my per mille).
                    appendSegment(target, run, segment);
                    org.apache.poi.hwpf.usermodel.Picture picture = pictures.extractPicture(run, false);
                    byte[] content = picture == null ? null : picture.getContent();
                    if (content != null && content.length != 0) {
                        int mx = picture.getHorizontalScalingFactor() > 0 ? picture.getHorizontalScalingFactor() : 1000;
                        int my = picture.getVerticalScalingFactor() > 0 ? picture.getVerticalScalingFactor() : 1000;
                        EncryptedDocReader.appendPicture(target, document, content,
                                picture.getDxaGoal() * mx / 1000.0 / 20.0, picture.getDyaGoal() * my / 1000.0 / 20.0);
                    }
                    continue;
                }
                if (ch == 0x13 || ch == 0x14 || ch == 0x15) {
                    appendSegment(target, run, segment);
                    readFieldMark(target, ch);
                } else if (ch != '\r' && ch != 0x07 && ch != 0x01 && ch != 0x08) {
                    segment.append(ch);
                    if (!fields.isEmpty() && !Boolean.TRUE.equals(fields.peek()[2])) {
                        ((StringBuilder) fields.peek()[1]).append(ch);
                    }
                }
            }
            appendSegment(target, run, segment);
        }
    }

    /** The text gathered of the run, as a run with its formatting; the gathering starts again. */
    private void appendSegment(ParaHost target, CharacterRun run, StringBuilder segment) {
        if (segment.length() == 0) {
            return;
        }
        int ico24 = run.getIco24();
        java.awt.Color color = ico24 == -1 ? null : new java.awt.Color(ico24 & 0xFF, (ico24 >> 8) & 0xFF, (ico24 >> 16) & 0xFF);
        appendRun(target, segment.toString(), runProperties(run.isBold(), run.isItalic(), run.getUnderlineCode(), run.isStrikeThrough(),
                run.getFontSize(), color, run.getFontName(), run.isVanished()));
        readRunEffects(run, ((TextElement) target.getLastChild()).getRunProperties());
        segment.setLength(0);
    }

    /**
     * A field mark (MS-DOC 2.4.7: begin 0x13, separator 0x14, end 0x15) as the field's node; the
     * field's type is told by the first word of its instructions, the text between its begin and
     * its separator (its end where it has none).
     */
    private void readFieldMark(ParaHost target, char mark) {
        if (mark == 0x13) {
            FieldStart start = new FieldStart(document, new CharacterProperties(), 1);
            target.addChild(start);
            fields.push(new Object[] {start, new StringBuilder(), Boolean.FALSE});
            return;
        }
        if (fields.isEmpty()) {
            return;
        }
        Object[] field = fields.peek();
        FieldStart start = (FieldStart) field[0];
        if (!Boolean.TRUE.equals(field[2])) {
            start.setFieldType(FieldTypeParser.parse(new FieldCodeInfo(field[1].toString()).getType()));
        }
        if (mark == 0x14) {
            if (!Boolean.TRUE.equals(field[2])) {
                field[2] = Boolean.TRUE;
                target.addChild(new FieldSeparator(document, new CharacterProperties(), start.getFieldType()));
            }
            return;
        }
        fields.pop();
        target.addChild(new FieldCode(document, new CharacterProperties(), start.getFieldType(), Boolean.TRUE.equals(field[2])));
    }

    /**
     * A run's caps, small caps and double strikethrough (MS-DOC fCaps, fSmallCaps, fDStrike) and
     * its superscript or subscript (iss: 1 superscript, 2 subscript), under the keys the DOCX
     * reader keeps them (120, 110, 300; 210).
     */
    private static void readRunEffects(CharacterRun run, CharacterProperties properties) {
        if (run.isCapitalized()) {
            properties.setAttr(120, AttrMarker.TRUE);
        }
        if (run.isSmallCaps()) {
            properties.setAttr(110, AttrMarker.TRUE);
        }
        if (run.isDoubleStrikeThrough()) {
            properties.setAttr(300, AttrMarker.TRUE);
        }
        int position = run.getSubSuperScriptIndex();
        if (position == 1 || position == 2) {
            properties.setAttr(210, position);
        }
    }

    /**
     * The paragraph's indents (MS-DOC dxaLeft, dxaRight, dxaLeft1: left, right and first line,
     * negative for hanging), spacing before and after (dyaBefore, dyaAfter), in twips, and page
     * break before (fPageBreakBefore), where they are not 0 (their default).
     */
    private static void readParagraphProperties(Paragraph paragraph, ParaHost target) {
        ParagraphProperties2 properties = target.getParagraphProperties();
        if (paragraph.getIndentFromLeft() != 0) {
            properties.setAttr(1160, paragraph.getIndentFromLeft());
        }
        if (paragraph.getIndentFromRight() != 0) {
            properties.setAttr(1150, paragraph.getIndentFromRight());
        }
        if (paragraph.getFirstLineIndent() != 0) {
            properties.setAttr(1170, paragraph.getFirstLineIndent());
        }
        if (paragraph.getSpacingBefore() != 0) {
            properties.setAttr(1200, paragraph.getSpacingBefore());
        }
        if (paragraph.getSpacingAfter() != 0) {
            properties.setAttr(1220, paragraph.getSpacingAfter());
        }
        if (paragraph.pageBreakBefore()) {
            properties.setAttr(1060, Boolean.TRUE);
        }
        // The spacing between lines (MS-DOC LSPD: dyaLine and fMultLinespace; single spacing, 240
        // and 1, is the default): a multiple of single spacing, exactly (a negative dyaLine) or at
        // least a height.
        byte[] lspd = new byte[4];
        paragraph.getLineSpacing().serialize(lspd, 0);
        int line = (short) ((lspd[0] & 0xFF) | (lspd[1] << 8));
        boolean multiple = ((lspd[2] & 0xFF) | (lspd[3] << 8)) != 0;
        if (line != 0 && !(multiple && line == 240)) {
            properties.setAttr(1650, new LineSpacing(multiple ? 2 : line < 0 ? 1 : 0, Math.abs(line)));
        }
    }

    /**
     * The paragraph's list and level (MS-DOC sprmPIlfo, sprmPIlvl: the list format override of
     * the file's list tables, 1-based, and the level). A list is made once, at its first item,
     * under its override's number, with the levels of its list (MS-DOC LVL: start, number style,
     * number text with the level placeholders as characters 0 to 8, what follows the number). An
     * override the list tables do not hold leaves the paragraph out of any list.
     */
    private void readNumbering(Paragraph paragraph, ParaHost target) {
        if (!paragraph.isInList() || paragraph.getIlfo() <= 0) {
            return;
        }
        int levelNumber = paragraph.getIlvl();
        ListOverride list = document.getLists().getListByListId(paragraph.getIlfo());
        if (list == null) {
            org.apache.poi.hwpf.usermodel.HWPFList source;
            int levelCount;
            try {
                source = paragraph.getList();
                levelCount = source.getListData().getLevels().length;
            } catch (RuntimeException e) {
                return;
            }
            list = document.getLists().addNewList(2, paragraph.getIlfo());
            ListLevelCollection templateLevels = list.getTemplate() == null ? null : list.getTemplate().getLevels();
            for (int i = 0; i < Math.min(levelCount, list.getLevels().size()); i++) {
                readLevel(source, (char) i, list.getLevel(i));
                if (templateLevels != null && i < templateLevels.getCount()) {
                    readLevel(source, (char) i, templateLevels.getLevel(i));
                }
            }
        }
        ParagraphListFormat format = target.getListFormat();
        format.setList(list);
        format.setListLevelNumber(levelNumber >= 0 && levelNumber < 9 ? levelNumber : 0);
    }

    private static void readLevel(org.apache.poi.hwpf.usermodel.HWPFList source, char index, ListLevel3 level) {
        level.setStartAt(source.getStartAt(index));
        level.setNumberStyle(source.getNumberFormat(index));
        String text = source.getNumberText(index);
        level.setNumberFormat(text == null ? "" : text);
        int follow = source.getTypeOfCharFollowingTheNumber(index);
        level.setTrailingCharacter(follow >= 0 && follow <= 2 ? follow : 0);
    }

    // The nodes the importers build.

    /** A new last section of the document, with its body, which is returned. */
    static StoryNode appendSection(DocumentContext document) {
        Section section = new Section(document);
        document.addChild(section);
        Body body = new Body(document);
        section.addChild(body);
        return body;
    }

    /**
     * A new paragraph at the end of the container: its alignment (MS-DOC jc: 0 left, 1 centre,
     * 2 right, 3 justified) and outline level (0 to 8, -1 for body text).
     */
    static ParaHost appendParagraph(BlockElement container, DocumentContext document, int alignment, int outlineLevel) {
        ParaHost paragraph = new ParaHost(document);
        if (alignment > 0) {
            paragraph.getParagraphProperties().setAttr(1020, alignment);
        }
        if (outlineLevel >= 0 && outlineLevel < 9) {
            paragraph.getParagraphProperties().setAttr(1280, outlineLevel);
        }
        container.addChild(paragraph);
        return paragraph;
    }

    static RowCollection3 appendTable(BlockElement container, DocumentContext document) {
        RowCollection3 table = new RowCollection3(document);
        container.addChild(table);
        return table;
    }

    static Row appendRow(RowCollection3 table, DocumentContext document) {
        Row row = new Row(document);
        table.addChild(row);
        return row;
    }

    static CellContent appendCell(Row row, DocumentContext document) {
        CellContent cell = new CellContent(document);
        row.addChild(cell);
        return cell;
    }

    static void appendRun(ParaHost paragraph, String text, CharacterProperties properties) {
        paragraph.addChild(new RtfTextRun(paragraph.getDocument(), text, properties));
    }

    /**
     * Run properties under the keys the document model keeps them (60 bold, 70 italic, 80 strike,
     * 130 hidden as on/off values; 140 underline as MS-DOC kul; 190 size in half-points; 160
     * colour; 230 font), each only where it is set.
     */
    static CharacterProperties runProperties(boolean bold, boolean italic, int underline, boolean strike, int halfPoints,
            java.awt.Color color, String fontName, boolean hidden) {
        CharacterProperties properties = new CharacterProperties();
        if (bold) {
            properties.setAttr(60, AttrMarker.TRUE);
        }
        if (italic) {
            properties.setAttr(70, AttrMarker.TRUE);
        }
        if (strike) {
            properties.setAttr(80, AttrMarker.TRUE);
        }
        if (hidden) {
            properties.setAttr(130, AttrMarker.TRUE);
        }
        if (underline > 0) {
            properties.setAttr(140, underline);
        }
        if (halfPoints > 0) {
            properties.setAttr(190, halfPoints);
        }
        if (color != null) {
            properties.setAttr(160, Color2.fromArgb(color.getRGB()));
        }
        if (fontName != null && fontName.length() != 0) {
            properties.setAttr(230, fontName);
        }
        return properties;
    }
}
