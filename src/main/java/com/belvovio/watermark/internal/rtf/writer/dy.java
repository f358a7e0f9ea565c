package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The nodes of one kind below a composite node. The collection is live: each walk looks at the
 * document as it stands, so nodes added or removed since are seen.
 */
public class dy implements Iterable<dw>
{
    private final G owner;
    private final int nodeType;
    private final boolean deep;

    dy(G owner, int nodeType, boolean deep)
    {
        this.owner = owner;
        this.nodeType = nodeType;
        this.deep = deep;
    }

    public int getCount()
    {
        return toList().size();
    }

    public dw get(int index)
    {
        return toList().get(index);
    }

    @Override
    public Iterator<dw> iterator()
    {
        return toList().iterator();
    }

    /**
     * Removes the node from the document.
     */
    public void E(dw node)
    {
        node.remove();
    }

    List<dw> toList()
    {
        List<dw> result = new ArrayList<dw>();
        for (Element item : owner.items())
        {
            collect(item, result);
        }
        return result;
    }

    private void collect(Element element, List<dw> result)
    {
        if (X.isFallback(element))
        {
            // The fallback of alternate content repeats its choice; it is not a node of its own.
            return;
        }
        boolean isNode = X.isNode(element);
        if (isNode)
        {
            dw node = owner.getDocument().wrap(element);
            if (node.getNodeType() == nodeType)
            {
                result.add(node);
            }
        }
        if (deep || !isNode)
        {
            collectChildren(element, result);
        }
    }

    private void collectChildren(Element parent, List<dw> result)
    {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
            {
                collect((Element) child, result);
            }
        }
    }
}
