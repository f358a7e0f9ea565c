package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * A comment (ECMA-376 part 1, 17.13.4.2 comment with its reference mark, 17.13.4.5
 * commentReference; RTF 1.9.1 \annotation with \atnid, \atnauthor, \atndate; MS-DOC the comment
 * story, story type 4): its paragraphs, its id, which its range start and end name, its author,
 * the author's initials, its date, and the formatting of its reference mark in the paragraph
 * that holds it.
 */
public class CellFormatter extends StoryNode {
    private int id;
    private String author = "";
    private String initial = "";
    private DateTime date;
    private CharacterProperties runProperties;
    private int parentId = -1;

    public CellFormatter(DocumentContext document) {
        this(document, null);
    }

    public CellFormatter(DocumentContext document, CharacterProperties runProperties) {
        super(document, 4);
        this.id = document.nextCommentId();
        this.runProperties = runProperties != null ? runProperties : new CharacterProperties();
    }

    @Override
    public int getNodeType() {
        return 19;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitCommentStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitCommentEnd(this);
    }

    public int getId() {
        return id;
    }

    public void setId(int value) {
        id = value;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        author = value == null ? "" : value;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String value) {
        initial = value == null ? "" : value;
    }

    /** The date of the comment, or null where none was recorded. */
    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime value) {
        date = value;
    }

    /** The date of the comment (RTF 1.9.1 \atndate), as setDate. */
    public void setDateTime(DateTime value) {
        setDate(value);
    }

    /**
     * The id of the comment this one replies to (RTF 1.9.1 \atnparent; MS-DOCX commentsEx
     * paraIdParent), -1 where it replies to none.
     */
    public int getParentId() {
        return parentId;
    }

    public void setParentId(int value) {
        parentId = value;
    }

    /** The formatting of the reference mark. */
    public CharacterProperties getRunProperties() {
        return runProperties;
    }

    /** Gives the reference mark the run formatting read for it (a copy). */
    void applyProperties(CharacterProperties properties) {
        runProperties = properties != null ? (CharacterProperties) properties.deepClone() : new CharacterProperties();
    }
}
