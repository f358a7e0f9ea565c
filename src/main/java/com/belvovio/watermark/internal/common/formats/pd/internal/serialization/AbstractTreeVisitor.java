/*
 * Walks a builder's tree depth-first and emits it as markup through four abstract hooks. Start and
 * end tags go around each element's content, while subclasses decide how text nodes and embedded
 * content are written. serialize stores the output target in an instance field that each call
 * replaces, and visitRoot flushes that target once the walk finishes. getInstance lazily creates
 * the single shared MarkupSerializer that FoTreeBuilder.serialize uses.
 */
package com.belvovio.watermark.internal.common.formats.pd.internal.serialization;

import com.belvovio.watermark.internal.common.formats.pd.internal.elements.ElementPair;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.NamespaceNode;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.TextNode;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.common.formats.pd.internal.ms.System.IO.ImageData;
import com.belvovio.watermark.internal.common.formats.pd.internal.ms.System.MailAddress;
import com.belvovio.watermark.internal.common.formats.pd.internal.nodes.DocumentRoot;
import com.belvovio.watermark.internal.common.formats.pd.internal.nodes.NodeGroup;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.Node2;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.NodeIterator;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.TreeBuilder;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public abstract class AbstractTreeVisitor {
    private String label = MailAddress.getDefaultText();

    public static MarkupSerializer getInstance() {
        // Created on the first call and reused by every later call.
        if (AbstractTreeVisitor.defaultInstance == null) {
            AbstractTreeVisitor.defaultInstance = new MarkupSerializer();
        }
        return AbstractTreeVisitor.defaultInstance;
    }

    protected AbstractTreeVisitor() {
    }

    private static MarkupSerializer defaultInstance;
    private ImageData output;

    protected ImageData getOutput() {
        return output;
    }

    public boolean serialize(TreeBuilder builder, ImageData output) {
        this.output = output;
        // The result is always true, since visitNode returns true for every node type.
        return visitRoot(builder.getRootElement());
    }

    protected boolean visitRoot(Node2 root) {
        boolean result = visitNode(root);
        // The output is flushed after every walk that completes; an exception during the walk
        // skips the flush.
        if (result) {
            getOutput().flushOutput();
        }
        return result;
    }

    private boolean visitNode(Node2 node) {
        switch (node.getNodeType()) {
            // element node
            case 0:
                writeStartElement(node);
                // These cases replace ordinary child iteration between the same start and end
                // tags. A DocumentRoot writes only its content node, an ElementPair its two parts,
                // a NodeGroup its child map's values, and a NamespaceNode the text of its
                // content's root.
                if (TypeConverter.isInstance(node, DocumentRoot.class)) {
                    visitNode(((DocumentRoot) node).getContentNode());
                } else if (TypeConverter.isInstance(node, ElementPair.class)) {
                    ElementPair seqPair = (ElementPair) node;

                    visitNode(seqPair.getFirst());
                    visitNode(seqPair.getSecond());
                } else if (TypeConverter.isInstance(node, NodeGroup.class)) {
                    // The iterator is disposed in finally when it is Disposable, even if a child
                    // throws.
                    Iterator iterator = ((NodeGroup) node).getChildMap().getIterator();
                    try {
                        for (; iterator.hasNext(); ) {
                            KeyValuePair kvp = (KeyValuePair) iterator.next();
                            visitNode((Node2) kvp.getValue());
                        }
                    } finally {
                        if (TypeConverter.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                } else if (TypeConverter.isInstance(node, NamespaceNode.class)) {
                    writeText(((NamespaceNode) node).getContent().getRoot().toText());
                } else {
                    visitChildren(node);
                }
                writeEndElement(node);
                break;
            // text node
            case 1:
                visitText((TextNode) node);
                break;
            // Any other node type writes nothing and is still counted as success.
            default:
                break;
        }

        return true;
    }

    private void visitChildren(Node2 node) {
        // A null iterator leaves only the element's start and end tags.
        NodeIterator iterator = node.getChildIterator();
        if (iterator == null) {
            return;
        }
        while (iterator.moveNext()) {
            visitNode(iterator.getCurrent());
        }
    }

    protected abstract void writeText(String text);

    protected abstract void visitText(TextNode node);

    protected abstract void writeStartElement(Node2 node);

    protected abstract void writeEndElement(Node2 node);
}
