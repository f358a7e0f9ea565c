/*
 * Holds the children of a notes master element in PresentationML: common slide data, colour
 * mapping, and the optional header/footer, notes style and extension list. parseContent matches
 * each child by local name through ELEMENT_NAMES, fills one field per recognised child and skips
 * anything else. writeElement emits the children again in a fixed order under the p prefix.
 * Besides plain getters, callers can create or replace the optional children through delegate
 * objects built in initDelegates. The add methods behind those delegates refuse a second instance
 * of the same child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NotesMaster extends XmlElementBase {
	
    /**
     * Required cSld child, which writeElement writes without a null check, so it must be set
     * before writing. initEmptyState gives it a fresh value. A parsed instance has it only if the
     * input held a cSld child.
     */
    private CommonSlideData commonSlideData;
    /**
     * Required clrMap child, under the same non-null rule as commonSlideData.
     */
    private ColorMapping colorMap;
    /**
     * Optional children. Null means the element is absent, and writeElement then leaves it out.
     */
    private HeaderFooter2 headerFooter;
    private TextListStyleElement notesStyle;
    private ExtensionListModify extensionList;

    /**
     * Delegate objects created in initDelegates. Each wraps one private add or set method of this
     * instance, so outside code can create or replace a child without touching the fields.
     */
    private HeaderFooter2.HeaderFooterFactory addHeaderFooterFactory;
    private HeaderFooter2.HeaderFooterVisitor setHeaderFooterSetter;
    private TextListStyleElement.ElementFactory addNotesStyleFactory;
    private TextListStyleElement.ElementSetter setNotesStyleSetter;
    private ExtensionListData.ExtLstFactory addExtLstFactory;
    private ExtensionListData.ExtLstSetter setExtLstSetter;


    /**
     * Child element local names. The index returned by indexOf selects the case in parseContent,
     * so the order here must stay in step with the case numbers.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable("cSld",
            "clrMap",
            "hf",
            "notesStyle",
            "extLst"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop can recognise this element's own end tag and stop there.
        String startName = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no children, so reading on would move past it into the
        // content that follows.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean processed = false;
        // After a skip the reader already stands on the next node, so it is only read on when not at the end.
        // Node type 15 is an end element, 1 is an element.
        while ((processed && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName))) {
            processed = false;
            if (reader.getNodeType() == 1) {
                // Each recognised child is parsed by its own constructor from the current reader
                // position. A repeated child replaces the earlier one, so with two hf elements in
                // the input the second wins.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        this.commonSlideData = new CommonSlideData(reader);
                        break;
                    case 1:
                        this.colorMap = new ColorMapping(reader);
                        break;
                    case 2:
                        this.headerFooter = new HeaderFooter2(reader);
                        break;
                    case 3:
                        this.notesStyle = new TextListStyleElement(reader);
                        break;
                    case 4:
                        this.extensionList = new ExtensionListModify(reader);
                        break;
                    default:
                        // Unknown children are skipped with all their content, and processed tells
                        // the loop condition that skip has already advanced the reader.
                        reader.skip();
                        processed = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public NotesMaster(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public NotesMaster() {
        super();
        this.initEmpty();
    }


    @Override
    protected void initDefaults() {

    }

    @Override
    protected void initEmptyState() {
        // Only the two children that writeElement writes unconditionally are created here. The
        // optional ones stay null until parsed or added.
        this.commonSlideData = new CommonSlideData();
        this.colorMap = new ColorMapping();
    }

    @Override
    protected void initDelegates() {
        // Each delegate returns a constant identifier string from getDelegateId and forwards its
        // action to the matching private method of this NotesMaster.
        this.addHeaderFooterFactory = new HeaderFooter2.HeaderFooterFactory() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesMasterElementData." +
                                "AddHfInternal()";

            }

            @Override
            public HeaderFooter2 createHeaderFooter() {
                return addHeaderFooter();

            }
        };
        this.setHeaderFooterSetter = new HeaderFooter2.HeaderFooterVisitor() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesMasterElementData." +
                                "SetHfInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HeaderFooterElementData)";

            }

            @Override
            public void visit(HeaderFooter2 headerFooter) {
                NotesMaster.this.setHeaderFooter(headerFooter);
            }
        };
        this.addNotesStyleFactory = new TextListStyleElement.ElementFactory() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesMasterElementData." +
                                "AddNotesStyleInternal()";

            }

            @Override
            public TextListStyleElement create() {
                return addNotesStyle();

            }
        };
        this.setNotesStyleSetter = new TextListStyleElement.ElementSetter() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesMasterElementData." +
                                "SetNotesStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData)";

            }
        };
        this.addExtLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesMasterElementData." +
                                "AddExtLstInternal()";

            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLst();

            }
        };
        this.setExtLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesMasterElementData." +
                                "SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser." +
                                "BaseCT_ExtensionListElementData)";

            }

            @Override
            public void applyExtLst(ExtensionListData extLst) {
                NotesMaster.this.setExtLst(extLst);
            }
        };
    }


    @Override
    public void writeElement(String name, XmlWriter writer, String localName) {
        // The element always gets the p prefix in the PresentationML namespace.
        writer.writeStartElement("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // The a and r prefixes are declared only when no enclosing element has bound them already,
        // so a nested notes master does not repeat the declarations.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        // Children go out in the fixed order cSld, clrMap, hf, notesStyle, extLst, whatever order
        // they were read in.
        this.commonSlideData.writeElement("p", writer, "cSld");
        this.colorMap.writeElement("p", writer, "clrMap");
        if (this.headerFooter != null) {
            this.headerFooter.writeElement("p", writer, "hf");
        }
        if (this.notesStyle != null) {
            this.notesStyle.writeElement("p", writer, "notesStyle");
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final HeaderFooter2.HeaderFooterVisitor getHeaderFooterSetter() {
        return this.setHeaderFooterSetter;

    }

    private HeaderFooter2 addHeaderFooter() {
        // Parsing overwrites a repeated child, but adding refuses one. The first call creates the
        // header/footer, and a second call throws BaseException.
        if (this.headerFooter != null) {
            throw new BaseException("Only one <hf> element can be added.");
        }
        this.headerFooter = new HeaderFooter2();
        return this.headerFooter;

    }

    private void setHeaderFooter(HeaderFooter2 value) {
        this.headerFooter = value;
    }

    public final TextListStyleElement.ElementFactory getNotesStyleFactory() {
        return this.addNotesStyleFactory;

    }

    private TextListStyleElement addNotesStyle() {
        // Same one-instance rule as addHeaderFooter, applied to notesStyle.
        if (this.notesStyle != null) {
            throw new BaseException("Only one <notesStyle> element can be added.");
        }
        this.notesStyle = new TextListStyleElement();
        return this.notesStyle;

    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.setExtLstSetter;

    }

    private ExtensionListData addExtLst() {
        // Same one-instance rule, applied to the extension list.
        if (this.extensionList != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extensionList = new ExtensionListModify();
        return this.extensionList;

    }

    private void setExtLst(ExtensionListData value) {
        // The cast requires the value to be an ExtensionListModify or null. Any other
        // ExtensionListData subtype raises ClassCastException.
        this.extensionList = (ExtensionListModify) value;
    }

    public final CommonSlideData getCommonSlideData() {
        return this.commonSlideData;
    }

    public final ColorMapping getColorMap() {
        return this.colorMap;
    }

    public final HeaderFooter2 getHeaderFooter() {
        return this.headerFooter;
    }

    public final TextListStyleElement getNotesStyle() {
        return this.notesStyle;
    }

    public final ExtensionListData getExtensionList() {
        return this.extensionList;
    }
}
