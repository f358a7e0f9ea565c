/*
 * Parses an element that carries a config:name attribute and any number of config-item-map-entry
 * children, and writes it back. Each entry child is parsed by ConfigItemMapEntry and appended to a
 * list created in initDefaults, which keeps document order; other children are skipped and
 * dropped. writeElement emits config:name and then every entry under the config prefix. The two
 * delegate fields are set in initDelegates to anonymous subclasses that return fixed identifier
 * strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class ConfigItemMapNamedElement extends XmlElementBase
{
    /**
     * Null until a config:name attribute is read.
     */
    private String configName;
    /**
     * Entries in document order; duplicates are all kept.
     */
    private ResizableList<ConfigItemMapEntry> entries;
    private ConfigItemMapEntry.AddEntryDelegate entryAdder;
    private ConfigItemMapEntry.AppendEntryDelegate entryAppender;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The element's own qualified name, captured before attributes are visited and used to
        // recognise its end tag.
        String elementName = reader.getName();
        
        // Parse attributes
        readAttributes(reader);
        
        if (reader.isEmptyElement())
            return;
        
        boolean skipped = false;
        
        // The short-circuit means the node that skip lands on is tested directly, without a
        // hasNext call, while the reader is not at end.
        while ((skipped && !reader.isAtEnd()) || reader.hasNext())
        {
            // 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
                break;
            
            skipped = false;
            
            // 1: element
            if (reader.getNodeType() == 1)
            {
                // Local-name match, so entry children are accepted under any prefix.
                switch (entryNameMatcher.indexOf(reader.getLocalName()))
                {
                    case 0: // "config-item-map-entry"
                        // The entry parser consumes its element from the shared reader; the result
                        // is appended, so order is preserved.
                        ConfigItemMapEntry entry = new ConfigItemMapEntry(reader);
                        entries.addItem(entry);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }
            else
            {
                // Only the exact qualified name config:name is stored; index 0, the entry element
                // name, has no case here.
                switch (entryNameMatcher.indexOf(reader.getName()))
                {
                    case 1: // "config:name"
                        configName = reader.getAttributeValue();
                        break;
                }
            }
        }
        // Returns to the element node before parseContent checks isEmptyElement.
        reader.moveToElement();
    }

    public ConfigItemMapNamedElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ConfigItemMapNamedElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Must exist before parsing adds entries or writing iterates them, since neither path
        // checks for null.
        entries = new ResizableList<>();
    }

    @Override
    protected void initDelegates()
    {
        entryAdder = new ConfigItemMapEntry.AddEntryDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfconfig_CT_ConfigItemMapNamedElementData.AddConfigItemMapEntryInternal()";
            }
        };

        entryAppender = new ConfigItemMapEntry.AppendEntryDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfconfig_CT_ConfigItemMapNamedElementData.AppendConfigItemMapEntryInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfconfig_CT_ConfigItemMapEntryElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    private static final NameTable entryNameMatcher = new NameTable(
            "config-item-map-entry",   // 0
            "config:name"              // 1
    );

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        
        // Unlike the optional attributes in the sibling classes, this call has no null check, so
        // configName reaches writeAttributeString even when the input had no config:name.
        writer.writeAttributeString("config:name", configName);

        // Entries are written in list order, so the output keeps the input order of entry
        // children.
        Iterator enumerator0 = entries.getEnumerator();
        try {
            while (enumerator0.hasNext()) {
                ConfigItemMapEntry entry = (ConfigItemMapEntry) enumerator0.next();
                entry.writeElement("config", writer, "config-item-map-entry");
            }
            
        } finally {
            // In finally, so an enumerator that implements Disposable is released even if writing
            // an entry throws.
            if (TypeUtils.isInstance(enumerator0, Disposable.class)) {
                ((Disposable) enumerator0).dispose();
            }
        }
        writer.writeEndElement();
    }
}
