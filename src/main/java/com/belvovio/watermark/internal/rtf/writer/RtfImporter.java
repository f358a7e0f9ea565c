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
 * colour and font; tables, sections, fields, pictures and notes are not read by it and come in as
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
        RTFEditorKit kit = new RTFEditorKit();
        DefaultStyledDocument rtf = new DefaultStyledDocument();
        kit.read(new java.io.ByteArrayInputStream(resetParagraphs(markPictures(readAll(stream.getBaseStream().toInputStream())))), rtf, 0);
        readStyles(rtf);
        StoryNode body = BinaryDocReader.appendSection(document);
        Element root = rtf.getDefaultRootElement();
        int count = root.getElementCount();
        for (int i = 0; i < count; i++)
        {
            Element paragraph = root.getElement(i);
            // The parser ends the text with an empty paragraph of its own.
            if (i == count - 1 && count > 1 && paragraph.getEndOffset() - paragraph.getStartOffset() <= 1)
                break;
            readParagraph(rtf, paragraph, body);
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
        String text = new String(rtf, java.nio.charset.StandardCharsets.ISO_8859_1);
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\pard(?![a-zA-Z])", "$1\\\\pard\\\\li0\\\\ri0\\\\fi0\\\\sb0\\\\sa0\\\\ql");
        text = markFields(text);
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\field(?![a-zA-Z]) ?", "$1");
        text = text.replaceAll("\\{\\\\\\*\\\\bkmkstart ([^{}\\\\]*)\\}", mark(BOOKMARK_START, true) + "$1" + mark(NAME_END, true));
        text = text.replaceAll("\\{\\\\\\*\\\\bkmkend ([^{}\\\\]*)\\}", mark(BOOKMARK_END, true) + "$1" + mark(NAME_END, true));
        return text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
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

    private void readParagraph(DefaultStyledDocument rtf, Element element, StoryNode body) throws Exception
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
        ParaHost paragraph = BinaryDocReader.appendParagraph(body, document, alignment, -1);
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
                    paragraph.addChild(nameKind == BOOKMARK_START ? new FieldBeginNode(document, name.toString(), -1)
                            : new FieldEndNode(document, name.toString()));
                    name = null;
                }
                else if (ch == BOOKMARK_START || ch == BOOKMARK_END)
                {
                    appendRun(paragraph, segment, attributes);
                    name = new StringBuilder();
                    nameKind = ch;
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
