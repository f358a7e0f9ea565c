/*
 * Flushes a classified run of table-part nodes into the context's pending list in table order:
 * caption, columns, header group, remaining parts, then footer group. A subclass supplies the
 * classifier through collectNodes, which matches calls before anything is appended. Subclasses
 * other than SequenceProcessor also get a table-layout attribute derived from the node's width and
 * height. Every appended node carries contextId.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords;
import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.pending.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p559.AttributeReader;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler;

/// <summary>
/// Collects child nodes through collectNodes() and appends them
/// to the pending list of the context in table order
/// </summary>
public abstract class AbstractNodeProcessor extends PseudoElementHandler {
    /**
     * Stamped onto every pending node that appendNode creates; SequenceProcessor fills it from the
     * context name inside collectNodes, so it is set before matches appends anything.
     */
    protected String contextId;

    /**
     * Called once per matches call and must return a filled classifier; its null slots simply skip
     * the matching append.
     */
    protected abstract NodeClassifier collectNodes();

    @Override
    public boolean matches(DocumentInfo node) {
        NodeClassifier classifier = collectNodes();
        // The caption goes first, ahead of columns and row groups.
        if (classifier.getBeginNode() != null)
            appendNode(classifier.getBeginNode());

        if (this instanceof SequenceProcessor)
            getContext().getBuilder().finish();
        else {
            AttributeCollection summaryAttrs = new AttributeCollection();
            // Layout is fixed only when neither width nor height reads as auto; for example, width
            // 100px with height 50px gives fixed, while width auto gives auto.
            summaryAttrs.setTableLayout(!Attribute.hasValue(
                    AttributeReader.read(node, Attributes.width),
                    CssKeywords.CssPredefinedValues.auto)
                    && !Attribute.hasValue(
                    AttributeReader.read(node, Attributes.height),
                    CssKeywords.CssPredefinedValues.auto)
                    ? CssKeywords.CssPredefinedValues.fixed
                    : CssKeywords.CssPredefinedValues.auto);
            getContext().getBuilder().nodeOf(node).apply(summaryAttrs);
        }

        // Column nodes are appended only when width reads as fixed; otherwise they are left out of
        // the pending list.
        if (Attribute.hasValue(
                AttributeReader.read(node, Attributes.width),
                CssKeywords.CssPredefinedValues.fixed))
            appendAll(classifier.getHeadNodes());
        if (classifier.getMiddleNode() != null)
            appendNode(classifier.getMiddleNode());
        appendAll(classifier.getOtherNodes());
        if (classifier.getEndNode() != null)
            appendNode(classifier.getEndNode());

        return false;
    }

    /**
     * Each node gets its own pending node, tagged with contextId and added to that pending node's
     * own list.
     */
    private void appendNode(Node2 node) {
        PendingNode pNode = getContext().createPendingNode(node);
        pNode.setContextId(contextId);
        pNode.getPendingList().add(pNode);
    }

    private void appendAll(GenericList<Node2> job) {
        for (Node2 node : job)
            appendNode(node);
    }

    @Override
    public void visitEnd(DocumentInfo node) {
        getContext().getBuilder().getBuilder();
    }
}
