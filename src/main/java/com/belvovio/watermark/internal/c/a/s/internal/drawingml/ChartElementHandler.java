/*
 * Maps one XML element and its child elements onto typed fields, and writes them back out. Parsing
 * walks the children with XmlReader and uses the ELEMENT_NAMES table to pick which of fourteen
 * fields a known child fills; every other element is skipped. Writing emits the start tag, then
 * each non-null child in a fixed order under the prefix "text", "table" or "chart", then the end
 * tag, so the output order does not depend on the input order. One constructor parses from a
 * reader and the other builds an empty instance. initDelegates fills the delegate fields with
 * anonymous objects whose only override returns a fixed identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Holds at most one instance of each child kind. A repeated child in the input replaces the
 * earlier one, because each switch case simply assigns its field.
 */
public class ChartElementHandler extends XmlElementBase {
    private VariableDecls variableDecls;
    private SequenceDecls sequenceDecls;
    private UserFieldDecls userFieldDecls;
    private DdeConnectionDecls ddeConnectionDecls;
    /**
     * The alphabetical-index-auto-mark-file child is held as a HyperlinkElement and written back
     * under the "text" prefix.
     */
    private HyperlinkElement alphabeticalIndexAutoMarkFile;
    private CalculationSettingsElement calculationSettings;
    private ContentValidations contentValidations;
    private LabelRangesElement labelRanges;
    /**
     * writeElement writes this field without a null check, so it must be set before writing.
     * initEmptyState supplies a fresh ChartElement.
     */
    private ChartElement chart;
    private NamedExpressionsElement namedExpressions;
    private DatabaseRanges databaseRanges;
    private DataPilotTables dataPilotTables;
    private Consolidation consolidation;
    private DdeLinks ddeLinks;
    /**
     * There is one add/set delegate pair per child field. initDelegates assigns each of them an
     * anonymous implementation of the matching nested interface.
     */
    private VariableDecls.VariableDeclsFactory addVariableDeclsDelegate;
    private VariableDecls.VariableDeclsAppender setVariableDeclsDelegate;
    private SequenceDecls.SequenceDeclsAddDelegate addSequenceDeclsDelegate;
    private SequenceDecls.SequenceDeclsAppendDelegate setSequenceDeclsDelegate;
    private UserFieldDecls.UserFieldDeclsAdder addUserFieldDeclsDelegate;
    private UserFieldDecls.UserFieldDeclsSetter setUserFieldDeclsDelegate;
    private DdeConnectionDecls.DdeConnectionDeclsAdder addDdeConnectionDeclsDelegate;
    private DdeConnectionDecls.DdeConnectionDeclsSetter setDdeConnectionDeclsDelegate;
    private HyperlinkElement.KindMarker addAlphabeticalIndexAutoMarkFileDelegate;
    private HyperlinkElement.TypeMarker setAlphabeticalIndexAutoMarkFileDelegate;
    private CalculationSettingsElement.AddDelegate addCalculationSettingsDelegate;
    private CalculationSettingsElement.SetDelegate setCalculationSettingsDelegate;
    private ContentValidations.AddValidationDelegate addContentValidationsDelegate;
    private ContentValidations.AppendValidationDelegate setContentValidationsDelegate;
    private LabelRangesElement.AddLabelRangesDelegate addLabelRangesDelegate;
    private LabelRangesElement.AppendLabelRangesDelegate setLabelRangesDelegate;
    private NamedExpressionsElement.NamedExpressionsFactoryA addNamedExpressionsDelegate;
    private NamedExpressionsElement.NamedExpressionsFactoryB setNamedExpressionsDelegate;
    private DatabaseRanges.DatabaseRangesBase addDatabaseRangesDelegate;
    private DatabaseRanges.DatabaseRangeBase setDatabaseRangesDelegate;
    private DataPilotTables.DataPilotTablesAdder addDataPilotTablesDelegate;
    private DataPilotTables.DataPilotTablesSetter setDataPilotTablesDelegate;
    private Consolidation.ConsolidationAdder addConsolidationDelegate;
    private Consolidation.ConsolidationSetter setConsolidationDelegate;
    private DdeLinks.AddDelegate addDdeLinksDelegate;
    private DdeLinks.AppendDelegate setDdeLinksDelegate;
    /**
     * An index in this table is the case number in parseContent. For example, a child whose local
     * name is "consolidation" yields index 12 and fills consolidation, and "dde-links" yields 13.
     * A name whose index matches no case reaches the default branch.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable("variable-decls", "sequence-decls", "user-field-decls",
            "dde-connection-decls", "alphabetical-index-auto-mark-file", "calculation-settings", "content-validations",
            "label-ranges", "chart", "named-expressions", "database-ranges", "data-pilot-tables", "consolidation",
            "dde-links");

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // The name is kept so the loop can stop at the node of type 15 that carries the same local
        // name as the element being parsed.
        String elementName = xmlReader.getLocalName();
        // Attributes are read before the empty-element check, so they are captured even when the
        // element has no content.
        readAttributes(xmlReader);
        // An empty element has no children and no matching closing node. Without this return, the
        // loop would go on consuming nodes that lie beyond this element.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // This flag is set only by the default branch. It tells the loop condition to use the
        // current node instead of calling read() again. If the skip left the reader at end of
        // file, the condition falls through to read().
        boolean skipped = false;
        // after a skip the reader already stands on the next node, so no further read is needed
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), elementName))) {
            // The flag is cleared on every pass, so only the iteration right after a skip avoids
            // read(). After a known child, the next node is fetched with a normal read().
            skipped = false;
            // Only nodes of type 1 are dispatched. Every other node is passed over by the next
            // read().
            if (xmlReader.getNodeType() == 1) {
                switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        // Each known child is constructed from the reader while it stands on that
                        // child. The new object overwrites any earlier value of the field.
                        this.variableDecls = new VariableDecls(xmlReader);
                        break;
                    case 1:
                        this.sequenceDecls = new SequenceDecls(xmlReader);
                        break;
                    case 2:
                        this.userFieldDecls = new UserFieldDecls(xmlReader);
                        break;
                    case 3:
                        this.ddeConnectionDecls = new DdeConnectionDecls(xmlReader);
                        break;
                    case 4:
                        this.alphabeticalIndexAutoMarkFile = new HyperlinkElement(xmlReader);
                        break;
                    case 5:
                        this.calculationSettings = new CalculationSettingsElement(xmlReader);
                        break;
                    case 6:
                        this.contentValidations = new ContentValidations(xmlReader);
                        break;
                    case 7:
                        this.labelRanges = new LabelRangesElement(xmlReader);
                        break;
                    case 8:
                        // On the parse path, this is the only place chart gets a value. Without a
                        // chart child it stays unset, which matters for writeElement.
                        this.chart = new ChartElement(xmlReader);
                        break;
                    case 9:
                        this.namedExpressions = new NamedExpressionsElement(xmlReader);
                        break;
                    case 10:
                        this.databaseRanges = new DatabaseRanges(xmlReader);
                        break;
                    case 11:
                        this.dataPilotTables = new DataPilotTables(xmlReader);
                        break;
                    case 12:
                        this.consolidation = new Consolidation(xmlReader);
                        break;
                    case 13:
                        this.ddeLinks = new DdeLinks(xmlReader);
                        break;
                    default:
                        // Unknown child elements are skipped as a whole. Their content is not
                        // stored anywhere, so writeElement does not reproduce it.
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
    }

    public ChartElementHandler(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public ChartElementHandler() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each add/set pair below differs only in the interface it implements and the identifier
        // string its getDelegateId returns.
        this.addVariableDeclsDelegate = new VariableDecls.VariableDeclsFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddVariableDeclsInternal()";
            }
        };
        this.setVariableDeclsDelegate = new VariableDecls.VariableDeclsAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetVariableDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_VariableDeclsElementData)";
            }
        };
        this.addSequenceDeclsDelegate = new SequenceDecls.SequenceDeclsAddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddSequenceDeclsInternal()";
            }
        };
        this.setSequenceDeclsDelegate = new SequenceDecls.SequenceDeclsAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetSequenceDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_SequenceDeclsElementData)";
            }
        };
        this.addUserFieldDeclsDelegate = new UserFieldDecls.UserFieldDeclsAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddUserFieldDeclsInternal()";
            }
        };
        this.setUserFieldDeclsDelegate = new UserFieldDecls.UserFieldDeclsSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetUserFieldDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_UserFieldDeclsElementData)";
            }
        };
        this.addDdeConnectionDeclsDelegate = new DdeConnectionDecls.DdeConnectionDeclsAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddDdeConnectionDeclsInternal()";
            }
        };
        this.setDdeConnectionDeclsDelegate = new DdeConnectionDecls.DdeConnectionDeclsSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetDdeConnectionDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_DdeConnectionDeclsElementData)";
            }
        };
        this.addAlphabeticalIndexAutoMarkFileDelegate = new HyperlinkElement.KindMarker() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddAlphabeticalIndexAutoMarkFileInternal()";
            }
        };
        this.setAlphabeticalIndexAutoMarkFileDelegate = new HyperlinkElement.TypeMarker() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetAlphabeticalIndexAutoMarkFileInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_AlphabeticalIndexAutoMarkFileElementData)";
            }
        };
        this.addCalculationSettingsDelegate = new CalculationSettingsElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddCalculationSettingsInternal()";
            }
        };
        this.setCalculationSettingsDelegate = new CalculationSettingsElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetCalculationSettingsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CalculationSettingsElementData)";
            }
        };
        this.addContentValidationsDelegate = new ContentValidations.AddValidationDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddContentValidationsInternal()";
            }
        };
        this.setContentValidationsDelegate = new ContentValidations.AppendValidationDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetContentValidationsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ContentValidationsElementData)";
            }
        };
        this.addLabelRangesDelegate = new LabelRangesElement.AddLabelRangesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddLabelRangesInternal()";
            }
        };
        this.setLabelRangesDelegate = new LabelRangesElement.AppendLabelRangesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetLabelRangesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_LabelRangesElementData)";
            }
        };
        this.addNamedExpressionsDelegate = new NamedExpressionsElement.NamedExpressionsFactoryA() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddNamedExpressionsInternal()";
            }
        };
        this.setNamedExpressionsDelegate = new NamedExpressionsElement.NamedExpressionsFactoryB() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetNamedExpressionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_NamedExpressionsElementData)";
            }
        };
        this.addDatabaseRangesDelegate = new DatabaseRanges.DatabaseRangesBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddDatabaseRangesInternal()";
            }
        };
        this.setDatabaseRangesDelegate = new DatabaseRanges.DatabaseRangeBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetDatabaseRangesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DatabaseRangesElementData)";
            }
        };
        this.addDataPilotTablesDelegate = new DataPilotTables.DataPilotTablesAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddDataPilotTablesInternal()";
            }
        };
        this.setDataPilotTablesDelegate = new DataPilotTables.DataPilotTablesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetDataPilotTablesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotTablesElementData)";
            }
        };
        this.addConsolidationDelegate = new Consolidation.ConsolidationAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddConsolidationInternal()";
            }
        };
        this.setConsolidationDelegate = new Consolidation.ConsolidationSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetConsolidationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ConsolidationElementData)";
            }
        };
        this.addDdeLinksDelegate = new DdeLinks.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.AddDdeLinksInternal()";
            }
        };
        this.setDdeLinksDelegate = new DdeLinks.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ChartElementData.SetDdeLinksInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DdeLinksElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // chart is the only child given a default, which matches writeElement writing chart
        // unconditionally.
        this.chart = new ChartElement();
    }

    @Override
    public void writeElement(String str, XmlWriter xmlWriter, String str2) {
        // The caller chooses the prefix (str) and the local name (str2), and a null namespace is
        // passed to the writer.
        xmlWriter.writeStartElement(str, str2, null);
        if (this.variableDecls != null) {
            // Children are written in this fixed order, whatever order they were read in. The four
            // declaration children and the index auto-mark file use the "text" prefix.
            this.variableDecls.writeElement("text", xmlWriter, "variable-decls");
        }
        if (this.sequenceDecls != null) {
            this.sequenceDecls.writeElement("text", xmlWriter, "sequence-decls");
        }
        if (this.userFieldDecls != null) {
            this.userFieldDecls.writeElement("text", xmlWriter, "user-field-decls");
        }
        if (this.ddeConnectionDecls != null) {
            this.ddeConnectionDecls.writeElement("text", xmlWriter, "dde-connection-decls");
        }
        if (this.alphabeticalIndexAutoMarkFile != null) {
            this.alphabeticalIndexAutoMarkFile.writeElement("text", xmlWriter, "alphabetical-index-auto-mark-file");
        }
        if (this.calculationSettings != null) {
            // Calculation settings, content validations and label ranges use the "table" prefix
            // and are written before chart.
            this.calculationSettings.writeElement("table", xmlWriter, "calculation-settings");
        }
        if (this.contentValidations != null) {
            this.contentValidations.writeElement("table", xmlWriter, "content-validations");
        }
        if (this.labelRanges != null) {
            this.labelRanges.writeElement("table", xmlWriter, "label-ranges");
        }
        // There is no null check here, so an instance parsed without a chart child cannot be
        // written. The no-argument constructor's initEmptyState avoids this by creating one.
        this.chart.writeElement("chart", xmlWriter, "chart");
        // The remaining "table" children follow chart, ending with dde-links.
        if (this.namedExpressions != null) {
            this.namedExpressions.writeElement("table", xmlWriter, "named-expressions");
        }
        if (this.databaseRanges != null) {
            this.databaseRanges.writeElement("table", xmlWriter, "database-ranges");
        }
        if (this.dataPilotTables != null) {
            this.dataPilotTables.writeElement("table", xmlWriter, "data-pilot-tables");
        }
        if (this.consolidation != null) {
            this.consolidation.writeElement("table", xmlWriter, "consolidation");
        }
        if (this.ddeLinks != null) {
            this.ddeLinks.writeElement("table", xmlWriter, "dde-links");
        }
        // The end tag closes the element opened at the start, after all children, so every child
        // nests inside it.
        xmlWriter.writeEndElement();
    }
}
