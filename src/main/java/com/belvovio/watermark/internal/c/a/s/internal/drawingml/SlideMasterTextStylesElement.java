/*
 * Reads and writes an XML element that groups three TextListStyleElement children, titleStyle,
 * bodyStyle and otherStyle, plus an optional extLst. The element has no attributes, so
 * parseContent only walks the children, building each known one from the reader and skipping the
 * rest. The factory delegates let a caller create each child once without XML, and the extension
 * list setter can replace the list. writeElement emits whichever children are set, in the fixed
 * order titleStyle, bodyStyle, otherStyle, extLst.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class SlideMasterTextStylesElement extends XmlElementBase {
    /**
     * Each child field stays null until that child is parsed or created, and a null child is left
     * out on write.
     */
    private TextListStyleElement titleStyle;
    private TextListStyleElement bodyStyle;
    private TextListStyleElement otherStyle;
    private ExtensionList2 extList;
    private TextListStyleElement.ElementFactory titleStyleFactory;
    private TextListStyleElement.ElementSetter titleStyleSetter;
    private TextListStyleElement.ElementFactory bodyStyleFactory;
    private TextListStyleElement.ElementSetter bodyStyleSetter;
    private TextListStyleElement.ElementFactory otherStyleFactory;
    private TextListStyleElement.ElementSetter otherStyleSetter;
    private ExtensionListData.ExtLstFactory extListFactory;
    private ExtensionListData.ExtLstSetter extListSetter;

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop can recognise the end node that carries this element's own name.
        String callerName = reader.getLocalName();
        parseAttributes(reader);
        // parseAttributes does nothing here, so the reader is still on the element node when this
        // is checked.
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so read only when nothing was skipped.
        boolean endOfElement = false;
        while ((endOfElement && !reader.isEOF()) || reader.read()) {
            endOfElement = false;
            switch (reader.getNodeType()) {
                // Node type 15 with this element's local name ends parsing; a node of that type
                // with another name is passed over.
                case 15:
                    if (StringHelper.equals(reader.getLocalName(), callerName)) {
                        return;
                    }
                    break;
                case 1:
                    // Table indexes 0 to 3 map to the three style children and extLst. A repeated
                    // child replaces the earlier one here, whereas the create methods refuse a
                    // duplicate.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            titleStyle = new TextListStyleElement(reader);
                            continue;
                        case 1:
                            bodyStyle = new TextListStyleElement(reader);
                            continue;
                        case 2:
                            otherStyle = new TextListStyleElement(reader);
                            continue;
                        case 3:
                            extList = new ExtensionList2(reader);
                            continue;
                        default:
                            // Any child whose name is not in the table is skipped whole.
                            reader.skip();
                            endOfElement = true;
                            continue;
                    }
            }
        }
    }

    /**
     * The table holds only child element names, and their order must match the cases in
     * parseContent.
     */
    private static final NameTable attributeNames = new NameTable("titleStyle", "bodyStyle", "otherStyle", "extLst");

    /**
     * The element defines no attributes, so any attributes present are ignored and the reader is
     * not moved off the element.
     */
    private void parseAttributes(XmlReader reader) {
    }

    public SlideMasterTextStylesElement(XmlReader reader) {
        initFromReader(reader);
    }

    public SlideMasterTextStylesElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each factory forwards to the private create method for its child, and getDelegateId
        // returns a fixed identifier string.
        titleStyleFactory = new TextListStyleElement.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddTitleStyleInternal()";
            }

            @Override
            public TextListStyleElement create() {
                return SlideMasterTextStylesElement.this.createTitleStyle();
            }
        };
        titleStyleSetter = new TextListStyleElement.ElementSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.SetTitleStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData)";
            }
        };
        bodyStyleFactory = new TextListStyleElement.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddBodyStyleInternal()";
            }

            @Override
            public TextListStyleElement create() {
                return SlideMasterTextStylesElement.this.createBodyStyle();
            }
        };
        bodyStyleSetter = new TextListStyleElement.ElementSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.SetBodyStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData)";
            }
        };
        otherStyleFactory = new TextListStyleElement.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddOtherStyleInternal()";
            }

            @Override
            public TextListStyleElement create() {
                return SlideMasterTextStylesElement.this.createOtherStyle();
            }
        };
        otherStyleSetter = new TextListStyleElement.ElementSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.SetOtherStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData)";
            }
        };
        // Forwards to createExtList, which allows only one list.
        extListFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return SlideMasterTextStylesElement.this.createExtList();
            }
        };
        // Unlike the extLst factory, this setter replaces any existing list through setExtList.
        extListSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value) {
                SlideMasterTextStylesElement.this.setExtList(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The caller's prefix is used for this element, but each child is written with prefix p.
        writer.writeStartElement(prefix, name, null);

        // Children are written in this fixed order, whatever order they were parsed or created in.
        if (titleStyle != null) {
            titleStyle.writeElement("p", writer, "titleStyle");
        }
        if (bodyStyle != null) {
            bodyStyle.writeElement("p", writer, "bodyStyle");
        }
        if (otherStyle != null) {
            otherStyle.writeElement("p", writer, "otherStyle");
        }
        if (extList != null) {
            extList.writeElement("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final TextListStyleElement.ElementFactory getTitleStyleFactory() {
        return titleStyleFactory;
    }

    /**
     * Creates an empty title style and stores it. A second call throws BaseException instead of
     * replacing the first, even when the first came from parsing.
     */
    private TextListStyleElement createTitleStyle() {
        if (titleStyle != null) {
            throw new BaseException("Only one <titleStyle> element can be added.");
        }

        titleStyle = new TextListStyleElement();
        return titleStyle;
    }

    public final TextListStyleElement.ElementFactory getBodyStyleFactory() {
        return bodyStyleFactory;
    }

    /**
     * The same one-only rule as createTitleStyle, applied to bodyStyle.
     */
    private TextListStyleElement createBodyStyle() {
        if (bodyStyle != null) {
            throw new BaseException("Only one <bodyStyle> element can be added.");
        }

        bodyStyle = new TextListStyleElement();
        return bodyStyle;
    }

    public final TextListStyleElement.ElementFactory getOtherStyleFactory() {
        return otherStyleFactory;
    }

    /**
     * The same one-only rule as createTitleStyle, applied to otherStyle.
     */
    private TextListStyleElement createOtherStyle() {
        if (otherStyle != null) {
            throw new BaseException("Only one <otherStyle> element can be added.");
        }

        otherStyle = new TextListStyleElement();
        return otherStyle;
    }

    public final ExtensionListData.ExtLstSetter getExtListSetter() {
        return extListSetter;
    }

    /**
     * Throws when a list already exists, whether it came from parsing or from an earlier call.
     */
    private ExtensionListData createExtList() {
        if (extList != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }

        extList = new ExtensionList2();
        return extList;
    }

    /**
     * Replaces the list with no duplicate check; a value that is not an ExtensionList2 makes the
     * cast throw ClassCastException.
     */
    private void setExtList(ExtensionListData value) {
        extList = (ExtensionList2) value;
    }

    public abstract static class Setter extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        public abstract SlideMasterTextStylesElement create();
    }

    public final TextListStyleElement getTitleStyle() {
        return titleStyle;
    }

    public final TextListStyleElement getBodyStyle() {
        return bodyStyle;
    }

    public final TextListStyleElement getOtherStyle() {
        return otherStyle;
    }

    /**
     * Returned as ExtensionListData, the type that the factory and setter delegates work with.
     */
    public final ExtensionListData getExtList() {
        return extList;
    }
}
