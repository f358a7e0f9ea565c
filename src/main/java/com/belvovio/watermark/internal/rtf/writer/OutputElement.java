package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * An element of the exporter's HTML tree: its name, whether it is empty (a void element such as
 * br, img or meta: kind 1), its attributes in the order set, its style (the style attribute, kept
 * as properties so that later writers can read and change it) and its children.
 */
class OutputElement extends OutputNode {
    private final String name;
    private final int kind;
    private final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
    private final CssStyle style = new CssStyle();
    private final ArrayList<OutputNode> children = new ArrayList<OutputNode>();

    OutputElement(String name) {
        this(name, 0);
    }

    OutputElement(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    String getName() {
        return name;
    }

    /** Whether the element is a void element (no content, no end tag). */
    boolean isEmpty() {
        return kind == 1;
    }

    CssStyle getStyle() {
        return style;
    }

    void setAttribute(String attributeName, String value) {
        attributes.put(attributeName, value);
    }

    void appendChild(OutputNode child) {
        child.setParent(this);
        children.add(child);
    }

    /** Puts the child at the index among the children (at the end past the last). */
    void insertChild(int index, OutputNode child) {
        child.setParent(this);
        children.add(Math.max(0, Math.min(index, children.size())), child);
    }

    OutputNode getChildBefore(OutputNode child) {
        int index = children.indexOf(child);
        return index > 0 ? children.get(index - 1) : null;
    }
}
