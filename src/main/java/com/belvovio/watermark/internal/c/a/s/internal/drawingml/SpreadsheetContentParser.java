/*
 * Parses an element with two table-protection attributes and many optional child sections, and
 * writes it back. readAttributes stores the structure-protected flag and the protection key;
 * parseContent then hands each recognized child to its own element class, which reads it from the
 * same reader, keeping one instance per kind except table, whose children accumulate in a list.
 * Unrecognized children are skipped. writeElement emits the attributes and then each present child
 * in the fixed order of the name table, so source order is not kept. initDelegates builds add and
 * set delegate objects whose only behavior is returning identifier strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

public class SpreadsheetContentParser extends XmlElementBase
{
    /**
     * Set from table:structure-protected; stays false when the attribute is absent, and
     * writeElement emits it only when true.
     */
    private boolean structureProtected;
    /**
     * Raw text of table:protection-key, neither checked nor converted; null when the attribute is
     * absent.
     */
    private String protectionKey;
    /**
     * Each single child slot keeps only the last child of its kind that was parsed; null means
     * absent, and writeElement skips null slots.
     */
    private TrackedChanges trackedChanges;
    private VariableDecls variableDecls;
    private SequenceDecls sequenceDecls;
    private UserFieldDecls userFieldDecls;
    private DdeConnectionDecls ddeConnectionDecls;
    /**
     * Holds the alphabetical-index-auto-mark-file child, which is parsed and written as a
     * HyperlinkElement.
     */
    private HyperlinkElement alphabeticalIndexAutoMarkFile;
    private CalculationSettingsElement calculationSettings;
    private ContentValidations contentValidations;
    private LabelRangesElement labelRanges;
    /**
     * Every table child, in reading order; set to an empty list in initDefaults and written back
     * as one block between label-ranges and named-expressions.
     */
    private ResizableList<TableElement> tables;
    private NamedExpressionsElement namedExpressions;
    private DatabaseRanges databaseRanges;
    private DataPilotTables dataPilotTables;
    private Consolidation consolidation;
    private DdeLinks ddeLinks;
    /**
     * One add and one set delegate per child kind, with append in place of set for tables; all
     * thirty are created in initDelegates and override only getDelegateId.
     */
    private TrackedChanges.Reader trackedChangesAddDelegate;
    private TrackedChanges.Writer trackedChangesSetDelegate;
    private VariableDecls.VariableDeclsFactory variableDeclsAddDelegate;
    private VariableDecls.VariableDeclsAppender variableDeclsSetDelegate;
    private SequenceDecls.SequenceDeclsAddDelegate sequenceDeclsAddDelegate;
    private SequenceDecls.SequenceDeclsAppendDelegate sequenceDeclsSetDelegate;
    private UserFieldDecls.UserFieldDeclsAdder userFieldDeclsAddDelegate;
    private UserFieldDecls.UserFieldDeclsSetter userFieldDeclsSetDelegate;
    private DdeConnectionDecls.DdeConnectionDeclsAdder ddeConnectionDeclsAddDelegate;
    private DdeConnectionDecls.DdeConnectionDeclsSetter ddeConnectionDeclsSetDelegate;
    private HyperlinkElement.KindMarker alphabeticalIndexAddDelegate;
    private HyperlinkElement.TypeMarker alphabeticalIndexSetDelegate;
    private CalculationSettingsElement.AddDelegate calculationSettingsAddDelegate;
    private CalculationSettingsElement.SetDelegate calculationSettingsSetDelegate;
    private ContentValidations.AddValidationDelegate contentValidationsAddDelegate;
    private ContentValidations.AppendValidationDelegate contentValidationsSetDelegate;
    private LabelRangesElement.AddLabelRangesDelegate labelRangesAddDelegate;
    private LabelRangesElement.AppendLabelRangesDelegate labelRangesSetDelegate;
    private TableElement.AddDelegate tableAddDelegate;
    private TableElement.AppendDelegate tableAppendDelegate;
    private NamedExpressionsElement.AddDelegate namedExpressionsAddDelegate;
    private NamedExpressionsElement.SetDelegate namedExpressionsSetDelegate;
    private DatabaseRanges.DatabaseRangesBase databaseRangesAddDelegate;
    private DatabaseRanges.DatabaseRangeBase databaseRangesSetDelegate;
    private DataPilotTables.DataPilotTablesAdder dataPilotTablesAddDelegate;
    private DataPilotTables.DataPilotTablesSetter dataPilotTablesSetDelegate;
    private Consolidation.ConsolidationAdder consolidationAddDelegate;
    private Consolidation.ConsolidationSetter consolidationSetDelegate;
    private DdeLinks.AddDelegate ddeLinksAddDelegate;
    private DdeLinks.AppendDelegate ddeLinksSetDelegate;
    // Element names (0-14) followed by attribute names (15-16)
    private static final com.belvovio.watermark.internal.system.xml.NameTable elementNames = new com.belvovio.watermark.internal.system.xml.NameTable(
        new String[] { "tracked-changes", "variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "calculation-settings", "content-validations", "label-ranges", "table", "named-expressions", "database-ranges", "data-pilot-tables", "consolidation", "dde-links", "table:structure-protected", "table:protection-key" });

    @Override
    protected void parseContent(com.belvovio.watermark.internal.system.xml.XmlReader xml)
    {
        // Captured before the attributes are read; the loop below stops at the end tag carrying
        // this same name.
        final String name = xml.getName();
        // Attributes are read first, so structure-protected and protection-key are set even for a
        // self-closing element.
        readAttributes(xml);
        // A self-closing element has no children, so no child slot is assigned and tables gains
        // nothing.
        if (xml.isEmptyElement())
        {
            return;
        }
        // True only on the pass right after skipElement; then the loop tests !xml.isEnd() instead
        // of calling hasMore, and the node the skip left the reader on is checked against the end
        // tag directly. The loop exits at the end tag named name, or when hasMore is false, unless
        // a skip just happened and isEnd is still false.
        boolean text = false;
        // Node types: 1 = element, 15 = end element
        while (((text && !xml.isEnd()) || xml.hasMore()) && ((xml.getNodeType() != 15) || !com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.equals(xml
            .getName(), name)))
        {
            // Reset on every pass so the hasMore bypass covers only the one pass after a skip.
            text = false;
            // Only element nodes are dispatched; text and other node types directly inside this
            // element are passed over without being stored.
            if (xml.getNodeType() == 1)
            {
                // Exact match of the node name against the table; indices 15 and 16 are attribute
                // names, so child elements carrying them fall to the default skip.
                switch (elementNames.indexOf(xml.getName()))
                {
                    // Each child class reads its element from the reader itself; assigning to a
                    // single slot means a second tracked-changes child, for example, replaces the
                    // first.
                    case 0:
                        trackedChanges = new TrackedChanges(xml);
                        break;
                    case 1:
                        variableDecls = new VariableDecls(xml);
                        break;
                    case 2:
                        sequenceDecls = new SequenceDecls(xml);
                        break;
                    case 3:
                        userFieldDecls = new UserFieldDecls(xml);
                        break;
                    case 4:
                        ddeConnectionDecls = new DdeConnectionDecls(xml);
                        break;
                    // The alphabetical-index-auto-mark-file child is parsed as a HyperlinkElement
                    // and later written back under that same element name.
                    case 5:
                        alphabeticalIndexAutoMarkFile = new HyperlinkElement(xml);
                        break;
                    case 6:
                        calculationSettings = new CalculationSettingsElement(xml);
                        break;
                    case 7:
                        contentValidations = new ContentValidations(xml);
                        break;
                    case 8:
                        labelRanges = new LabelRangesElement(xml);
                        break;
                    // Tables are the only repeatable kind: three table children give a list of
                    // three, written back in the same order.
                    case 9:
                        com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableElement item = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableElement(xml);
                        tables.addItem(item);
                        break;
                    case 10:
                        namedExpressions = new NamedExpressionsElement(xml);
                        break;
                    case 11:
                        databaseRanges = new DatabaseRanges(xml);
                        break;
                    case 12:
                        dataPilotTables = new DataPilotTables(xml);
                        break;
                    case 13:
                        consolidation = new Consolidation(xml);
                        break;
                    case 14:
                        ddeLinks = new DdeLinks(xml);
                        break;
                    // Unknown children, and elements named like the attributes at 15 or 16, are
                    // skipped whole; text is set so the next pass does not call hasMore.
                    default:
                        xml.skipElement();
                        text = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xml)
    {
        while (xml.moveNextAttribute())
        {
            // This exact match drops only the unprefixed xmlns declaration; every other attribute
            // reaches the switch through readLocalName.
            if ("xmlns".equals(xml.getAttributeName()))
            {
                continue;
            }

            // Looked up in the same table as the child elements, but only indices 15 and 16 have
            // cases here, so an attribute whose local name equals a child element name is ignored.
            switch (elementNames.indexOf(readLocalName(xml)))
            {
                case 15:
                    structureProtected = LongConverter.parseBoolean(xml.getText());
                    break;
                case 16:
                    // Stored as given; writeElement writes it back unchanged.
                    protectionKey = xml.getText();
                    break;
            }
        }
        // Called once after the last attribute, before parseContent checks isEmptyElement.
        xml.finishAttributes();
    }

    public SpreadsheetContentParser(XmlReader xml)
    {
        initFromReader(xml);
    }


    public SpreadsheetContentParser()
    {
        initEmpty();
    }

    /**
     * Sets structureProtected to false and creates the empty tables list; writeElement iterates
     * tables without a null check, so the list must exist before it runs, while the single slots
     * stay null to mean absent.
     */
    @Override
    protected void initDefaults()
    {
        structureProtected = false;
        tables = new ResizableList<TableElement>();
    }

    /**
     * Fills all thirty delegate fields with anonymous subclasses; each returns a constant
     * identifier string for the matching add or set operation and reads none of this parser's
     * fields.
     */
    @Override
    protected void initDelegates()
    {
        // Each add identifier ends with an empty parameter list and each set identifier with one
        // parameter naming that child's data type; the same pattern repeats for every pair below.
        trackedChangesAddDelegate = new TrackedChanges.Reader()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddTrackedChangesInternal()";
            }
        }
        ;
        trackedChangesSetDelegate = new TrackedChanges.Writer()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetTrackedChangesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TrackedChangesElementData)";
            }
        }
        ;
        // The variable-decls pair, first of four decls kinds that, like
        // alphabetical-index-auto-mark-file, are written with the text namespace argument.
        variableDeclsAddDelegate = new VariableDecls.VariableDeclsFactory()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddVariableDeclsInternal()";
            }
        }
        ;
        variableDeclsSetDelegate = new VariableDecls.VariableDeclsAppender()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetVariableDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_VariableDeclsElementData)";
            }
        }
        ;
        sequenceDeclsAddDelegate = new SequenceDecls.SequenceDeclsAddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddSequenceDeclsInternal()";
            }
        }
        ;
        sequenceDeclsSetDelegate = new SequenceDecls.SequenceDeclsAppendDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetSequenceDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_SequenceDeclsElementData)";
            }
        }
        ;
        userFieldDeclsAddDelegate = new UserFieldDecls.UserFieldDeclsAdder()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddUserFieldDeclsInternal()";
            }
        }
        ;
        userFieldDeclsSetDelegate = new UserFieldDecls.UserFieldDeclsSetter()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetUserFieldDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_UserFieldDeclsElementData)";
            }
        }
        ;
        ddeConnectionDeclsAddDelegate = new DdeConnectionDecls.DdeConnectionDeclsAdder()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddDdeConnectionDeclsInternal()";
            }
        }
        ;
        ddeConnectionDeclsSetDelegate = new DdeConnectionDecls.DdeConnectionDeclsSetter()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetDdeConnectionDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_DdeConnectionDeclsElementData)";
            }
        }
        ;
        // This pair uses the KindMarker and TypeMarker types of HyperlinkElement, the class this
        // child is parsed with.
        alphabeticalIndexAddDelegate = new HyperlinkElement.KindMarker()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddAlphabeticalIndexAutoMarkFileInternal()";
            }
        }
        ;
        alphabeticalIndexSetDelegate = new HyperlinkElement.TypeMarker()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetAlphabeticalIndexAutoMarkFileInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_AlphabeticalIndexAutoMarkFileElementData)";
            }
        }
        ;
        // From calculation-settings on, every remaining child kind is written with the table
        // namespace argument.
        calculationSettingsAddDelegate = new CalculationSettingsElement.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddCalculationSettingsInternal()";
            }
        }
        ;
        calculationSettingsSetDelegate = new CalculationSettingsElement.SetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetCalculationSettingsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CalculationSettingsElementData)";
            }
        }
        ;
        contentValidationsAddDelegate = new ContentValidations.AddValidationDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddContentValidationsInternal()";
            }
        }
        ;
        contentValidationsSetDelegate = new ContentValidations.AppendValidationDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetContentValidationsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ContentValidationsElementData)";
            }
        }
        ;
        labelRangesAddDelegate = new LabelRangesElement.AddLabelRangesDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddLabelRangesInternal()";
            }
        }
        ;
        labelRangesSetDelegate = new LabelRangesElement.AppendLabelRangesDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetLabelRangesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_LabelRangesElementData)";
            }
        }
        ;
        // The table pair's second delegate is an AppendDelegate rather than a set delegate, the
        // one pair where the second identifier names an append operation.
        tableAddDelegate = new TableElement.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddTableInternal()";
            }
        }
        ;
        tableAppendDelegate = new TableElement.AppendDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AppendTableInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData)";
            }
        }
        ;
        namedExpressionsAddDelegate = new NamedExpressionsElement.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddNamedExpressionsInternal()";
            }
        }
        ;
        namedExpressionsSetDelegate = new NamedExpressionsElement.SetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetNamedExpressionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_NamedExpressionsElementData)";
            }
        }
        ;
        databaseRangesAddDelegate = new DatabaseRanges.DatabaseRangesBase()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddDatabaseRangesInternal()";
            }
        }
        ;
        databaseRangesSetDelegate = new DatabaseRanges.DatabaseRangeBase()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetDatabaseRangesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DatabaseRangesElementData)";
            }
        }
        ;
        dataPilotTablesAddDelegate = new DataPilotTables.DataPilotTablesAdder()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddDataPilotTablesInternal()";
            }
        }
        ;
        dataPilotTablesSetDelegate = new DataPilotTables.DataPilotTablesSetter()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetDataPilotTablesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotTablesElementData)";
            }
        }
        ;
        consolidationAddDelegate = new Consolidation.ConsolidationAdder()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddConsolidationInternal()";
            }
        }
        ;
        consolidationSetDelegate = new Consolidation.ConsolidationSetter()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetConsolidationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ConsolidationElementData)";
            }
        }
        ;
        ddeLinksAddDelegate = new DdeLinks.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.AddDdeLinksInternal()";
            }
        }
        ;
        // Last pair; the assignments follow name-table order, indices 0 through 14.
        ddeLinksSetDelegate = new DdeLinks.AppendDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SpreadsheetElementData.SetDdeLinksInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DdeLinksElementData)";
            }
        }
        ;
    }

    @Override
    protected void initEmptyState()
    {
    }

    /**
     * Emits the start tag, the two attributes, then each non-null child and every table in
     * name-table order, index 0 to 14, then the end tag. Source order is not kept: if
     * named-expressions came before a table in the input, the table is written first.
     */
    @Override
    public void writeElement(String defaultNamespace, XmlWriter xml, String name)
    {
        xml.writeStartElement(defaultNamespace, name, null);
        // The flag appears only when true, so the conditional always yields true here; a parsed
        // false and an absent attribute both produce no attribute.
        if (structureProtected)
            xml.writeAttribute("table:structure-protected", structureProtected ? "true" : "false");
        // Written with no null check, even when no protection key was parsed.
        xml.writeAttribute("table:protection-key", protectionKey);
        if (trackedChanges != null)
        {
            trackedChanges.writeElement("table", xml, "tracked-changes");
        }
        // variable-decls, sequence-decls, user-field-decls, dde-connection-decls and
        // alphabetical-index-auto-mark-file get text as the namespace argument; tracked-changes
        // and all later children get table.
        if (variableDecls != null)
        {
            variableDecls.writeElement("text", xml, "variable-decls");
        }
        if (sequenceDecls != null)
        {
            sequenceDecls.writeElement("text", xml, "sequence-decls");
        }
        if (userFieldDecls != null)
        {
            userFieldDecls.writeElement("text", xml, "user-field-decls");
        }
        if (ddeConnectionDecls != null)
        {
            ddeConnectionDecls.writeElement("text", xml, "dde-connection-decls");
        }
        if (alphabeticalIndexAutoMarkFile != null)
        {
            alphabeticalIndexAutoMarkFile.writeElement("text", xml, "alphabetical-index-auto-mark-file");
        }
        if (calculationSettings != null)
        {
            calculationSettings.writeElement("table", xml, "calculation-settings");
        }
        if (contentValidations != null)
        {
            contentValidations.writeElement("table", xml, "content-validations");
        }
        if (labelRanges != null)
        {
            labelRanges.writeElement("table", xml, "label-ranges");
        }
        // Tables come after label-ranges and before named-expressions, one table element per list
        // item; an empty list writes none.
        final Iterator<TableElement> iterator1 = tables.getEnumerator();
        try
        {
            while (iterator1.hasNext())
            {
                TableElement item = iterator1.next();
                item.writeElement("table", xml, "table");
            }
        }
        finally
        {
            // Runs even if a table write throws; the iterator is disposed only when it implements
            // Disposable.
            if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(iterator1, Disposable.class))
                ((Disposable)iterator1).dispose();
        }
        if (namedExpressions != null)
        {
            namedExpressions.writeElement("table", xml, "named-expressions");
        }
        if (databaseRanges != null)
        {
            databaseRanges.writeElement("table", xml, "database-ranges");
        }
        if (dataPilotTables != null)
        {
            dataPilotTables.writeElement("table", xml, "data-pilot-tables");
        }
        if (consolidation != null)
        {
            consolidation.writeElement("table", xml, "consolidation");
        }
        if (ddeLinks != null)
        {
            ddeLinks.writeElement("table", xml, "dde-links");
        }
        // Closes the element opened at the top, so every attribute and child written above sits
        // inside it.
        xml.writeEndElement();

    }
}
