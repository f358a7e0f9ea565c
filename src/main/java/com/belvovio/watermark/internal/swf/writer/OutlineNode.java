/*
 * A node of an outline tree written as nested XML. writeChildren writes each child in list order
 * as an outline element with title and url attributes. Each child recursively writes its own
 * children inside its element before closing it. objectId is stored but not written.
 */
package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class OutlineNode
{
    private int objectId;
    private String title;
    private String url;
    private ResizableList<OutlineNode> children;

    public OutlineNode(int objectId, String title, String url)
    {
        this.objectId = objectId;
        this.title = title;
        this.url = url;

        children = new ResizableList<OutlineNode>();
    }

    public final void writeChildren(XmlWriter writer)
    {
        for (int i = 0; i < this.children.size(); i++)
        {
            children.get_Item(i).writeNode(writer);
        }
    }

    private void writeNode(XmlWriter writer)
    {
        // <outline title='title' url='url'>
        writer.writeStartElement("outline");
        writer.writeAttribute("title", title);
        writer.writeAttribute("url", url);

        // write children
        writeChildren(writer);

        // </outline>
        writer.writeEndElement();
    }
}
