/*
 * Reads and writes a calculation-settings XML element: five boolean flags and a null year come
 * from prefixed attributes, and optional null-date and iteration children are parsed into
 * CellValueElement and TableCalculationSettings objects. parseContent first pulls the attributes
 * through readAttributes, then walks the child nodes until this element's own end node.
 * writeElement always writes case-sensitive. It omits every other attribute whose value equals the
 * one set in initDefaults, so a read-then-write pass drops attributes that were given their
 * default value explicitly.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class CalculationSettingsElement extends XmlElementBase {
    /**
     * initDefaults does not set this flag, so it keeps Java's false until an attribute is read;
     * writeElement writes it whatever its value.
     */
    private boolean caseSensitive;
    private boolean precisionAsShown;
    private boolean searchCriteriaMustApplyToWholeCell;
    private boolean automaticFindLabels;
    private boolean useRegularExpressions;
    /**
     * Held as a long so the unsigned 32-bit value produced in readAttributes stays non-negative.
     */
    private long nullYear;
    /**
     * Holds the last null-date child read, so a second such child replaces the first; when null,
     * no child is written.
     */
    private CellValueElement nullDateElement;
    private TableCalculationSettings iterationElement;
    private CellValueElement.CellValueFactoryA addNullDateDelegate;
    private CellValueElement.CellValueFactoryB setNullDateDelegate;
    private TableCalculationSettings.SetSettingsDelegate addIterationDelegate;
    private TableCalculationSettings.AddSettingsDelegate setIterationDelegate;

    public static abstract class AddDelegate extends Delegate {
    }

    public static abstract class SetDelegate extends Delegate {
    }

    private static final NameTable ATTRIBUTE_NAMES;

    static {
        // One table serves both lookups: indices 0 and 1 are child local names and 2 to 7 are
        // attribute qualified names, and the case numbers in parseContent and readAttributes
        // depend on this order.
        ATTRIBUTE_NAMES = new NameTable("null-date", "iteration", "table:case-sensitive",
                "table:precision-as-shown", "table:search-criteria-must-apply-to-whole-cell",
                "table:automatic-find-labels", "table:use-regular-expressions",
                "table:null-year");
    }

    @Override
    protected void parseContent(XmlReader xmlReader) {
        boolean unknownElement = false;
        String localName = xmlReader.getLocalName();
        // Attributes are read before the empty check because an empty element still carries them.
        readAttributes(xmlReader);
        // An empty element has no separate end node, so returning here keeps the loop from reading
        // on into the siblings that follow.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // After skip() the reader already sits on the next node, so the flag makes the loop test
        // that node without another read(); read() runs only when the flag is false or the reader
        // is at end of file.
        while (unknownElement && !xmlReader.isEof() || xmlReader.read()) {
            // node type 15 with this element's name ends its content
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), localName)) {
                break;
            }
            unknownElement = false;

            if (xmlReader.getNodeType() != 1) {
                continue;
            }

            // Children are matched by local name, so their prefix is ignored; any name other than
            // index 0 or 1 goes to default, where the whole child is skipped and the flag is set.
            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    nullDateElement = new CellValueElement(xmlReader);
                    break;
                }
                case 1: {
                    iterationElement = new TableCalculationSettings(xmlReader);
                    break;
                }
                default:
                    xmlReader.skip();
                    unknownElement = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            // Attributes are matched by qualified name with the prefix included, so only spellings
            // such as 'table:null-year' reach a case; others are ignored.
            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                case 2: {
                    caseSensitive = LongConverter.parseBoolean(xmlReader.getValue());
                    break;
                }
                case 3: {
                    precisionAsShown = LongConverter.parseBoolean(xmlReader.getValue());
                    break;
                }
                case 4: {
                    searchCriteriaMustApplyToWholeCell = LongConverter.parseBoolean(xmlReader.getValue());
                    break;
                }
                case 5: {
                    automaticFindLabels = LongConverter.parseBoolean(xmlReader.getValue());
                    break;
                }
                case 6: {
                    useRegularExpressions = LongConverter.parseBoolean(xmlReader.getValue());
                    break;
                }
                case 7: {
                    // The mask keeps the low 32 bits as a non-negative long, so a parsed 32-bit
                    // pattern of all ones becomes 4294967295 rather than -1.
                    nullYear = LongConverter.parseUInt(xmlReader.getValue()) & 0xFFFFFFFFL;
                    break;
                }
            }
        }
        // Moves the reader from the last attribute back to the element, so that isEmptyElement and
        // read() in parseContent act on the element itself.
        xmlReader.moveToElement();
    }

    public CalculationSettingsElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public CalculationSettingsElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These values are the ones writeElement treats as implicit; each attribute that still
        // holds its default here is left out on output.
        precisionAsShown = false;
        searchCriteriaMustApplyToWholeCell = true;
        automaticFindLabels = true;
        useRegularExpressions = true;
        nullYear = 1930L;
    }

    @Override
    protected void initDelegates() {
        // Each delegate only overrides getDelegateId to return a fixed identifier string.
        addNullDateDelegate = new CellValueElement.CellValueFactoryA() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CalculationSettingsElementData.AddNullDateInternal()";
            }
        };
        setNullDateDelegate = new CellValueElement.CellValueFactoryB() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CalculationSettingsElementData.SetNullDateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_NullDateElementData)";
            }
        };
        addIterationDelegate = new TableCalculationSettings.SetSettingsDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CalculationSettingsElementData.AddIterationInternal()";
            }
        };
        setIterationDelegate = new TableCalculationSettings.AddSettingsDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CalculationSettingsElementData.SetIterationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_IterationElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        // The caller chooses this element's prefix and name, while the children below are always
        // written under the fixed 'table' prefix.
        xmlWriter.writeStartElement(prefix, name, null);
        // All attributes come before any child element, because attributes can only follow the
        // start tag.
        xmlWriter.writeAttributeString("table:case-sensitive", caseSensitive ? "true" : "false");
        if (precisionAsShown)
            xmlWriter.writeAttributeString("table:precision-as-shown", precisionAsShown ? "true" : "false");
        if (!searchCriteriaMustApplyToWholeCell)
            xmlWriter.writeAttributeString("table:search-criteria-must-apply-to-whole-cell", searchCriteriaMustApplyToWholeCell ? "true" : "false");
        if (!automaticFindLabels)
            xmlWriter.writeAttributeString("table:automatic-find-labels", automaticFindLabels ? "true" : "false");
        if (!useRegularExpressions)
            xmlWriter.writeAttributeString("table:use-regular-expressions", useRegularExpressions ? "true" : "false");
        // For example, a null year of 1930 is omitted, while 1900 is written as '1900'.
        if ((nullYear & 0xFFFFFFFFL) != 1930L)
            xmlWriter.writeAttributeString("table:null-year", LongConverter.formatLong(nullYear));
        if (nullDateElement != null)
            nullDateElement.writeElement("table", xmlWriter, "null-date");
        if (iterationElement != null)
            iterationElement.writeElement("table", xmlWriter, "iteration");
        xmlWriter.writeEndElement();
    }

}
