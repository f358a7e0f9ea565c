/*
 * Holds a document context and a node template as a block element, with character properties that
 * only the three-argument constructor sets.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class TemplateNode extends com.belvovio.watermark.internal.rtf.writer.BlockElement {
    /**
     * Stays null when the two-argument constructor builds the node.
     */
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;
    private com.belvovio.watermark.internal.rtf.writer.NodeTemplate nodeTemplate;

    public TemplateNode(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, com.belvovio.watermark.internal.rtf.writer.NodeTemplate nodeTemplate) {
        this.documentContext = documentContext;
        this.nodeTemplate = nodeTemplate;
    }

    /**
     * Sets the same two fields as the shorter constructor, plus the character properties.
     */
    public TemplateNode(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, com.belvovio.watermark.internal.rtf.writer.NodeTemplate nodeTemplate, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        this.documentContext = documentContext;
        this.nodeTemplate = nodeTemplate;
        this.characterProperties = characterProperties;
    }

}
