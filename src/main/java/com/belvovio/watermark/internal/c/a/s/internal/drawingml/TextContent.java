/*
 * Models a text-content container. It holds an optional display flag, six optional declaration or
 * tracked-change children, and an ordered mixed list of block content such as headings,
 * paragraphs, lists, tables, sections, indexes and change marks. It also holds optional left,
 * center and right region children. parseContent dispatches each child by local name through
 * elementNames: the six declaration children and the three regions go into single fields, and each
 * content child is paired with its name in a ColorChoice2 and appended to contentElements.
 * writeElement writes the fixed children first, then the content in list order, then the regions,
 * so the output order does not depend on the input order. createContentElement, reached through
 * contentElementAddHandler, builds an empty content child by name and appends it to that same
 * list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class TextContent extends XmlElementBase {
    /**
     * Defaults to true; writeElement only ever writes the false case.
     */
    private boolean display;
    /**
     * Each of these single-valued children is replaced by the last occurrence met while parsing,
     * and each is written only when non-null.
     */
    private TrackedChanges2 trackedChanges;
    private VariableDecls variableDecls;
    private SequenceDecls sequenceDecls;
    private UserFieldDecls userFieldDecls;
    private DdeConnectionDecls ddeConnectionDecls;
    private HyperlinkElement alphabeticalIndexAutoMarkFile;

    /**
     * Content children in arrival order; each entry pairs a local element name with its object,
     * and that name alone decides how writeElement casts and writes the object.
     */
    private ResizableList<ColorChoice2> contentElements;

    /**
     * The three regions are kept apart from contentElements and are always written after it.
     */
    private ParagraphListElement regionLeft;

    private ParagraphListElement regionCenter;

    private ParagraphListElement regionRight;

    @Override
    protected void parseContent(XmlReader reader) {
        // The start tag's name is kept so that the loop can stop at this element's own end tag.
        String _rootElement = reader.getName();
        readAttributes(reader);

        // A self-closing element has no children, so only its attributes are read.
        if (reader.isEmpty()) {
            return;
        }

        // After skipElement, this flag lets the loop examine the reader's current node without
        // first calling hasNext, unless the reader has closed; known children leave it false, so
        // the next pass advances normally.
        boolean skipReading = false;

        // Read contents of the element.
        while ((skipReading && !reader.isClosed()) || reader.hasNext()) {
            skipReading = false;

            // Break when end of the root element (node type 15) is reached.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), (_rootElement))) {
                break;
            }

            // If reader reached a child element (node type 1) then try to parse it.
            if (reader.getNodeType() != 1) {
                continue;
            }

            // The same table serves attributes, where entry 25 is handled; here, entries 6 to 21
            // are appended to contentElements in arrival order and the other matched entries set
            // single fields.
            XmlElementSwitch: switch (elementNames.indexOf(reader.getLocalName())) {
                case 0:
                    // Each child object is constructed from the reader while it sits at that
                    // child's start tag.
                    trackedChanges = new TrackedChanges2(reader);
                    break;
                case 1:
                    variableDecls = new VariableDecls(reader);
                    break;
                case 2:
                    sequenceDecls = new SequenceDecls(reader);
                    break;
                case 3:
                    userFieldDecls = new UserFieldDecls(reader);
                    break;
                case 4:
                    ddeConnectionDecls = new DdeConnectionDecls(reader);
                    break;
                case 5:
                    // Read into a HyperlinkElement and written back under
                    // alphabetical-index-auto-mark-file.
                    alphabeticalIndexAutoMarkFile = new HyperlinkElement(reader);
                    break;
                case 6:
                    HeadingElement h3 = new HeadingElement(reader);
                    // The stored name is the local name matched here, and writeElement looks it up
                    // again in elementNames to choose the cast.
                    contentElements.addItem(ColorChoice2.of("h", h3));
                    break;
                case 7:
                    OdfParagraphElement p2 = new OdfParagraphElement(reader);
                    contentElements.addItem(ColorChoice2.of("p", p2));
                    break;
                case 8:
                    ListElement list3 = new ListElement(reader);
                    contentElements.addItem(ColorChoice2.of("list", list3));
                    break;
                case 9:
                    TableElement table2 = new TableElement(reader);
                    contentElements.addItem(ColorChoice2.of("table", table2));
                    break;
                case 10:
                    SectionElement section2 = new SectionElement(reader);
                    contentElements.addItem(ColorChoice2.of("section", section2));
                    break;
                case 11:
                    TableOfContent tableOfContent2 = new TableOfContent(reader);
                    contentElements.addItem(ColorChoice2.of("table-of-content", tableOfContent2));
                    break;
                case 12:
                    IllustrationIndexElement illustrationIndex2 = new IllustrationIndexElement(reader);
                    contentElements.addItem(ColorChoice2.of("illustration-index", illustrationIndex2));
                    break;
                case 13:
                    TableIndexElement tableIndex2 = new TableIndexElement(reader);
                    contentElements.addItem(ColorChoice2.of("table-index", tableIndex2));
                    break;
                case 14:
                    IndexElement indexElement2 = new IndexElement(reader);
                    // object-index is read into an IndexElement; the name kept with it restores
                    // object-index on output.
                    contentElements.addItem(ColorChoice2.of("object-index", indexElement2));
                    break;
                case 15:
                    UserIndexSource userIndexSource2 = new UserIndexSource(reader);
                    contentElements.addItem(ColorChoice2.of("user-index", userIndexSource2));
                    break;
                case 16:
                    // This alphabetical-index is a content entry, separate from the auto-mark-file
                    // child handled in case 5.
                    AlphabeticalIndex alphabeticalIndex2 = new AlphabeticalIndex(reader);
                    contentElements.addItem(ColorChoice2.of("alphabetical-index", alphabeticalIndex2));
                    break;
                case 17:
                    IndexSourceElement indexSourceElement2 = new IndexSourceElement(reader);
                    // bibliography is read into an IndexSourceElement, and the stored name keeps
                    // it distinct on output.
                    contentElements.addItem(ColorChoice2.of("bibliography", indexSourceElement2));
                    break;
                case 18:
                    IndexTitleElement indexTitleElement2 = new IndexTitleElement(reader);
                    contentElements.addItem(ColorChoice2.of("index-title", indexTitleElement2));
                    break;
                case 19:
                    // change, change-start and change-end all use ChangeIdParser, so only the
                    // stored name tells them apart; a change-start entry, for example, is written
                    // back as change-start.
                    ChangeIdParser changeIdParser2 = new ChangeIdParser(reader);
                    contentElements.addItem(ColorChoice2.of("change", changeIdParser2));
                    break;
                case 20:
                    ChangeIdParser changeIdParser3 = new ChangeIdParser(reader);
                    contentElements.addItem(ColorChoice2.of("change-start", changeIdParser3));
                    break;
                case 21:
                    ChangeIdParser changeIdParser4 = new ChangeIdParser(reader);
                    contentElements.addItem(ColorChoice2.of("change-end", changeIdParser4));
                    break;
                case 22:
                    // A second region-left child replaces the first; the same holds for
                    // region-center and region-right.
                    regionLeft = new ParagraphListElement(reader);
                    break;
                case 23:
                    regionCenter = new ParagraphListElement(reader);
                    break;
                case 24:
                    regionRight = new ParagraphListElement(reader);
                    break;
                // Skip unknown child element.
                default:
                    // Unknown children, including any whose local name matches entry 25, are
                    // skipped along with their contents.
                    reader.skipElement();
                    skipReading = true;
                    break;
            }
        }
    }

    /**
     * Attributes share elementNames with the children, but only entry 25, the qualified name
     * style:display, is handled; every other attribute is passed over.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.nextAttribute()) {
            // Skip namespace declarations.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (elementNames.indexOf(reader.getName())) {
                case 25:
                    // A false result here is what later makes writeElement emit the attribute.
                    display = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                // Other attributes are ignored.
            }
        }
        reader.endAttributes();
    }

    public TextContent(XmlReader reader) {
        initFromReader(reader);
    }

    public TextContent() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // contentElements is created here, and the content cases in parseContent and
        // createContentElement add to it directly with no null check.
        display = true;
        contentElements = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // Each handler returns a fixed identifier string from getDelegateId;
        // contentElementAddHandler alone also overrides createElement.
        trackedChangesAddHandler = new TrackedChanges2.AddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.AddTrackedChangesInternal()";
            }
        };

        trackedChangesSetHandler = new TrackedChanges2.AppendHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.SetTrackedChangesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TrackedChangesElementData)";
            }
        };

        variableDeclsAddHandler = new VariableDecls.VariableDeclsFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.AddVariableDeclsInternal()";
            }
        };

        variableDeclsSetHandler = new VariableDecls.VariableDeclsAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.SetVariableDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_VariableDeclsElementData)";
            }
        };

        sequenceDeclsAddHandler = new SequenceDecls.SequenceDeclsAddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.AddSequenceDeclsInternal()";
            }
        };

        sequenceDeclsSetHandler = new SequenceDecls.SequenceDeclsAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.SetSequenceDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_SequenceDeclsElementData)";
            }
        };

        userFieldDeclsAddHandler = new UserFieldDecls.UserFieldDeclsAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.AddUserFieldDeclsInternal()";
            }
        };

        userFieldDeclsSetHandler = new UserFieldDecls.UserFieldDeclsSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.SetUserFieldDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_UserFieldDeclsElementData)";
            }
        };

        ddeConnectionDeclsAddHandler = new DdeConnectionDecls.DdeConnectionDeclsAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.AddDdeConnectionDeclsInternal()";
            }
        };

        ddeConnectionDeclsSetHandler = new DdeConnectionDecls.DdeConnectionDeclsSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.SetDdeConnectionDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_DdeConnectionDeclsElementData)";
            }
        };

        alphabeticalIndexAddHandler = new HyperlinkElement.KindMarker() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.AddAlphabeticalIndexAutoMarkFileInternal()";
            }
        };

        alphabeticalIndexSetHandler = new HyperlinkElement.TypeMarker() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.SetAlphabeticalIndexAutoMarkFileInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_AlphabeticalIndexAutoMarkFileElementData)";
            }
        };

        contentElementAddHandler = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.AddContentElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Forwards to createContentElement, so the wrapper it returns is already appended
                // to contentElements.
                return TextContent.this.createContentElement(name);
            }
        };

        regionLeftAddHandler = new ParagraphListElement.AddParagraphDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.AddRegionLeftInternal()";
            }
        };

        regionLeftSetHandler = new ParagraphListElement.AppendParagraphDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.SetRegionLeftInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_RegionContentElementData)";
            }
        };

        regionCenterAddHandler = new ParagraphListElement.AddParagraphDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.AddRegionCenterInternal()";
            }
        };

        regionCenterSetHandler = new ParagraphListElement.AppendParagraphDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.SetRegionCenterInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_RegionContentElementData)";
            }
        };

        regionRightAddHandler = new ParagraphListElement.AddParagraphDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.AddRegionRightInternal()";
            }
        };

        regionRightSetHandler = new ParagraphListElement.AppendParagraphDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterElementData.SetRegionRightInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_RegionContentElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The start tag uses the caller's prefix and name, so this class does not fix its own
        // element name.
        writer.writeStartElement(prefix, (name), null);

        // Because display defaults to true, the attribute appears only when display is false, and
        // its written value is then always "false".
        if (!display) {
            writer.writeAttribute("style:display", (display ? "true" : "false"));
        }

        if (trackedChanges != null) {
            // Declaration children use the text prefix and fixed names, whatever prefix they had
            // on input.
            trackedChanges.writeElement("text", writer, ("tracked-changes"));
        }

        if (variableDecls != null) {
            variableDecls.writeElement("text", writer, ("variable-decls"));
        }

        if (sequenceDecls != null) {
            sequenceDecls.writeElement("text", writer, ("sequence-decls"));
        }

        if (userFieldDecls != null) {
            userFieldDecls.writeElement("text", writer, ("user-field-decls"));
        }

        if (ddeConnectionDecls != null) {
            ddeConnectionDecls.writeElement("text", writer, ("dde-connection-decls"));
        }

        if (alphabeticalIndexAutoMarkFile != null) {
            alphabeticalIndexAutoMarkFile.writeElement("text", writer, ("alphabetical-index-auto-mark-file"));
        }

        // Entries are written in list order, which keeps both parsed document order and the order
        // of createContentElement calls.
        Iterator iterator = contentElements.getIterator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 contentElement = (ColorChoice2) iterator.next();
                // Entries come only from parseContent or createContentElement, both limited to
                // names at indices 6 to 21, so each entry matches one case here.
                XmlElementSwitch: switch (elementNames.indexOf(contentElement.getName())) {
                    case 6:
                        HeadingElement h3 = (HeadingElement) contentElement.getElement();
                        h3.writeElement("text", writer, contentElement.getName());
                        break;
                    case 7:
                        OdfParagraphElement p2 = (OdfParagraphElement) contentElement.getElement();
                        p2.writeElement("text", writer, contentElement.getName());
                        break;
                    case 8:
                        ListElement list3 = (ListElement) contentElement.getElement();
                        list3.writeElement("text", writer, contentElement.getName());
                        break;
                    case 9:
                        TableElement table2 = (TableElement) contentElement.getElement();
                        // Tables are the one content child written with the table prefix; all the
                        // others use text.
                        table2.writeElement("table", writer, contentElement.getName());
                        break;
                    case 10:
                        SectionElement section2 = (SectionElement) contentElement.getElement();
                        section2.writeElement("text", writer, contentElement.getName());
                        break;
                    case 11:
                        TableOfContent tableOfContent2 = (TableOfContent) contentElement.getElement();
                        tableOfContent2.writeElement("text", writer, contentElement.getName());
                        break;
                    case 12:
                        IllustrationIndexElement illustrationIndex2 = (IllustrationIndexElement) contentElement.getElement();
                        illustrationIndex2.writeElement("text", writer, contentElement.getName());
                        break;
                    case 13:
                        TableIndexElement tableIndex2 = (TableIndexElement) contentElement.getElement();
                        tableIndex2.writeElement("text", writer, contentElement.getName());
                        break;
                    case 14:
                        IndexElement indexElement2 = (IndexElement) contentElement.getElement();
                        indexElement2.writeElement("text", writer, contentElement.getName());
                        break;
                    case 15:
                        UserIndexSource userIndexSource2 = (UserIndexSource) contentElement.getElement();
                        userIndexSource2.writeElement("text", writer, contentElement.getName());
                        break;
                    case 16:
                        AlphabeticalIndex alphabeticalIndex2 = (AlphabeticalIndex) contentElement.getElement();
                        alphabeticalIndex2.writeElement("text", writer, contentElement.getName());
                        break;
                    case 17:
                        IndexSourceElement indexSourceElement2 = (IndexSourceElement) contentElement.getElement();
                        indexSourceElement2.writeElement("text", writer, contentElement.getName());
                        break;
                    case 18:
                        IndexTitleElement indexTitleElement2 = (IndexTitleElement) contentElement.getElement();
                        indexTitleElement2.writeElement("text", writer, contentElement.getName());
                        break;
                    case 19:
                        ChangeIdParser changeIdParser2 = (ChangeIdParser) contentElement.getElement();
                        changeIdParser2.writeElement("text", writer, contentElement.getName());
                        break;
                    case 20:
                        ChangeIdParser changeIdParser3 = (ChangeIdParser) contentElement.getElement();
                        changeIdParser3.writeElement("text", writer, contentElement.getName());
                        break;
                    case 21:
                        ChangeIdParser changeIdParser4 = (ChangeIdParser) contentElement.getElement();
                        changeIdParser4.writeElement("text", writer, contentElement.getName());
                        break;
                }
            }
        } finally {
            // The iterator is released in finally only when it implements Disposable, so a child
            // write that throws still releases it.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (regionLeft != null) {
            // Regions use the style prefix and are written last, after every content entry.
            regionLeft.writeElement("style", writer, ("region-left"));
        }

        if (regionCenter != null) {
            regionCenter.writeElement("style", writer, ("region-center"));
        }

        if (regionRight != null) {
            regionRight.writeElement("style", writer, ("region-right"));
        }

        writer.writeEndElement();
    }
    /**
     * Builds an empty child for a content name, wraps it under that name and returns it. Only
     * names at indices 6 to 21 are accepted; any other name, including table entries such as
     * region-left or tracked-changes, throws BaseException with "Wrong element: " followed by the
     * name. For example, createContentElement("p") creates a new OdfParagraphElement stored under
     * p.
     */
    private ColorChoice2 createContentElement(String name) {
        ColorChoice2 result;
        XmlElementSwitch: switch (elementNames.indexOf(name)) {
            case 6:
                result = ColorChoice2.of("h", new HeadingElement());
                break;
            case 7:
                result = ColorChoice2.of("p", new OdfParagraphElement());
                break;
            case 8:
                result = ColorChoice2.of("list", new ListElement());
                break;
            case 9:
                result = ColorChoice2.of("table", new TableElement());
                break;
            case 10:
                result = ColorChoice2.of("section", new SectionElement());
                break;
            case 11:
                result = ColorChoice2.of("table-of-content", new TableOfContent());
                break;
            case 12:
                result = ColorChoice2.of("illustration-index", new IllustrationIndexElement());
                break;
            case 13:
                result = ColorChoice2.of("table-index", new TableIndexElement());
                break;
            case 14:
                result = ColorChoice2.of("object-index", new IndexElement());
                break;
            case 15:
                result = ColorChoice2.of("user-index", new UserIndexSource());
                break;
            case 16:
                result = ColorChoice2.of("alphabetical-index", new AlphabeticalIndex());
                break;
            case 17:
                result = ColorChoice2.of("bibliography", new IndexSourceElement());
                break;
            case 18:
                result = ColorChoice2.of("index-title", new IndexTitleElement());
                break;
            case 19:
                result = ColorChoice2.of("change", new ChangeIdParser());
                break;
            case 20:
                result = ColorChoice2.of("change-start", new ChangeIdParser());
                break;
            case 21:
                result = ColorChoice2.of("change-end", new ChangeIdParser());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        // Appending here rather than in the caller means every element obtained through the
        // handler is already part of the written content.
        contentElements.addItem(result);
        return result;
    }

    /**
     * Within this class the handler fields are only assigned, each one in initDelegates.
     */
    private TrackedChanges2.AddHandler trackedChangesAddHandler;

    private TrackedChanges2.AppendHandler trackedChangesSetHandler;

    private VariableDecls.VariableDeclsFactory variableDeclsAddHandler;

    private VariableDecls.VariableDeclsAppender variableDeclsSetHandler;

    private SequenceDecls.SequenceDeclsAddDelegate sequenceDeclsAddHandler;

    private SequenceDecls.SequenceDeclsAppendDelegate sequenceDeclsSetHandler;

    private UserFieldDecls.UserFieldDeclsAdder userFieldDeclsAddHandler;

    private UserFieldDecls.UserFieldDeclsSetter userFieldDeclsSetHandler;

    private DdeConnectionDecls.DdeConnectionDeclsAdder ddeConnectionDeclsAddHandler;

    private DdeConnectionDecls.DdeConnectionDeclsSetter ddeConnectionDeclsSetHandler;

    private HyperlinkElement.KindMarker alphabeticalIndexAddHandler;

    private HyperlinkElement.TypeMarker alphabeticalIndexSetHandler;

    private ColorChoice2.ElementFactory contentElementAddHandler;

    private ParagraphListElement.AddParagraphDelegate regionLeftAddHandler;

    private ParagraphListElement.AppendParagraphDelegate regionLeftSetHandler;

    private ParagraphListElement.AddParagraphDelegate regionCenterAddHandler;

    private ParagraphListElement.AppendParagraphDelegate regionCenterSetHandler;

    private ParagraphListElement.AddParagraphDelegate regionRightAddHandler;

    private ParagraphListElement.AppendParagraphDelegate regionRightSetHandler;

    /**
     * Case numbers depend on position in this table: 0 to 5 are single children, 6 to 21 content
     * names, 22 to 24 regions and 25 the display attribute. Inserting or reordering entries shifts
     * every case in parseContent, readAttributes, writeElement and createContentElement.
     */
    private static final NameTable elementNames = new NameTable(
            new String[]
                    {
                            "tracked-changes",
                            "variable-decls",
                            "sequence-decls",
                            "user-field-decls",
                            "dde-connection-decls",
                            "alphabetical-index-auto-mark-file",

                            "h",
                            "p",
                            "list",
                            "table",
                            "section",
                            "table-of-content",
                            "illustration-index",
                            "table-index",
                            "object-index",
                            "user-index",
                            "alphabetical-index",
                            "bibliography",
                            "index-title",
                            "change",
                            "change-start",
                            "change-end",

                            "region-left",
                            "region-center",
                            "region-right",
                            "style:display"
                    });
}
