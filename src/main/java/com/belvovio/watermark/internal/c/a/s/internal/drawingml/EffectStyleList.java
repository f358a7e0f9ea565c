/*
 * Holds an ordered list of EffectStyle children for one XML element, filled either by parsing a
 * reader or through the factory from getEffectStyleFactory. Parsing turns each effectStyle child
 * into an EffectStyle and skips every other child. Writing emits the start element, then each item
 * under the fixed prefix a and name effectStyle, then the end element. The reader path and the
 * factory path append to the same list, so getEffectStyles shows both in insertion order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class EffectStyleList extends XmlElementBase
{
    /**
     * Shared by parsing, the factory and writing, and must exist before parseContent or
     * addEffectStyle runs. Its order is the order in which children are read or created, and later
     * written.
     */
    private ResizableList<EffectStyle> items;
    /**
     * Assigned only in initDelegates, so it stays null until that method has run.
     */
    private EffectStyle.Factory effectStyleFactory;
    private EffectStyle.Appender effectStyleAppender;
    /**
     * Index 0 is the only child name matched; every other name goes to the default branch in
     * parseContent.
     */
    private static final NameTable NAMES = new NameTable("effectStyle");

    @Override
    protected void parseContent(XmlReader namedXmlReader)
    {
        // Kept so that a node of type 15 with this same name ends the loop instead of letting it
        // read on past this element.
        String localName = namedXmlReader.getLocalName();
        readAttributes(namedXmlReader);
        // An empty element has no children, so the list stays as initDefaults left it.
        if (namedXmlReader.isEmptyElement())
            return;
        boolean object_IsRead = false;
        // After a skip, the short-circuit avoids calling hasNextNode, so the node that skip left
        // the reader on is examined in the next pass, as long as the reader is not complete.
        while ((object_IsRead && !namedXmlReader.isComplete()) || namedXmlReader.hasNextNode())
        {
            object_IsRead = false;
            if (namedXmlReader.getNodeType() == 15 && StringHelper.equals(namedXmlReader.getLocalName(), localName))
                break;
            if (namedXmlReader.getNodeType() == 1)
            {

                switch (NAMES.indexOf(namedXmlReader.getLocalName()))
                {
                    case 0:

                    {
                        // The child constructor reads its own element from the reader.
                        // object_IsRead stays false, so the next pass calls hasNextNode.
                        EffectStyle item = new EffectStyle(namedXmlReader);
                        this.items.addItem(item);
                        break;
                    }
                    default:
                        // Unrecognised children are discarded, so they do not appear when the list
                        // is written back.
                        namedXmlReader.skip();
                        object_IsRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader namedXmlReader)
    {
    }

    public EffectStyleList(XmlReader namedXmlReader)
    {
        initFromReader(namedXmlReader);
    }

    public EffectStyleList()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        this.items = new ResizableList<EffectStyle>();
    }

    @Override
    protected void initDelegates()
    {
        this.effectStyleFactory = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.EffectStyle.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectStyleListElementData.AddEffectStyleInternal()";
            }

            @Override
            public EffectStyle createEffectStyle()
            {
                // Appends a fresh, empty EffectStyle and returns it, so the caller fills it in
                // place inside this list.
                return EffectStyleList.this.addEffectStyle();
            }

        };
        this.effectStyleAppender = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.EffectStyle.Appender()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectStyleListElementData.AppendEffectStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectStyleItemElementData)";
            }

        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String str, XmlWriter xmlWriter, String str2)
    {
        xmlWriter.writeStartElement(str, str2, null);
        Iterator iterator = this.items.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                EffectStyle effectStyle = (EffectStyle) iterator.next();
                // Each child is written with prefix a and name effectStyle, whatever names were
                // passed to this method.
                effectStyle.writeElement("a", xmlWriter, "effectStyle");
            }
        }
        finally
        {
            // Runs even if writing a child throws, and disposes the enumerator only when it
            // implements Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        xmlWriter.writeEndElement();
    }

    public final EffectStyle.Factory getEffectStyleFactory()
    {
        return this.effectStyleFactory;
    }

    private EffectStyle addEffectStyle()
    {
        EffectStyle item = new EffectStyle();
        this.items.addItem(item);
        return item;
    }

    public final EffectStyle[] getEffectStyles()
    {
        // Gives the items as an array in insertion order.
        return this.items.toArray(new EffectStyle[0]);
    }


}
