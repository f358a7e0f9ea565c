/*
 * Reads and writes an alphabetical index source element. parseContent takes the element name,
 * calls readAttributes to fill the option fields, then walks the child nodes: it builds an
 * IndexTitleTemplate and collects AlphabeticalIndexEntryTemplate children into entryTemplates.
 * writeElement reverses this. It emits each option only when it differs from the value set in
 * initDefaults, then the title template, then every entry template in list order. initDefaults
 * must run before parsing, because parseContent appends to the list it creates; unknown children
 * are skipped and unknown attributes ignored.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class AlphabeticalIndexSource extends XmlElementBase {
    // Attributes
    private int indexScope;
    /**
     * Each boolean option keeps its initDefaults value unless its attribute appears, and
     * writeElement compares against those same values to decide whether to write it.
     */
    private boolean relativeTabStopPosition;
    private boolean ignoreCase;
    private String mainEntryStyleName;
    private boolean alphabeticalSeparators;
    private boolean combineEntries;
    private boolean combineEntriesWithDash;
    private boolean combineEntriesWithPp;
    private boolean useKeysAsEntries;
    private boolean capitalizeEntries;
    private boolean commaSeparated;
    private String language;
    private String country;
    private String sortAlgorithm;

    // Nested elements (and their data)
    private IndexTitleTemplate indexTitleTemplate;
    /**
     * Entry templates in document order: the list is created in initDefaults, appended to by
     * parseContent and written back in the same order.
     */
    private ResizableList<AlphabeticalIndexEntryTemplate> entryTemplates;

    // Internal objects
    private IndexTitleTemplate.AddHandler indexTitleTemplateDelegate;
    private IndexTitleTemplate.DelegateSetter setIndexTitleTemplateDelegate;
    private AlphabeticalIndexEntryTemplate.IndexEntryBase addEntryTemplateDelegate;
    private AlphabeticalIndexEntryTemplate.IndexEntryHelper appendEntryTemplateDelegate;

    // Default values
    public static final int DEFAULT_SCOPE = RefScope.parse("document");

    /**
     * One table serves both lookups. Indices 0 and 1 are child element local names matched in
     * parseContent; indices 2 to 15 are prefixed attribute names matched in readAttributes. The
     * case numbers in both switches depend on this order, so inserting a name shifts them all.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "index-title-template",
            "alphabetical-index-entry-template",
            "text:index-scope",
            "text:relative-tab-stop-position",
            "text:ignore-case",
            "text:main-entry-style-name",
            "text:alphabetical-separators",
            "text:combine-entries",
            "text:combine-entries-with-dash",
            "text:combine-entries-with-pp",
            "text:use-keys-as-entries",
            "text:capitalize-entries",
            "text:comma-separated",
            "fo:language",
            "fo:country",
            "text:sort-algorithm"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is captured before readAttributes moves the reader onto attributes, where the
        // current name would be an attribute's; the loop uses it to recognise this element's own
        // end tag.
        String name = reader.getName();
        readAttributes(reader);
        // An empty element like <x/> has no end tag, so returning here keeps the loop from reading
        // on into the parent's content.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipRead = false;
        // Node types: 1 = element, 15 = end element
        while ((skipRead && !reader.isAtEnd()) || reader.read()) {
            skipRead = false;
            // Only an end tag carrying the captured name stops the loop; the end tags of skipped
            // children are consumed by skipElement.
            if (reader.getNodeType() == 15 && StringExtensions.equals(reader.getName(), name)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so the prefix on a child tag does not affect
                // the match.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A later title template replaces an earlier one, so only the last is
                        // kept.
                        this.indexTitleTemplate = new IndexTitleTemplate(reader);
                        break;
                    case 1: {
                        AlphabeticalIndexEntryTemplate entry = new AlphabeticalIndexEntryTemplate(reader);
                        // Entry templates accumulate, so repeated ones are all kept.
                        this.entryTemplates.addItem(entry);
                        break;
                    }
                    default:
                        // An unrecognised child is skipped together with its whole subtree.
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Attributes named exactly xmlns are passed over.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Attributes are matched by qualified name, so only the text: and fo: prefixes listed
            // in the table are recognised. For example, text:ignore-case="true" hits case 4 and
            // sets ignoreCase, while the child names at indices 0 and 1 never match here.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 2:
                    this.indexScope = RefScope.parse(reader.getValue());
                    break;
                case 3:
                    this.relativeTabStopPosition = LongConverter.parseBool(reader.getValue());
                    break;
                case 4:
                    this.ignoreCase = LongConverter.parseBool(reader.getValue());
                    break;
                case 5:
                    this.mainEntryStyleName = reader.getValue();
                    break;
                case 6:
                    this.alphabeticalSeparators = LongConverter.parseBool(reader.getValue());
                    break;
                case 7:
                    this.combineEntries = LongConverter.parseBool(reader.getValue());
                    break;
                case 8:
                    this.combineEntriesWithDash = LongConverter.parseBool(reader.getValue());
                    break;
                case 9:
                    this.combineEntriesWithPp = LongConverter.parseBool(reader.getValue());
                    break;
                case 10:
                    this.useKeysAsEntries = LongConverter.parseBool(reader.getValue());
                    break;
                case 11:
                    this.capitalizeEntries = LongConverter.parseBool(reader.getValue());
                    break;
                case 12:
                    this.commaSeparated = LongConverter.parseBool(reader.getValue());
                    break;
                case 13:
                    this.language = reader.getValue();
                    break;
                case 14:
                    this.country = reader.getValue();
                    break;
                case 15:
                    this.sortAlgorithm = reader.getValue();
                    break;
                default:
                    break;
            }
        }
        // moveToContent leaves the attribute list, so isEmptyElement and the child loop in
        // parseContent act on the element itself.
        reader.moveToContent();
    }

    public AlphabeticalIndexSource(XmlReader reader) {
        // The reader should be positioned on the element's start tag, since parseContent takes the
        // element name from the current node.
        initFromReader(reader);
    }

    public AlphabeticalIndexSource() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These values are the baselines writeElement compares against, so changing one here also
        // changes which values are left out of the output.
        this.indexScope = DEFAULT_SCOPE;
        this.relativeTabStopPosition = true;
        this.ignoreCase = false;
        this.alphabeticalSeparators = false;
        this.combineEntries = true;
        this.combineEntriesWithDash = false;
        this.combineEntriesWithPp = true;
        this.useKeysAsEntries = false;
        this.capitalizeEntries = false;
        this.commaSeparated = false;
        // parseContent calls addItem on this list, so it must exist before parsing starts.
        this.entryTemplates = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Each of the four anonymous objects only overrides getDelegateId to return a fixed
        // identifier string; no other behaviour is defined for them here.
        this.indexTitleTemplateDelegate = new IndexTitleTemplate.AddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_AlphabeticalIndexSourceElementData.AddIndexTitleTemplateInternal()";
            }
        };
        this.setIndexTitleTemplateDelegate = new IndexTitleTemplate.DelegateSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_AlphabeticalIndexSourceElementData.SetIndexTitleTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IndexTitleTemplateElementData)";
            }
        };
        this.addEntryTemplateDelegate = new AlphabeticalIndexEntryTemplate.IndexEntryBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_AlphabeticalIndexSourceElementData.AddAlphabeticalIndexEntryTemplateInternal()";
            }
        };
        this.appendEntryTemplateDelegate = new AlphabeticalIndexEntryTemplate.IndexEntryHelper() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_AlphabeticalIndexSourceElementData.AppendAlphabeticalIndexEntryTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_AlphabeticalIndexEntryTemplateElementData)";
            }
        };
    }

    /**
     * Nothing extra is built for an empty instance, so indexTitleTemplate stays null and
     * writeElement writes no title template.
     */
    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);

        // Write attributes
        if (this.indexScope != DEFAULT_SCOPE) {
            // The scope is written only when it differs from DEFAULT_SCOPE, so a document scope
            // read from input is left out on output.
            writer.writeAttributeString("text:index-scope", RefScope.format(this.indexScope));
        }
        if (!this.relativeTabStopPosition) { // Inverted
            // Options that default to true are written only when false, so the conditional here
            // always yields "false". Options that default to false are written only when true and
            // always yield "true".
            writer.writeAttributeString("text:relative-tab-stop-position", this.relativeTabStopPosition ? "true" : "false");
        }
        if (this.ignoreCase) {
            writer.writeAttributeString("text:ignore-case", this.ignoreCase ? "true" : "false");
        }
        // String options are written only when non-null, so an empty string read from input is
        // still written back.
        if (this.mainEntryStyleName != null) {
            writer.writeAttributeString("text:main-entry-style-name", this.mainEntryStyleName);
        }
        if (this.alphabeticalSeparators) {
            writer.writeAttributeString("text:alphabetical-separators", this.alphabeticalSeparators ? "true" : "false");
        }
        if (!this.combineEntries) { // Inverted
            writer.writeAttributeString("text:combine-entries", this.combineEntries ? "true" : "false");
        }
        if (this.combineEntriesWithDash) {
            writer.writeAttributeString("text:combine-entries-with-dash", this.combineEntriesWithDash ? "true" : "false");
        }
        if (!this.combineEntriesWithPp) { // Inverted
            writer.writeAttributeString("text:combine-entries-with-pp", this.combineEntriesWithPp ? "true" : "false");
        }
        if (this.useKeysAsEntries) {
            writer.writeAttributeString("text:use-keys-as-entries", this.useKeysAsEntries ? "true" : "false");
        }
        if (this.capitalizeEntries) {
            writer.writeAttributeString("text:capitalize-entries", this.capitalizeEntries ? "true" : "false");
        }
        if (this.commaSeparated) {
            writer.writeAttributeString("text:comma-separated", this.commaSeparated ? "true" : "false");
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
        if (this.indexTitleTemplate != null) {
            // The title template, when present, precedes every entry template, whatever order the
            // input had.
            this.indexTitleTemplate.writeElement("text", writer, "index-title-template");
        }
        // Each entry template is written with "text" as the namespace argument, in list order.
        Iterator<AlphabeticalIndexEntryTemplate> entryEnumerator = this.entryTemplates.getEnumerator();
        try {
            while (entryEnumerator.hasNext()) {
                AlphabeticalIndexEntryTemplate entryTemplate = entryEnumerator.next();
                entryTemplate.writeElement("text", writer, "alphabetical-index-entry-template");
            }
        } finally {
            // The finally block disposes the iterator if it implements Disposable, so it is
            // released even when a nested write throws.
            if (TypeUtils.isInstance(entryEnumerator, Disposable.class)) {
                ((Disposable) entryEnumerator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
