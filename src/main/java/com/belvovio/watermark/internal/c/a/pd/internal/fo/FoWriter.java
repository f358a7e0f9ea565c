package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;

/**
 * Writes the formatting objects (XSL-FO 1.1, chapter 6) that the handlers of a document's nodes
 * make, into its {@link FoOutput} under fo:root. Each opening member appends a formatting object to
 * the one that is open and leaves it open; each closing member closes the open one (at fo:root it
 * does nothing). Properties and text go to the open formatting object. All members hand back the
 * writer, so calls chain in the order they write.
 */
public class FoWriter {

    private final FoOutput output = new FoOutput();
    private PageSettings pageSettings = new PageSettings();
    /** The node named for the next formatting object {@link #close()} opens. */
    private Node2 pendingNode;

    /** The formatting-object tree written. */
    public FoOutput getOutput() {
        return output;
    }

    /** The pages the document is laid out on. */
    public PageSettings getPageSettings() {
        return pageSettings;
    }

    public void setPageSettings(PageSettings value) {
        pageSettings = value;
    }

    private FoWriter open(String name, Node2 node) {
        output.addElement(name, FoOutput.NAMESPACE, node, null);
        return this;
    }

    /** Closes the open formatting object. */
    public FoWriter endElement() {
        output.endElement();
        return this;
    }

    /** Closes the open formatting object (as {@link #endElement()}). */
    public FoWriter getRenderer() {
        return endElement();
    }

    /** Closes the open formatting object (as {@link #endElement()}). */
    public FoWriter getWriter() {
        return endElement();
    }

    /** Closes the open formatting object (as {@link #endElement()}). */
    public FoWriter getBuilder() {
        return endElement();
    }

    /** Closes the open box (as {@link #endElement()}). */
    public FoWriter endBox() {
        return endElement();
    }

    // ---- properties and content of the open formatting object

    /** Adds a property set to the open formatting object; null adds none. */
    public FoWriter withAttributes(AttributeCollection attributes) {
        output.addProperties(attributes);
        return this;
    }

    public FoWriter addAttributes(AttributeCollection attributes) {
        return withAttributes(attributes);
    }

    public FoWriter apply(AttributeCollection attributes) {
        return withAttributes(attributes);
    }

    public FoWriter add(AttributeCollection attributes) {
        return withAttributes(attributes);
    }

    /** Appends text to the open formatting object; adjacent text runs are joined. Null or empty
     * text adds nothing. */
    public FoWriter writeText(String text) {
        output.addText(text);
        return this;
    }

    public FoWriter appendText(String text) {
        return writeText(text);
    }

    // ---- formatting objects for a node

    /** fo:wrapper: the node's inherited properties around its content (6.11.2). */
    public FoWriter beginElement(Node2 node) {
        return open("wrapper", node);
    }

    /** fo:block for the node (6.5.2). */
    public FoWriter beginBlock(Node2 node) {
        return open("block", node);
    }

    /** fo:block without a node: the block content of the open formatting object (6.5.2). */
    public FoWriter getElementWriter() {
        return open("block", null);
    }

    /** fo:inline-container for a form control: an inline area holding its block (6.6.8). */
    public FoWriter startInput(Node2 node) {
        return open("inline-container", node);
    }

    /** fo:inline in place of an image: its alternative text (6.6.7). */
    public FoWriter startImageAlt(Node2 node) {
        return open("inline", node);
    }

    /** fo:external-graphic: the image, its source among the properties (6.6.5). */
    public FoWriter startImage(Node2 node) {
        return open("external-graphic", node);
    }

    /** fo:basic-link: a link, its destination among the properties (6.9.2). */
    public FoWriter getAttributeWriter() {
        return open("basic-link", null);
    }

    /** fo:inline: a run of inline content (6.6.7). */
    public FoWriter openElement() {
        return open("inline", null);
    }

    /** fo:inline for the node (6.6.7). */
    public FoWriter openTag(Node2 node) {
        return open("inline", node);
    }

    /** Names the node of the next formatting object {@link #close()} opens. */
    public FoWriter withNode(Node2 node) {
        pendingNode = node;
        return this;
    }

    /** fo:inline for the node last named by {@link #withNode(Node2)} (6.6.7). */
    public FoWriter close() {
        Node2 node = pendingNode;
        pendingNode = null;
        return open("inline", node);
    }

    // ---- tables (6.7)

    /** fo:table. */
    public FoWriter getTableWriter() {
        return open("table", null);
    }

    /** fo:table for the node. */
    public FoWriter nodeOf(Node2 node) {
        return open("table", node);
    }

    /** fo:table without a node: the anonymous table around table parts that have none (CSS 2.1,
     * 17.2.1). */
    public FoWriter finish() {
        return open("table", null);
    }

    /** fo:table-body in the open table. */
    public FoWriter openTable() {
        return open("table-body", null);
    }

    /** fo:table-row. */
    public FoWriter getRowWriter() {
        return open("table-row", null);
    }

    /** fo:table-cell. */
    public FoWriter getCellWriter() {
        return open("table-cell", null);
    }

    /** fo:table-cell for the node. */
    public FoWriter elementOf(Node2 node) {
        return open("table-cell", node);
    }

    /** fo:block: the content of the open cell. */
    public FoWriter commit() {
        return open("block", null);
    }

    // ---- lists (6.8)

    /** fo:list-item: an item with its label and body. */
    public FoWriter getInlines() {
        return open("list-item", null);
    }

    /** fo:list-item-label: the item's marker; {@code generated} tells a label the writer adds
     * (not the node's own marker). */
    public FoWriter setAnonymous(boolean generated) {
        return open("list-item-label", null);
    }

    /** fo:list-item-body. */
    public FoWriter getBox() {
        return open("list-item-body", null);
    }

    /** fo:block: a block of the open box. */
    public FoWriter pushBox() {
        return open("block", null);
    }

    /** fo:list-block for the node: a list of items (6.8.2). */
    public FoWriter beginList(Node2 node) {
        return open("list-block", node);
    }

    /** fo:table-and-caption for the node: a table with its caption (6.7.2). */
    public FoWriter beginTableAndCaption(Node2 node) {
        return open("table-and-caption", node);
    }

    /** fo:instream-foreign-object for the node: a graphic in another vocabulary, such as SVG (6.6.6). */
    public FoWriter beginForeignObject(Node2 node) {
        return open("instream-foreign-object", node);
    }
}
