package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Locale;

/**
 * Builds the document's nodes as the RTF reader's handlers read them: text and special characters
 * into the current paragraph, and fields (RTF 1.9.1 \field with its \fldinst code and \fldrslt
 * result) as field start, separator and end characters around their code and result runs.
 */
final class RtfDocumentWriter implements ParagraphPropertiesHolder {
    /**
     * The field types (MS-DOC Flt) by the field's name, the first word of its code.
     */
    private static final HashMap<String, Integer> FIELD_TYPES = new HashMap<String, Integer>();

    static {
        String[] names = {
            "REF", "3", "XE", "4", "FTNREF", "5", "SET", "6", "IF", "7", "INDEX", "8", "TC", "9",
            "STYLEREF", "10", "RD", "11", "SEQ", "12", "TOC", "13", "INFO", "14", "TITLE", "15",
            "SUBJECT", "16", "AUTHOR", "17", "KEYWORDS", "18", "COMMENTS", "19", "LASTSAVEDBY", "20",
            "CREATEDATE", "21", "SAVEDATE", "22", "PRINTDATE", "23", "REVNUM", "24", "EDITTIME", "25",
            "NUMPAGES", "26", "NUMWORDS", "27", "NUMCHARS", "28", "FILENAME", "29", "TEMPLATE", "30",
            "DATE", "31", "TIME", "32", "PAGE", "33", "=", "34", "QUOTE", "35", "INCLUDE", "36",
            "PAGEREF", "37", "ASK", "38", "FILLIN", "39", "DATA", "40", "NEXT", "41", "NEXTIF", "42",
            "SKIPIF", "43", "MERGEREC", "44", "DDE", "45", "DDEAUTO", "46", "GLOSSARY", "47",
            "PRINT", "48", "EQ", "49", "GOTOBUTTON", "50", "MACROBUTTON", "51", "AUTONUMOUT", "52",
            "AUTONUMLGL", "53", "AUTONUM", "54", "IMPORT", "55", "LINK", "56", "SYMBOL", "57",
            "EMBED", "58", "MERGEFIELD", "59", "USERNAME", "60", "USERINITIALS", "61",
            "USERADDRESS", "62", "BARCODE", "63", "DOCVARIABLE", "64", "SECTION", "65",
            "SECTIONPAGES", "66", "INCLUDEPICTURE", "67", "INCLUDETEXT", "68", "FILESIZE", "69",
            "FORMTEXT", "70", "FORMCHECKBOX", "71", "NOTEREF", "72", "TOA", "73", "TA", "74",
            "MERGESEQ", "75", "PRIVATE", "77", "DATABASE", "78", "AUTOTEXT", "79", "COMPARE", "80",
            "ADDIN", "81", "FORMDROPDOWN", "83", "ADVANCE", "84", "DOCPROPERTY", "85", "CONTROL", "87",
            "HYPERLINK", "88", "AUTOTEXTLIST", "89", "LISTNUM", "90", "HTMLCONTROL", "91",
            "BIDIOUTLINE", "92", "ADDRESSBLOCK", "93", "GREETINGLINE", "94", "SHAPE", "95"
        };
        for (int i = 0; i < names.length; i += 2) {
            FIELD_TYPES.put(names[i], Integer.valueOf(names[i + 1]));
        }
    }

    private final DocumentContext document;
    private ParaHost currentParagraph;
    /**
     * Whether the text may go on in the last paragraph the document's body already holds: until
     * the first paragraph end read.
     */
    private boolean continueLastParagraph = true;
    /**
     * The character and paragraph formatting that the text read next takes.
     */
    private final CharacterProperties runProperties = new CharacterProperties();
    private final ParagraphProperties2 paragraphProperties = new ParagraphProperties2();
    private final ArrayDeque<OpenField> fields = new ArrayDeque<OpenField>();
    /**
     * The custom XML elements (RTF 1.9.1 \xmlopen) open around the text, the innermost on top.
     */
    private final ArrayDeque<ElementNode> elements = new ArrayDeque<ElementNode>();
    /**
     * The nodes opened inside the current paragraph (such as the parts of an equation) that what is
     * read goes into, the innermost on top.
     */
    private final ArrayDeque<BlockElement> openNodes = new ArrayDeque<BlockElement>();
    /**
     * The story read apart from the body (a note separator) that paragraphs go into, or null; the
     * body's paragraph and state to go on with after it.
     */
    private StoryNode openStory;
    private ParaHost savedParagraph;
    private boolean savedContinue;

    RtfDocumentWriter(DocumentContext document) {
        this.document = document;
    }

    /**
     * The paragraph that text goes into: inside an open custom XML element a new paragraph in it;
     * else the last paragraph of the body of the document's last section (a new section with a
     * body when the document has none), or a new one appended to that body.
     */
    ParaHost getCurrentParagraph() {
        if (currentParagraph == null && openStory != null) {
            // Inside a story read apart from the body (a note separator, a header or footer),
            // paragraphs go into it.
            currentParagraph = new ParaHost(document, paragraphProperties.deepClone(), runProperties.deepClone());
            openStory.appendChild(currentParagraph);
            return currentParagraph;
        }
        if (currentParagraph == null) {
            ElementNode element = elements.peek();
            if (element != null) {
                currentParagraph = new ParaHost(document, paragraphProperties.deepClone(), runProperties.deepClone());
                element.appendChild(currentParagraph);
                return currentParagraph;
            }
            Section section = document.getLastSection();
            if (section == null) {
                // The text of a document goes into its sections: one is made for the first text.
                section = new Section(document);
                section.appendChild(new Body(document));
                document.appendChild(section);
            }
            StoryNode body = section.getBody();
            currentParagraph = body == null || !continueLastParagraph ? null : body.getLastParagraph();
            if (currentParagraph == null) {
                currentParagraph = new ParaHost(document, paragraphProperties.deepClone(), runProperties.deepClone());
                if (body != null) {
                    body.appendChild(currentParagraph);
                }
            }
        }
        return currentParagraph;
    }

    /**
     * Ends the current paragraph (RTF \par): the text read next goes into a new one.
     */
    void endParagraph() {
        getCurrentParagraph();
        currentParagraph = null;
        continueLastParagraph = false;
        openNodes.clear();
    }

    /**
     * Ends the paragraph being read where it holds anything (the end of a paragraph state, as a
     * note's or a header's text begins): the text read next goes into a new paragraph. An empty
     * paragraph, or none, is left for that text, so no empty paragraph is made.
     */
    void closeParagraph() {
        if (currentParagraph != null && currentParagraph.hasChildNodes()) {
            endParagraph();
        }
    }

    /**
     * The character formatting that the text read next takes.
     */
    @Override
    public CharacterProperties getCharacterProps() {
        return runProperties;
    }

    /**
     * The paragraph formatting that the paragraphs begun next take.
     */
    @Override
    public ParagraphProperties2 getParagraphProps() {
        return paragraphProperties;
    }

    /**
     * The node that what is read goes into: the innermost node opened by push, else the current
     * paragraph.
     */
    BlockElement getCurrentNode() {
        BlockElement node = openNodes.peek();
        return node != null ? node : getCurrentParagraph();
    }

    /**
     * Adds a node to the current node and reads what follows into it, until pop.
     */
    void push(BlockElement node) {
        addNode(node);
        openNodes.push(node);
    }

    /**
     * Closes the node that the last push opened: what follows goes into the node around it.
     */
    void pop() {
        openNodes.poll();
    }

    /**
     * Adds a node to the current node.
     */
    void addNode(RtfNode node) {
        getCurrentNode().appendChild(node);
    }

    void appendText(String text) {
        if (!fields.isEmpty() && !fields.peek().inResult) {
            writeFieldCode(text);
            return;
        }
        addNode(new RtfTextRun(document, text, runProperties.deepClone()));
    }

    void appendChar(char c) {
        if (c >= ' ' || "\t\u000b\u000c\u000e\u001e\u001f".indexOf(c) >= 0) {
            // An ordinary character (the space between words; a tab, a line, page or column
            // break, a non-breaking or optional hyphen, which runs hold in their text) is text,
            // not a special character.
            appendText(String.valueOf(c));
            return;
        }
        addNode(new CharacterNode(document, c, runProperties.deepClone()));
    }

    /**
     * Adds the start of a bookmark (\bkmkstart) where the text has got to.
     */
    void appendFieldBegin(FieldBeginNode bookmarkStart) {
        addNode(bookmarkStart);
    }

    /**
     * Adds the end of a bookmark (\bkmkend) where the text has got to.
     */
    void appendFieldEnd(FieldEndNode bookmarkEnd) {
        addNode(bookmarkEnd);
    }

    /**
     * Starts reading a note separator story (RTF 1.9.1 \ftnsep, \ftnsepc, \ftncn, \aftnsep,
     * \aftnsepc, \aftncn: the types 0 to 5 of NoteSeparator): the document takes it in place of one
     * of that type it had, and the paragraphs read next go into it until endNumberingSection.
     */
    void startNumberingSection(int separatorType) {
        NoteSeparator separator = new NoteSeparator(document, separatorType);
        document.getNoteSeparators().set(separatorType, separator);
        startStory(separator);
    }

    /**
     * Ends the note separator story: the text read next goes on where it was before it.
     */
    void endNumberingSection() {
        endStory();
    }

    /**
     * Starts reading a header or footer of the current section (RTF 1.9.1 \header, \footer and
     * their l, r and f forms, as the types of HeaderFooter: 0 even-page header, 1 primary header,
     * 2 even-page footer, 3 primary footer, 4 first-page header, 5 first-page footer). It takes
     * the place of one of that type the section had; the paragraphs read next go into it until
     * endCapture.
     */
    void beginCapture(int headerFooterType) {
        Section section = document.getLastSection();
        if (section == null) {
            section = new Section(document);
            section.appendChild(new Body(document));
            document.appendChild(section);
        }
        HeaderFooter previous = section.getHeadersFooters().getByType(headerFooterType);
        if (previous != null) {
            previous.remove();
        }
        startStory(section.add(new HeaderFooter(document, headerFooterType)));
    }

    /**
     * Ends the header or footer: the text read next goes on where it was before it.
     */
    void endCapture() {
        endStory();
    }

    private void startStory(StoryNode story) {
        savedParagraph = currentParagraph;
        savedContinue = continueLastParagraph;
        openStory = story;
        currentParagraph = null;
        openNodes.clear();
    }

    private void endStory() {
        openStory = null;
        currentParagraph = savedParagraph;
        continueLastParagraph = savedContinue;
        savedParagraph = null;
        openNodes.clear();
    }

    /**
     * Adds the start of a comment's range (\atrfstart) where the text has got to.
     */
    void appendImage(CommentRangeStart commentRangeStart) {
        addNode(commentRangeStart);
    }

    /**
     * Adds the end of a comment's range (\atrfend) where the text has got to.
     */
    void appendObjectData(CommentRangeEnd commentRangeEnd) {
        addNode(commentRangeEnd);
    }

    /**
     * Adds a shape (\shp, \shppict...) where the text has got to.
     */
    void appendShape(ShapeElement shape) {
        addNode(shape);
    }

    /**
     * Opens a custom XML element (\xmlopen) around the block content that follows: it goes after
     * the current paragraph, and the paragraphs read next go into it.
     */
    void appendElement(ElementNode element) {
        ElementNode parent = elements.peek();
        if (parent != null) {
            parent.appendChild(element);
        } else {
            BlockElement container = getCurrentParagraph().getParentNode();
            if (container != null) {
                container.appendChild(element);
            }
        }
        elements.push(element);
        currentParagraph = null;
    }

    /**
     * Closes the innermost custom XML element (\xmlclose): what follows goes after it.
     */
    void startGroup() {
        ElementNode element = elements.poll();
        if (element != null) {
            currentParagraph = null;
            BlockElement container = element.getParentNode();
            if (container != null) {
                currentParagraph = new ParaHost(document);
                container.appendChild(currentParagraph);
            }
        }
    }

    /**
     * The innermost field being read, or null outside any.
     */
    FieldStart getCurrentField() {
        return fields.isEmpty() ? null : fields.peek().start;
    }

    /**
     * Starts a field: its start character; the code follows.
     */
    void beginField() {
        FieldStart start = new FieldStart(document, new CharacterProperties(), 0);
        addNode(start);
        fields.push(new OpenField(start));
    }

    /**
     * Adds text to the code of the field being read.
     */
    void writeFieldCode(String code) {
        OpenField field = fields.peek();
        if (field != null) {
            field.code.append(code);
        }
        addNode(new RtfTextRun(document, code, runProperties.deepClone()));
    }

    /**
     * Ends the code of the field being read: its separator character; the result follows.
     */
    void beginFieldResult(CharacterProperties properties) {
        OpenField field = fields.peek();
        if (field == null || field.inResult) {
            return;
        }
        field.start.setFieldType(getFieldType(field.code.toString()));
        field.inResult = true;
        addNode(new FieldSeparator(document,
            properties == null ? new CharacterProperties() : properties, field.start.getFieldType()));
    }

    /**
     * Ends the field being read: its end character.
     */
    void endField() {
        OpenField field = fields.poll();
        if (field == null) {
            return;
        }
        if (!field.inResult) {
            field.start.setFieldType(getFieldType(field.code.toString()));
        }
        addNode(new FieldCode(document, new CharacterProperties(),
            field.start.getFieldType(), field.inResult));
    }

    /**
     * The field type of a field code: that of its first word (case-insensitive); 1, a field that
     * could not be parsed, for a name the table does not hold.
     */
    private static int getFieldType(String code) {
        String trimmed = code.trim();
        int end = 0;
        while (end < trimmed.length() && !Character.isWhitespace(trimmed.charAt(end)) && trimmed.charAt(end) != '\\') {
            end++;
        }
        if (trimmed.startsWith("=")) {
            end = 1;
        }
        Integer type = FIELD_TYPES.get(trimmed.substring(0, end).toUpperCase(Locale.ROOT));
        return type == null ? 1 : type.intValue();
    }

    /**
     * The field type of a field code (see getFieldType), for the readers of other formats.
     */
    static int fieldTypeOf(String code) {
        return getFieldType(code);
    }

    /**
     * Ends the section being read (RTF 1.9.1 \sect): the paragraph being read ends, and what is
     * read next goes into a new section after it, with a body, which starts with the properties
     * of the section before it (RTF section properties stay in force until \sectd).
     */
    void startSection() {
        Section previous = document.getLastSection();
        endParagraph();
        Section section = new Section(document);
        section.appendChild(new Body(document));
        if (previous != null) {
            section.getProperties().copyFrom(previous.getProperties());
        }
        document.appendChild(section);
        currentParagraph = null;
    }

    /**
     * What the text read went into before a note's or comment's story was begun, the innermost
     * last: the story, the paragraph, whether that paragraph may go on, and the nodes open in it.
     */
    private final ArrayDeque<Object[]> inlineStories = new ArrayDeque<Object[]>();

    /**
     * Starts a story that stands in the text (a note, RTF 1.9.1 \footnote; a comment,
     * \annotation): the story is put where the text has got to, as its reference, and the
     * paragraphs read next go into it, from a first one, until endInlineStory.
     */
    void beginInlineStory(StoryNode story) {
        addNode(story);
        inlineStories.push(new Object[] { openStory, currentParagraph, Boolean.valueOf(continueLastParagraph),
            new ArrayDeque<BlockElement>(openNodes) });
        openStory = story;
        currentParagraph = null;
        openNodes.clear();
        getCurrentParagraph();
    }

    /**
     * Ends the story begun last by beginInlineStory: the text read next goes on where it was
     * before it.
     */
    @SuppressWarnings("unchecked")
    void endInlineStory() {
        Object[] saved = inlineStories.poll();
        if (saved == null) {
            return;
        }
        openStory = (StoryNode) saved[0];
        currentParagraph = (ParaHost) saved[1];
        continueLastParagraph = ((Boolean) saved[2]).booleanValue();
        openNodes.clear();
        openNodes.addAll((ArrayDeque<BlockElement>) saved[3]);
    }

    /**
     * A footnote or endnote (RTF 1.9.1 \footnote) starts: it stands where the text has got to,
     * and its paragraphs are read into it until endFootnote.
     */
    void beginFootnote(RtfFootnote footnote) {
        beginInlineStory(footnote);
    }

    /**
     * The note ends: the text read next goes on after its reference.
     */
    void endFootnote(RtfFootnote footnote) {
        endInlineStory();
    }

    /**
     * What builds the paragraphs of the text read: this builder.
     */
    RtfDocumentWriter getParagraphBuilder() {
        return this;
    }

    /**
     * Puts what has been read into the paragraph it belongs to. Text goes into its paragraph as it
     * is read, so nothing waits: the paragraph is made where none is yet, so that what follows
     * (a note begun next) stands in it.
     */
    void flush() {
        getCurrentNode();
    }

    /**
     * Closes the drawing object read last (RTF 1.9.1 \do): the nodes opened inside it (its text
     * box, \dptxbxtext) are closed with it, and what is read next goes after it; nothing is
     * closed where no shape is open.
     */
    void closePicture() {
        boolean shapeOpen = false;
        for (BlockElement node : openNodes) {
            if (node instanceof ShapeElement) {
                shapeOpen = true;
                break;
            }
        }
        while (shapeOpen && !openNodes.isEmpty()) {
            if (openNodes.poll() instanceof ShapeElement) {
                break;
            }
        }
    }

    /**
     * A field whose end has not been read yet.
     */
    private static final class OpenField {
        final FieldStart start;
        final StringBuilder code = new StringBuilder();
        boolean inResult;

        OpenField(FieldStart start) {
            this.start = start;
        }
    }
}
