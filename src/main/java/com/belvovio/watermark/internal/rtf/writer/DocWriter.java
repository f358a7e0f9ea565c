package com.belvovio.watermark.internal.rtf.writer;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Saves a document as a Word binary file (MS-DOC, Word 97 and later; save codes 10, the document,
 * and 11, the template): the text as one Unicode piece (the Clx piece table), the character
 * formatting of its runs in CHPX FKPs (bold, italic, strike, double strike, caps, small caps,
 * hidden, underline, position, size, colour as sprmCIco and sprmCCv, font), the paragraphs'
 * justification and outline level in PAPX FKPs, the sections with their start, page size and
 * margins in SEPXs (each but the last ending with a section mark), a style sheet of the Normal
 * style and the Default Paragraph Font, the font table of the fonts the runs use, and a DOP; all
 * in a compound file through Apache POI's POIFS (the WordDocument and 1Table streams). A table is
 * written as one (cell and row marks, its rows' cell edges); a table inside a cell goes on as
 * paragraphs of the cell.
 */
final class DocWriter extends FlowTextVisitor implements DocumentExporter
{
    /** Where the text starts in the WordDocument stream: after the FIB (900 bytes). */
    private static final int TEXT_START = 1024;

    private final StringBuilder text = new StringBuilder();
    /** The character runs: start (CP), end, grpprl. */
    private final ArrayList<Object[]> runs = new ArrayList<Object[]>();
    /** The paragraphs: end (CP, after the mark), grpprl. */
    private final ArrayList<Object[]> paragraphs = new ArrayList<Object[]>();
    private final LinkedHashMap<String, Integer> fonts = new LinkedHashMap<String, Integer>();
    private byte[] paragraphSprms;
    /** The sections: end (CP, after the mark), the grpprl of the SEPX. */
    private final ArrayList<Object[]> sections = new ArrayList<Object[]>();

    @Override
    public SaveResult export(ImageSource source) throws Exception
    {
        fonts.put("Times New Roman", 0);
        fonts.put("Symbol", 1);
        fonts.put("Arial", 2);
        walk(source.document);
        if (paragraphs.isEmpty())
        {
            startParagraph(null);
            endParagraph(null);
        }
        // The last section ends the text; each other ends with a section mark (0x0C) in place of
        // its last paragraph mark.
        if (sections.isEmpty())
        {
            sections.add(new Object[] {text.length(), new byte[0]});
        }
        sections.get(sections.size() - 1)[0] = text.length();
        for (int i = 0; i < sections.size() - 1; i++)
        {
            text.setCharAt((Integer) sections.get(i)[0] - 1, '\u000c');
        }
        mainLength = text.length();
        writeHeaderStories(source.document);
        boolean template = source.saveOptions != null && source.saveOptions.getSaveFormat() == 11;
        POIFSFileSystem fileSystem = new POIFSFileSystem();
        try
        {
            ByteArrayOutputStream table = new ByteArrayOutputStream();
            byte[] word = buildStreams(table, template);
            fileSystem.createDocument(new ByteArrayInputStream(word), "WordDocument");
            fileSystem.createDocument(new ByteArrayInputStream(table.toByteArray()), "1Table");
            if (data.size() != 0)
                fileSystem.createDocument(new ByteArrayInputStream(data.toByteArray()), "Data");
            OutputStream stream = toOutputStream(source.stream);
            fileSystem.writeFilesystem(stream);
            stream.flush();
        }
        finally
        {
            fileSystem.close();
        }
        return new SaveResult("application/msword");
    }

    // The sections, their page setup as SEPX sprms: sprmSBkc (the start: MS-DOC bkc, as the
    // page setup numbers it), sprmSXaPage and sprmSYaPage (the page size), sprmSDxaLeft,
    // sprmSDxaRight, sprmSDyaTop, sprmSDyaBottom (the margins), in twips.

    @Override
    void endSection(Section section, int index)
    {
        PageSetup page = section.getPageSetup();
        ByteArrayOutputStream sprms = new ByteArrayOutputStream();
        sprm1(sprms, 0x3009, page.getSectionStart());
        sprm2(sprms, 0xB01F, twips(page.getPageWidth()));
        sprm2(sprms, 0xB020, twips(page.getPageHeight()));
        sprm2(sprms, 0xB021, twips(page.getLeftMargin()));
        sprm2(sprms, 0xB022, twips(page.getRightMargin()));
        sprm2(sprms, 0x9023, twips(page.getTopMargin()));
        sprm2(sprms, 0x9024, twips(page.getBottomMargin()));
        if (text.length() == 0 || (!sections.isEmpty() && (Integer) sections.get(sections.size() - 1)[0] == text.length()))
        {
            return;
        }
        sections.add(new Object[] {text.length(), sprms.toByteArray()});
    }

    private static int twips(double points)
    {
        return (int) Math.round(points * 20.0);
    }

    // The text and its formatting.

    @Override
    void startParagraph(ParaHost paragraph)
    {
        ByteArrayOutputStream sprms = new ByteArrayOutputStream();
        if (paragraph != null)
        {
            int alignment = getAlignment(paragraph);
            if (alignment > 0)
            {
                // sprmPJc80: 0 left, 1 centre, 2 right, 3 justified.
                sprm1(sprms, 0x2403, Math.min(alignment, 3));
            }
            int level = getOutlineLevel(paragraph);
            if (level >= 0)
            {
                sprm1(sprms, 0x2640, level);
            }
            writeIndentsAndSpacing(paragraph, sprms);
            writeListItem(paragraph, sprms);
        }
        if (inCell)
            sprm1(sprms, 0x2416, 1);
        paragraphSprms = sprms.toByteArray();
    }

    /**
     * The paragraph's own indents (sprmPDxaLeft80, sprmPDxaRight80, sprmPDxaLeft180: left, right,
     * first line), spacing (sprmPDyaBefore, sprmPDyaAfter), in twips, and page break before
     * (sprmPFPageBreakBefore), where it sets them.
     */
    private static void writeIndentsAndSpacing(ParaHost paragraph, ByteArrayOutputStream sprms)
    {
        ParagraphProperties2 properties = paragraph.getParagraphProperties();
        int[][] lengths = {{1160, 0x840F}, {1150, 0x840E}, {1170, 0x8411}, {1200, 0xA413}, {1220, 0xA414}};
        for (int[] length : lengths)
        {
            Object value = properties.get(length[0]);
            if (value instanceof Number && ((Number) value).intValue() != 0)
                sprm2(sprms, length[1], ((Number) value).intValue());
        }
        if (AttrMarker.toBool(properties.get(1060)))
            sprm1(sprms, 0x2407, 1);
        // sprmPDyaLine: the LSPD, dyaLine (negative for exactly) and fMultLinespace.
        Object lineSpacing = properties.get(1650);
        if (lineSpacing instanceof LineSpacing)
        {
            LineSpacing spacing = (LineSpacing) lineSpacing;
            sprm2(sprms, 0x6412, spacing.getRule() == 1 ? -spacing.getValue() : spacing.getValue());
            sprms.write(spacing.getRule() == 2 ? 1 : 0);
            sprms.write(0);
        }
    }

    /**
     * The lists of the list items written, each with its list format override's number (1-based,
     * the order of the PlfLfo).
     */
    private final LinkedHashMap<ListOverride, Integer> lists = new LinkedHashMap<ListOverride, Integer>();

    /** A list item's level and list (sprmPIlvl, sprmPIlfo). */
    private void writeListItem(ParaHost paragraph, ByteArrayOutputStream sprms)
    {
        if (!paragraph.isListItem())
            return;
        ParagraphListFormat format = paragraph.getListFormat();
        ListOverride list = format.getList();
        int level = format.getListLevelNumber();
        if (list == null || level < 0 || level >= list.getLevels().size() || level > 8)
            return;
        Integer number = lists.get(list);
        if (number == null)
        {
            number = Integer.valueOf(lists.size() + 1);
            lists.put(list, number);
        }
        sprm1(sprms, 0x260A, level);
        sprm2(sprms, 0x460B, number.intValue());
    }

    /**
     * The list tables (MS-DOC 2.9.147 PlfLst with its LSTFs, then the LVLs of each list, 2.9.150:
     * LVLF, grpprlPapx with the level's indents, no grpprlChpx, xst number text with the level
     * placeholders as characters 0 to 8 and their 1-based positions in rgbxchNums) and the list
     * format overrides (2.9.146 PlfLfo: an LFO of each list without level overrides, then their
     * LFOData); the two FIB pairs' offset and size into the array.
     */
    private void writeListTables(ByteArrayOutputStream table, int[] pairs) throws java.io.IOException
    {
        pairs[0] = table.size();
        writeShort(table, lists.size());
        for (Integer number : lists.values())
        {
            writeInt(table, 0x100 + number.intValue());
            writeInt(table, 0);
            for (int i = 0; i < 9; i++)
                writeShort(table, 0x0FFF);
            table.write(0);
            table.write(0);
        }
        pairs[1] = table.size() - pairs[0];
        for (ListOverride list : lists.keySet())
        {
            for (int i = 0; i < 9; i++)
            {
                ListLevel3 level = i < list.getLevels().size() ? list.getLevel(i) : new ListLevel3(null, i);
                String text = level.getNumberFormat() == null ? "" : level.getNumberFormat();
                ByteArrayOutputStream papx = new ByteArrayOutputStream();
                Object left = level.getParagraphProperties().get(1160);
                Object firstLine = level.getParagraphProperties().get(1170);
                if (left instanceof Number)
                    sprm2(papx, 0x840F, ((Number) left).intValue());
                if (firstLine instanceof Number)
                    sprm2(papx, 0x8411, ((Number) firstLine).intValue());
                writeInt(table, level.getStartAt());
                table.write(level.getNumberStyle() & 0xFF);
                table.write(level.getAlignment() & 3);
                int positions = 0;
                for (int j = 0; j < text.length() && positions < 9; j++)
                {
                    if (text.charAt(j) < 9)
                    {
                        table.write(j + 1);
                        positions++;
                    }
                }
                for (; positions < 9; positions++)
                    table.write(0);
                table.write(level.getTrailingCharacter() & 0xFF);
                writeInt(table, 0);
                writeInt(table, 0);
                table.write(0);
                table.write(papx.size());
                table.write(0);
                table.write(0);
                table.write(papx.toByteArray());
                writeShort(table, text.length());
                table.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
            }
        }
        pairs[2] = table.size();
        writeInt(table, lists.size());
        for (Integer number : lists.values())
        {
            writeInt(table, 0x100 + number.intValue());
            writeInt(table, 0);
            writeInt(table, 0);
            writeInt(table, 0);
        }
        for (int i = 0; i < lists.size(); i++)
            writeInt(table, 0xFFFFFFFF);
        pairs[3] = table.size() - pairs[2];
    }

    // The tables (MS-DOC 2.4.3): each paragraph of a cell is in the table (sprmPFInTable), the
    // last of a cell ends with the cell mark (0x07) in place of its paragraph mark, and each row
    // ends with a row mark (0x07) whose paragraph is the row's end (sprmPFTtp) and holds the row's
    // cell edges (sprmTDefTable). A table inside a cell goes on as paragraphs of that cell.

    private int tableDepth;
    private boolean inCell;
    private ArrayList<Integer> cellWidths;

    @Override
    void startTable(RowCollection3 table)
    {
        tableDepth++;
    }

    @Override
    void endTable(RowCollection3 table)
    {
        tableDepth--;
    }

    @Override
    void startRow(Row row)
    {
        if (tableDepth == 1)
        {
            cellWidths = new ArrayList<Integer>();
            cellAlignments = new ArrayList<Integer>();
        }
    }

    /** The vertical alignment of each cell of the row (0 top, 1 center, 2 bottom), its vertical merge above it (times 256). */
    private ArrayList<Integer> cellAlignments;

    @Override
    void startCell(CellContent cell)
    {
        if (tableDepth != 1)
            return;
        inCell = true;
        cellWidths.add(cell.getCellFormat() != null ? cell.getCellFormat().getWidth() : 0);
        cellAlignments.add(cell.getCellFormat() != null ? cell.getCellFormat().getVerticalAlignment()
                | (cell.getCellFormat().getVerticalMerge() << 8) | (cell.getCellFormat().getHorizontalMerge() << 12) : 0);
    }

    @Override
    void endCell(CellContent cell)
    {
        if (tableDepth != 1)
            return;
        if (text.length() > 0 && text.charAt(text.length() - 1) == '\r')
            text.setCharAt(text.length() - 1, '\u0007');
        inCell = false;
    }

    @Override
    void endRow(Row row)
    {
        if (tableDepth != 1 || cellWidths == null || cellWidths.isEmpty())
            return;
        addRun("\u0007", new byte[0]);
        ByteArrayOutputStream sprms = new ByteArrayOutputStream();
        sprm1(sprms, 0x2416, 1);
        sprm1(sprms, 0x2417, 1);
        writeTableDefinition(sprms, cellWidths);
        paragraphs.add(new Object[] {text.length(), sprms.toByteArray()});
        cellWidths = null;
    }

    /** The text width of the section being written, in twips: a cell without a width shares it. */
    private int textWidth = 9360;

    @Override
    void startSection(Section section, int index)
    {
        PageSetup page = section.getPageSetup();
        textWidth = Math.max(1440, twips(page.getPageWidth() - page.getLeftMargin() - page.getRightMargin()));
    }

    /**
     * sprmTDefTable (MS-DOC 2.6.3, TDefTableOperand): the cells' edges from 0, each cell as wide
     * as it says (the text width shared among the cells that say nothing), then a TC80 for each
     * cell (no flags, no width of its own, no borders).
     */
    private void writeTableDefinition(ByteArrayOutputStream sprms, ArrayList<Integer> widths)
    {
        int count = Math.min(widths.size(), 63);
        int unset = 0;
        int set = 0;
        for (int i = 0; i < count; i++)
        {
            if (widths.get(i) > 0)
                set += widths.get(i);
            else
                unset++;
        }
        int share = unset == 0 ? 0 : Math.max(360, (textWidth - set) / unset);
        sprm(sprms, 0xD608);
        int size = 1 + 2 * (count + 1) + 20 * count;
        sprms.write((size + 1) & 0xFF);
        sprms.write(((size + 1) >> 8) & 0xFF);
        sprms.write(count);
        int edge = 0;
        for (int i = 0; i <= count; i++)
        {
            sprms.write(edge & 0xFF);
            sprms.write((edge >> 8) & 0xFF);
            if (i < count)
                edge += widths.get(i) > 0 ? widths.get(i) : share;
        }
        // Each cell's TC80: tcgrf (its vertAlign in bits 7 and 8), wWidth, the four BRC80s.
        for (int i = 0; i < count; i++)
        {
            int value = cellAlignments != null && i < cellAlignments.size() ? cellAlignments.get(i) : 0;
            int align = value & 0xFF;
            int merge = (value >> 8) & 0xF;
            int across = value >> 12;
            // vertMerge (bits 5 and 6): 3 the first of merged cells, 1 one merged with the cell above
            // horzMerge (bits 0 and 1): 1 the first of merged cells, 2 one merged with the cell before
            int tcgrf = (align >= 0 && align <= 2 ? align : 0) << 7 | (merge == 1 ? 3 : merge == 2 ? 1 : 0) << 5
                    | (across == 1 ? 1 : across == 2 ? 2 : 0);
            sprms.write(tcgrf & 0xFF);
            sprms.write((tcgrf >> 8) & 0xFF);
            for (int j = 2; j < 20; j++)
                sprms.write(0);
        }
    }

    @Override
    void endParagraph(ParaHost paragraph)
    {
        addRun("\r", new byte[0]);
        paragraphs.add(new Object[] {text.length(), paragraphSprms != null ? paragraphSprms : new byte[0]});
        paragraphSprms = null;
    }

    @Override
    void writeText(String value, RunStyle style)
    {
        addRun(value, runSprms(style));
    }

    @Override
    void writeTab(RunStyle style)
    {
        addRun("\t", runSprms(style));
    }

    @Override
    void writeLineBreak(RunStyle style)
    {
        addRun("\u000b", runSprms(style));
    }

    @Override
    void writePageBreak(RunStyle style)
    {
        addRun("\u000c", runSprms(style));
    }

    // The fields (MS-DOC 2.4.7 and 2.8.25): the field begin character (0x13), its instructions,
    // the separator (0x14), the result and the end (0x15) in the text, each mark a special
    // character (sprmCFSpec); the PlcFld gives each mark's CP and its Fld: the field type (flt)
    // at the begin, at the end whether it has a separator (fHasSep) and lies in another field's
    // result (fNested).

    /** The field marks: CP, the character, the second byte of its Fld. */
    private final ArrayList<int[]> fieldMarks = new ArrayList<int[]>();
    private int openFields;

    @Override
    void startFieldResult(String code)
    {
        if (inStories)
            return;
        openFields++;
        addFieldMark(0x13, FieldTypeParser.parse(new FieldCodeInfo(code).getType()));
        addRun(" " + code + " ", new byte[0]);
        addFieldMark(0x14, 0);
    }

    @Override
    void endFieldResult()
    {
        if (inStories)
            return;
        openFields--;
        addFieldMark(0x15, 0x80 | (openFields > 0 ? 0x40 : 0));
    }

    // The bookmarks (MS-DOC 2.8.9 to 2.8.11): their names in the SttbfBkmk, their starts in the
    // PlcfBkf (each with the index of its end in the PlcfBkl), their ends in the PlcfBkl.

    /** The bookmarks, in the order they start: name, start CP, end CP (-1 while open). */
    private final ArrayList<Object[]> bookmarks = new ArrayList<Object[]>();

    @Override
    void startBookmark(String name)
    {
        if (name != null && name.length() != 0 && !inStories)
            bookmarks.add(new Object[] {name, text.length(), -1});
    }

    @Override
    void endBookmark(String name)
    {
        for (Object[] bookmark : bookmarks)
            if (!inStories && bookmark[0].equals(name) && (Integer) bookmark[2] < 0)
                bookmark[2] = text.length();
    }

    /** Writes the SttbfBkmk, PlcfBkf and PlcfBkl of the ended bookmarks; their fc and lcb pairs. */
    private void writeBookmarks(ByteArrayOutputStream table, int[] pairs, int ccpText) throws java.io.IOException
    {
        ArrayList<Object[]> ended = new ArrayList<Object[]>();
        for (Object[] bookmark : bookmarks)
            if ((Integer) bookmark[2] >= 0)
                ended.add(bookmark);
        if (ended.isEmpty())
            return;
        pairs[0] = table.size();
        writeShort(table, 0xFFFF);
        writeShort(table, ended.size());
        writeShort(table, 0);
        for (Object[] bookmark : ended)
        {
            String name = (String) bookmark[0];
            writeShort(table, name.length());
            table.write(name.getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
        }
        pairs[1] = table.size() - pairs[0];
        // The ends in order, a bookmark's ibkl its end's place among them.
        ArrayList<Object[]> byEnd = new ArrayList<Object[]>(ended);
        java.util.Collections.sort(byEnd, (a, b) -> Integer.compare((Integer) a[2], (Integer) b[2]));
        pairs[2] = table.size();
        for (Object[] bookmark : ended)
            writeInt(table, (Integer) bookmark[1]);
        writeInt(table, ccpText + 1);
        for (Object[] bookmark : ended)
        {
            writeShort(table, byEnd.indexOf(bookmark));
            writeShort(table, 0);
        }
        pairs[3] = table.size() - pairs[2];
        pairs[4] = table.size();
        for (Object[] bookmark : byEnd)
            writeInt(table, (Integer) bookmark[2]);
        writeInt(table, ccpText + 1);
        pairs[5] = table.size() - pairs[4];
    }

    private void addFieldMark(int mark, int grffld)
    {
        fieldMarks.add(new int[] {text.length(), mark, grffld & 0xFF});
        ByteArrayOutputStream special = new ByteArrayOutputStream();
        sprm1(special, 0x0855, 1);
        addRun(String.valueOf((char) mark), special.toByteArray());
    }

    // Pictures (MS-DOC 2.9.192 PICFAndOfficeArtData in the Data stream): an inline picture is the
    // character 0x01, special (sprmCFSpec), whose sprmCPicLocation gives the place of its PICF
    // (MS-DOC 2.9.193: the size of the whole, a 68-byte header with the picture's size in twips,
    // dxaGoal and dyaGoal at 100 per cent, mm MM_SHAPE) and its OfficeArt shape (MS-ODRAW 2.2.14
    // OfficeArtSpContainer: an OfficeArtFSP of a picture frame, msosptPictureFrame, and an
    // OfficeArtFOPT naming its BLIP, pib 1) with the BLIP after it (2.2.32 OfficeArtFBSE holding an
    // OfficeArtBlipPNG or OfficeArtBlipJPEG, 2.2.28, 2.2.27). PNG and JPEG images only.

    /** The Data stream. */
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private int nextShapeId = 1025;

    @Override
    void writePicture(ShapeBase shape, byte[] image) throws java.io.IOException
    {
        boolean png = image.length >= 4 && (image[0] & 0xFF) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        boolean jpeg = image.length >= 3 && (image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8 && (image[2] & 0xFF) == 0xFF;
        if (!png && !jpeg)
            return;
        byte[] uid;
        try
        {
            uid = java.security.MessageDigest.getInstance("MD5").digest(image);
        }
        catch (java.security.NoSuchAlgorithmException e)
        {
            uid = new byte[16];
        }
        ByteArrayOutputStream blip = new ByteArrayOutputStream();
        record(blip, 0, png ? 0x6E0 : 0x46A, png ? 0xF01E : 0xF01D, 17 + image.length);
        blip.write(uid);
        blip.write(0xFF);
        blip.write(image);
        ByteArrayOutputStream bse = new ByteArrayOutputStream();
        record(bse, 2, png ? 6 : 5, 0xF007, 36 + blip.size());
        bse.write(png ? 6 : 5);
        bse.write(png ? 6 : 5);
        bse.write(uid);
        writeShort(bse, 0xFF);
        writeInt(bse, blip.size());
        writeInt(bse, 1);
        writeInt(bse, 0);
        bse.write(new byte[4]);
        blip.writeTo(bse);
        ByteArrayOutputStream container = new ByteArrayOutputStream();
        record(container, 0xF, 0, 0xF004, 16 + 14);
        record(container, 2, 75, 0xF00A, 8);
        writeInt(container, nextShapeId++);
        writeInt(container, 0x00000A00);
        record(container, 3, 1, 0xF00B, 6);
        writeShort(container, 0x4104);
        writeInt(container, 1);
        int width = twips(shape.getWidth());
        int height = twips(shape.getHeight());
        ByteArrayOutputStream picf = new ByteArrayOutputStream();
        writeInt(picf, 68 + container.size() + bse.size());
        writeShort(picf, 68);
        // mfpf: mm MM_SHAPE (0x64), xExt, yExt, swHMF
        writeShort(picf, 0x64);
        writeShort(picf, 0);
        writeShort(picf, 0);
        writeShort(picf, 0);
        picf.write(new byte[14]);
        // picmid: dxaGoal, dyaGoal, mx, my (per mille), the rest zero
        writeShort(picf, width);
        writeShort(picf, height);
        writeShort(picf, 1000);
        writeShort(picf, 1000);
        picf.write(new byte[38 - 8]);
        writeShort(picf, 0);
        while ((data.size() & 3) != 0)
            data.write(0);
        int offset = data.size();
        picf.writeTo(data);
        container.writeTo(data);
        bse.writeTo(data);
        ByteArrayOutputStream sprms = new ByteArrayOutputStream();
        sprm1(sprms, 0x0855, 1);
        sprm(sprms, 0x6A03);
        sprms.write(offset & 0xFF);
        sprms.write((offset >> 8) & 0xFF);
        sprms.write((offset >> 16) & 0xFF);
        sprms.write((offset >>> 24) & 0xFF);
        addRun("\u0001", sprms.toByteArray());
    }

    // The headers and footers (MS-DOC 2.4.6: the header document after the main text, its stories
    // the six separators of the notes, then six for each section: even header, odd header, even
    // footer, odd footer, first header, first footer, each ending with a paragraph mark or empty;
    // their starts in the PlcfHdd, FIB pair 11, then the end of the last and the end again; a
    // paragraph mark after the header document ends the text). Fields and bookmarks in them are
    // written as their text.

    /** The length of the main text (ccpText); the header document's (ccpHdd) and its story starts. */
    private int mainLength;
    private int headerLength;
    private ArrayList<Integer> storyStarts;
    private boolean inStories;

    private void writeHeaderStories(DocumentContext document) throws Exception
    {
        boolean any = false;
        for (RtfNode node = document.getFirstChild(); node != null; node = node.getNextSibling())
            if (node instanceof Section)
                for (int type = 0; type < 6; type++)
                    any |= ((Section) node).getHeadersFooters().getByType(type) != null;
        if (!any)
            return;
        inStories = true;
        storyStarts = new ArrayList<Integer>();
        for (int i = 0; i < 6; i++)
            storyStarts.add(0);
        for (RtfNode node = document.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (!(node instanceof Section))
                continue;
            for (int type = 0; type < 6; type++)
            {
                storyStarts.add(text.length() - mainLength);
                HeaderFooter story = ((Section) node).getHeadersFooters().getByType(type);
                if (story != null && story.getFirstChild() != null)
                    story.accept(this);
            }
        }
        headerLength = text.length() - mainLength;
        storyStarts.add(headerLength);
        storyStarts.add(headerLength);
        addRun("\r", new byte[0]);
        paragraphs.add(new Object[] {text.length(), new byte[0]});
        inStories = false;
    }

    /** An OfficeArt record header (MS-ODRAW 2.2.1): version and instance, type, length. */
    private static void record(ByteArrayOutputStream out, int version, int instance, int type, int length)
    {
        writeShort(out, (version & 0xF) | (instance << 4));
        writeShort(out, type);
        writeInt(out, length);
    }

    private void addRun(String value, byte[] grpprl)
    {
        int start = text.length();
        text.append(value);
        runs.add(new Object[] {start, text.length(), grpprl});
    }

    private byte[] runSprms(RunStyle style)
    {
        ByteArrayOutputStream sprms = new ByteArrayOutputStream();
        if (style.bold)
            sprm1(sprms, 0x0835, 1);
        if (style.italic)
            sprm1(sprms, 0x0836, 1);
        if (style.strike)
            sprm1(sprms, 0x0837, 1);
        if (style.doubleStrike)
            sprm1(sprms, 0x2A53, 1);
        if (style.smallCaps)
            sprm1(sprms, 0x083A, 1);
        if (style.caps)
            sprm1(sprms, 0x083B, 1);
        if (style.hidden)
            sprm1(sprms, 0x083C, 1);
        if (style.underline != 0)
            sprm1(sprms, 0x2A3E, style.underline);
        if (style.verticalAlignment != 0)
            sprm1(sprms, 0x2A48, style.verticalAlignment);
        if (style.halfPoints != 20)
            sprm2(sprms, 0x4A43, style.halfPoints);
        if (style.color != null)
        {
            sprm1(sprms, 0x2A42, nearestIco(style.color));
            sprm(sprms, 0x6870);
            int rgb = style.color.getRGB();
            // COLORREF: red, green, blue, then 0.
            sprms.write((rgb >> 16) & 0xFF);
            sprms.write((rgb >> 8) & 0xFF);
            sprms.write(rgb & 0xFF);
            sprms.write(0);
        }
        if (style.fontName != null)
        {
            Integer font = fonts.get(style.fontName);
            if (font == null)
            {
                font = fonts.size();
                fonts.put(style.fontName, font);
            }
            sprm2(sprms, 0x4A4F, font);
            sprm2(sprms, 0x4A51, font);
        }
        return sprms.toByteArray();
    }

    /** The Ico colour (MS-DOC 2.9.119) nearest to the colour. */
    private static int nearestIco(java.awt.Color color)
    {
        int[] palette = {0x000000, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0xFFFF00, 0xFFFFFF, 0x000080, 0x008080,
            0x008000, 0x800080, 0x800000, 0x808000, 0x808080, 0xC0C0C0};
        int best = 1;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < palette.length; i++)
        {
            int dr = ((palette[i] >> 16) & 0xFF) - color.getRed();
            int dg = ((palette[i] >> 8) & 0xFF) - color.getGreen();
            int db = (palette[i] & 0xFF) - color.getBlue();
            long distance = (long) dr * dr + (long) dg * dg + (long) db * db;
            if (distance < bestDistance)
            {
                bestDistance = distance;
                best = i + 1;
            }
        }
        return best;
    }

    private static void sprm(ByteArrayOutputStream out, int code)
    {
        out.write(code & 0xFF);
        out.write((code >> 8) & 0xFF);
    }

    private static void sprm1(ByteArrayOutputStream out, int code, int operand)
    {
        sprm(out, code);
        out.write(operand & 0xFF);
    }

    private static void sprm2(ByteArrayOutputStream out, int code, int operand)
    {
        sprm(out, code);
        out.write(operand & 0xFF);
        out.write((operand >> 8) & 0xFF);
    }

    // The streams.

    private byte[] buildStreams(ByteArrayOutputStream table, boolean template) throws java.io.IOException
    {
        int ccpText = mainLength;
        int ccpAll = text.length();
        ByteArrayOutputStream word = new ByteArrayOutputStream();
        word.write(new byte[TEXT_START]);
        byte[] textBytes = text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        word.write(textBytes);
        pad(word, 512);

        // Character FKPs, then paragraph FKPs, each a 512-byte page.
        ArrayList<int[]> chpxPages = new ArrayList<int[]>();
        int index = 0;
        while (index < runs.size())
        {
            int fcFirst = fcOf((Integer) runs.get(index)[0]);
            int next = writeChpxFkp(word, index);
            chpxPages.add(new int[] {fcFirst, word.size() / 512 - 1});
            index = next;
        }
        ArrayList<int[]> papxPages = new ArrayList<int[]>();
        index = 0;
        while (index < paragraphs.size())
        {
            int fcFirst = index == 0 ? TEXT_START : fcOf((Integer) paragraphs.get(index - 1)[0]);
            int next = writePapxFkp(word, index);
            papxPages.add(new int[] {fcFirst, word.size() / 512 - 1});
            index = next;
        }
        int fcEnd = fcOf(ccpAll);
        // The SEPX of each section (cb, then its sprms) after the pages.
        int[] sepxOffsets = new int[sections.size()];
        for (int i = 0; i < sections.size(); i++)
        {
            byte[] sepx = (byte[]) sections.get(i)[1];
            if (sepx.length == 0)
            {
                sepxOffsets[i] = 0xFFFFFFFF;
                continue;
            }
            if ((word.size() & 1) != 0)
            {
                word.write(0);
            }
            sepxOffsets[i] = word.size();
            writeShort(word, sepx.length);
            word.write(sepx);
        }

        // The table stream.
        int fcStshf = table.size();
        table.write(styleSheet());
        int lcbStshf = table.size() - fcStshf;
        int fcPlcfSed = table.size();
        writeInt(table, 0);
        for (Object[] section : sections)
        {
            writeInt(table, (Integer) section[0]);
        }
        for (int i = 0; i < sections.size(); i++)
        {
            writeShort(table, 0);
            writeInt(table, sepxOffsets[i]);
            writeShort(table, 0);
            writeInt(table, 0);
        }
        int lcbPlcfSed = table.size() - fcPlcfSed;
        int fcPlcfBteChpx = table.size();
        writeBinTable(table, chpxPages, fcEnd);
        int lcbPlcfBteChpx = table.size() - fcPlcfBteChpx;
        int fcPlcfBtePapx = table.size();
        writeBinTable(table, papxPages, fcEnd);
        int lcbPlcfBtePapx = table.size() - fcPlcfBtePapx;
        int fcSttbfFfn = table.size();
        table.write(fontTable());
        int lcbSttbfFfn = table.size() - fcSttbfFfn;
        int[] listPairs = new int[4];
        if (!lists.isEmpty())
            writeListTables(table, listPairs);
        int fcPlcfFld = table.size();
        if (!fieldMarks.isEmpty())
        {
            for (int[] mark : fieldMarks)
                writeInt(table, mark[0]);
            writeInt(table, ccpText);
            for (int[] mark : fieldMarks)
            {
                table.write(mark[1]);
                table.write(mark[2]);
            }
        }
        int lcbPlcfFld = table.size() - fcPlcfFld;
        int[] bookmarkPairs = new int[6];
        writeBookmarks(table, bookmarkPairs, ccpText);
        int fcPlcfHdd = table.size();
        if (storyStarts != null)
            for (int cp : storyStarts)
                writeInt(table, cp);
        int lcbPlcfHdd = table.size() - fcPlcfHdd;
        int fcDop = table.size();
        byte[] dop = new byte[500];
        // DopBase: dxaTab, the default tab stop, 720 twips.
        dop[10] = (byte) (720 & 0xFF);
        dop[11] = (byte) (720 >> 8);
        table.write(dop);
        int lcbDop = dop.length;
        int fcClx = table.size();
        table.write(0x02);
        writeInt(table, 16);
        writeInt(table, 0);
        writeInt(table, ccpAll);
        writeShort(table, 0);
        writeInt(table, TEXT_START);
        writeShort(table, 0);
        int lcbClx = table.size() - fcClx;

        // The FIB.
        byte[] bytes = word.toByteArray();
        ByteBuffer fib = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        fib.putShort(0, (short) 0xA5EC);
        fib.putShort(2, (short) 0x00C1);
        fib.putShort(6, (short) 0x0409);
        fib.putShort(10, (short) (0x1200 | (template ? 0x0001 : 0)));
        fib.putShort(12, (short) 0x00BF);
        fib.putShort(32, (short) 14);
        // FibRgW97: lidFE.
        fib.putShort(34 + 13 * 2, (short) 0x0409);
        fib.putShort(62, (short) 22);
        // FibRgLw97: cbMac, ccpText.
        fib.putInt(64, bytes.length);
        fib.putInt(64 + 3 * 4, ccpText);
        // ccpHdd, the header document's length.
        fib.putInt(64 + 5 * 4, headerLength);
        fib.putShort(152, (short) 93);
        int pairs = 154;
        putPair(fib, pairs, 0, fcStshf, lcbStshf);
        putPair(fib, pairs, 1, fcStshf, lcbStshf);
        putPair(fib, pairs, 6, fcPlcfSed, lcbPlcfSed);
        putPair(fib, pairs, 12, fcPlcfBteChpx, lcbPlcfBteChpx);
        putPair(fib, pairs, 11, fcPlcfHdd, lcbPlcfHdd);
        putPair(fib, pairs, 13, fcPlcfBtePapx, lcbPlcfBtePapx);
        putPair(fib, pairs, 15, fcSttbfFfn, lcbSttbfFfn);
        // fcPlcfFldMom/lcbPlcfFldMom: the fields of the main text.
        putPair(fib, pairs, 16, fcPlcfFld, lcbPlcfFld);
        // fcSttbfBkmk, fcPlcfBkf, fcPlcfBkl and their lcbs.
        putPair(fib, pairs, 21, bookmarkPairs[0], bookmarkPairs[1]);
        putPair(fib, pairs, 22, bookmarkPairs[2], bookmarkPairs[3]);
        putPair(fib, pairs, 23, bookmarkPairs[4], bookmarkPairs[5]);
        putPair(fib, pairs, 31, fcDop, lcbDop);
        putPair(fib, pairs, 33, fcClx, lcbClx);
        // fcPlfLst/lcbPlfLst and fcPlfLfo/lcbPlfLfo (FibRgFcLcb97 pairs 73 and 74).
        putPair(fib, pairs, 73, listPairs[0], listPairs[1]);
        putPair(fib, pairs, 74, listPairs[2], listPairs[3]);
        // cswNew 0 follows the 93 pairs, at 898.
        fib.putShort(pairs + 93 * 8, (short) 0);
        return bytes;
    }

    private static void putPair(ByteBuffer fib, int start, int index, int fc, int lcb)
    {
        fib.putInt(start + index * 8, fc);
        fib.putInt(start + index * 8 + 4, lcb);
    }

    private static int fcOf(int cp)
    {
        return TEXT_START + cp * 2;
    }

    /** Writes a CHPX FKP of the runs from the index on, as many as fit; the next run's index. */
    private int writeChpxFkp(ByteArrayOutputStream word, int first) throws java.io.IOException
    {
        byte[] page = new byte[512];
        ArrayList<Integer> fcs = new ArrayList<Integer>();
        ArrayList<Integer> offsets = new ArrayList<Integer>();
        int dataStart = 511;
        int index = first;
        while (index < runs.size())
        {
            byte[] grpprl = (byte[]) runs.get(index)[2];
            int size = grpprl.length == 0 ? 0 : grpprl.length + 1;
            int newDataStart = grpprl.length == 0 ? dataStart : ((dataStart - size) & ~1);
            int crun = fcs.size() + 1;
            if (4 * (crun + 1) + crun > newDataStart)
            {
                break;
            }
            if (grpprl.length != 0)
            {
                dataStart = newDataStart;
                page[dataStart] = (byte) grpprl.length;
                System.arraycopy(grpprl, 0, page, dataStart + 1, grpprl.length);
                offsets.add(dataStart / 2);
            }
            else
            {
                offsets.add(0);
            }
            fcs.add(fcOf((Integer) runs.get(index)[0]));
            index++;
        }
        int crun = fcs.size();
        ByteBuffer buffer = ByteBuffer.wrap(page).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < crun; i++)
        {
            buffer.putInt(i * 4, fcs.get(i));
        }
        buffer.putInt(crun * 4, fcOf((Integer) runs.get(index - 1)[1]));
        for (int i = 0; i < crun; i++)
        {
            page[4 * (crun + 1) + i] = (byte) (int) offsets.get(i);
        }
        page[511] = (byte) crun;
        word.write(page);
        return index;
    }

    /** Writes a PAPX FKP of the paragraphs from the index on, as many as fit; the next index. */
    private int writePapxFkp(ByteArrayOutputStream word, int first) throws java.io.IOException
    {
        byte[] page = new byte[512];
        ArrayList<Integer> offsets = new ArrayList<Integer>();
        ArrayList<Integer> ends = new ArrayList<Integer>();
        int dataStart = 511;
        int index = first;
        while (index < paragraphs.size())
        {
            byte[] sprms = (byte[]) paragraphs.get(index)[1];
            // GrpPrlAndIstd: istd 0 (Normal), then the sprms; its size in the cb byte.
            int grpSize = 2 + sprms.length;
            boolean odd = (grpSize & 1) == 1;
            int size = odd ? 1 + grpSize : 2 + grpSize;
            int newDataStart = (dataStart - size) & ~1;
            int cpara = ends.size() + 1;
            if (4 * (cpara + 1) + 13 * cpara > newDataStart)
            {
                break;
            }
            dataStart = newDataStart;
            int position = dataStart;
            if (odd)
            {
                page[position++] = (byte) ((grpSize + 1) / 2);
            }
            else
            {
                page[position++] = 0;
                page[position++] = (byte) (grpSize / 2);
            }
            position += 2;
            System.arraycopy(sprms, 0, page, position, sprms.length);
            offsets.add(dataStart / 2);
            ends.add((Integer) paragraphs.get(index)[0]);
            index++;
        }
        int cpara = ends.size();
        ByteBuffer buffer = ByteBuffer.wrap(page).order(ByteOrder.LITTLE_ENDIAN);
        int startCp = first == 0 ? 0 : (Integer) paragraphs.get(first - 1)[0];
        buffer.putInt(0, fcOf(startCp));
        for (int i = 0; i < cpara; i++)
        {
            buffer.putInt((i + 1) * 4, fcOf(ends.get(i)));
        }
        for (int i = 0; i < cpara; i++)
        {
            page[4 * (cpara + 1) + 13 * i] = (byte) (int) offsets.get(i);
        }
        page[511] = (byte) cpara;
        word.write(page);
        return index;
    }

    /** A PlcBteChpx or PlcBtePapx: the first FC of each page, the end, then the page numbers. */
    private static void writeBinTable(ByteArrayOutputStream table, ArrayList<int[]> pages, int fcEnd)
    {
        for (int[] page : pages)
        {
            writeInt(table, page[0]);
        }
        writeInt(table, fcEnd);
        for (int[] page : pages)
        {
            writeInt(table, page[1]);
        }
    }

    /**
     * The STSH: the STSHI (cstd 15, STDs of 10 bytes, the standard names written, istd 15 the
     * first free, fonts 0), then istd 0 Normal (sti 0, a paragraph style of no base), istd 10
     * Default Paragraph Font (sti 65, a character style), the others empty.
     */
    private static byte[] styleSheet()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, 20);
        writeShort(out, 15);
        writeShort(out, 10);
        writeShort(out, 1);
        writeShort(out, 0x005B);
        writeShort(out, 15);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, 0);
        for (int istd = 0; istd < 15; istd++)
        {
            byte[] std = istd == 0 ? std(0, 1, 0, "Normal", true) : istd == 10 ? std(65, 2, 10, "Default Paragraph Font", false) : new byte[0];
            writeShort(out, std.length);
            out.write(std, 0, std.length);
        }
        return out.toByteArray();
    }

    private static byte[] std(int sti, int stk, int istdNext, String name, boolean paragraph)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, sti & 0x0FFF);
        writeShort(out, (stk & 0x0F) | (0x0FFF << 4));
        writeShort(out, (paragraph ? 2 : 1) | (istdNext << 4));
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, name.length());
        byte[] chars = name.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        out.write(chars, 0, chars.length);
        writeShort(out, 0);
        if (paragraph)
        {
            // UpxPapx: istd 0, no sprms.
            writeShort(out, 2);
            writeShort(out, 0);
        }
        // UpxChpx: no sprms.
        writeShort(out, 0);
        byte[] bytes = out.toByteArray();
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).putShort(6, (short) bytes.length);
        return bytes;
    }

    /** The SttbfFfn: each font an FFN (TrueType, weight 400, ANSI) of its name. */
    private byte[] fontTable()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, fonts.size());
        writeShort(out, 0);
        for (String name : fonts.keySet())
        {
            byte[] chars = name.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
            int size = 1 + 2 + 1 + 1 + 10 + 24 + chars.length + 2;
            out.write(size);
            out.write(0x06 | ("Symbol".equals(name) ? 0x50 : 0x10));
            writeShort(out, 400);
            out.write("Symbol".equals(name) ? 2 : 0);
            out.write(0);
            out.write(new byte[34], 0, 34);
            out.write(chars, 0, chars.length);
            writeShort(out, 0);
        }
        return out.toByteArray();
    }

    private static void pad(ByteArrayOutputStream out, int block)
    {
        while (out.size() % block != 0)
        {
            out.write(0);
        }
    }

    private static void writeShort(ByteArrayOutputStream out, int value)
    {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    private static void writeInt(ByteArrayOutputStream out, int value)
    {
        writeShort(out, value & 0xFFFF);
        writeShort(out, (value >>> 16) & 0xFFFF);
    }
}
