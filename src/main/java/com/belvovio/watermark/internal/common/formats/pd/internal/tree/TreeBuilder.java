package com.belvovio.watermark.internal.common.formats.pd.internal.tree;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * Builds a tree of nodes; its root element is where a walk of the tree starts.
 */
public interface TreeBuilder extends Disposable {
    Node2 getRootElement();

    /**
     * An element of the namespace and name under parent, with the attributes (none where null).
     */
    Node2 createElementWithAttributes(String name, String namespace, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerable<Attribute> attributes,
            Node2 parent, com.belvovio.watermark.internal.common.formats.pd.internal.dom.PrefixInfo prefixInfo, String localPrefix);

    Node2 createElement(String name, String namespace, Node2 parent, com.belvovio.watermark.internal.common.formats.pd.internal.dom.PrefixInfo prefixInfo, String localPrefix);

    Attribute createAttribute(String localPrefix, String value);

    /**
     * An attribute whose value is a namespace URI and whose qualifier is its prefix.
     */
    Attribute createQualifiedAttribute(String localPrefix, String prefix, String namespaceUri);

    Node2 createTextNode(String text);
}
