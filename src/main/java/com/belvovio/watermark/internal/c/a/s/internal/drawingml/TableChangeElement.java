/*
 * Holds one tracked table change. Its attributes are an id, an acceptance state and an optional
 * rejecting change id; its children are a source range, a target range, change info, dependencies
 * and deletions. The name table lists the five child local names at indices 0 to 4, matched with
 * getLocalName in parseContent, and the three qualified attribute names at 5 to 7, matched with
 * getName in parseAttributes. initEmptyState creates the three children that writeElement always
 * emits; dependencies and deletions are written only when present. initDelegates sets the four
 * delegate fields, each returning a fixed identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TableChangeElement extends XmlElementBase {
    /**
     * The code AcceptanceState returns for pending. It is both the default and the value
     * writeElement leaves out.
     */
    public static final int PENDING = AcceptanceState.parse("pending");
    /**
     * Order matters: the parse switches use these indices, with children at 0 to 4 and attributes
     * at 5 to 7.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("source-range-address", "target-range-address", "change-info", "dependencies", "deletions", "table:id", "table:acceptance-state", "table:rejecting-change-id");
    private String id;
    private int acceptanceState;
    private String rejectingChangeId;
    private TableRange sourceRangeAddress;
    private TableRange2 targetRangeAddress;
    private ChangeInfoElement changeInfo;
    /**
     * Optional child. It stays null unless present in the input, and is then left out on write.
     */
    private DependenciesElement dependencies;
    private DeletionsElement deletions;
    private DependenciesElement.AddDependenciesDelegate addDependenciesDelegate;
    private DependenciesElement.SetDependenciesDelegate setDependenciesDelegate;
    private DeletionsElement.AddDeletionsDelegate addDeletionsDelegate;
    private DeletionsElement.SetDeletionsDelegate setDeletionsDelegate;

    @Override
    protected void parseContent(XmlReader reader) {
        String phase = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        boolean unknownPhase = false;
        while ((unknownPhase && !reader.isEndOfElement()) || reader.hasMoreContent()) {
            // node type 15 closes the element that was opened with this name
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), phase))
                return;
            unknownPhase = false;

            switch (reader.getNodeType()) {
                case 1:
                    // Children are matched by local name, so their input prefix is ignored. A
                    // repeated child replaces the earlier one.
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            // Each child constructor consumes its element, so the loop continues
                            // through hasMoreContent rather than through the skip flag.
                            this.sourceRangeAddress = new TableRange(reader);
                            break;

                        case 1:
                            this.targetRangeAddress = new TableRange2(reader);
                            break;

                        case 2:
                            this.changeInfo = new ChangeInfoElement(reader);
                            break;

                        case 3:
                            this.dependencies = new DependenciesElement(reader);
                            break;

                        case 4:
                            this.deletions = new DeletionsElement(reader);
                            break;

                        // Unknown children are skipped, including any whose local name matches an
                        // attribute entry at indices 5 to 7.
                        default:
                            reader.skip();
                            unknownPhase = true;
                            break;
                    }
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            // Names at indices 0 to 4 are child names and find no case here.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 5:
                    this.id = reader.getAttributeValue();
                    break;

                case 6:
                    // Stored as the AcceptanceState code. If the attribute is absent, the field
                    // keeps the pending value from initDefaults.
                    this.acceptanceState = AcceptanceState.parse(reader.getAttributeValue());
                    break;

                case 7:
                    this.rejectingChangeId = reader.getAttributeValue();
                    break;
            }
        }

        reader.moveToElement();
    }

    public TableChangeElement(XmlReader reader) {
        initFromReader(reader);
    }


    public TableChangeElement() {
        initEmpty();
    }

    @Override
    protected void initDelegates() {
        // Each delegate only returns a fixed identifier string from getDelegateId.
        this.addDependenciesDelegate = new DependenciesElement.AddDependenciesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_MovementElementData.AddDependenciesInternal()";
            }
        };

        this.setDependenciesDelegate = new DependenciesElement.SetDependenciesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_MovementElementData.SetDependenciesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DependenciesElementData)";
            }
        };

        this.addDeletionsDelegate = new DeletionsElement.AddDeletionsDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_MovementElementData.AddDeletionsInternal()";
            }
        };

        this.setDeletionsDelegate = new DeletionsElement.SetDeletionsDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_MovementElementData.SetDeletionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DeletionsElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // writeElement writes these three on every call, so an element built empty needs instances
        // to write.
        this.sourceRangeAddress = new TableRange();
        this.targetRangeAddress = new TableRange2();
        this.changeInfo = new ChangeInfoElement();
    }

    @Override
    protected void initDefaults() {
        // This is the value writeElement omits, so a missing state round-trips as missing.
        this.acceptanceState = PENDING;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        // table:id is written on every call. The next two attributes depend on their values.
        writer.writeAttribute("table:id", this.id);
        // For example, pending is left out, and any other state code is formatted back to its
        // text.
        if (this.acceptanceState != PENDING)
            writer.writeAttribute("table:acceptance-state", AcceptanceState.format(this.acceptanceState));
        if (this.rejectingChangeId != null)
            writer.writeAttribute("table:rejecting-change-id", this.rejectingChangeId);
        // Children are written in a fixed order whatever the input order was: source, target,
        // change info, then the two optional ones.
        this.sourceRangeAddress.writeElement("table", writer, "source-range-address");
        this.targetRangeAddress.writeElement("table", writer, "target-range-address");
        // Change info uses the office prefix; the other children use table.
        this.changeInfo.writeElement("office", writer, "change-info");
        if (this.dependencies != null)
            this.dependencies.writeElement("table", writer, "dependencies");
        if (this.deletions != null)
            this.deletions.writeElement("table", writer, "deletions");
        writer.endElement();
    }
}
