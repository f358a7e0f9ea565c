/*
 * Parses and writes an indexed configuration map: a config:name attribute followed by a list of
 * config-item-map-entry children, each parsed by ConfigItemMapEntry. Parsing keeps entries in
 * document order and skips every other child element. Writing emits the attribute and then every
 * entry in that same order. initDelegates also builds two delegate objects that carry only fixed
 * identifier strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * An indexed configuration map holding a list of map entries.
 */
public class ConfigItemMapIndexed extends XmlElementBase {
    private String name;
    /**
     * Entries in the order they were read; the list is created in initDefaults, and parseContent
     * appends to it without a null check.
     */
    private GenericList<ConfigItemMapEntry> entries;

    /**
     * Index 0 is the only child element accepted, and index 1 is the config:name attribute.
     */
    private static final NameTable childNames = new NameTable("config-item-map-entry", "config:name");

    @Override
    protected void parseContent(XmlReader reader) {
        String elemName = reader.getLocalName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean empty = false;
        // node type 1 = element, 15 = end element; after a skip the reader already stands on the next node
        while (((empty && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elemName))) {
            empty = false;
            if (reader.getNodeType() == 1) {
                // Only config-item-map-entry children are kept, each parsed by a new
                // ConfigItemMapEntry from the current reader position.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                    {
                        ConfigItemMapEntry e = new ConfigItemMapEntry(reader);
                        entries.addItem(e);
                        break;
                    }
                    default:
                        // Any other child element, including a config-item placed directly here,
                        // is dropped together with its content.
                        reader.skip();
                        empty = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Case 1 matches the full name config:name; all other attributes are ignored.
            switch (childNames.indexOf(reader.getName())) {
                case 1:
                    this.name = reader.getValue();
                    break;
                default:
                    break;
            }
        }
        reader.moveToElement();
    }

    public ConfigItemMapIndexed(XmlReader reader) {
        initFromReader(reader);
    }

    public ConfigItemMapIndexed() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.entries = new GenericList<ConfigItemMapEntry>();

    }

    @Override
    protected void initDelegates() {
        // Both delegates only report a fixed identifier through getDelegateId and are stored in
        // the fields declared below.
        this.addEntryDelegate = new ConfigItemMapEntry.AddEntryDelegate() {
            @Override
            public String getDelegateId() {
                return _GEN_DELEGATE_ID;
            }

            private static final String _GEN_DELEGATE_ID = "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfconfig_CT_ConfigItemMapIndexedElementData.AddConfigItemMapEntryInternal()";
        };
        this.appendEntryDelegate = new ConfigItemMapEntry.AppendEntryDelegate() {
            @Override
            public String getDelegateId() {
                return _GEN_DELEGATE_ID;
            }

            private static final String _GEN_DELEGATE_ID = "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfconfig_CT_ConfigItemMapIndexedElementData.AppendConfigItemMapEntryInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfconfig_CT_ConfigItemMapEntryElementData)";
        };
    }

    private ConfigItemMapEntry.AddEntryDelegate addEntryDelegate;
    private ConfigItemMapEntry.AppendEntryDelegate appendEntryDelegate;

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);
        // Unlike in ConfigItemMapEntry, the name attribute is written even when it is null.
        writer.writeAttributeString("config:name", this.name);
        Iterator<ConfigItemMapEntry> enumerator_entries = this.entries.getEnumerator();
        try {
            while (enumerator_entries.hasNext()) {
                ConfigItemMapEntry i = enumerator_entries.next();
                // Each entry is written with the config prefix under the fixed element name
                // config-item-map-entry.
                i.writeElement("config", writer, "config-item-map-entry");
            }
        } finally {
            // Disposal runs in finally, so the iterator is released even if writing an entry
            // throws.
            if (TypeUtils.isInstanceOf(enumerator_entries, Disposable.class)) {
                ((Disposable) enumerator_entries).dispose();
            }
        }
        writer.writeEndElement();
    }
}
