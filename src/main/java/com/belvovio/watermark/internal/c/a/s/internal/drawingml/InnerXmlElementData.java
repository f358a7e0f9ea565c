/*
 * Keeps one element in two forms and keeps them in step: the raw XML string held by the base
 * class, and an XmlElementNode built from it. Both setters update both forms. getInnerXml rewrites
 * the base string from the node on each call before returning it. Because the base writeElement
 * calls getInnerXml, it writes the node's current outer XML.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElementContent;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElementNode;

public class InnerXmlElementData extends UnsupportedOuterXmlElementData
{
    private XmlElementNode element;
    
    InnerXmlElementData(XmlReader reader)
    {
        super(reader);

        this.element = new XmlElementNode();
        XmlElementContent content = this.element.createContent();
        // super.getInnerXml is needed here. The override would first overwrite the stored string
        // with the outer XML of the node, which has no content yet, and that would lose what the
        // base constructor read.
        content.setInnerXml(super.getInnerXml());
        this.element.setContent(content);
    }

    InnerXmlElementData()
    {
    }
    
    public final XmlElementNode getElement()
    {
        return this.element;
    }
    
    /**
     * The base string is refreshed from the new node at once, so value must not be null: its
     * getOuterXml is called immediately.
     */
    public final void setElement(XmlElementNode value)
    {
        this.element = value;
        super.setInnerXml(this.element.getOuterXml());
    }
    
    @Override
    public String getInnerXml()
    {
        super.setInnerXml(this.element.getOuterXml());
        return super.getInnerXml();
    }

    @Override
    public void setInnerXml(String value)
    {
        // A fresh node replaces the old one, so any node obtained earlier from getElement no
        // longer affects what is written.
        this.element = new XmlElementNode();
        XmlElementContent content = this.element.createContent();
        content.setInnerXml(value);
        this.element.setContent(content);
        super.setInnerXml(value);
    }

    abstract public static class Creator extends Delegate
    {
        public abstract InnerXmlElementData create();
    }

    abstract public static class Setter extends Delegate
    {
        public abstract void set(InnerXmlElementData parser);
    }
    
}
