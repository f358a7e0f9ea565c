/*
 * Walks an already built formatting-object tree depth-first and replays it as start and end
 * element events, so each element gets its formatting state, is initialized and begun, and is
 * registered with any table structure it belongs to. process takes the document context and layout
 * visitor from the builder's root, recurses through processNode, flushes the visitor, and returns
 * the stamps the context collected. One previousState field carries formatting state down the
 * recursion: an element's new state becomes current while its children run and is stepped back to
 * its parent afterward, so calls must stay strictly nested. Text nodes are handed to their
 * container instead of being begun and ended.
 */
package com.belvovio.watermark.internal.common.formats.pd.internal.builder;

import com.belvovio.watermark.internal.common.formats.pd.internal.document.DocumentContext;
import com.belvovio.watermark.internal.common.formats.pd.internal.elements.ElementPair;
import com.belvovio.watermark.internal.common.formats.pd.internal.elements.LeaderElement;
import com.belvovio.watermark.internal.common.formats.pd.internal.elements.RawTextElement;
import com.belvovio.watermark.internal.common.formats.pd.internal.fo.ContainerElement;
import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.LayoutVisitor;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.TextNode;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.ColumnSetup;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.Table;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TableBody;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TableCell;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TableColumn;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TableFooter;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TableHeader;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TablePart;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TableRow;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.common.formats.pd.internal.nodes.DocumentRoot;
import com.belvovio.watermark.internal.common.formats.pd.internal.nodes.NodeGroup;
import com.belvovio.watermark.internal.common.formats.pd.internal.nodes.RootNode;
import com.belvovio.watermark.internal.common.formats.pd.internal.properties.FormattingState;
import com.belvovio.watermark.internal.common.formats.pd.internal.stamps.Stamp;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.Attribute;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.Node2;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.NodeIterator;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.common.formats.pd.internal.xml.ParseLocation;
import com.belvovio.watermark.internal.common.formats.pd.internal.xml.XmlAttributes;

import java.util.Iterator;

public class ElementProcessor {
    private LayoutVisitor layoutContext;
    private DocumentContext document;
    /**
     * Formatting state of the nearest enclosing element that produced one; null until the first
     * element returns a state, and moved back up as elements end.
     */
    private FormattingState previousState = null;

    /**
     * The builder's root must be a RootNode whose layout visitor is already set, as the
     * FoTreeBuilder constructor does. The visitor is flushed only after the whole tree has been
     * visited, and the returned list is the context's own stamps field.
     */
    public GenericList<Stamp> process(FoTreeBuilder document) {
        this.document = document.getContext();
        layoutContext = ((RootNode) document.getRootElement()).getLayoutVisitor();
        processNode(document.getRootElement());
        layoutContext.flush();
        return this.document.stamps;
    }

    /**
     * Each node must be an Element2. A node of type 1 must also be a TextNode, and its parent must
     * be a ContainerElement unless that parent is a RawTextElement.
     */
    private void processNode(Node2 node) {
        Element2 element = (Element2) node;
        element.setLocation(new ParseLocation());
        // node type 1 is a text node
        if (node.getNodeType() == 1) {
            Element2 parent = (Element2) node.getParent();
            // Inside a RawTextElement the text is only stored as a child, with no state, leader or
            // completion step.
            if (TypeConverter.isInstance(parent, RawTextElement.class)) {
                parent.addTextChild(element);
                return;
            }
            TextNode textNode = (TextNode) element;
            // The text takes the state of the closest enclosing element that created one.
            textNode.setState(previousState);
            // A parent of element type 3 is cast to LeaderElement and tied to the text.
            if (parent.getElementType() == 3) {
                textNode.setLeader((LeaderElement) parent);
            }
            ContainerElement containerNode = (ContainerElement) parent;
            // pendingText marks this text as the content before the following sibling while
            // processSibling handles that sibling, and is cleared afterward. With no next sibling
            // it stays set when this method returns.
            containerNode.pendingText = textNode;
            if (node.getNextSibling() != null) {
                ContainerElement.processSibling(containerNode, (Element2) node.getNextSibling());
                containerNode.pendingText = null;
            }
            textNode.complete();
            return;
        }
        ContainerElement containerNode = TypeConverter.tryCast(node, ContainerElement.class);
        // A container whose previous sibling is not a TextNode handles that sibling itself. Its
        // pendingText is hidden during that call and then restored.
        if (containerNode != null && !TypeConverter.isInstance(node.getPreviousSibling(), TextNode.class)) {
            containerNode.setParentState(previousState);
            Element2 savedTextNode = containerNode.pendingText;
            containerNode.pendingText = null;
            ContainerElement.processSibling(containerNode, (Element2) node.getPreviousSibling());
            containerNode.pendingText = savedTextNode;
        }
        FormattingState newState = null;
        // createState may return null. In that case children inherit the current previousState,
        // and nothing is popped after them.
        newState = element.createState(previousState, layoutContext);
        // Copies the node's attributes into a fresh attribute set, using each name as both local
        // and qualified name, with empty namespace and type.
        XmlAttributes atts = new XmlAttributes();
        for (Attribute attribute : node.getAttributes()) {
            atts.addAttribute(Strings.EMPTY, attribute.getName(), attribute.getName(), Strings.EMPTY, attribute.getValue());
        }
        // Every element except the root reports its start to its content handler before it is
        // initialized.
        if (!TypeConverter.isInstance(element, RootNode.class)) {
            element.getContentHandler().notifyStart(new ParseLocation(), element.getNamespaceUri(), element.getElementName());
        }
        element.initialize(node.getLocalName(), null, atts, newState);
        element.begin();
        // previousState advances only after begin, so only the children run under this element's
        // new state.
        if (newState != null) {
            previousState = newState;
        }

        // Table pieces register with their parent when they start, before their own children. A
        // row is therefore already in its part before its cells are added to it.
        if (TypeConverter.isInstance(node, TableCell.class)) {
            ((TableRow) node.getParent()).addCell((Element2) node);
        } else if (TypeConverter.isInstance(node, TableRow.class)) {
            ((TablePart) node.getParent()).addRow((Element2) node);
        } else if (TypeConverter.isInstance(node, TableColumn.class)) {
            ((Table) node.getParent()).addColumn((TableColumn) node);
        } else if (TypeConverter.isInstance(node, TableHeader.class) || TypeConverter.isInstance(node, TableFooter.class) || TypeConverter.isInstance(node, TableBody.class)) {
            // The first header, footer or body of a table that needs column setup creates that
            // setup. By then any TableColumn siblings processed earlier have been added.
            Table flow = TypeConverter.tryCast(node.getParent(), Table.class);
            if (flow.needsColumnSetup() && flow.getColumnSetup() == null) {
                flow.setColumnSetup(new ColumnSetup(flow));
            }
        }
        // A DocumentRoot stores itself in the document context and resets its owner context's
        // tracker. It then processes only its content node.
        if (TypeConverter.isInstance(node, DocumentRoot.class)) {
            document.documentRoot = (DocumentRoot) node;
            document.documentRoot.getOwnerContext().getTracker().reset();
            processNode(document.documentRoot.getContentNode());
        } else if (TypeConverter.isInstance(node, NodeGroup.class)) {
            // NodeGroup children run in the order of their child map's iterator. The iterator is
            // disposed even if a child throws.
            Iterator iterator = ((NodeGroup) node).getChildMap().getIterator();
            try {
                for (; iterator.hasNext(); ) {
                    KeyValuePair kvp = (KeyValuePair) iterator.next();
                    processNode((Node2) kvp.getEntryValue());
                }
            } finally {
                if (TypeConverter.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else if (TypeConverter.isInstance(node, ElementPair.class)) {
            // An ElementPair processes exactly its two parts, first and then second.
            processNode(((ElementPair) node).getFirst());
            processNode(((ElementPair) node).getSecond());
        } else {
            // Other nodes process their children in order. A null iterator means there are no
            // children.
            NodeIterator iterator = node.getChildIterator();
            if (iterator != null) {
                while (iterator.moveNext()) {
                    processNode(iterator.getCurrent());
                }
            }
        }
        // end runs only after all descendants have finished. previousState then moves to the
        // parent of the current state, but only when this element created one.
        element.end();
        if (newState != null) {
            previousState = previousState.getParentState();
        }
    }
}
