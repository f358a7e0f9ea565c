/*
 * Builds the formatting-object tree node by node for a tree-building parser. Elements come from
 * the environment's element factory, chosen by namespace and name; attributes and text nodes are
 * created directly. The constructor creates the root element in the XSL-FO namespace, declares the
 * fo prefix on it, and attaches a layout engine and a layout visitor, which ElementProcessor later
 * reads through getRootElement. serialize writes the finished tree back out as markup through the
 * shared MarkupSerializer.
 */
package com.belvovio.watermark.internal.common.formats.pd.internal.builder;

import com.belvovio.watermark.internal.common.formats.pd.internal.document.DocumentContext;
import com.belvovio.watermark.internal.common.formats.pd.internal.dom.PrefixInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.TreeOwner;
import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.ElementBuilderFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.ElementFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.LayoutEngine;
import com.belvovio.watermark.internal.common.formats.pd.internal.fo.LayoutHandlers;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.LayoutVisitor;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.NamespaceNode;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.TextNode;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerable;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.io.StringWriter;
import com.belvovio.watermark.internal.common.formats.pd.internal.nodes.RootNode;
import com.belvovio.watermark.internal.common.formats.pd.internal.serialization.AbstractTreeVisitor;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.Attribute;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.Node2;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.TreeBuilder;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.common.formats.pd.internal.xml.ParseLocation;

public class FoTreeBuilder implements TreeBuilder {
    /**
     * Cleared by dispose, after which getContext returns null.
     */
    private DocumentContext context;
    private ElementFactory builderFactory;
    /**
     * Created once in the constructor and cast to RootNode there, so the factory must return a
     * RootNode for the fo root element.
     */
    private Element2 rootElement;
    /**
     * Only setOwner stores this and only getOwner reads it.
     */
    private TreeOwner owner;
    private LayoutEngine layoutSettings;

    public FoTreeBuilder(DocumentContext context) {
        this.context = context;
        builderFactory = context.getEnvironment().getElementFactory();
        rootElement = createElementBuilder("http://www.w3.org/1999/XSL/Format", "root").build(null);
        rootElement.getAttributeList().addItem(createQualifiedAttribute("xmlns", "fo", "http://www.w3.org/1999/XSL/Format"));
        layoutSettings = new LayoutEngine();
        layoutSettings.addHandler(new LayoutHandlers.DefaultHandler());
        // The visitor writes to a new in-memory stream that this class does not keep a reference
        // to.
        LayoutVisitor visitor = context.getRendererFactory().createLayoutVisitor(context, "application/X-fop-ex-aps", new MemoryStream());
        ((RootNode) rootElement).setLayoutEngine(layoutSettings);
        ((RootNode) rootElement).setLayoutVisitor(visitor);
    }

    public Node2 getRootElement() {
        return rootElement;
    }

    @Override
    public Node2 createElementWithAttributes(String name,
                   String namespace,
                   GenericEnumerable<Attribute> attributes,
                   Node2 parent,
                   PrefixInfo prefixInfo,
                   String localPrefix) {
        // The parent is cast to Element2, so it must be one, or null. The factory's builder for
        // this namespace and name produces the element.
        Element2 element = createElementBuilder(namespace, name).build((Element2) parent);
        element.setPrefixInfo(prefixInfo);
        element.setLocalPrefix(localPrefix);
        element.attachBuilder(this);
        NamespaceNode nameNode = TypeConverter.tryCast(element, NamespaceNode.class);
        // Only NamespaceNode elements are given the creation name as their local name.
        if (nameNode != null) {
            nameNode.setLocalName(name);
        }
        // Null attributes add nothing; createElement relies on this by passing null.
        if (attributes != null) {
            for (Attribute attribute : attributes) {
                element.getAttributeList().addItem(attribute);
            }
        }
        return element;
    }

    @Override
    public Node2 createElement(String name, String namespace, Node2 parent, PrefixInfo prefixInfo, String localPrefix) {
        return createElementWithAttributes(name, namespace, null, parent, prefixInfo, localPrefix);
    }

    @Override
    public Attribute createAttribute(String localPrefix, String value) {
        FoAttribute attribute = new FoAttribute();
        attribute.setName(localPrefix);
        attribute.setValue(value);
        return attribute;
    }

    @Override
    public Attribute createQualifiedAttribute(String localPrefix, String prefix, String namespaceUri) {
        FoAttribute attribute = new FoAttribute();
        attribute.setName(localPrefix);
        attribute.setValue(namespaceUri);
        attribute.setQualifier(prefix);
        return attribute;
    }

    @Override
    public Node2 createTextNode(String name) {
        // The name argument becomes the node's text. Text nodes are always constructed with the
        // root element.
        TextNode textNode = new TextNode(rootElement);
        textNode.setText(name);
        return textNode;
    }

    private ElementBuilderFactory.Builder createElementBuilder(String namespace, String name) {
        // Each lookup passes a fresh ParseLocation.
        return builderFactory.getBuilder(namespace, name, new ParseLocation());
    }

    @Override
    public void dispose() {
        disposeResources(true);
    }

    /**
     * Only a true argument clears the context; the root element, factory and layout objects stay
     * referenced.
     */
    protected void disposeResources(boolean disposing) {
        if (disposing) {
            context = null;
        }
    }

    public String serialize() {
        // Writes through the shared serializer into an in-memory writer and returns its text. The
        // writer is disposed in finally, even if serialization throws.
        StringWriter stringWriter = new StringWriter(new TextBuilder());
        try {
            AbstractTreeVisitor.getInstance().serialize(this, stringWriter);
            return stringWriter.toString();
        } finally {
            if (stringWriter != null) {
                stringWriter.dispose();
            }
        }
    }

    /**
     * @return document context
     */
    public DocumentContext getContext() {
        return context;
    }

    /**
     * @return Tree owner
     */
    public TreeOwner getOwner() {
        return owner;
    }

    /**
     * @param value Tree owner
     */
    public void setOwner(TreeOwner value) {
        owner = value;
    }
}
