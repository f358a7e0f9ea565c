/*
 * Writes the outline tree as an outlines element that carries the expandedOutlineLevels value
 * given to the constructor. The root node, with id -1, is not written itself; only its children
 * are.
 */
package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class OutlineWriter
{
    private OutlineNode rootNode = new OutlineNode(-1, "root", StringHelper.empty);
    private OutlineNode currentNode = rootNode;
    private int expandedLevels;

    public OutlineWriter(int expandedLevels)
    {
        this.expandedLevels = expandedLevels;
    }

    public final void writeOutlines(XmlWriter writer)
    {
        writer.writeStartElement("outlines");
        writer.writeAttribute("expandedOutlineLevels", IntHelper.toText(this.expandedLevels));

        rootNode.writeChildren(writer);

        writer.writeEndElement();
    }
}
