/*
 * Reads and writes the non-visual properties of a drawing element: five attributes (id, name,
 * descr, title, hidden) and up to three children (hlinkClick, hlinkHover, extLst). Parsing fills
 * the fields from the attributes first, then builds child objects through their reader
 * constructors. Writing emits the attributes, omitting defaults, then the children under the
 * prefix a. Children can also be created through factory objects built in initDelegates, whose
 * create calls go to private add methods that allow only one instance of each child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Non-visual drawing properties: id, name, description, title, hidden flag,
 * hyperlinks and extension list.
 */
public class NonVisualDrawingProps extends XmlElementBase {
    private long id;
    private String name;
    private String descr;
    private String title;
    private boolean hidden;
    private HyperlinkElement2 hlinkClick;
    private HyperlinkElement2 hlinkHover;
    private ExtensionList3 extLst;

    private HyperlinkElement2.HyperlinkFactory hlinkClickFactory;
    private HyperlinkElement2.HyperlinkSetter hlinkClickSetter;
    private HyperlinkElement2.HyperlinkFactory hlinkHoverFactory;
    private HyperlinkElement2.HyperlinkSetter hlinkHoverSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Indices 0–2 name child elements and 3–7 name attributes; parseContent and readAttributes
     * switch on these positions, so reordering the table changes which field each name fills.
     */
    private final static NameTable CHILD_NAMES = new NameTable(
            "hlinkClick",
            "hlinkHover",
            "extLst",
            "id",
            "name",
            "descr",
            "title",
            "hidden"
    );


    @Override
    protected void initDefaults() {
        // descr defaults to the empty string, which writeElement treats as absent, while title is
        // left unset and is omitted while null.
        descr = "";
        hidden = false;
    }


    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();

        readAttributes(reader);

        if (reader.isEmpty()) return;

        boolean empty = false;
        // The loop runs while the reader is at a start tag, or after a skipped unknown child until
        // an end tag is reached. A repeated hlinkClick, hlinkHover or extLst replaces the earlier
        // object, without the single-instance check the add methods make.
        while (empty && !reader.isEndElement() || reader.isStartElement()) {
            empty = false;
            switch (reader.getNodeType()) {
                case 1: // element
                    switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            hlinkClick = new HyperlinkElement2(reader);
                            break;
                        case 1:
                            hlinkHover = new HyperlinkElement2(reader);
                            break;
                        case 2:
                            extLst = new ExtensionList3(reader);
                            break;
                        default:
                            reader.skipUnknown();
                            empty = true;
                            break;
                    }
                    break;
                case 15: // end element
                    if (StringHelper.equals(reader.getName(), elementName))
                        return;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            switch (CHILD_NAMES.indexOf(readLocalName(reader))) {
                case 3:
                    // Masking keeps the low 32 bits as a non-negative long, so a parsed value held
                    // as the int -1 becomes 4294967295.
                    id = LongConverter.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
                    break;
                case 4:
                    name = reader.getValue();
                    break;
                case 5:
                    descr = reader.getValue();
                    break;
                case 6:
                    title = reader.getValue();
                    break;
                case 7:
                    // When the attribute is absent, hidden keeps the false default set in
                    // initDefaults.
                    hidden = LongConverter.parseBoolean(reader.getValue());
                    break;
            }
        }
        reader.finishAttributes();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDelegates() {
        // Each factory forwards create to a private add method, so children built through a
        // factory go through that method's single-instance check.
        hlinkClickFactory = new HyperlinkElement2.HyperlinkFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddHlinkClickInternal()";
            }

            @Override
            public HyperlinkElement2 create() {
                return addHlinkClick();
            }
        };
        hlinkClickSetter = new HyperlinkElement2.HyperlinkSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.SetHlinkClickInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_HyperlinkElementData)";
            }
        };
        hlinkHoverFactory = new HyperlinkElement2.HyperlinkFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddHlinkHoverInternal()";
            }

            @Override
            public HyperlinkElement2 create() {
                return addHlinkHover();
            }
        };
        hlinkHoverSetter = new HyperlinkElement2.HyperlinkSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.SetHlinkHoverInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_HyperlinkElementData)";
            }
        };
        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLst();
            }
        };
        // The setter casts its argument to ExtensionList3, so passing any other ExtensionListData
        // implementation throws ClassCastException.
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData uc) {
                NonVisualDrawingProps.this.setExtLst(uc);
            }
        };
    }

    public NonVisualDrawingProps(XmlReader reader) {
        initFromReader(reader);
    }

    public NonVisualDrawingProps() {
        initEmpty();
    }

    @Override
    public void writeElement(String tag, XmlWriter writer, String elementName) {
        writer.writeStartElement(tag, elementName, null);

        // id and name are always written; descr is skipped when empty, title when null and hidden
        // when false, so hidden is only ever written as "1".
        writer.writeAttribute("id", LongConverter.formatLong(id));
        writer.writeAttribute("name", name);
        if (!"".equals(descr)) writer.writeAttribute("descr", descr);
        if (title != null) writer.writeAttribute("title", title);
        if (hidden != false) writer.writeAttribute("hidden", hidden ? "1" : "0");

        // Children are written after the attributes in the order hlinkClick, hlinkHover, extLst,
        // each under the prefix a.
        if (hlinkClick != null) hlinkClick.writeElement("a", writer, "hlinkClick");
        if (hlinkHover != null) hlinkHover.writeElement("a", writer, "hlinkHover");
        if (extLst != null) extLst.writeElement("a", writer, "extLst");

        writer.writeEndElement();
    }


    public final HyperlinkElement2.HyperlinkFactory getHlinkClickFactory() {
        return hlinkClickFactory;
    }


    /**
     * Throws InvalidOperationException if a hlinkClick already exists, whether it came from
     * parsing or an earlier add; otherwise creates an empty one, stores it and returns the same
     * instance for the caller to fill.
     */
    private HyperlinkElement2 addHlinkClick() {
        if (hlinkClick != null)
            throw new InvalidOperationException("Only one <hlinkClick> element can be added.");
        hlinkClick = new HyperlinkElement2();
        return hlinkClick;
    }


    public final HyperlinkElement2.HyperlinkFactory getHlinkHoverFactory() {
        return hlinkHoverFactory;
    }


    /**
     * Applies the same single-instance rule as addHlinkClick to the hover hyperlink.
     */
    private HyperlinkElement2 addHlinkHover() {
        if (hlinkHover != null)
            throw new InvalidOperationException("Only one <hlinkHover> element can be added.");
        hlinkHover = new HyperlinkElement2();
        return hlinkHover;
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }


    /**
     * Stores a new ExtensionList3 and returns it as ExtensionListData, refusing a second list with
     * InvalidOperationException.
     */
    private ExtensionListData addExtLst() {
        if (extLst != null)
            throw new InvalidOperationException("Only one <extLst> element can be added.");
        extLst = new ExtensionList3();
        return extLst;
    }


    /**
     * Reached through extLstSetter; a null argument clears the list, and writeElement then omits
     * extLst.
     */
    private void setExtLst(ExtensionListData uc) {
        extLst = (ExtensionList3) uc;
    }


    /**
     * Drawing Element ID
     */

    public final long getId() {
        return id;
    }


    /**
     * No range check is made, so a value outside 0 to 4294967295 is stored as given, unlike a
     * parsed id.
     */
    public final void setId(long value) {
        id = value;
    }


    /**
     * Name
     */

    public final String getName() {
        return name;
    }


    public final void setName(String value) {
        name = value;
    }


    /**
     * Alternative Text Description
     */

    public final String getDescr() {
        return descr;
    }


    public final void setDescr(String value) {
        descr = value;
    }


    /**
     * Title
     */

    public final String getTitle() {
        return title;
    }


    public final void setTitle(String value) {
        title = value;
    }


    /**
     * Hide Drawing Element
     */

    public final boolean isHidden() {
        return hidden;
    }


    public final void setHidden(boolean value) {
        hidden = value;
    }


    public final HyperlinkElement2 getHlinkClick() {
        return hlinkClick;
    }


    public final HyperlinkElement2 getHlinkHover() {
        return hlinkHover;
    }


    public final ExtensionListData getExtLst() {
        // Returns the list typed as ExtensionListData, the same type that extLstSetter accepts.
        return extLst;
    }

}
