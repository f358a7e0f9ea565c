/*
 * Holds the body of a document part whose children come from the text, table and draw
 * vocabularies, and turns that XML into child objects and back again. parseContent looks up each
 * child element's local name in sectionNames and builds the matching child object from the reader.
 * Fourteen kinds are listed: thirteen go into single fields, and pages gather into a list.
 * writeElement writes the non-null children back in the same order as the name table. initDefaults
 * creates the page list that parsing and addNewPage append to. initDelegates fills pairs of
 * delegate objects, and each of these returns a fixed id string. The page factory delegate also
 * creates pages through addNewPage.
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

public class OdfDocumentPartSL extends XmlElementBase
{
    /**
     * Each single-valued child stays null until a matching element is parsed; writeElement omits
     * null children, so absent elements stay absent on output.
     */
    private VariableDecls variableDecls;
    private SequenceDecls sequenceDecls;
    private UserFieldDecls userFieldDecls;
    private DdeConnectionDecls ddeConnectionDecls;
    private HyperlinkElement alphabeticalIndexAutoMarkFile;
    private CalculationSettingsElement calculationSettings;
    private ContentValidations contentValidations;
    private LabelRangesElement labelRanges;
    /**
     * Holds draw:page children in the order they were read or added; several pages are allowed,
     * unlike the other children.
     */
    private ResizableList<DrawPageElement> pages;
    private NamedExpressionsElement namedExpressions;
    private DatabaseRanges databaseRanges;
    private DataPilotTables dataPilotTables;
    private Consolidation consolidation;
    private DdeLinks ddeLinks;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The qualified name is kept so the loop stops only at this element's own end tag, not at
        // a nested end tag with a different name.
        String nodeName = reader.getName();

        this.readAttributes(reader);

        // An empty element has no children and no end tag, so the method returns before the loop
        // can read past it into the parent's content.
        if (reader.isEmptyElement()) return;

        // done is true only after skip(), because skip() already moves the reader to the next node
        // and a further read() would lose that node.
        boolean done = false;
        // node type 15 is an end element, 1 is an element
        while (((done && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), nodeName)))
        {
            // Reset on each pass so that a case which builds a child object leads to a fresh
            // read() on the next loop test.
            done = false;
            if (reader.getNodeType() == 1)
            {
                // Matching uses the local name only, so the prefix is not compared; for example,
                // any child whose local name is page reaches case 8. Text, comments and other
                // non-element nodes fall through without action.
                switch (sectionNames.indexOf(reader.getLocalName()))
                {
                    case 0: // text, variable-decls
                        // A repeated variable-decls element replaces the earlier one, so only the
                        // last occurrence is kept; the same holds for every single-valued case
                        // below.
                        this.variableDecls = new VariableDecls(reader);
                        continue;

                    case 1: // text, sequence-decls
                        this.sequenceDecls = new SequenceDecls(reader);
                        continue;

                    case 2: // text, user-field-decls
                        this.userFieldDecls = new UserFieldDecls(reader);
                        continue;

                    case 3: // text, dde-connection-decls
                        this.ddeConnectionDecls = new DdeConnectionDecls(reader);
                        continue;

                    case 4: // text, alphabetical-index-auto-mark-file
                        this.alphabeticalIndexAutoMarkFile = new HyperlinkElement(reader);
                        continue;

                    case 5: // table, calculation-settings
                        this.calculationSettings = new CalculationSettingsElement(reader);
                        continue;

                    case 6: // table, content-validations
                        this.contentValidations = new ContentValidations(reader);
                        continue;

                    case 7: // table, label-ranges
                        this.labelRanges = new LabelRangesElement(reader);
                        continue;

                    case 8: // draw, page
                        // Pages are appended rather than assigned, so every draw:page child is
                        // kept in document order; this needs pages to have been created in
                        // initDefaults.
                        DrawPageElement page = new DrawPageElement(reader);
                        this.pages.addItem(page);
                        continue;

                    case 9: // table, named-expressions
                        this.namedExpressions = new NamedExpressionsElement(reader);
                        continue;

                    case 10: // table, database-ranges
                        this.databaseRanges = new DatabaseRanges(reader);
                        continue;

                    case 11: // table, data-pilot-tables
                        this.dataPilotTables = new DataPilotTables(reader);
                        continue;

                    case 12: // table, consolidation
                        this.consolidation = new Consolidation(reader);
                        continue;

                    case 13: // table, dde-links
                        this.ddeLinks = new DdeLinks(reader);
                        continue;

                    // Unknown child elements are skipped whole, including their subtrees, and are
                    // not written back by writeElement.
                    default:
                        reader.skip();
                        done = true;
                        continue;
                }
            }
        }
    }

    /**
     * No attributes of this element are captured, so any attributes on the source element are lost
     * when it is written again.
     */
    private void readAttributes(XmlReader reader)
    {
    }

    /**
     * Builds the object from the element the reader is positioned on; initFromReader leads to
     * parseContent.
     */
    public OdfDocumentPartSL(XmlReader reader)
    {
        initFromReader(reader);
    }

    /**
     * Builds an empty instance with no children; pages can then be added through addNewPage or the
     * page factory delegate.
     */
    public OdfDocumentPartSL()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // The only default this class needs; without it, parsing a draw:page or calling addNewPage
        // would hit a null list.
        this.pages = new ResizableList<DrawPageElement>();
    }

    @Override
    protected void initDelegates()
    {
        // Each assignment below makes an anonymous delegate whose getDelegateId returns a fixed id
        // string; for each child kind there is an adder and a setter or appender.
        variableDeclsAdder = new VariableDecls.VariableDeclsFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddVariableDeclsInternal()";
            }
        };

        variableDeclsSetter = new VariableDecls.VariableDeclsAppender()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetVariableDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_VariableDeclsElementData)";
            }
        };

        sequenceDeclsAdder = new SequenceDecls.SequenceDeclsAddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddSequenceDeclsInternal()";
            }
        };

        sequenceDeclsSetter = new SequenceDecls.SequenceDeclsAppendDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetSequenceDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_SequenceDeclsElementData)";
            }
        };

        userFieldDeclsAdder = new UserFieldDecls.UserFieldDeclsAdder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddUserFieldDeclsInternal()";
            }
        };

        userFieldDeclsSetter = new UserFieldDecls.UserFieldDeclsSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetUserFieldDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_UserFieldDeclsElementData)";
            }
        };

        ddeConnectionDeclsAdder = new DdeConnectionDecls.DdeConnectionDeclsAdder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddDdeConnectionDeclsInternal()";
            }
        };

        ddeConnectionDeclsSetter = new DdeConnectionDecls.DdeConnectionDeclsSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetDdeConnectionDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_DdeConnectionDeclsElementData)";
            }
        };

        // The alphabetical-index pair uses HyperlinkElement delegate types, matching the
        // HyperlinkElement object that parsing builds for that child.
        alphabeticalIndexAdder = new HyperlinkElement.KindMarker()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddAlphabeticalIndexAutoMarkFileInternal()";
            }
        };

        alphabeticalIndexSetter = new HyperlinkElement.TypeMarker()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetAlphabeticalIndexAutoMarkFileInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_AlphabeticalIndexAutoMarkFileElementData)";
            }
        };

        calculationSettingsAdder = new CalculationSettingsElement.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddCalculationSettingsInternal()";
            }
        };

        calculationSettingsSetter = new CalculationSettingsElement.SetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetCalculationSettingsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CalculationSettingsElementData)";
            }
        };

        contentValidationsAdder = new ContentValidations.AddValidationDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddContentValidationsInternal()";
            }
        };

        contentValidationsSetter = new ContentValidations.AppendValidationDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetContentValidationsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ContentValidationsElementData)";
            }
        };

        labelRangesAdder = new LabelRangesElement.AddLabelRangesDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddLabelRangesInternal()";
            }
        };

        labelRangesSetter = new LabelRangesElement.AppendLabelRangesDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetLabelRangesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_LabelRangesElementData)";
            }
        };

        // Unlike the other delegates, this one also overrides create, which goes through
        // addNewPage, so a page made here is already in pages and will be written out.
        pageAdder = new DrawPageElement.PageFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddPageInternal()";
            }

            @Override
            public DrawPageElement create()
            {
                return addNewPage();
            }
        };

        // Overrides only getDelegateId and does not itself touch pages.
        pageAppender = new DrawPageElement.ElementHandler()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AppendPageInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PageElementData)";
            }
        };

        namedExpressionsAdder = new NamedExpressionsElement.NamedExpressionsFactoryA()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddNamedExpressionsInternal()";
            }
        };

        namedExpressionsSetter = new NamedExpressionsElement.NamedExpressionsFactoryB()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetNamedExpressionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_NamedExpressionsElementData)";
            }
        };

        databaseRangesAdder = new DatabaseRanges.DatabaseRangesBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddDatabaseRangesInternal()";
            }
        };

        databaseRangesSetter = new DatabaseRanges.DatabaseRangeBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetDatabaseRangesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DatabaseRangesElementData)";
            }
        };

        dataPilotTablesAdder = new DataPilotTables.DataPilotTablesAdder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddDataPilotTablesInternal()";
            }
        };

        dataPilotTablesSetter = new DataPilotTables.DataPilotTablesSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetDataPilotTablesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotTablesElementData)";
            }
        };

        consolidationAdder = new Consolidation.ConsolidationAdder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddConsolidationInternal()";
            }
        };

        consolidationSetter = new Consolidation.ConsolidationSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetConsolidationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ConsolidationElementData)";
            }
        };

        ddeLinksAdder = new DdeLinks.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.AddDdeLinksInternal()";
            }
        };

        ddeLinksSetter = new DdeLinks.AppendDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DrawingElementData.SetDdeLinksInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DdeLinksElementData)";
            }
        };
    }

    /**
     * There is no extra state to clear; the child fields and pages are set only by initDefaults,
     * parsing or addNewPage.
     */
    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // The caller chooses the prefix and name of this element, while the children are always
        // written under their fixed text, table or draw prefixes.
        writer.writeStartElement(prefix, name, null);

        // embedded struct: text:variable-decls
        if (this.variableDecls != null)
            this.variableDecls.writeElement("text", writer, "variable-decls");

        // embedded struct: text:sequence-decls
        if (this.sequenceDecls != null)
            this.sequenceDecls.writeElement("text", writer, "sequence-decls");

        // embedded struct: text:user-field-decls
        if (this.userFieldDecls != null)
            this.userFieldDecls.writeElement("text", writer, "user-field-decls");

        // embedded struct: text:dde-connection-decls
        if (this.ddeConnectionDecls != null)
            this.ddeConnectionDecls.writeElement("text", writer, "dde-connection-decls");

        // embedded struct: text:alphabetical-index-auto-mark-file
        if (this.alphabeticalIndexAutoMarkFile != null)
            this.alphabeticalIndexAutoMarkFile.writeElement("text", writer, "alphabetical-index-auto-mark-file");

        // embedded struct: table:calculation-settings
        if (this.calculationSettings != null)
            this.calculationSettings.writeElement("table", writer, "calculation-settings");

        // embedded struct: table:content-validations
        if (this.contentValidations != null)
            this.contentValidations.writeElement("table", writer, "content-validations");

        // embedded struct: table:label-ranges
        if (this.labelRanges != null)
            this.labelRanges.writeElement("table", writer, "label-ranges");

        // repeated struct: draw:page
        {
            // Pages are written between label-ranges and named-expressions, which matches their
            // place in sectionNames, so the output keeps the order the parser expects.
            Iterator<DrawPageElement> enumerator = this.pages.getEnumerator();
            try {
                while (enumerator.hasNext()) {
                DrawPageElement child = enumerator.next();
                child.writeElement("draw", writer, "page");
                }
            } finally {
                // The enumerator is disposed in finally only when it implements Disposable, so it
                // is released even if writing a page throws.
                if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                    ((Disposable)enumerator).dispose();
            }
        }
        // embedded struct: table:named-expressions
        if (this.namedExpressions != null)
            this.namedExpressions.writeElement("table", writer, "named-expressions");

        // embedded struct: table:database-ranges
        if (this.databaseRanges != null)
            this.databaseRanges.writeElement("table", writer, "database-ranges");

        // embedded struct: table:data-pilot-tables
        if (this.dataPilotTables != null)
            this.dataPilotTables.writeElement("table", writer, "data-pilot-tables");

        // embedded struct: table:consolidation
        if (this.consolidation != null)
            this.consolidation.writeElement("table", writer, "consolidation");

        // embedded struct: table:dde-links
        if (this.ddeLinks != null)
            this.ddeLinks.writeElement("table", writer, "dde-links");

        // Closes the element opened at the start; every child write above must finish before this
        // call.
        writer.writeEndElement();
    }

    /**
     * Creates an empty page, adds it to pages so writeElement will emit it, and returns it so the
     * caller can fill it in.
     */
    private DrawPageElement addNewPage()
    {
        DrawPageElement page = new DrawPageElement();

        this.pages.addItem(page);

        return page;
    }

    /**
     * These fields hold the delegate objects made in initDelegates, one adder and one setter or
     * appender per child kind, in the same order as sectionNames.
     */
    private VariableDecls.VariableDeclsFactory variableDeclsAdder;
    private VariableDecls.VariableDeclsAppender variableDeclsSetter;
    private SequenceDecls.SequenceDeclsAddDelegate sequenceDeclsAdder;
    private SequenceDecls.SequenceDeclsAppendDelegate sequenceDeclsSetter;
    private UserFieldDecls.UserFieldDeclsAdder userFieldDeclsAdder;
    private UserFieldDecls.UserFieldDeclsSetter userFieldDeclsSetter;
    private DdeConnectionDecls.DdeConnectionDeclsAdder ddeConnectionDeclsAdder;
    private DdeConnectionDecls.DdeConnectionDeclsSetter ddeConnectionDeclsSetter;
    private HyperlinkElement.KindMarker alphabeticalIndexAdder;
    private HyperlinkElement.TypeMarker alphabeticalIndexSetter;
    private CalculationSettingsElement.AddDelegate calculationSettingsAdder;
    private CalculationSettingsElement.SetDelegate calculationSettingsSetter;
    private ContentValidations.AddValidationDelegate contentValidationsAdder;
    private ContentValidations.AppendValidationDelegate contentValidationsSetter;
    private LabelRangesElement.AddLabelRangesDelegate labelRangesAdder;
    private LabelRangesElement.AppendLabelRangesDelegate labelRangesSetter;
    /**
     * pageAdder is the only delegate field whose object does more than report an id, since its
     * create method adds a page.
     */
    private DrawPageElement.PageFactory pageAdder;
    private DrawPageElement.ElementHandler pageAppender;
    private NamedExpressionsElement.NamedExpressionsFactoryA namedExpressionsAdder;
    private NamedExpressionsElement.NamedExpressionsFactoryB namedExpressionsSetter;
    private DatabaseRanges.DatabaseRangesBase databaseRangesAdder;
    private DatabaseRanges.DatabaseRangeBase databaseRangesSetter;
    private DataPilotTables.DataPilotTablesAdder dataPilotTablesAdder;
    private DataPilotTables.DataPilotTablesSetter dataPilotTablesSetter;
    private Consolidation.ConsolidationAdder consolidationAdder;
    private Consolidation.ConsolidationSetter consolidationSetter;
    private DdeLinks.AddDelegate ddeLinksAdder;
    private DdeLinks.AppendDelegate ddeLinksSetter;

    /**
     * Positions in this table are the case labels in parseContent, where index 0 is variable-decls
     * and index 8 is page; inserting or reordering names shifts every later case to the wrong
     * child type.
     */
    private static final NameTable sectionNames
        = new NameTable(
            "variable-decls",
            "sequence-decls",
            "user-field-decls",
            "dde-connection-decls",
            "alphabetical-index-auto-mark-file",
            "calculation-settings",
            "content-validations",
            "label-ranges",
            "page",
            "named-expressions",
            "database-ranges",
            "data-pilot-tables",
            "consolidation",
            "dde-links");
}
