package com.belvovio.watermark.internal.pdf.internal.observers;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A mutation record (DOM Standard, 4.3.5 "Interface MutationRecord"): the kind of mutation
 * ("attributes", "characterData" or "childList"), its target, the nodes added and removed, their
 * siblings, the attribute's name and namespace and the old value. The owner is the target and
 * the targets are the added nodes.
 */
public class Task {
    private String type;
    private Node2 target;
    private GenericList addedNodes;
    private GenericList removedNodes;
    private Node2 previousSibling;
    private Node2 nextSibling;
    private String attributeName;
    private String attributeNamespace;
    private String oldValue;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    public Node2 getTarget() {
        return target;
    }

    public void setTarget(Node2 value) {
        target = value;
    }

    public Node2 getOwner() {
        return target;
    }

    public GenericList getAddedNodes() {
        return addedNodes;
    }

    public void setAddedNodes(GenericList value) {
        addedNodes = value;
    }

    public GenericList getTargets() {
        return addedNodes;
    }

    public GenericList getRemovedNodes() {
        return removedNodes;
    }

    public void setRemovedNodes(GenericList value) {
        removedNodes = value;
    }

    public Node2 getPreviousSibling() {
        return previousSibling;
    }

    public void setPreviousSibling(Node2 value) {
        previousSibling = value;
    }

    public Node2 getNextSibling() {
        return nextSibling;
    }

    public void setNextSibling(Node2 value) {
        nextSibling = value;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String value) {
        attributeName = value;
    }

    public String getAttributeNamespace() {
        return attributeNamespace;
    }

    public void setAttributeNamespace(String value) {
        attributeNamespace = value;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String value) {
        oldValue = value;
    }
}
