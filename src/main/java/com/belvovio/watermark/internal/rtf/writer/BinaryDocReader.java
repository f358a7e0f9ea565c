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
 * with their character formatting. A field shows its result: its code (from the field begin
 * character 0x13 to the separator 0x14) is left out, and the marks themselves. The static members
 * build the document's nodes for the other importers too.
 */
public class BinaryDocReader {
    private LoadOptions loadOptions;
    private Object password;
    private com.belvovio.watermark.internal.util.StructuredStream structuredStream;
    private DocumentContext document;
    /** The open fields, each true once it has reached its result. */
    private final java.util.ArrayDeque<Boolean> fields = new java.util.ArrayDeque<Boolean>();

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
        readRange(source.getRange());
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
            for (int p = 0; p < sourceSection.numParagraphs(); p++) {
                Paragraph paragraph = sourceSection.getParagraph(p);
                if (paragraph.isInTable()) {
                    Table table = sourceSection.getTable(paragraph);
                    readTable(body, table);
                    p += table.numParagraphs() - 1;
                    continue;
                }
                readParagraph(body, paragraph);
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
                for (int p = 0; p < cell.numParagraphs(); p++) {
                    readParagraph(targetCell, cell.getParagraph(p));
                }
            }
        }
    }

    private void readParagraph(BlockElement container, Paragraph paragraph) {
        int level = paragraph.getLvl();
        ParaHost target = appendParagraph(container, document, paragraph.getJustification(), level >= 0 && level < 9 ? level : -1);
        readNumbering(paragraph, target);
        readParagraphProperties(paragraph, target);
        for (int i = 0; i < paragraph.numCharacterRuns(); i++) {
            CharacterRun run = paragraph.getCharacterRun(i);
            String text = visibleText(run.text());
            if (text.length() == 0) {
                continue;
            }
            int ico24 = run.getIco24();
            java.awt.Color color = ico24 == -1 ? null : new java.awt.Color(ico24 & 0xFF, (ico24 >> 8) & 0xFF, (ico24 >> 16) & 0xFF);
            appendRun(target, text, runProperties(run.isBold(), run.isItalic(), run.getUnderlineCode(), run.isStrikeThrough(),
                    run.getFontSize(), color, run.getFontName(), run.isVanished()));
            readRunEffects(run, ((TextElement) target.getLastChild()).getRunProperties());
        }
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

    /**
     * The text of a run as it shows: without the paragraph and cell marks, the field codes and
     * marks, and the anchors of pictures (0x01) and drawn objects (0x08).
     */
    private String visibleText(String text) {
        StringBuilder visible = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case 0x13:
                    fields.push(Boolean.FALSE);
                    continue;
                case 0x14:
                    if (!fields.isEmpty()) {
                        fields.pop();
                        fields.push(Boolean.TRUE);
                    }
                    continue;
                case 0x15:
                    if (!fields.isEmpty()) {
                        fields.pop();
                    }
                    continue;
                case '\r':
                case 0x07:
                case 0x01:
                case 0x08:
                    continue;
                default:
                    break;
            }
            if (!fields.isEmpty() && !fields.peek()) {
                continue;
            }
            visible.append(c);
        }
        return visible.toString();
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
