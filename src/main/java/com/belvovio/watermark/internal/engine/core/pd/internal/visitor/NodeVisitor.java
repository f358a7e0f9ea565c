/*
 * Walks a node tree by recursive dispatch and leaves subclasses to react through overridable
 * hooks. Each visitX method asks shouldVisitX whether to descend, then always calls leaveX, so a
 * leave hook fires even for a skipped node. List-like visits wrap each item in before and after
 * calls. visitNode picks a handler from getNodeType and visitAttribute from getCssValueType, and
 * container nodes feed their content or children back into visitNode or visitNodeList. Every hook
 * in this class is a no-op or returns true, so by default the walk descends everywhere the
 * dispatch reaches.
 */
package com.belvovio.watermark.internal.engine.core.pd.internal.visitor;

import com.belvovio.watermark.internal.css.core.pd.internal.values.AttributeValue;
import com.belvovio.watermark.internal.engine.core.pd.internal.indexing.IndexedNodeCollection;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CDataNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CommentNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssImportRule;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssPageRule;
import com.belvovio.watermark.internal.css.pd.internal.keywords.ElementNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.EntityNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.EntityReferenceNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.InstructionNode;
import com.belvovio.watermark.internal.engine.core.pd.internal.nodes.Node;
import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeCollection;
import com.belvovio.watermark.internal.engine.core.pd.internal.nodes.NodeList;
import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;
import com.belvovio.watermark.internal.css.pd.internal.keywords.ParamNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.TextNode;

/**
 Base class for node visitors.
 */
public abstract class NodeVisitor {
    /**
     * Entry point for a PageItemList: its items go to visitNodeList only when shouldVisitRoot
     * allows, and leaveRoot runs either way.
     */
    protected void visitRoot(PageItemList nodes) {
        if (shouldVisitRoot(nodes))
            visitNodeList(nodes.getItems());
        leaveRoot(nodes);
    }

    protected void visitNodeList(NodeList nodes) {
        if (shouldVisitNodeList(nodes))
            for (int i = 0; i < nodes.getLength(); i++) {
                beforeNodeListItem(nodes, i);
                visitNode(nodes.get(i));
                afterNodeListItem(nodes, i);
            }
        leaveNodeList(nodes);
    }

    protected void visitNode(Node node) {
        if (shouldVisitNode(node))
            switch (node.getNodeType()) {
                case 0:
                    visitTextNode((TextNode)node);
                    break;

                case 1:
                    visitElementNode((ElementNode)node);
                    break;

                case 2:
                    visitCDataNode((CDataNode)node);
                    break;

                case 3:
                    visitDocType((CssImportRule)node);
                    break;

                case 4:
                    visitEntityNode((EntityNode)node);
                    break;

                case 5:
                    visitParamNode((ParamNode)node);
                    break;

                case 6:
                    visitNamespaceNode((CssPageRule)node);
                    break;

                case 7:
                    visitCommentNode((CommentNode)node);
                    break;

                case 8:
                    visitInstructionNode((InstructionNode)node);
                    break;

                case 11:
                    visitEntityReference((EntityReferenceNode)node);
                    break;
            }

        leaveNode(node);
    }

    protected void visitCDataNode(CDataNode cData) {
        // Leaf handlers like this one call their shouldVisit hook without using its result, since
        // there are no children to gate, and then call the leave hook.
        shouldVisitCDataNode(cData);
        leaveCDataNode(cData);
    }

    protected void visitEntityReference(EntityReferenceNode entityReference) {
        shouldVisitEntityReference(entityReference);
        leaveEntityReference(entityReference);
    }

    protected void visitParamNode(ParamNode param) {
        // The param's value is a single node, so it re-enters visitNode rather than visitNodeList.
        if (shouldVisitParamNode(param))
            visitNode(param.getValue());

        leaveParamNode(param);
    }

    protected void visitDocType(CssImportRule importRule) {
        shouldVisitDocType(importRule);
        leaveDocType(importRule);
    }

    protected void visitCommentNode(CommentNode comment) {
        // Comments, like entity nodes, carry child lists, which are walked through visitNodeList
        // with its per-item hooks.
        if (shouldVisitComment(comment))
            visitNodeList(comment.getChildren());

        leaveComment(comment);
    }

    protected void visitInstructionNode(InstructionNode instruction) {
        if (shouldVisitInstruction(instruction))
            visitNode(instruction.getContent());

        leaveInstruction(instruction);
    }

    protected void visitEntityNode(EntityNode entity) {
        if (shouldVisitEntityNode(entity))
            visitNodeList(entity.getChildren());

        leaveEntityNode(entity);
    }

    protected void visitNamespaceNode(CssPageRule namespace) {
        if (shouldVisitNamespaceNode(namespace))
            visitNode(namespace.getContent());

        leaveNamespaceNode(namespace);
    }

    protected void visitElementNode(ElementNode element) {
        // An element's content is visited as a single node through visitNode, so nested structure
        // reaches the same type switch.
        if (shouldVisitElementNode(element))
            visitNode(element.getContent());

        leaveElementNode(element);
    }

    protected void visitTextNode(TextNode text) {
        shouldVisitTextNode(text);
        leaveTextNode(text);
    }

    protected void visitNodeCollection(NodeCollection nodes) {
        // nodes must be an IndexedNodeCollection. The cast runs before shouldVisitNodeCollection
        // is consulted, so another implementation throws even when the gate would return false.
        IndexedNodeCollection indexedNodes = (IndexedNodeCollection)nodes;

        if (shouldVisitNodeCollection(nodes))
            for (int i = 0; i < nodes.getLength(); i++) {
                beforeCollectionItem(nodes, i);
                // Items are fetched through the cast view but counted with nodes.getLength, and
                // each is handed to visitAttribute.
                visitAttribute(indexedNodes.get(i));
                afterCollectionItem(nodes, i);
            }
        leaveNodeCollection(nodes);
    }

    protected void visitAttribute(Attribute attribute) {
        if (shouldVisitAttribute(attribute))
            switch (attribute.getCssValueType()) {
                case 0:
                    visitAttributeValue((AttributeValue)attribute);
                    break;

                case 1:
                    visitAttributeReference((AttributeReference)attribute);
                    break;

                case 2:
                    visitAttributeList((AttributeList)attribute);
                    break;
            }
        leaveAttribute(attribute);
    }

    protected void visitAttributeList(AttributeList attributes) {
        if (shouldVisitAttributeList(attributes))
            for (int i = 0; i < attributes.getLength(); i++) {
                beforeAttributeListItem(attributes, i);
                visitAttribute(attributes.get(i));
                afterAttributeListItem(attributes, i);
            }
        leaveAttributeList(attributes);
    }

    protected void visitAttributeValue(AttributeValue value) {
        shouldVisitAttributeValue(value);
        leaveAttributeValue(value);
    }

    protected void visitAttributeReference(AttributeReference reference) {
        shouldVisitAttributeReference(reference);
        leaveAttributeReference(reference);
    }

    /**
     * Default gate. An override returning false skips the root's items but not leaveRoot.
     */
    protected boolean shouldVisitRoot(PageItemList nodes) {
        return true;
    }

    protected void leaveRoot(PageItemList nodes) {
    }

    protected boolean shouldVisitNodeList(NodeList nodes) {
        return true;
    }

    /**
     * The before and after item hooks receive the list and the item's index, so an override can
     * track its position in the list.
     */
    protected void beforeNodeListItem(NodeList nodes, int index) {
    }

    protected void afterNodeListItem(NodeList nodes, int index) {
    }

    protected void leaveNodeList(NodeList nodes) {
    }

    /**
     * Returning false here skips the type switch, so no type-specific should or leave hook runs
     * for that node; leaveNode still does.
     */
    protected boolean shouldVisitNode(Node node) {
        return true;
    }

    protected void leaveNode(Node node) {
    }

    protected boolean shouldVisitCDataNode(CDataNode cData) {
        return true;
    }

    protected void leaveCDataNode(CDataNode cData) {
    }

    protected boolean shouldVisitEntityReference(EntityReferenceNode entityReference) {
        return true;
    }

    protected void leaveEntityReference(EntityReferenceNode entityReference) {
    }

    protected boolean shouldVisitParamNode(ParamNode param) {
        return true;
    }

    protected void leaveParamNode(ParamNode param) {
    }

    protected boolean shouldVisitDocType(CssImportRule importRule) {
        return true;
    }

    protected void leaveDocType(CssImportRule importRule) {
    }

    protected boolean shouldVisitComment(CommentNode comment) {
        return true;
    }

    protected void leaveComment(CommentNode comment) {
    }

    protected boolean shouldVisitInstruction(InstructionNode instruction) {
        return true;
    }

    protected void leaveInstruction(InstructionNode instruction) {
    }

    protected boolean shouldVisitEntityNode(EntityNode entity) {
        return true;
    }

    protected void leaveEntityNode(EntityNode entity) {
    }

    protected boolean shouldVisitNamespaceNode(CssPageRule namespace) {
        return true;
    }

    protected void leaveNamespaceNode(CssPageRule namespace) {
    }

    protected boolean shouldVisitElementNode(ElementNode element) {
        return true;
    }

    protected void leaveElementNode(ElementNode element) {
    }

    protected boolean shouldVisitTextNode(TextNode text) {
        return true;
    }

    protected void leaveTextNode(TextNode text) {
    }

    /**
     * Gate for attribute collections: a false result skips the items, while leaveNodeCollection
     * still runs.
     */
    protected boolean shouldVisitNodeCollection(NodeCollection nodes) {
        return true;
    }

    protected void beforeCollectionItem(NodeCollection nodes, int index) {
    }

    protected void afterCollectionItem(NodeCollection nodes, int index) {
    }

    protected void leaveNodeCollection(NodeCollection nodes) {
    }

    protected boolean shouldVisitAttribute(Attribute attribute) {
        return true;
    }

    protected void leaveAttribute(Attribute attribute) {
    }

    protected boolean shouldVisitAttributeList(AttributeList attributes) {
        return true;
    }

    protected void beforeAttributeListItem(AttributeList attributes, int index) {
    }

    protected void afterAttributeListItem(AttributeList attributes, int index) {
    }

    protected void leaveAttributeList(AttributeList attributes) {
    }

    /**
     * visitAttributeValue does not consult the result, so an override acts only as a callback just
     * before leaveAttributeValue.
     */
    protected boolean shouldVisitAttributeValue(AttributeValue value) {
        return true;
    }

    protected void leaveAttributeValue(AttributeValue value) {
    }

    protected boolean shouldVisitAttributeReference(AttributeReference reference) {
        return true;
    }

    /**
     * Last hook of an attribute reference visit, called right after shouldVisitAttributeReference.
     */
    protected void leaveAttributeReference(AttributeReference reference) {
    }
}
