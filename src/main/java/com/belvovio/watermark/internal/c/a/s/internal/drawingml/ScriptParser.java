/*
 * Parses an element whose content mixes text and arbitrary child elements, keeping both in one
 * ordered list so they are written back interleaved as read. readAttributes stores
 * script:language; parseContent wraps each child element in a ChildElement and each text or
 * whitespace node in a text item, appending both to mixedContent through ColorChoice2.
 * writeElement replays that list, and createMixedItem, reached through the delegate built in
 * initDelegates, appends an empty item of a requested kind for a caller to fill.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class ScriptParser extends XmlElementBase
{
    private String scriptLanguage;
    /**
     * Elements and text in reading order; parseContent, writeElement and createMixedItem all use
     * it without a null check, so it must exist before any of them runs.
     */
    private ResizableList<ColorChoice2> mixedContent;
    private ColorChoice2.ElementFactory mixedContentDelegate;
    /**
     * Index 0 is the attribute name; 1 and 2 are the item names that writeElement and
     * createMixedItem switch on.
     */
    private static final com.belvovio.watermark.internal.system.xml.NameTable elementNames = new com.belvovio.watermark.internal.system.xml.NameTable(
        new String[] { "script:language", "_AnyElement", "_TEXT" });

    @Override
    protected void parseContent(com.belvovio.watermark.internal.system.xml.XmlReader xml)
    {
        final String name = xml.getName();
        readAttributes(xml);
        if (xml.isEmptyElement())
        {
            return;
        }
        boolean text = false;
        // Node types: 1 = element, 3 = text, 13/14 = whitespace, 15 = end element
        while (((text && !xml.isEnd()) || xml.hasMore()) && ((xml.getNodeType() != 15) || !com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.equals(xml
            .getName(), name)))
        {
            text = false;
            if (xml.getNodeType() == 1)
            {
                // Only a default case exists, so every child element, whatever its name, is read
                // into a ChildElement from the reader; continue skips the text test for that node.
                switch (elementNames.indexOf(xml.getName()))
                {
                    default:
                        com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChildElement item =
                            new com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChildElement(xml);
                        mixedContent.addItem(ColorChoice2.createElement("_AnyElement", item));
                        continue;
                }
            }
            if ((xml.getNodeType() == 3) ||
                ((xml.getNodeType() == 13) ||
                    (xml.getNodeType() == 14)))
            {
                // Each text or whitespace node becomes its own item, so content a<b/>c yields
                // three items: text a, element b, text c.
                String item =
                    xml.getText();
                mixedContent.addItem(ColorChoice2.createText("_TEXT", item));
            }
        }
    }

    private void readAttributes(XmlReader xml)
    {
        while (xml.moveNextAttribute())
        {
            if ("xmlns".equals(xml.getAttributeName()))
            {
                continue;
            }

            // Only index 0 has a case, so script:language is the one attribute kept and all others
            // are dropped.
            switch (elementNames.indexOf(readLocalName(xml)))
            {
                case 0:
                    scriptLanguage = xml.getText();
                    break;
            }
        }
        xml.finishAttributes();
    }

    public ScriptParser(XmlReader xml)
    {
        initFromReader(xml);
    }


    public ScriptParser()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Creates the empty list that parsing and createMixedItem append to.
        mixedContent = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates()
    {
        // The delegate's createElement forwards to createMixedItem, so an item it returns is
        // already in mixedContent.
        mixedContentDelegate = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ScriptElementData.AddMixedContentElementInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String type)
            {
                return ScriptParser.this.createMixedItem(type);
            }
        }
        ;
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String defaultNamespace, XmlWriter xml, String name)
    {
        xml.writeStartElement(defaultNamespace, name, null);
        xml.writeAttribute("script:language", scriptLanguage);
        final Iterator<ColorChoice2> iterator1 = mixedContent.getEnumerator();
        try
        {
            while (iterator1.hasNext())
            {
                ColorChoice2 item = iterator1.next();
                // Items are matched by name: those named _AnyElement are written as child elements
                // with an empty namespace and the item name, those named _TEXT as plain text, and
                // any other name writes nothing.
                switch (elementNames.indexOf(item.getName()))
                {
                    case 1:
                        ((com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChildElement)item.getValue()).writeElement("",
                            xml, item.getName());
                        break;
                    case 2:
                        xml.writeText((String)item.getValue());
                        break;
                }
            }
        }
        finally
        {
            // Runs even if a write throws, disposing the iterator only when it implements
            // Disposable.
            if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(iterator1, Disposable.class))
                ((Disposable)iterator1).dispose();
        }
        xml.writeEndElement();

    }

    private ColorChoice2 createMixedItem(String type)
    {
        ColorChoice2 item;
        // For example _TEXT appends an empty-string text item and _AnyElement an empty
        // ChildElement, while foo throws BaseException reading Wrong element: foo;
        // script:language, at index 0, throws the same way.
        switch (elementNames.indexOf(type))
        {
            case 1:
                item =
                    ColorChoice2.createElement("_AnyElement",
                        new com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChildElement());
                break;
            case 2:
                item = ColorChoice2.createText("_TEXT", StringHelper.empty);
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", type));
        }

        // Appended before returning, so the caller fills in an item the list already holds.
        mixedContent.addItem(item);
        return item;
    }

    public abstract static class TextContent extends Delegate
    {
    }

    public abstract static class AnyElementContent extends Delegate
    {
    }
}
