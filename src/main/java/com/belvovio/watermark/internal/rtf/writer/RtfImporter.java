package com.belvovio.watermark.internal.rtf.writer;

import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Loads an RTF document (load format 31) into the document: the tree's RTF handlers have no
 * reader to drive them, so the text is read through the JDK's RTF parser (RTFEditorKit), which
 * gives paragraphs with their alignment and runs with bold, italic, underline, strikethrough, size,
 * colour and font. What it drops (tables, lists, sections, fields, bookmarks, PNG and JPEG
 * pictures) is marked in the RTF before it reads it and rebuilt from the marks (see markFields,
 * markPictures, markLists, markSections); headers and footers are taken out and read on their own
 * (takeHeadersFooters). Notes, nested tables and metafile pictures are not read and come in as
 * their text or not at all.
 */
final class RtfImporter
{
    private final com.belvovio.watermark.internal.io.DataStream stream;
    private final WordDocument document;

    /** The load options give nothing the RTF parser takes (no password, no encoding: RTF names its own). */
    RtfImporter(com.belvovio.watermark.internal.io.DataStream stream, WordDocument document, LoadOptions loadOptions)
    {
        this.stream = stream;
        this.document = document;
    }

    void read() throws Exception
    {
        byte[] source = takeNotes(takeHeadersFooters(readAll(stream.getBaseStream().toInputStream())));
        readBody(source, null);
        // The headers and footers, each read as a document of its own into its section's story.
        for (Object[] story : stories)
        {
            int index = 0;
            for (RtfNode node = document.getFirstChild(); node != null; node = node.getNextSibling())
            {
                if (!(node instanceof Section) || index++ != (Integer) story[0])
                    continue;
                HeaderFooter target = ((Section) node).add(new HeaderFooter(document, (Integer) story[1]));
                new RtfImporter(null, document, null).readBody(((String) story[2]).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), target);
            }
        }
    }

    private static final char NOTE = '\ue014';
    /** The notes taken out of the RTF, in their order: whether an endnote, the RTF to read. */
    private final java.util.ArrayList<Object[]> notes = new java.util.ArrayList<Object[]>();
    private int nextNote;

    /**
     * Takes the notes (RTF 1.9.1 \footnote; an endnote where \ftnalt is in it), which the parser
     * drops, out of the RTF, each kept as an RTF document of its own (with the font and colour
     * tables) and marked by NOTE where it stands; the mark becomes the note, read into it.
     */
    private byte[] takeNotes(byte[] source)
    {
        String text = new String(source, java.nio.charset.StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\{(\\\\\\*)?\\\\footnote(?![a-zA-Z]) ?").matcher(text);
        if (!matcher.find())
            return source;
        StringBuilder prefix = new StringBuilder("{\\rtf1\\ansi");
        for (String table : new String[] {"fonttbl", "colortbl"})
        {
            java.util.regex.Matcher group = java.util.regex.Pattern.compile("\\{\\\\" + table + "(?![a-zA-Z])").matcher(text);
            int end = group.find() ? groupEnd(text, group.start()) : -1;
            if (end > 0)
                prefix.append(text, group.start(), end + 1);
        }
        StringBuilder rtf = new StringBuilder(text);
        int from = 0;
        java.util.List<Object[]> found = new java.util.ArrayList<Object[]>();
        do
        {
            int open = matcher.start();
            int close = groupEnd(rtf, open);
            if (close < 0)
                break;
            String content = rtf.substring(matcher.end(), close);
            found.add(new Object[] {java.util.regex.Pattern.compile("\\\\ftnalt(?![a-zA-Z])").matcher(content).find(), prefix + content + "}"});
            String mark = mark(NOTE, false);
            rtf.replace(open, close + 1, mark);
            from = open + mark.length();
            matcher = matcher.pattern().matcher(rtf);
        }
        while (matcher.find(from));
        notes.addAll(found);
        return rtf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The headers and footers taken out of the RTF: section index, HeaderFooter type, the RTF to read. */
    private final java.util.ArrayList<Object[]> stories = new java.util.ArrayList<Object[]>();

    /**
     * Takes the headers and footers (RTF 1.9.1: \header, \headerl, \headerr, \headerf,
     * \footer, \footerl, \footerr, \footerf), which the parser drops, out of the RTF, each kept
     * as an RTF document of its own (with the font and colour tables) for the section whose
     * properties it follows (the \sect before it counted): HeaderFooter types 0 even header, 1
     * header, 2 even footer, 3 footer, 4 first header, 5 first footer.
     */
    private byte[] takeHeadersFooters(byte[] source)
    {
        String text = new String(source, java.nio.charset.StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\{\\\\(header|footer)([lrf]?)(?![a-zA-Z]) ?").matcher(text);
        if (!matcher.find())
            return source;
        StringBuilder prefix = new StringBuilder("{\\rtf1\\ansi");
        for (String table : new String[] {"fonttbl", "colortbl"})
        {
            java.util.regex.Matcher group = java.util.regex.Pattern.compile("\\{\\\\" + table + "(?![a-zA-Z])").matcher(text);
            int end = group.find() ? groupEnd(text, group.start()) : -1;
            if (end > 0)
                prefix.append(text, group.start(), end + 1);
        }
        java.util.regex.Pattern sect = java.util.regex.Pattern.compile("(?<!\\\\)((?:\\\\\\\\)*)\\\\sect(?![a-zA-Z])");
        StringBuilder rtf = new StringBuilder(text);
        do
        {
            int open = matcher.start();
            int close = groupEnd(rtf, open);
            if (close < 0)
                break;
            int section = 0;
            for (java.util.regex.Matcher before = sect.matcher(rtf.substring(0, open)); before.find(); )
                section++;
            boolean header = matcher.group(1).equals("header");
            String kind = matcher.group(2);
            int type = kind.equals("l") ? (header ? 0 : 2) : kind.equals("f") ? (header ? 4 : 5) : (header ? 1 : 3);
            stories.add(new Object[] {section, type, prefix + rtf.substring(matcher.end(), close) + "}"});
            rtf.delete(open, close + 1);
            matcher = matcher.pattern().matcher(rtf);
        }
        while (matcher.find());
        return rtf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * Reads the RTF into the document's sections, or into the story (a header or footer) where one
     * is given.
     */
    private void readBody(byte[] source, StoryNode story) throws Exception
    {
        RTFEditorKit kit = new RTFEditorKit();
        DefaultStyledDocument rtf = new DefaultStyledDocument();
        kit.read(new java.io.ByteArrayInputStream(markSections(markLists(resetParagraphs(markPictures(source))))), rtf, 0);
        if (story == null)
            readStyles(rtf);
        StoryNode body = story != null ? story : BinaryDocReader.appendSection(document);
        int section = 0;
        if (story == null)
            readPageSetup(section, body);
        Element root = rtf.getDefaultRootElement();
        int count = root.getElementCount();
        for (int i = 0; i < count; i++)
        {
            Element paragraph = root.getElement(i);
            // The parser ends the text with an empty paragraph of its own.
            if (i == count - 1 && count > 1 && paragraph.getEndOffset() - paragraph.getStartOffset() <= 1)
                break;
            String marks = rtf.getText(paragraph.getStartOffset(), paragraph.getEndOffset() - paragraph.getStartOffset());
            // A section ends with its paragraph (\sect); one with nothing else ends only the section.
            if (marks.indexOf(SECTION) >= 0)
            {
                if (marks.replaceAll("[\ue00a\ue00b]\\d+\ue001", "").replaceAll("[\ue000-\ue00f]|\n", "").length() != 0)
                    readParagraph(rtf, paragraph, cell != null ? cell : body);
                if (story == null)
                {
                    body = BinaryDocReader.appendSection(document);
                    readPageSetup(++section, body);
                }
                table = null;
                row = null;
                cell = null;
                continue;
            }
            // A paragraph of a table (its marks: \intbl, \cell, \row) goes into the table's
            // cell; a cell ends with its \cell, a row with its \row.
            boolean rowEnd = marks.indexOf(ROW) >= 0;
            if (!rowEnd && marks.indexOf(IN_TABLE) < 0 && marks.indexOf(CELL) < 0)
            {
                table = null;
                row = null;
                cell = null;
                readParagraph(rtf, paragraph, body);
                continue;
            }
            readCellMarks(marks);
            if (rowEnd)
            {
                applyCellMarks();
                row = null;
                cell = null;
                continue;
            }
            if (table == null)
                table = BinaryDocReader.appendTable(body, document);
            if (row == null)
                row = BinaryDocReader.appendRow(table, document);
            if (cell == null)
            {
                cell = BinaryDocReader.appendCell(row, document);
                rowCells.add(cell);
            }
            readParagraph(rtf, paragraph, cell);
            if (marks.indexOf(CELL) >= 0)
                cell = null;
        }
    }

    private static byte[] readAll(java.io.InputStream input) throws java.io.IOException
    {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) > 0)
            bytes.write(buffer, 0, count);
        return bytes.toByteArray();
    }

    /**
     * The RTF with each \pard followed by the paragraph defaults it stands for (RTF 1.9.1: \pard
     * resets the paragraph formatting: no indents, no space before or after, left aligned): the
     * JDK's parser keeps the indents and spacing of the paragraph before past a \pard. And without
     * the \field words: the parser drops a field's group whole, its result too; without the word,
     * the group's instructions (\*\fldinst) are passed over and its result (\fldrslt) read as
     * text. RTF is 7-bit text, so its bytes are read and written as ISO-8859-1.
     */
    private static byte[] resetParagraphs(byte[] rtf)
    {
        String all = new String(rtf, java.nio.charset.StandardCharsets.ISO_8859_1);
        // The marks go into the text after the document's tables (fonts, colours, styles, lists):
        // a style's definition holds paragraph words (\outlinelevel of a heading style, say), and
        // a mark there would be read as part of the style's name.
        int header = headerEnd(all);
        String text = all.substring(header);
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\pard(?![a-zA-Z]) ?", "$1\\\\pard\\\\li0\\\\ri0\\\\fi0\\\\sb0\\\\sa0\\\\ql" + mark(PARD, true));
        text = markFields(text);
        // The paragraph's outline level (\outlinelevel), which the parser drops: marked with its value.
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\outlinelevel(\\d+) ?", "$1" + mark(OUTLINE, true) + "$2" + mark(NAME_END, true));
        // The cells' right boundaries and vertical alignment (\cellx, \clvertalt/c/b), which the
        // parser drops: marked with their values, read at the row's end.
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\cellx(-?\\d+) ?", "$1" + mark(CELL_EDGE, true) + "$2" + mark(NAME_END, true));
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\clmgf(?![a-zA-Z]) ?", "$1" + mark(CELL_MERGE, true) + "16" + mark(NAME_END, true));
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\clmrg(?![a-zA-Z]) ?", "$1" + mark(CELL_MERGE, true) + "32" + mark(NAME_END, true));
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\clvmgf(?![a-zA-Z]) ?", "$1" + mark(CELL_MERGE, true) + "1" + mark(NAME_END, true));
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\clvmrg(?![a-zA-Z]) ?", "$1" + mark(CELL_MERGE, true) + "2" + mark(NAME_END, true));
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\clvertalt(?![a-zA-Z]) ?", "$1" + mark(CELL_ALIGNMENT, true) + "0" + mark(NAME_END, true));
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\clvertalc(?![a-zA-Z]) ?", "$1" + mark(CELL_ALIGNMENT, true) + "1" + mark(NAME_END, true));
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\clvertalb(?![a-zA-Z]) ?", "$1" + mark(CELL_ALIGNMENT, true) + "2" + mark(NAME_END, true));
        // A page break (\page), which the parser drops: marked, read as one (12).
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\page(?![a-zA-Z]) ?", "$1" + mark(PAGE_BREAK, true));
        // A line break (\line) the parser reads as a paragraph's end: marked, read as one (11).
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\line(?![a-zA-Z]) ?", "$1" + mark(LINE_BREAK, true));
        // Table marks (RTF 1.9.1 \intbl, \cell, \row), which the parser drops: a cell and a row
        // end their paragraph, so each cell's last paragraph and each row end stand apart.
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\intbl(?![a-zA-Z0-9]) ?", "$1\\\\intbl" + mark(IN_TABLE, true));
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\cell(?![a-zA-Z]) ?", "$1" + mark(CELL, true) + "\\\\par ");
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\row(?![a-zA-Z]) ?", "$1" + mark(ROW, true) + "\\\\par ");
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\field(?![a-zA-Z]) ?", "$1");
        text = text.replaceAll("\\{\\\\\\*\\\\bkmkstart ([^{}\\\\]*)\\}", mark(BOOKMARK_START, true) + "$1" + mark(NAME_END, true));
        text = text.replaceAll("\\{\\\\\\*\\\\bkmkend ([^{}\\\\]*)\\}", mark(BOOKMARK_END, true) + "$1" + mark(NAME_END, true));
        return (all.substring(0, header) + text).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** Where the document's tables (\fonttbl, \colortbl, \stylesheet, \listtable, \listoverridetable, \latentstyles) end. */
    private static int headerEnd(String text)
    {
        int end = 0;
        for (String table : new String[] {"fonttbl", "colortbl", "stylesheet", "listtable", "listoverridetable", "latentstyles"})
        {
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\{(\\\\\\*)?\\\\" + table + "(?![a-zA-Z])").matcher(text);
            if (matcher.find())
            {
                int close = groupEnd(text, matcher.start());
                if (close > end)
                    end = close + 1;
            }
        }
        return end;
    }

    // The parser drops a field's instructions (\*\fldinst, a destination it does not know) and a
    // bookmark's start and end (\*\bkmkstart, \*\bkmkend). Before it reads the RTF, each is marked
    // by characters of the private use area (RTF \\uN): a field's start at the start of its
    // instructions (in place of \*\fldinst, so they are read as text), its separator at the start
    // of its result (\fldrslt) and its end before the field's group ends; a bookmark's start and
    // end by the marker, its name and NAME_END. The runs read are split at these marks into the
    // nodes of the fields and bookmarks.
    private static final char BOOKMARK_START = '\ue000';
    private static final char NAME_END = '\ue001';
    private static final char BOOKMARK_END = '\ue002';
    private static final char FIELD_START = '\ue003';
    private static final char FIELD_SEPARATOR = '\ue004';
    private static final char FIELD_END = '\ue005';

    /**
     * The mark as RTF: a group of its own, with one fallback character after \\uN (\\uc1), as
     * the document may have set none (\\uc0); escaped for a regular expression's replacement.
     */
    private static String mark(char mark, boolean replacement)
    {
        String rtf = "{\\uc1\\u" + (int) mark + "?}";
        return replacement ? java.util.regex.Matcher.quoteReplacement(rtf) : rtf;
    }

    /** Marks each field of the RTF (RTF 1.9.1 \field), the last first so the earlier places stay. */
    private static String markFields(String text)
    {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(?<!\\\\)((?:\\\\\\\\)*)\\{\\s*\\\\field(?![a-zA-Z])").matcher(text);
        java.util.ArrayList<Integer> starts = new java.util.ArrayList<Integer>();
        while (matcher.find())
            starts.add(matcher.start() + matcher.group(1).length());
        StringBuilder rtf = new StringBuilder(text);
        for (int i = starts.size() - 1; i >= 0; i--)
        {
            int open = starts.get(i);
            int close = groupEnd(rtf, open);
            if (close < 0)
                continue;
            String group = rtf.substring(open, close);
            String marked = group.replaceFirst("\\\\\\*\\s*\\\\fldinst(?![a-zA-Z]) ?", mark(FIELD_START, true));
            if (marked.equals(group))
                continue;
            marked = marked.replaceFirst("\\{\\s*\\\\fldrslt(?![a-zA-Z]) ?", "{" + mark(FIELD_SEPARATOR, true));
            rtf.replace(open, close, marked + mark(FIELD_END, false));
        }
        return rtf.toString();
    }

    private static final char PICTURE = '\ue006';
    private static final char LIST = '\ue00a';
    private static final char LIST_LEVEL = '\ue00b';
    /** The list definitions (\listtable) by their \listid: each level's nfc, start, follow, text. */
    private final java.util.HashMap<Integer, java.util.ArrayList<Object[]>> listDefinitions = new java.util.HashMap<Integer, java.util.ArrayList<Object[]>>();
    /** The \listid of each list (\ls) of the \listoverridetable. */
    private final java.util.HashMap<Integer, Integer> listOverrides = new java.util.HashMap<Integer, Integer>();
    private static final java.util.regex.Pattern LIST_MARKS = java.util.regex.Pattern.compile("\ue00a(\\d+)\ue001|\ue00b(\\d+)\ue001");

    /**
     * Reads the list table and the list override table (RTF 1.9.1: \listtable, each \list with
     * its \listid and levels, \listlevel: \levelnfc, \levelstartat, \levelfollow and
     * \leveltext, its first character the text's length, a level's number as the character of the
     * level's index; \listoverridetable, each \listoverride naming a \listid by its \ls), which
     * the parser drops, and marks a paragraph's list and level (\ls, \ilvl) after them by LIST and
     * LIST_LEVEL, each with its number and NAME_END.
     */
    private byte[] markLists(byte[] source)
    {
        String text = new String(source, java.nio.charset.StandardCharsets.ISO_8859_1);
        int headerEnd = 0;
        for (String table : new String[] {"listtable", "listoverridetable", "stylesheet"})
        {
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\{(\\\\\\*)?\\\\" + table + "(?![a-zA-Z])").matcher(text);
            if (!matcher.find())
                continue;
            int end = groupEnd(text, matcher.start());
            if (end < 0)
                continue;
            headerEnd = Math.max(headerEnd, end);
            String group = text.substring(matcher.start(), end);
            if (table.equals("listtable"))
                readListTable(group);
            else if (table.equals("listoverridetable"))
            {
                java.util.regex.Matcher entry = java.util.regex.Pattern.compile("\\\\listid(-?\\d+)[^{}]*?\\\\ls(\\d+)").matcher(group);
                while (entry.find())
                    listOverrides.put(Integer.parseInt(entry.group(2)), Integer.parseInt(entry.group(1)));
            }
        }
        if (listOverrides.isEmpty())
            return source;
        // The number as text (\listtext), for readers without lists, goes: the list gives it.
        StringBuilder numbers = new StringBuilder(text.substring(headerEnd));
        java.util.regex.Matcher listText = java.util.regex.Pattern.compile("\\{\\\\listtext(?![a-zA-Z])").matcher(numbers);
        for (int from = 0; listText.find(from); listText = listText.pattern().matcher(numbers))
        {
            int end = groupEnd(numbers, listText.start());
            if (end < 0)
                break;
            numbers.delete(listText.start(), end + 1);
            from = listText.start();
        }
        String body = numbers.toString();
        body = body.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\ls(\\d+) ?", "$1\\\\ls$2" + mark(LIST, true) + "$2" + mark(NAME_END, true));
        body = body.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\ilvl(\\d+) ?", "$1\\\\ilvl$2" + mark(LIST_LEVEL, true) + "$2" + mark(NAME_END, true));
        return (text.substring(0, headerEnd) + body).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private void readListTable(String group)
    {
        java.util.regex.Matcher list = java.util.regex.Pattern.compile("\\{\\\\list(?![a-zA-Z])").matcher(group);
        while (list.find())
        {
            int end = groupEnd(group, list.start());
            if (end < 0)
                return;
            String definition = group.substring(list.start(), end);
            java.util.ArrayList<Object[]> levels = new java.util.ArrayList<Object[]>();
            java.util.regex.Matcher level = java.util.regex.Pattern.compile("\\{\\\\listlevel(?![a-zA-Z])").matcher(definition);
            while (level.find())
            {
                int levelEnd = groupEnd(definition, level.start());
                if (levelEnd < 0)
                    break;
                String levelGroup = definition.substring(level.start(), levelEnd);
                levels.add(new Object[] {number(levelGroup, "levelnfc", 0), number(levelGroup, "levelstartat", 1),
                        number(levelGroup, "levelfollow", 0), levelText(levelGroup)});
            }
            // the list's own \listid, after its levels
            String own = definition.replaceAll("\\{\\\\listlevel(?![a-zA-Z])(?:[^{}]|\\{[^{}]*\\})*\\}", "");
            java.util.regex.Matcher id = java.util.regex.Pattern.compile("\\\\listid(-?\\d+)").matcher(own);
            if (id.find())
                listDefinitions.put(Integer.parseInt(id.group(1)), levels);
            list.region(end, group.length());
        }
    }

    /** The value of the control word in the group, or the default where it has none. */
    private static int number(String group, String word, int otherwise)
    {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\\\" + word + "(-?\\d+)").matcher(group);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : otherwise;
    }

    /** A level's \leveltext: its characters (\'hh, \\uN) after the first, its length. */
    private static String levelText(String group)
    {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\{\\\\leveltext(?:\\\\leveltemplateid-?\\d+)? ?([^}]*)\\}").matcher(group);
        if (!matcher.find())
            return "";
        String value = matcher.group(1);
        StringBuilder chars = new StringBuilder();
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\\' && i + 3 < value.length() + 0 && value.charAt(i + 1) == '\'')
            {
                chars.append((char) Integer.parseInt(value.substring(i + 2, i + 4), 16));
                i += 3;
            }
            else if (c == '\\' && i + 1 < value.length() && value.charAt(i + 1) == 'u')
            {
                int end = i + 2;
                if (end < value.length() && value.charAt(end) == '-')
                    end++;
                while (end < value.length() && Character.isDigit(value.charAt(end)))
                    end++;
                chars.append((char) Integer.parseInt(value.substring(i + 2, end)));
                i = end < value.length() && value.charAt(end) == '?' ? end : end - 1;
            }
            else if (c == '\\')
            {
                while (i + 1 < value.length() && Character.isLetterOrDigit(value.charAt(i + 1)))
                    i++;
            }
            else if (c != ';')
                chars.append(c);
        }
        if (chars.length() == 0)
            return "";
        int length = Math.min(chars.charAt(0), chars.length() - 1);
        return chars.substring(1, 1 + length);
    }

    /** The paragraph's list and level from their marks (see markLists). */
    private void readList(String marks, ParaHost paragraph)
    {
        // A paragraph without \pard keeps the list of the paragraph before (RTF 1.9.1: the
        // paragraph properties hold until \pard).
        boolean reset = marks.indexOf(PARD) >= 0;
        int ls = reset ? -1 : lastList;
        int ilvl = reset ? 0 : lastListLevel;
        java.util.regex.Matcher matcher = LIST_MARKS.matcher(marks);
        while (matcher.find())
        {
            if (matcher.group(1) != null)
                ls = Integer.parseInt(matcher.group(1));
            else
                ilvl = Integer.parseInt(matcher.group(2));
        }
        lastList = ls;
        lastListLevel = ilvl;
        if (ls <= 0 || !listOverrides.containsKey(ls))
            return;
        ListOverride list = document.getLists().getListByListId(ls);
        if (list == null)
        {
            list = document.getLists().addNewList(2, ls);
            java.util.ArrayList<Object[]> levels = listDefinitions.get(listOverrides.get(ls));
            ListLevelCollection templateLevels = list.getTemplate() == null ? null : list.getTemplate().getLevels();
            for (int i = 0; levels != null && i < Math.min(levels.size(), list.getLevels().size()); i++)
            {
                readLevel(levels.get(i), list.getLevel(i));
                if (templateLevels != null && i < templateLevels.getCount())
                    readLevel(levels.get(i), templateLevels.getLevel(i));
            }
        }
        paragraph.getListFormat().setList(list);
        paragraph.getListFormat().setListLevelNumber(ilvl >= 0 && ilvl < 9 ? ilvl : 0);
    }

    private static void readLevel(Object[] source, ListLevel3 level)
    {
        level.setNumberStyle((Integer) source[0]);
        level.setStartAt((Integer) source[1]);
        int follow = (Integer) source[2];
        level.setTrailingCharacter(follow >= 0 && follow <= 2 ? follow : 0);
        level.setNumberFormat((String) source[3]);
    }

    private static final char SECTION = '\ue00c';
    private static final char PARD = '\ue00d';
    private static final char LINE_BREAK = '\ue00e';
    private static final char CELL_EDGE = '\ue00f';
    private static final char CELL_ALIGNMENT = '\ue010';
    private static final char CELL_MERGE = '\ue011';
    private static final char OUTLINE = '\ue012';
    private static final char PAGE_BREAK = '\ue013';
    private static final java.util.regex.Pattern OUTLINE_MARK = java.util.regex.Pattern.compile("\ue012(\\d+)\ue001");
    /** The outline level of the paragraph before (-1 none), which a paragraph without \pard keeps. */
    private int lastOutlineLevel = -1;

    /** The paragraph's outline level (RTF 1.9.1 \outlinelevel, 0 to 8) from its mark; -1 for body text. */
    private int readOutlineLevel(String marks)
    {
        int level = marks.indexOf(PARD) >= 0 ? -1 : lastOutlineLevel;
        java.util.regex.Matcher matcher = OUTLINE_MARK.matcher(marks);
        while (matcher.find())
        {
            int value = Integer.parseInt(matcher.group(1));
            level = value >= 0 && value < 9 ? value : -1;
        }
        lastOutlineLevel = level;
        return level;
    }
    private static final java.util.regex.Pattern CELL_MARKS = java.util.regex.Pattern.compile("([\ue00f\ue010\ue011])(-?\\d+)\ue001");
    /** The cells of the row being read, and the boundaries and alignments its definitions gave. */
    private final java.util.ArrayList<CellContent> rowCells = new java.util.ArrayList<CellContent>();
    private final java.util.ArrayList<int[]> rowEdges = new java.util.ArrayList<int[]>();

    /** The boundaries (\cellx) and alignments in the paragraph's text, kept for its row. */
    private void readCellMarks(String marks)
    {
        int alignment = 0;
        int merge = 0;
        java.util.regex.Matcher matcher = CELL_MARKS.matcher(marks);
        while (matcher.find())
        {
            int value = Integer.parseInt(matcher.group(2));
            if (matcher.group(1).charAt(0) == CELL_ALIGNMENT)
                alignment = value;
            else if (matcher.group(1).charAt(0) == CELL_MERGE)
                merge |= value;
            else
            {
                rowEdges.add(new int[] {value, alignment, merge});
                alignment = 0;
                merge = 0;
            }
        }
    }

    /**
     * At a row's end, each cell's width (its boundary less the one before, the last definition the
     * row gave holding) and vertical alignment.
     */
    private void applyCellMarks()
    {
        int count = rowCells.size();
        if (count != 0 && rowEdges.size() >= count)
        {
            java.util.List<int[]> edges = rowEdges.subList(rowEdges.size() - count, rowEdges.size());
            int left = 0;
            for (int i = 0; i < count; i++)
            {
                int width = edges.get(i)[0] - left;
                left = edges.get(i)[0];
                if (width > 0)
                    rowCells.get(i).getCellFormat().setWidth(width);
                if (edges.get(i)[1] > 0)
                    rowCells.get(i).getCellFormat().setVerticalAlignment(edges.get(i)[1]);
                // the merges: vertical in the low bits (1, 2), horizontal as 16 and 32 (\clmgf, \clmrg)
                if ((edges.get(i)[2] & 3) > 0)
                    rowCells.get(i).getCellFormat().setVerticalMerge(edges.get(i)[2] & 3);
                if ((edges.get(i)[2] >> 4) > 0)
                    rowCells.get(i).getCellFormat().setHorizontalMerge(edges.get(i)[2] >> 4);
            }
        }
        rowCells.clear();
        rowEdges.clear();
    }
    /** The list and level of the paragraph before (see readList). */
    private int lastList = -1;
    private int lastListLevel;
    /**
     * Each section's page setup (RTF 1.9.1: \pgwsxn, \pghsxn, \marglsxn, \margrsxn,
     * \margtsxn, \margbsxn in twips, over the document's \paperw, \paperh, \margl, \margr,
     * \margt, \margb; its start, \sbknone 0, \sbkcol 1, \sbkpage 2, \sbkeven 3, \sbkodd 4),
     * -1 where not given.
     */
    private final java.util.ArrayList<int[]> sections = new java.util.ArrayList<int[]>();
    private static final String[] SECTION_WORDS = {"pgwsxn", "pghsxn", "marglsxn", "margrsxn", "margtsxn", "margbsxn"};
    private static final String[] DOCUMENT_WORDS = {"paperw", "paperh", "margl", "margr", "margt", "margb"};

    /**
     * Reads each section's page setup and marks each section's end (\sect), which the parser drops,
     * by SECTION and a paragraph end.
     */
    private byte[] markSections(byte[] source)
    {
        String text = new String(source, java.nio.charset.StandardCharsets.ISO_8859_1);
        java.util.regex.Pattern end = java.util.regex.Pattern.compile("(?<!\\\\)((?:\\\\\\\\)*)\\\\sect(?![a-zA-Z]) ?");
        int[] defaults = new int[7];
        java.util.Arrays.fill(defaults, -1);
        for (int i = 0; i < DOCUMENT_WORDS.length; i++)
            defaults[i] = number(text, DOCUMENT_WORDS[i], -1);
        java.util.regex.Matcher matcher = end.matcher(text);
        int from = 0;
        while (true)
        {
            boolean found = matcher.find();
            String part = text.substring(from, found ? matcher.start() : text.length());
            int[] setup = defaults.clone();
            for (int i = 0; i < SECTION_WORDS.length; i++)
                setup[i] = number(part, SECTION_WORDS[i], setup[i]);
            String[] starts = {"sbknone", "sbkcol", "sbkpage", "sbkeven", "sbkodd"};
            for (int i = 0; i < starts.length; i++)
                if (java.util.regex.Pattern.compile("\\\\" + starts[i] + "(?![a-zA-Z])").matcher(part).find())
                    setup[6] = i;
            sections.add(setup);
            if (!found)
                break;
            from = matcher.end();
        }
        if (sections.size() == 1)
            return text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        return end.matcher(text).replaceAll("$1" + mark(SECTION, true) + "\\\\par ").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The page setup read for the section (see markSections), where given. */
    private void readPageSetup(int index, StoryNode body)
    {
        if (index >= sections.size() || !(body.getParentNode() instanceof Section))
            return;
        int[] setup = sections.get(index);
        PageSetup page = ((Section) body.getParentNode()).getPageSetup();
        if (setup[0] > 0)
            page.setPageWidth(setup[0] / 20.0);
        if (setup[1] > 0)
            page.setPageHeight(setup[1] / 20.0);
        if (setup[2] >= 0)
            page.setLeftMargin(setup[2] / 20.0);
        if (setup[3] >= 0)
            page.setRightMargin(setup[3] / 20.0);
        if (setup[4] >= 0)
            page.setTopMargin(setup[4] / 20.0);
        if (setup[5] >= 0)
            page.setBottomMargin(setup[5] / 20.0);
        if (setup[6] >= 0)
            page.setSectionStart(setup[6]);
    }

    private static final char IN_TABLE = '\ue007';
    private static final char CELL = '\ue008';
    private static final char ROW = '\ue009';
    /** The table, row and cell being read; null outside one. */
    private RowCollection3 table;
    private Row row;
    private CellContent cell;
    /** The pictures marked, in their order: the image, its width and height in points. */
    private final java.util.ArrayList<Object[]> pictures = new java.util.ArrayList<Object[]>();

    /**
     * The RTF with each picture (RTF 1.9.1 \pict: a PNG, \pngblip, or a JPEG, \jpegblip, in
     * hexadecimal, in its goal size, \picwgoal and \pichgoal in twips, scaled by \picscalex and
     * \picscaley percent) in place of the mark PICTURE, the picture kept in pictures; the parser
     * drops pictures. A picture of another kind (a metafile) is left to the parser, and so is the
     * \nonshppict copy Word writes for older readers; the \*\shppict around a picture is opened.
     */
    private byte[] markPictures(byte[] source)
    {
        String text = new String(source, java.nio.charset.StandardCharsets.ISO_8859_1);
        if (text.indexOf("\\pict") < 0)
            return source;
        text = text.replaceAll("\\{\\\\\\*\\s*\\\\shppict(?![a-zA-Z]) ?", "{");
        StringBuilder rtf = new StringBuilder(text);
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\{\\s*\\\\(pict|nonshppict)(?![a-zA-Z])").matcher(rtf);
        int from = 0;
        while (matcher.find(from))
        {
            int open = matcher.start();
            int close = groupEnd(rtf, open);
            if (close < 0)
                break;
            String replacement = "nonshppict".equals(matcher.group(1)) ? "" : readPicture(rtf.substring(open + 1, close));
            if (replacement == null)
            {
                from = close + 1;
                continue;
            }
            rtf.replace(open, close + 1, replacement);
            from = open + replacement.length();
            matcher = matcher.pattern().matcher(rtf);
        }
        return rtf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** A picture group's content as the mark (its picture kept); null for a picture not read. */
    private String readPicture(String group)
    {
        boolean known = false;
        double width = -1, height = -1, scaleX = 100, scaleY = 100;
        StringBuilder hex = new StringBuilder();
        int depth = 0;
        for (int i = 0; i < group.length(); i++)
        {
            char c = group.charAt(i);
            if (c == '{')
                depth++;
            else if (c == '}')
                depth--;
            else if (c == '\\')
            {
                int end = i + 1;
                while (end < group.length() && Character.isLetter(group.charAt(end)))
                    end++;
                String word = group.substring(i + 1, end);
                int valueEnd = end;
                if (valueEnd < group.length() && group.charAt(valueEnd) == '-')
                    valueEnd++;
                while (valueEnd < group.length() && Character.isDigit(group.charAt(valueEnd)))
                    valueEnd++;
                String value = group.substring(end, valueEnd);
                int number = value.length() > 0 && !value.equals("-") ? Integer.parseInt(value) : 0;
                if (word.equals("pngblip") || word.equals("jpegblip"))
                    known = true;
                else if (word.equals("picwgoal"))
                    width = number / 20.0;
                else if (word.equals("pichgoal"))
                    height = number / 20.0;
                else if (word.equals("picscalex"))
                    scaleX = number;
                else if (word.equals("picscaley"))
                    scaleY = number;
                else if (word.equals("bin"))
                    return null;
                i = (word.length() == 0 ? end : valueEnd) - 1;
                if (word.length() == 0 && end < group.length())
                    i = end;
            }
            else if (depth == 0 && Character.digit(c, 16) >= 0)
                hex.append(c);
        }
        if (!known || hex.length() < 2)
            return null;
        byte[] image = new byte[hex.length() / 2];
        for (int i = 0; i < image.length; i++)
            image[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        if (width <= 0 || height <= 0)
        {
            try
            {
                java.awt.image.BufferedImage pixels = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
                if (pixels == null)
                    return null;
                width = pixels.getWidth() * 0.75;
                height = pixels.getHeight() * 0.75;
            }
            catch (java.io.IOException e)
            {
                return null;
            }
        }
        pictures.add(new Object[] {image, width * scaleX / 100, height * scaleY / 100});
        return "{\\uc1\\u" + (int) PICTURE + "?}";
    }

    /** The place of the brace that closes the group the brace at open opens; -1 where none does. */
    private static int groupEnd(CharSequence rtf, int open)
    {
        int depth = 0;
        for (int i = open; i < rtf.length(); i++)
        {
            char c = rtf.charAt(i);
            if (c == '\\')
                i++;
            else if (c == '{')
                depth++;
            else if (c == '}' && --depth == 0)
                return i;
        }
        return -1;
    }

    private void readParagraph(DefaultStyledDocument rtf, Element element, BlockElement body) throws Exception
    {
        int alignment;
        switch (StyleConstants.getAlignment(element.getAttributes()))
        {
            case StyleConstants.ALIGN_CENTER:
                alignment = 1;
                break;
            case StyleConstants.ALIGN_RIGHT:
                alignment = 2;
                break;
            case StyleConstants.ALIGN_JUSTIFIED:
                alignment = 3;
                break;
            default:
                alignment = 0;
                break;
        }
        String paragraphText = rtf.getText(element.getStartOffset(), element.getEndOffset() - element.getStartOffset());
        ParaHost paragraph = BinaryDocReader.appendParagraph(body, document, alignment, readOutlineLevel(paragraphText));
        readList(rtf.getText(element.getStartOffset(), element.getEndOffset() - element.getStartOffset()), paragraph);
        readIndents(element.getAttributes(), paragraph);
        for (int i = 0; i < element.getElementCount(); i++)
        {
            Element run = element.getElement(i);
            String text = rtf.getText(run.getStartOffset(), run.getEndOffset() - run.getStartOffset()).replace("\n", "");
            if (text.length() == 0)
                continue;
            AttributeSet attributes = run.getAttributes();
            StringBuilder segment = new StringBuilder();
            for (int c = 0; c < text.length(); c++)
            {
                char ch = text.charAt(c);
                if (name != null)
                {
                    if (ch != NAME_END)
                    {
                        name.append(ch);
                        continue;
                    }
                    if (nameKind == BOOKMARK_START || nameKind == BOOKMARK_END)
                        paragraph.addChild(nameKind == BOOKMARK_START ? new FieldBeginNode(document, name.toString(), -1)
                                : new FieldEndNode(document, name.toString()));
                    name = null;
                }
                else if (ch == BOOKMARK_START || ch == BOOKMARK_END || ch == LIST || ch == LIST_LEVEL || ch == CELL_EDGE || ch == CELL_ALIGNMENT || ch == CELL_MERGE || ch == OUTLINE)
                {
                    appendRun(paragraph, segment, attributes);
                    name = new StringBuilder();
                    nameKind = ch;
                }
                else if (ch == LINE_BREAK)
                {
                    segment.append((char) 11);
                }
                else if (ch == NOTE)
                {
                    appendRun(paragraph, segment, attributes);
                    if (nextNote < notes.size())
                    {
                        Object[] note = notes.get(nextNote++);
                        RtfFootnote target = new RtfFootnote(document, Boolean.TRUE.equals(note[0]) ? 1 : 0);
                        paragraph.addChild(target);
                        new RtfImporter(null, document, null).readBody(((String) note[1]).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), target);
                    }
                }
                else if (ch == PAGE_BREAK)
                {
                    segment.append((char) 12);
                }
                else if (ch == IN_TABLE || ch == CELL || ch == ROW || ch == SECTION || ch == PARD)
                {
                    // table and section marks, read by read()
                }
                else if (ch == PICTURE)
                {
                    appendRun(paragraph, segment, attributes);
                    if (nextPicture < pictures.size())
                    {
                        Object[] picture = pictures.get(nextPicture++);
                        EncryptedDocReader.appendPicture(paragraph, document, (byte[]) picture[0], (Double) picture[1], (Double) picture[2]);
                    }
                }
                else if (ch == FIELD_START || ch == FIELD_SEPARATOR || ch == FIELD_END)
                {
                    appendRun(paragraph, segment, attributes);
                    readFieldMark(paragraph, ch);
                }
                else
                {
                    segment.append(ch);
                    if (!fields.isEmpty() && !Boolean.TRUE.equals(fields.peek()[2]))
                        ((StringBuilder) fields.peek()[1]).append(ch);
                }
            }
            appendRun(paragraph, segment, attributes);
        }
    }

    /** The bookmark name being read (after its mark), and the mark; null outside a name. */
    private StringBuilder name;
    private char nameKind;
    private int nextPicture;
    /** The open fields, innermost on top: its start, its instructions, whether it has reached its result. */
    private final java.util.ArrayDeque<Object[]> fields = new java.util.ArrayDeque<Object[]>();

    /**
     * A field mark as the field's node (start, separator, end); the field's type is told by the
     * first word of its instructions, as the DOC and DOCX readers tell it.
     */
    private void readFieldMark(ParaHost paragraph, char mark)
    {
        if (mark == FIELD_START)
        {
            FieldStart start = new FieldStart(document, new CharacterProperties(), 1);
            paragraph.addChild(start);
            fields.push(new Object[] {start, new StringBuilder(), Boolean.FALSE});
            return;
        }
        if (fields.isEmpty())
            return;
        Object[] field = fields.peek();
        FieldStart start = (FieldStart) field[0];
        if (!Boolean.TRUE.equals(field[2]))
            start.setFieldType(FieldTypeParser.parse(new FieldCodeInfo(field[1].toString()).getType()));
        if (mark == FIELD_SEPARATOR)
        {
            if (!Boolean.TRUE.equals(field[2]))
            {
                field[2] = Boolean.TRUE;
                paragraph.addChild(new FieldSeparator(document, new CharacterProperties(), start.getFieldType()));
            }
            return;
        }
        fields.pop();
        paragraph.addChild(new FieldCode(document, new CharacterProperties(), start.getFieldType(), Boolean.TRUE.equals(field[2])));
    }

    /** The text gathered, as a run with the parser's attributes for it; the gathering starts again. */
    private void appendRun(ParaHost paragraph, StringBuilder segment, AttributeSet attributes)
    {
        if (segment.length() == 0)
            return;
        String text = segment.toString();
        segment.setLength(0);
        {
            boolean sized = attributes.isDefined(StyleConstants.FontSize);
            BinaryDocReader.appendRun(paragraph, text, BinaryDocReader.runProperties(StyleConstants.isBold(attributes),
                    StyleConstants.isItalic(attributes), StyleConstants.isUnderline(attributes) ? 1 : 0,
                    StyleConstants.isStrikeThrough(attributes) || Boolean.TRUE.equals(attributes.getAttribute("strike")),
                    sized ? StyleConstants.getFontSize(attributes) * 2 : 0,
                    attributes.isDefined(StyleConstants.Foreground) ? StyleConstants.getForeground(attributes) : null,
                    attributes.isDefined(StyleConstants.FontFamily) ? StyleConstants.getFontFamily(attributes) : null,
                    Boolean.TRUE.equals(attributes.getAttribute("v"))));
            // The kit keeps \strike, \caps, \scaps and \v under their control words' names.
            CharacterProperties properties = ((TextElement) paragraph.getLastChild()).getRunProperties();
            if (Boolean.TRUE.equals(attributes.getAttribute("caps")))
                properties.setAttr(120, AttrMarker.TRUE);
            if (Boolean.TRUE.equals(attributes.getAttribute("scaps")))
                properties.setAttr(110, AttrMarker.TRUE);
        }
    }

    /**
     * A paragraph's indents and spacing as the parser gives them (RTF 1.9.1 \li, \ri, \fi, \sb,
     * \sa, in points there), in twips, where the paragraph sets them. The parser keeps \sb (space
     * before) as SpaceBelow and \sa (space after) as SpaceAbove.
     */
    private static void readIndents(AttributeSet attributes, ParaHost paragraph)
    {
        Object[] names = {StyleConstants.LeftIndent, StyleConstants.RightIndent, StyleConstants.FirstLineIndent,
                StyleConstants.SpaceBelow, StyleConstants.SpaceAbove};
        int[] keys = {1160, 1150, 1170, 1200, 1220};
        for (int i = 0; i < names.length; i++)
        {
            Object value = attributes.isDefined(names[i]) ? attributes.getAttribute(names[i]) : null;
            if (value instanceof Number && ((Number) value).floatValue() != 0)
                paragraph.getParagraphProperties().setAttr(keys[i], Math.round(((Number) value).floatValue() * 20));
        }
    }

    /**
     * The style sheet (RTF 1.9.1 \stylesheet) as the parser gives it: each paragraph (\s) and
     * character (\cs) style by its name, based on the style it names (\sbasedon) where the parser
     * keeps it (it does for character styles, and bases every paragraph style on a default of its
     * own). A built-in style takes its MS-DOC identifier (sti) and, where MS-DOC fixes one, its
     * style index (istd: Normal 0, heading 1-9 1-9, Default Paragraph Font 10, Normal Table 11, No
     * List 12); the others take the next free index. A style the document already holds by that
     * name is kept. The styles' own formatting is not read.
     */
    private void readStyles(DefaultStyledDocument rtf)
    {
        DocumentStyles styles = document.getStyles();
        java.util.ArrayList<Style> others = new java.util.ArrayList<Style>();
        java.util.HashMap<Style, CharacterStyle> read = new java.util.HashMap<Style, CharacterStyle>();
        for (java.util.Enumeration<?> names = rtf.getStyleNames(); names.hasMoreElements(); )
        {
            Style style = rtf.getStyle((String) names.nextElement());
            Object kind = style.getAttribute("style:type");
            int type = "paragraph".equals(kind) ? 1 : "character".equals(kind) ? 2 : 0;
            if (type == 0 || styles.findStyle(style.getName()) != null)
                continue;
            int sti = FrameValues.getStyleIdentifier(style.getName());
            int istd = sti >= 0 && sti <= 9 ? sti : sti == 65 ? 10 : sti == 105 ? 11 : sti == 107 ? 12 : -1;
            if (istd < 0 || styles.getStyle(istd, -1) != null)
            {
                others.add(style);
                continue;
            }
            CharacterStyle added = CharacterStyle.create(type, sti, istd, style.getName());
            styles.add(added);
            read.put(style, added);
        }
        for (Style style : others)
        {
            Object kind = style.getAttribute("style:type");
            CharacterStyle added = CharacterStyle.create("paragraph".equals(kind) ? 1 : 2,
                    FrameValues.getStyleIdentifier(style.getName()), CharacterStyle.NO_STYLE, style.getName());
            styles.addStyle(added, null);
            read.put(style, added);
        }
        for (java.util.Map.Entry<Style, CharacterStyle> entry : read.entrySet())
        {
            CharacterStyle base = entry.getKey().getResolveParent() instanceof Style
                    ? read.get((Style) entry.getKey().getResolveParent()) : null;
            if (base != null)
                entry.getValue().setBaseStyleIndex(base.getStyleId());
        }
    }
}
