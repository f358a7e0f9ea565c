/*
 * Wraps each node of a DOM node list in an XhtmlNode once, at construction, so size, get and
 * iteration see the nodes as they were then.
 */
package com.belvovio.watermark.internal.pdf.internal.p815;

import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Nodes of an XHTML document, in document order.
 */
public class XhtmlNodeList implements Iterable<XhtmlNode> {
    private final List<XhtmlNode> nodes = new ArrayList<XhtmlNode>();

    XhtmlNodeList(NodeList list) {
        for (int i = 0; i < list.getLength(); i++) {
            nodes.add(new XhtmlNode(list.item(i)));
        }
    }

    public int size() {
        return nodes.size();
    }

    /**
     * The node at the 0-based index.
     */
    public XhtmlNode get(int index) {
        // An index outside 0 to size() - 1 throws IndexOutOfBoundsException, as ArrayList does;
        // for three nodes, get(3) throws.
        return nodes.get(index);
    }

    @Override
    public Iterator<XhtmlNode> iterator() {
        return nodes.iterator();
    }
}
