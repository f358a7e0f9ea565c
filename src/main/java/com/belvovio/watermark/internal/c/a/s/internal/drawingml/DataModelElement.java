/*
 * Holds a diagram data model made of a ptLst child and optional cxnLst, bg, whole and extLst
 * children, each read and written by its own element class. Reading goes through the reader
 * constructor and parseContent, which dispatches each child by local name through childNames.
 * Building in code goes through the no-arg constructor and the factory delegates, whose create
 * methods call the private add methods. writeElement emits the children in a fixed order under the
 * dgm prefix, so output order does not depend on input order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Top-level data model
 */
public class DataModelElement extends XmlElementBase {
    /**
     * writeElement writes this field without a null check, so it must be set before writing; the
     * no-arg path sets it in initEmptyState.
     */
    private PointListElement ptList;
    private CxnListParser cxnList;
    private BackgroundFormatting bg;
    private LineStyle2 whole;
    /**
     * Extensions
     */
    private ExtensionList3 extLst;

    /**
     * These delegate objects are created in initDelegates; each factory's create routes to the
     * matching private add method, which allows at most one instance of that child.
     */
    private CxnListParser.CxnListAdder cxnListDelegate;
    private CxnListParser.CxnListSetter cxnListSetter;
    private BackgroundFormatting.Factory bgDelegate;
    private BackgroundFormatting.Base bgSetter;
    private LineStyle2.LineStyleCreator wholeDelegate;
    private LineStyle2.LineStyleSetter wholeSetter;
    private ExtensionListData.ExtLstFactory extLstDelegate;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * The position of each name selects the switch case in parseContent, so reordering the names
     * requires renumbering the cases.
     */
    private static final NameTable childNames = new NameTable(
            "ptLst", // 0
            "cxnLst", // 1
            "bg", // 2
            "whole", // 3
            "extLst" // 4
    );

    @Override
    protected void parseContent(XmlReader reader) {
        String endElement = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After an unknown child is skipped, was keeps the loop going while isEndOfContent is
        // false, without asking hasMoreChildren; otherwise hasMoreChildren alone decides whether
        // another pass runs.
        boolean was = false;
        while ((was && !reader.isEndOfContent()) || reader.hasMoreChildren()) {
            // node type 15: the closing tag of this element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), endElement)) {
                break;
            }

            was = false;
            // node type 1: a child element
            if (reader.getNodeType() == 1) {
                // A repeated child replaces the earlier one, so with two ptLst children only the
                // second is kept; unlike the add methods, no exception is raised.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        ptList = new PointListElement(reader);
                        break;
                    }
                    case 1: {
                        cxnList = new CxnListParser(reader);
                        break;
                    }
                    case 2: {
                        bg = new BackgroundFormatting(reader);
                        break;
                    }
                    case 3: {
                        whole = new LineStyle2(reader);
                        break;
                    }
                    case 4: {
                        extLst = new ExtensionList3(reader);
                        break;
                    }
                    // Matching uses only the local name, so the namespace is not checked; a name
                    // outside the table is skipped whole and flagged through was.
                    default:
                        reader.skipElement();
                        was = true;
                        break;
                }
            }
        }
    }

    /**
     * Reads nothing, because this element takes no attributes; the reader is not moved here.
     */
    private void readAttributes(XmlReader reader) {
    }

    public DataModelElement(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Starts the no-arg path, used when a model is built in code rather than read.
     */
    public DataModelElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each anonymous delegate returns a fixed id string; those with a create method forward to
        // the outer instance, so new children land in this model's fields.
        cxnListDelegate = new CxnListParser.CxnListAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.AddCxnLstInternal()";
            }

            @Override
            public CxnListParser create() {
                return DataModelElement.this.addCxnList();
            }
        };
        cxnListSetter = new CxnListParser.CxnListSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.SetCxnLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CxnListElementData)";
            }
        };
        bgDelegate = new BackgroundFormatting.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.AddBgInternal()";
            }

            @Override
            public BackgroundFormatting create() {
                return DataModelElement.this.addBg();
            }
        };
        bgSetter = new BackgroundFormatting.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.SetBgInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BackgroundFormattingElementData)";
            }

        };
        wholeDelegate = new LineStyle2.LineStyleCreator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.AddWholeInternal()";
            }

            @Override
            public LineStyle2 create() {
                return DataModelElement.this.addWhole();
            }

        };
        wholeSetter = new LineStyle2.LineStyleSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.SetWholeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_WholeE2oFormattingElementData)";
            }

        };
        extLstDelegate = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return DataModelElement.this.addExtLst();
            }

        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData el) {
                DataModelElement.this.setExtLst(el);
            }

        };
    }

    @Override
    protected void initEmptyState() {
        ptList = new PointListElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The element itself always uses the dgm prefix with the diagram namespace, whatever
        // prefix argument is passed.
        writer.writeStartElement("dgm", localName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
        // The a and r prefixes are declared only when the writer has no prefix bound for those
        // namespaces, so a model written inside output that already declares them does not repeat
        // the declarations.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // Children are written with the dgm prefix in the order ptLst, cxnLst, bg, whole, extLst,
        // and null optional children are left out.
        ptList.writeElement("dgm", writer, "ptLst");
        if (cxnList != null) {
            cxnList.writeElement("dgm", writer, "cxnLst");
        }
        if (bg != null) {
            bg.writeElement("dgm", writer, "bg");
        }
        if (whole != null) {
            whole.writeElement("dgm", writer, "whole");
        }
        if (extLst != null) {
            extLst.writeElement("dgm", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final CxnListParser.CxnListAdder getCxnListDelegate() {
        return cxnListDelegate;
    }

    /**
     * The first call creates an empty connection list; a second call throws BaseException, so
     * callers get at most one cxnLst per model.
     */
    private CxnListParser addCxnList() {
        if (cxnList != null) {
            throw new BaseException("Only one <cxnLst> element can be added.");
        }

        cxnList = new CxnListParser();
        return cxnList;
    }

    public final BackgroundFormatting.Factory getBgDelegate() {
        return bgDelegate;
    }

    /**
     * Follows the same single-instance rule as addCxnList, for bg.
     */
    private BackgroundFormatting addBg() {
        if (bg != null) {
            throw new BaseException("Only one <bg> element can be added.");
        }

        bg = new BackgroundFormatting();
        return bg;
    }

    public final LineStyle2.LineStyleCreator getWholeDelegate() {
        return wholeDelegate;
    }

    private LineStyle2 addWhole() {
        if (whole != null) {
            throw new BaseException("Only one <whole> element can be added.");
        }

        whole = new LineStyle2();
        return whole;
    }

    public final ExtensionListData.ExtLstFactory getExtLstDelegate() {
        return extLstDelegate;
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    /**
     * Follows the single-instance rule again; the new list is an ExtensionList3, which the cast in
     * setExtLst relies on.
     */
    private ExtensionListData addExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }

        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * el must be an ExtensionList3, or the cast throws ClassCastException; unlike addExtLst, this
     * overwrites an existing list instead of throwing.
     */
    private void setExtLst(ExtensionListData el) {
        extLst = (ExtensionList3) el;
    }

    public final PointListElement getPtList() {
        return ptList;
    }

    public final CxnListParser getCxnList() {
        return cxnList;
    }

    public final BackgroundFormatting getBg() {
        return bg;
    }

    public final LineStyle2 getWhole() {
        return whole;
    }

    /**
     * Extensions
     */
    public final ExtensionListData getExtLst() {
        return extLst;
    }
}
