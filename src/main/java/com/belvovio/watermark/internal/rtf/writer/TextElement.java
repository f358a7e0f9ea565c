package com.belvovio.watermark.internal.rtf.writer;

/**
 * An inline node of a paragraph that has character formatting: a run of text, a special
 * character...
 */
public abstract class TextElement extends RtfNode {
    private CharacterProperties runProperties;

    TextElement(DocumentContext document, CharacterProperties runProperties) {
        super(document);
        this.runProperties = runProperties;
    }

    /**
     * The character formatting set directly on the node.
     */
    public CharacterProperties getRunProperties() {
        return runProperties;
    }

    /**
     * The character formatting set directly on the node (see getRunProperties).
     */
    public CharacterProperties getStyle() {
        return runProperties;
    }

    /**
     * The paragraph the node is in, or null.
     */
    public ParaHost getParentParagraph() {
        return (ParaHost) getAncestor(8);
    }

    /**
     * A copy of the node gets a copy of its formatting.
     */
    @Override
    RtfNode cloneNode(boolean deep, NodeImporter importer) {
        TextElement that = (TextElement) super.cloneNode(deep, importer);
        that.runProperties = runProperties.deepClone();
        return that;
    }

    /**
     * The character formatting set directly on the node, as getRunProperties gives it.
     */
    public CharacterProperties getCharacterProperties() {
        return runProperties;
    }

    /**
     * The character formatting of the node as a font format.
     */
    public FontFormat getFont() {
        return new FontFormat(runProperties, getDocument());
    }

    /** The element's text; a subclass that holds text gives it, another none (""). */
    public String getText() {
        return "";
    }

    /**
     * Whether the element is a symbol run (w:sym): its text, not empty, all of a symbol font's
     * characters (U+F000 to U+F0FF, as the reader maps a symbol font's codes).
     */
    boolean isSymbol() {
        String text = getText();
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!com.belvovio.watermark.internal.util.StringUtil.isSymbolCharacter(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Whether the element's text is deleted text of a tracked revision. */
    boolean isDeleteRevision() {
        return getRunProperties() != null && getRunProperties().hasDeleteRevision();
    }

    /**
     * Whether the text is formatted as hidden (w:vanish), as a field's code is where it is kept
     * out of the result.
     */
    boolean isCodeStyled() {
        return getFont().getHidden();
    }
}
