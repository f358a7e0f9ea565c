package com.belvovio.watermark.internal.imaging.drawing.graphics.system.xml;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of nodes (.NET XmlNodeList): its count and the node at an index.
 */
public class XmlNodeList implements Iterable<XmlNode> {
    private final List<XmlNode> nodes;

    public XmlNodeList(List<? extends XmlNode> nodes) {
        this.nodes = new ArrayList<XmlNode>(nodes);
    }

    public int getLength() {
        return nodes.size();
    }

    /** The node at the index, or null outside the list. */
    public XmlNode item(int index) {
        return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
    }

    @Override
    public Iterator<XmlNode> iterator() {
        return nodes.iterator();
    }

    /** The number of nodes, as getLength gives it. */
    public int getCount() {
        return getLength();
    }
}
