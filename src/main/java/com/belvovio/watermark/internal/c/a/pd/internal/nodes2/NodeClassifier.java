/*
 * Sorts the children of a table into the slots a table is built from: one caption, column nodes,
 * one header group, one footer group, and everything else in arrival order. A caller creates it
 * empty, feeds nodes one at a time to classify, then reads the slots through the getters. The
 * setters are private, so only classify fills them.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.TextNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes;
import com.belvovio.watermark.internal.c.a.pd.internal.p559.AttributeReader;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.util.TypeConverter;

public class NodeClassifier {

    /**
     * The lists start empty and the single slots start null; a null slot means nothing of that
     * kind has been seen, which AbstractNodeProcessor checks before appending.
     */
    public NodeClassifier() {
        setHeadNodes(new GenericList<Node2>());
        setOtherNodes(new GenericList<Node2>());

        setBeginNode(null);
        setMiddleNode(null);
        setEndNode(null);
    }

    private GenericList<Node2> headNodes;

    public GenericList<Node2> getHeadNodes() {
        return headNodes;
    }

    private void setHeadNodes(GenericList<Node2> value) {
        headNodes = value;
    }

    private GenericList<Node2> otherNodes;

    public GenericList<Node2> getOtherNodes() {
        return otherNodes;
    }

    private void setOtherNodes(GenericList<Node2> value) {
        otherNodes = value;
    }

    private Node2 beginNode;

    public Node2 getBeginNode() {
        return beginNode;
    }

    private void setBeginNode(Node2 value) {
        beginNode = value;
    }

    private Node2 middleNode;

    public Node2 getMiddleNode() {
        return middleNode;
    }

    private void setMiddleNode(Node2 value) {
        middleNode = value;
    }

    private Node2 endNode;

    public Node2 getEndNode() {
        return endNode;
    }

    private void setEndNode(Node2 value) {
        endNode = value;
    }

    /**
     * Element nodes are routed by their display value, text nodes are kept only when they hold
     * more than whitespace, and any other node type throws InvalidOperationException.
     */
    public void classify(Node2 node) {
        // node type 1 = element, 3 = text
        if (TypeConverter.convert(Integer.valueOf(node.getNodeType()), 8) == TypeConverter.convert(Integer.valueOf(1), 8)) {
            // The element is cast to DocumentInfo only so that its display attribute can be read.
            Attribute display = AttributeReader.read((DocumentInfo) node, Attributes.display);
            if (Attribute.hasValue(display, CssKeywords.CssPredefinedValues.tableColumn))
                getHeadNodes().addItem(node);
            else if (Attribute.hasValue(display, CssKeywords.CssPredefinedValues.tableColumnGroup)) {
                // A column group contributes its column children instead of itself; for example, a
                // group with two column children adds two head nodes, while a group with none adds
                // itself once.
                boolean found = false;
                // Only direct children are checked, and non-element children are ignored.
                for (Node2 item : node.getChildNodes())
                    if (TypeConverter.convert(Integer.valueOf(item.getNodeType()), 8) == TypeConverter.convert(Integer.valueOf(1), 8) &&
                            Attribute.hasValue(AttributeReader.read((DocumentInfo) item, Attributes.display), CssKeywords.CssPredefinedValues.tableColumn))
                    {
                        getHeadNodes().addItem(item);
                        found = true;
                    }
                if (!found)
                    getHeadNodes().addItem(node);
            }
            else if (Attribute.hasValue(display, CssKeywords.CssPredefinedValues.tableRowGroup))
                getOtherNodes().addItem(node);
            else if (Attribute.hasValue(display, CssKeywords.CssPredefinedValues.tableHeaderGroup)) {
                // The first header group takes the middle slot, and later ones fall back to other
                // nodes; for example, with two header groups, the second is laid out among the row
                // groups.
                if (getMiddleNode() == null)
                    setMiddleNode(node);
                else
                    getOtherNodes().addItem(node);
            }
            else if (Attribute.hasValue(display, CssKeywords.CssPredefinedValues.tableFooterGroup)) {
                // Works the same way as header groups: only the first footer group takes the end
                // slot.
                if (getEndNode() == null)
                    setEndNode(node);
                else
                    getOtherNodes().addItem(node);
            }
            else if (Attribute.hasValue(display, CssKeywords.CssPredefinedValues.tableCaption)) {
                // Only the first caption is kept; later captions are dropped entirely rather than
                // moved to other nodes.
                if (getBeginNode() == null)
                    setBeginNode(node);
            }
            else
                getOtherNodes().addItem(node);
        }
        else if (TypeConverter.convert(Integer.valueOf(node.getNodeType()), 8) == TypeConverter.convert(Integer.valueOf(3), 8)) {
            // Whitespace-only text is discarded; any other text joins other nodes in order.
            if (!TypeConverter.castTo(node, TextNode.class).isWhitespace())
                getOtherNodes().addItem(node);
        }
        else
            throw new InvalidOperationException("wrong node type");
    }
}
