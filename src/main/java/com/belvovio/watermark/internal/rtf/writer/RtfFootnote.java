package com.belvovio.watermark.internal.rtf.writer;

/**
 * A footnote or endnote (ECMA-376 part 1, 17.11; RTF \footnote, \ftnalt): its paragraphs, its
 * type (0 footnote, story type 2; 1 endnote, story type 3), whether its reference is numbered
 * automatically or shows its own mark, and the formatting of the reference.
 */
public class RtfFootnote extends StoryNode {
    private int footnoteType;
    private boolean auto;
    private String referenceMark;
    private CharacterProperties characterProperties;

    public RtfFootnote(DocumentContext documentContext, int footnoteType, boolean auto, String referenceMark,
            CharacterProperties characterProperties) {
        super(documentContext, footnoteType == 1 ? 3 : 2);
        this.footnoteType = footnoteType;
        this.auto = auto;
        this.referenceMark = referenceMark;
        this.characterProperties = characterProperties != null ? characterProperties : new CharacterProperties();
    }

    public RtfFootnote(DocumentContext documentContext, int footnoteType) {
        this(documentContext, footnoteType, true, null, null);
    }

    @Override
    public int getNodeType() {
        return 38;
    }

    public int getFootnoteType() {
        return footnoteType;
    }

    /**
     * Makes the note a footnote (0) or an endnote (1; RTF 1.9.1 \ftnalt).
     */
    public void setFootnoteType(int value) {
        footnoteType = value;
    }

    /**
     * The story of the note's kind: an endnote's (3) or a footnote's (2).
     */
    @Override
    public int getStoryType() {
        return footnoteType == 1 ? 3 : 2;
    }

    /**
     * The font of the reference mark.
     */
    public FontFormat getFont() {
        return new FontFormat(characterProperties, getDocument());
    }

    /**
     * Whether the reference is numbered automatically (no mark of its own).
     */
    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean value) {
        auto = value;
    }

    /**
     * The reference's own mark; empty where it is numbered automatically.
     */
    public String getReferenceMark() {
        return referenceMark == null ? "" : referenceMark;
    }

    public void setReferenceMark(String value) {
        this.referenceMark = value;
    }

    public CharacterProperties getRunProperties() {
        return characterProperties;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitFootnoteStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitFootnoteEnd(this);
    }

    /**
     * Sets whether the reference is numbered automatically (see isAuto()).
     */
    public void isAuto(boolean value) {
        auto = value;
    }

    /**
     * Sets the formatting of the reference from the properties.
     */
    public void applyProperties(CharacterProperties properties) {
        characterProperties.copyFrom(properties);
    }

    /** Whether the reference is deleted text of a tracked revision (its run properties'). */
    boolean isDeleteRevision() {
        return getRunProperties().hasDeleteRevision();
    }

    /** Whether the reference is inserted text of a tracked revision (its run properties'). */
    boolean isInsertRevision() {
        return getRunProperties().hasInsertRevision();
    }
}
