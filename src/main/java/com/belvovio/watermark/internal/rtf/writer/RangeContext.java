package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.IntMap;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The reading state of one RTF group: the handler of the enclosing group, the document's color
 * table and the control words reported as unsupported.
 */
final class RangeContext {
    private final RtfAttributeHandler parent;
    private final RtfColorPalette colorPalette;
    private final ArrayList<String> warnings;
    private final ArrayDeque<RangeNodeType> nodeStack = new ArrayDeque<RangeNodeType>();
    private final ArrayList<BorderInfo> borders = new ArrayList<BorderInfo>();
    private final DocumentContext document;
    private final IntMap embeddedFonts = new IntMap();
    private final HeaderState headerState = new HeaderState();
    private final IndexMapper fonts = new IndexMapper();
    private final ArrayList<String> userNames = new ArrayList<String>();
    private final ArrayList<String> authorNames = new ArrayList<String>();
    private FontNameCache fontNameCache;
    private final IntMap styleIndices = new IntMap();
    private RtfDocumentWriter documentWriter;
    private RtfReader reader;
    private final IntMap xmlNamespaces = new IntMap();
    private String listText;
    private String listStyleName;

    /**
     * Whether an index entry (\xe) is being read.
     */
    boolean inIndexEntry;
    private boolean inList;

    RangeContext(RtfAttributeHandler parent, RtfColorPalette colorPalette, ArrayList<String> warnings) {
        this(parent, colorPalette, warnings, null);
    }

    RangeContext(RtfAttributeHandler parent, RtfColorPalette colorPalette, ArrayList<String> warnings, DocumentContext document) {
        this.parent = parent;
        this.colorPalette = colorPalette;
        this.warnings = warnings;
        this.document = document;
    }

    /**
     * The document the RTF is read into; null when the groups are read without one.
     */
    DocumentContext getDocument() {
        return document;
    }

    /**
     * The builder of the document's nodes that the handlers write into, made when first asked for.
     */
    RtfDocumentWriter getDocumentWriter() {
        if (documentWriter == null) {
            documentWriter = new RtfDocumentWriter(document);
        }
        return documentWriter;
    }

    /**
     * What the handlers ask the reader about the groups being read.
     */
    RtfReader getReader() {
        if (reader == null) {
            reader = new RtfReader(this);
        }
        return reader;
    }

    /**
     * The namespace URI that the XML namespace table (\xmlnstbl) gave the index (\xmlnsN of
     * \xmlopen and \xmlattrns, RTF 1.9.1); empty for an index the table did not give.
     */
    String resolveString(int index) {
        Object uri = xmlNamespaces.get(index);
        return uri == null ? "" : (String) uri;
    }

    /**
     * Marks whether a list of the list table is being read.
     */
    void setInList(boolean value) {
        inList = value;
    }

    /**
     * The text of the list item being read (\listtext).
     */
    void setListText(String value) {
        listText = value;
    }

    /**
     * The name of the list style being read.
     */
    void setListStyleName(String value) {
        listStyleName = value;
    }

    /**
     * What the document's header set: code page and default fonts.
     */
    HeaderState getHeaderState() {
        return headerState;
    }

    /**
     * The font table as it is read: names and character sets by \f index. It is made when first
     * asked for, after the header gave the default font (\deff).
     */
    FontNameCache getFontNameCache() {
        if (fontNameCache == null) {
            fontNameCache = new FontNameCache(fonts, headerState.getDefaultFontIndex());
        }
        return fontNameCache;
    }

    /**
     * The name of the font of the \f index (the default font's for an index the table lacks).
     */
    String getFontNameByIndex(int index) {
        return getFontNameCache().getFontNameAt(index);
    }

    /**
     * Sets a section property for the whole document (those the document formatting words give,
     * such as \paperw or \margl).
     */
    void setSectionAttribute(int key, Object value) {
        document.setSectionAttr(key, value);
    }

    /**
     * The document style index of an RTF style sheet index (\s, \cs, \ts ...), or the given
     * value for an index the style sheet did not register.
     */
    int mapStyleIndex(int rtfIndex, int defaultValue) {
        Object styleIndex = styleIndices.get(rtfIndex);
        return styleIndex == null ? defaultValue : ((Integer) styleIndex).intValue();
    }

    String getFontName(int index) {
        return getFontNameByIndex(index);
    }

    /**
     * The paths of the font files that the \fontfile groups name, by their \fid.
     */
    IntMap getEmbeddedFonts() {
        return embeddedFonts;
    }

    /**
     * The attribute handler of the enclosing group; null at the document's root.
     */
    RtfAttributeHandler getParent() {
        return parent;
    }

    RtfColorPalette getColorPalette() {
        return colorPalette;
    }

    /**
     * The colour table (see getColorPalette).
     */
    RtfColorPalette getColorTable() {
        return colorPalette;
    }

    /**
     * The character properties that name the font of the \f index in the four font slots.
     */
    CharacterProperties getFontAttributes(int index) {
        CharacterProperties properties = new CharacterProperties();
        properties.setName(getFontNameByIndex(index));
        return properties;
    }

    /**
     * The borders that the border control words read now apply to: those that the last border
     * keywords (such as \brdrt or \clbrdrl) started.
     */
    ArrayList<BorderInfo> getBorders() {
        return borders;
    }

    /**
     * The kinds of the groups being read, the innermost on top.
     */
    ArrayDeque<RangeNodeType> getNodeStack() {
        return nodeStack;
    }

    void warnUnsupported(String name) {
        warnings.add(name);
    }

    /**
     * Reports a problem met while reading, of the given kind.
     */
    void addWarning(int kind, String message) {
        warnings.add(message);
    }

    /**
     * Reports a problem met while reading, of the given kind (see addWarning).
     */
    void warn(int kind, String message) {
        addWarning(kind, message);
    }

    /**
     * The names of the users that editable ranges name by index (RTF 1.9.1 \protusertbl), in the
     * order the table gives them.
     */
    ArrayList<String> getUserNames() {
        return userNames;
    }

    /**
     * The names of the authors of revisions and comments by index (RTF 1.9.1 \revtbl), in the
     * order the table gives them.
     */
    ArrayList<String> getAuthorNames() {
        return authorNames;
    }

    /**
     * A control word that the destination being read does not know is reported as unsupported.
     */
    void onUnknownKeyword(String name) {
        warnUnsupported(name);
    }

    /**
     * The comments read so far, in the order their \annotation groups come (a reply's \atnparent
     * counts back in it).
     */
    final ArrayList<CellFormatter> comments = new ArrayList<CellFormatter>();
    private final RtfStateStack stack = new RtfStateStack(this);
    private final ReadProgress progress = new ReadProgress();
    private final ArrayList<String> textEntries = new ArrayList<String>();
    private AnnotationInfo annotation;

    /**
     * The text of the group the structure handler reads as destination 74 (setListText), which is
     * RTF 1.9.1 \atnid, the initials of the author of the comment that follows; null before one.
     */
    String getAnnotationInitials() {
        return listText;
    }

    /**
     * The text of the group the structure handler reads as destination 75 (setListStyleName), which
     * is RTF 1.9.1 \atnauthor, the author of the comment that follows; null before one.
     */
    String getAnnotationAuthor() {
        return listStyleName;
    }

    /**
     * What has been read of the comment that comes next (its author and initials).
     */
    AnnotationInfo getAnnotation() {
        if (annotation == null) {
            annotation = new AnnotationInfo(this);
        }
        return annotation;
    }

    /**
     * A comment's \atnref: the id that the \atrfstart and \atrfend marks of its range give it.
     */
    void registerComment(CellFormatter comment, int index) {
        comment.setId(index);
    }

    /**
     * The groups being read, with the formatting in force in the innermost one.
     */
    RtfStateStack getStack() {
        return stack;
    }

    /**
     * Puts the start of a move range where the reader stands.
     */
    void addAnnotation(Annotation start) {
        getDocumentWriter().addNode(start);
    }

    /**
     * Puts the end of a move range where the reader stands.
     */
    void addAnnotationRef(AnnotationRef end) {
        getDocumentWriter().addNode(end);
    }

    /**
     * The groups being read (see getStack).
     */
    RtfStateStack getStoryStack() {
        return stack;
    }

    /**
     * The context that reads the whole document: the groups are read through one context.
     */
    RangeContext getRoot() {
        return this;
    }

    /**
     * How far the reading has come.
     */
    ReadProgress getProgress() {
        return progress;
    }

    /**
     * The paragraphs being read: the builder, whose current paragraph is the one the text read
     * goes into.
     */
    RtfDocumentWriter getParagraphStack() {
        return getDocumentWriter();
    }

    /**
     * The texts of the header's destination 88, as read: the entries of the revision table (RTF
     * 1.9.1 \revtbl, each ended by a semicolon), the author names that revisions, moves and
     * formatting changes name by index (see getAuthorNames).
     */
    ArrayList<String> getTextEntries() {
        return authorNames;
    }

    /**
     * The comments whose text is being read, the innermost on top.
     */
    private final ArrayDeque<CellFormatter> openComments = new ArrayDeque<CellFormatter>();

    /**
     * A comment's text starts (RTF 1.9.1 \annotation): the comment stands where the text has got
     * to, and the paragraphs read next go into it until popComment.
     */
    void pushComment(CellFormatter comment) {
        openComments.push(comment);
        getDocumentWriter().beginInlineStory(comment);
    }

    /**
     * The comment's text ends: the text read next goes on where it was before it.
     */
    void popComment() {
        if (openComments.poll() != null) {
            getDocumentWriter().endInlineStory();
        }
    }

    /**
     * The author (index into \revtbl) and the packed date (MS-DOC DTTM) that the last formatting
     * revision words gave: RTF 1.9.1 \crauthN and \crdateN for character formatting, \prauthN
     * and \prdateN for paragraph formatting; -1 and null before any.
     */
    private int revisionAuthor = -1;
    private Integer revisionDate;

    /**
     * Reads a formatting revision's author or date word; false for a word that is none.
     */
    boolean readRevisionMark(RtfControlWord word) {
        String name = word.getName();
        if ("\\crauth".equals(name) || "\\prauth".equals(name)) {
            revisionAuthor = word.getParameter();
            return true;
        }
        if ("\\crdate".equals(name) || "\\prdate".equals(name)) {
            revisionDate = Integer.valueOf(word.getParameter());
            return true;
        }
        return false;
    }

    /**
     * Reads the list words of paragraph formatting (RTF 1.9.1 \lsN, the list of the list
     * override table's \ls N; \ilvlN, the paragraph's level in it, 0 the outermost) into the
     * paragraph formatting the paragraphs begun next take (keys 1120 and 1110); false for a word
     * that is neither.
     */
    boolean readListWord(RtfControlWord word) {
        if ("\\ls".equals(word.getName())) {
            getDocumentWriter().getParagraphProps().setListId(word.getParameter());
            return true;
        }
        if ("\\ilvl".equals(word.getName())) {
            getDocumentWriter().getParagraphProps().setListLevel(word.getParameter());
            return true;
        }
        return false;
    }

    /**
     * The characters of the RTF 1.9.1 special character words, by word.
     */
    private static final java.util.HashMap<String, Character> SPECIAL_CHARACTERS = new java.util.HashMap<String, Character>();

    static {
        String[] words = {
            "\\tab", "\t", "\\line", "\u000b", "\\page", "\u000c", "\\column", "\u000e",
            "\\emdash", "\u2014", "\\endash", "\u2013", "\\emspace", "\u2003", "\\enspace", "\u2002",
            "\\qmspace", "\u2005", "\\bullet", "\u2022", "\\lquote", "\u2018", "\\rquote", "\u2019",
            "\\ldblquote", "\u201c", "\\rdblquote", "\u201d", "\\~", "\u00a0", "\\_", "\u001e",
            "\\-", "\u001f", "\\zwj", "\u200d", "\\zwnj", "\u200c", "\\zwbo", "\u200b",
            "\\zwnbo", "\ufeff", "\\ltrmark", "\u200e", "\\rtlmark", "\u200f",
            "\\chftn", "\u0002", "\\chatn", "\u0005"
        };
        for (int i = 0; i < words.length; i += 2) {
            SPECIAL_CHARACTERS.put(words[i], Character.valueOf(words[i + 1].charAt(0)));
        }
    }

    /**
     * Reads a special character word (RTF 1.9.1 "Special characters": \tab, \line, \page,
     * \emdash, \lquote, \~...) as its character where the text has got to; \chftn, the mark of
     * an automatically numbered note, and \chatn, a comment's, as the special characters the note
     * and comment handlers look for (the comment's only inside a comment, as the structure handler
     * keeps that character from other text). False for a word that is none.
     */
    boolean readSpecialCharacter(RtfControlWord word) {
        Character c = SPECIAL_CHARACTERS.get(word.getName());
        if (c == null) {
            return false;
        }
        RangeNodeType destination = getNodeStack().peek();
        if (c.charValue() == '\u0005' && (destination == null || destination.getType() != 73)) {
            return true;
        }
        getDocumentWriter().appendChar(c.charValue());
        return true;
    }

    /**
     * The reader of the document formatting words, made when first asked for.
     */
    private DocumentPropertyHandler documentProperties;

    /**
     * Reads a document formatting word (RTF 1.9.1 "Document formatting properties": \deftab,
     * \paperw, \margl, \facingp, \landscape, the protection, view, hyphenation and compatibility
     * words...) through the first commit's reader of them, into the document's settings and the
     * properties of its sections. False for a word that is none.
     */
    boolean readDocumentWord(RtfControlWord word) throws Exception {
        if (documentProperties == null) {
            documentProperties = new DocumentPropertyHandler(this);
        }
        return documentProperties.handleToken(word);
    }

    /**
     * Reads a section word of the text (RTF 1.9.1 "Section text"): \sect ends the section and
     * starts the next one, \sectd gives the section being read the default properties again, and
     * the section formatting words (\sbknone, \pgwsxn, \cols, \titlepg...) set the properties of
     * the section being read. False for a word that is none.
     */
    boolean readSectionWord(RtfControlWord word) throws Exception {
        if ("\\sect".equals(word.getName())) {
            getDocumentWriter().startSection();
            return true;
        }
        if ("\\sectd".equals(word.getName())) {
            getStack().getState().reset();
            return true;
        }
        return new PictureHandler(this, getStack().getState().getTextProps()).handleToken(word);
    }

    /**
     * The author of the formatting change being read: the name the revision table gives the last
     * \crauth or \prauth; empty where none is known.
     */
    String getAuthor() {
        return revisionAuthor >= 0 && revisionAuthor < authorNames.size() ? authorNames.get(revisionAuthor) : "";
    }

    /**
     * The date of the formatting change being read (the last \crdate or \prdate); null where
     * none was given.
     */
    com.belvovio.watermark.internal.system.DateTime getDate() {
        return revisionDate == null ? null : BorderWidthCodes.fromCode(revisionDate.intValue());
    }

    /**
     * The section the reader stands in, as the table rows defined in it see it.
     */
    private RtfSectionState section;

    RtfSectionState getSection() {
        if (section == null) {
            section = new RtfSectionState(this);
        }
        return section;
    }

    /**
     * Whether this context reads a nested table's row under the root context's: one that is not
     * the root (the groups are read through one context, the root; see getRoot).
     */
    boolean isNested() {
        return getRoot() != this;
    }

    /**
     * A border word of a cell (\clbrdrt... and the table style's \tsbrdr...): the border under the
     * key, which the border words that follow (\brdrs, \brdrw...) describe, as for a paragraph.
     */
    void applyBorder(AttributeCollection properties, int key) {
        BorderInfo border = new BorderInfo();
        properties.set(key, border);
        getBorders().clear();
        getBorders().add(border);
    }

    /**
     * A word whose value the document model has no place for (the cell spacing words \clspl...:
     * ECMA-376 has cell spacing for a row or table only): reported as unsupported.
     */
    void handleKeyword(String name) {
        warnUnsupported(name);
    }
}
