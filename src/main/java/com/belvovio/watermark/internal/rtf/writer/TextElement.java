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
}
