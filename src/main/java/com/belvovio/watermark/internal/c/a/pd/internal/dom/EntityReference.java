package com.belvovio.watermark.internal.c.a.pd.internal.dom;

/**
 * An entity reference (DOM Level 3 Core, EntityReference), node type 5: its name is the name of
 * the entity it refers to.
 */
public class EntityReference extends Node2 {
    private final String name;

    public EntityReference(String name, HtmlDocument2 ownerDocument) {
        super(ownerDocument);
        this.name = name;
        setReadOnly(true);
    }

    @Override
    public int getNodeType() {
        return 5;
    }

    @Override
    public String getNodeName() {
        return name;
    }

    @Override
    public Node2 cloneNode(boolean deep) {
        return getOwnerDocument().createEntityReference(name);
    }
}
