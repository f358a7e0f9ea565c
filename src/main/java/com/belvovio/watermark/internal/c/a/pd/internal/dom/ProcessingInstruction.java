package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.system.Strings;

/**
 * 
 * <pre>
 * Represents a processing instruction, which XML defines to keep
 * processor-specific information in the text of the document.
 * </pre>
 * 
 */
public class ProcessingInstruction extends Node2 {
    /**
     * The name of the target.
     */
    private String target;

    /**
     * The content of the processing instruction.
     */
    private String data;

    /**
     * Initializes a new instance of the {@link ProcessingInstruction} class.
     * 
     * @param target
     *            The name of the target.
     * @param data
     *            The data for the target node.
     * @param document
     *            The document the instruction is used in.
     */
    public ProcessingInstruction(/* [canBeNull] */String target, /* [canBeNull] */String data, HtmlDocument2 document) {
        // Target and data may both be null. getNodeName turns a null target into an empty string,
        // but getData returns null unchanged.
        super(document);
        this.setTarget(target);
        this.setData(data);
    }

    /**
     * Gets the target of this processing instruction.
     * 
     * @return Gets the target of this processing instruction.
     */
    public String getTarget() {
        return this.target;
    }

    private void setTarget(/* [canBeNull] */String value) {
        this.target = value;
    }

    /**
     * Gets or sets the content of this processing instruction.
     * 
     * @return Returns the content of this processing instruction.
     */
    public String getData() {
        return this.data;
    }

    public void setData(/* [canBeNull] */String value) {
        this.data = value;
    }

    /**
     * Returns the target as the name of the node.
     * 
     * @return The target, or an empty string if there is none.
     */
    @Override
    public String getNodeName() {
        // The target serves as the node name. A null target gives an empty string.
        if (this.getTarget() != null) {
            return this.getTarget();
        }

        return Strings.Empty;
    }

    @Override
    public String getLocalName() {
        // The local name is the same as the node name, that is, the target.
        return this.getNodeName();
    }

    /** The node value of a processing instruction is its data (DOM 4.4, nodeValue). */
    @Override
    public String getNodeValue() {
        return this.getData();
    }

    @Override
    public void setNodeValue(/* [canBeNull] */String value) {
        this.setData(value);
    }

    /**
     * 
     * <pre>
     * Returns the node type of the current node.
     * </pre>
     * 
     * @return The node type of the current node.
     */
    @Override
    public int getNodeType() {
        // 7 is the DOM processing instruction node type.
        return 7;
    }

    /**
     * 
     * <pre>
     * Clones a node. This is an abstract method; inheriting classes
     * should override the appropriate method describing how the node
     * should be copied.
     * </pre>
     * 
     * @param deep
     *            If set to true then we also copy all child nodes.
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Node2 cloneNode(boolean deep) {
        // The deep flag is ignored: the copy carries only the target and the data, and is created
        // through the owner document.
        return this.getOwnerDocument().createProcessingInstruction(this.getTarget(), this.getData());
    }
}
