/*
 * Reads and writes a bibliography configuration element. parseContent captures the element name
 * and lets readAttributes fill the prefix, suffix, numbering, sort and locale fields. It then
 * collects each sort-key child into sortKeys as a SortKeyElement2, skipping any other child.
 * writeElement emits the attributes that are non-null or differ from the initDefaults values, then
 * every sort key in list order. sortKeys is created in initDefaults and must exist before parsing
 * appends to it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class BibliographyConfiguration extends XmlElementBase {
    // Attributes
    private String prefix;
    private String suffix;
    private boolean numberedEntries;
    private boolean sortByPosition;
    private String language;
    private String country;
    private String sortAlgorithm;
    // Nested elements (and their data)
    private ResizableList<SortKeyElement2> sortKeys;
    // Internal objects
    private SortKeyElement2.AddHandler addSortKeyDelegate;
    private SortKeyElement2.DelegateSetter appendSortKeyDelegate;

    /**
     * Index 0 is a child element local name; indices 1 to 7 are attribute qualified names and line
     * up with the case numbers in readAttributes.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "sort-key",
            "text:prefix",
            "text:suffix",
            "text:numbered-entries",
            "text:sort-by-position",
            "fo:language",
            "fo:country",
            "text:sort-algorithm"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before attributes are visited, because the reader's current name changes while
        // it sits on an attribute.
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipRead = false;
        // Node types: 1 = element, 15 = end element
        while ((skipRead && !reader.isAtEnd()) || reader.read()) {
            skipRead = false;
            if (reader.getNodeType() == 15 && StringExtensions.equals(reader.getName(), name)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        SortKeyElement2 key = new SortKeyElement2(reader);
                        // Every sort-key child is kept, in document order, including repeats.
                        this.sortKeys.addItem(key);
                        break;
                    }
                    default:
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // There is no case 0, so an attribute literally named sort-key falls to default and is
            // ignored; for example, text:sort-by-position="false" hits case 4.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 1:
                    this.prefix = reader.getValue();
                    break;
                case 2:
                    this.suffix = reader.getValue();
                    break;
                case 3:
                    this.numberedEntries = LongConverter.parseBool(reader.getValue());
                    break;
                case 4:
                    this.sortByPosition = LongConverter.parseBool(reader.getValue());
                    break;
                case 5:
                    this.language = reader.getValue();
                    break;
                case 6:
                    this.country = reader.getValue();
                    break;
                case 7:
                    this.sortAlgorithm = reader.getValue();
                    break;
                default:
                    break;
            }
        }
        // moveToContent returns the reader from the attributes to the element before the child
        // loop runs.
        reader.moveToContent();
    }

    public BibliographyConfiguration(XmlReader reader) {
        initFromReader(reader);
    }

    public BibliographyConfiguration() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // numberedEntries defaults to false and sortByPosition to true; writeElement omits each
        // while it still holds this value.
        this.numberedEntries = false;
        this.sortByPosition = true;
        // Must exist before parseContent calls addItem on it.
        this.sortKeys = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Both delegate objects only return fixed identifier strings from getDelegateId.
        this.addSortKeyDelegate = new SortKeyElement2.AddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_BibliographyConfigurationElementData.AddSortKeyInternal()";
            }
        };
        this.appendSortKeyDelegate = new SortKeyElement2.DelegateSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_BibliographyConfigurationElementData.AppendSortKeyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_SortKeyElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // Write attributes
        if (this.prefix != null) {
            writer.writeAttributeString("text:prefix", this.prefix);
        }
        if (this.suffix != null) {
            writer.writeAttributeString("text:suffix", this.suffix);
        }
        if (this.numberedEntries) {
            writer.writeAttributeString("text:numbered-entries", this.numberedEntries ? "true" : "false");
        }
        // Written only when false, so the emitted value here is always "false"; numberedEntries
        // above is the reverse and always writes "true".
        if (!this.sortByPosition) {
            writer.writeAttributeString("text:sort-by-position", this.sortByPosition ? "true" : "false");
        }
        if (this.language != null) {
            writer.writeAttributeString("fo:language", this.language);
        }
        if (this.country != null) {
            writer.writeAttributeString("fo:country", this.country);
        }
        if (this.sortAlgorithm != null) {
            writer.writeAttributeString("text:sort-algorithm", this.sortAlgorithm);
        }
        // Write nested elements
        Iterator<SortKeyElement2> keyEnumerator = this.sortKeys.getEnumerator();
        // Each key is written with "text" as the namespace argument, whatever prefix it carried on
        // input.
        try {
            while (keyEnumerator.hasNext()) {
                SortKeyElement2 key = keyEnumerator.next();
                key.writeElement("text", writer, "sort-key");
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, even if writing a
            // key throws.
            if (TypeUtils.isInstance(keyEnumerator, Disposable.class)) {
                ((Disposable) keyEnumerator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
