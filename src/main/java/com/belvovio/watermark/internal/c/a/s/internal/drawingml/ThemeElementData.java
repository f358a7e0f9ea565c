/*
 * Holds a DrawingML theme: a name attribute, a themeElements child and optional objectDefaults,
 * extraClrSchemeLst, custClrLst and extLst children. parseContent first reads the name attribute,
 * then maps each child element to a field by its index in childNames. The delegate objects built
 * in initDelegates let outside code create or replace some of these children through private
 * methods. writeElement emits the name only when it is non-empty and writes the children in a
 * fixed order. themeElements is written on every call, and each optional child is written only
 * when its field is not null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Theme element with its name attribute, theme elements and optional
 * object defaults, extra color schemes, custom colors and extension list.
 */
public class ThemeElementData extends XmlElementBase {
    /**
     * Defaults to the empty string, which writeElement treats as no name.
     */
    private String name;
    /**
     * Written without a null check; initEmptyState sets it for the no-argument constructor, and a
     * parsed theme gets it from a themeElements child.
     */
    private BaseStyles themeElements;
    /**
     * Set by parsing or by setObjectDefaults, which casts its argument to DrawingElementBase; a
     * value of another UnsupportedOuterXmlElementData type fails there with ClassCastException.
     */
    private DrawingElementBase objectDefaults;
    private ExtraColorSchemeList extraClrSchemeLst;
    private CustomColorList custClrLst;
    private ExtensionList3 extLst;
    private UnsupportedOuterXmlElementData.Adder objectDefaultsAdder;
    private UnsupportedOuterXmlElementData.Setter objectDefaultsSetter;
    private ExtraColorSchemeList.Factory extraClrSchemeLstAdder;
    private ExtraColorSchemeList.Setter extraClrSchemeLstSetter;
    private CustomColorList.Factory custClrLstAdder;
    private CustomColorList.Setter custClrLstSetter;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Shared by children and attributes: indices 0 to 4 are the child element names that
     * parseContent switches on, and index 5, name, is the one attribute readAttributes keeps.
     */
    private final static NameTable childNames = new NameTable("themeElements",
            "objectDefaults",
            "extraClrSchemeLst",
            "custClrLst",
            "extLst",
            "name");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child elements until the matching end element; unknown children are skipped.
        boolean skip = false;
        // A true skip with the reader not at its end means hasNext isn't called, so the next pass
        // looks again at the node the reader is on.
        while ((skip && !reader.isEnd())
                || reader.hasNext()) {
            skip = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (childNames.get(reader.getName())) {
                    case 0:
                        this.themeElements = new BaseStyles(reader);
                        continue;
                    case 1:
                        // After objectDefaults is read, skip is set, so the next pass tests the
                        // current node without calling hasNext, the same path taken after
                        // skipElement; the other children continue with skip false.
                        this.objectDefaults = new DrawingElementBase(reader);
                        skip = true;
                        continue;
                    case 2:
                        // A repeated child of any kind replaces the earlier object instead of
                        // raising an error.
                        this.extraClrSchemeLst = new ExtraColorSchemeList(reader);
                        continue;
                    case 3:
                        this.custClrLst = new CustomColorList(reader);
                        continue;
                    case 4:
                        this.extLst = new ExtensionList3(reader);
                        continue;
                }
                reader.skipElement();
                skip = true;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Walks every attribute: xmlns declarations are passed over, the name attribute is stored
        // exactly as read, and any other attribute is ignored.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (childNames.get(readLocalName(reader))) {
                case 5:
                    this.name = reader.getValue();
                    continue;
            }

        }


        // Returns the reader from its last attribute to the element node, so parseContent's
        // isEmptyElement test and the child loop start from the element.
        reader.moveToElement();
    }

    public ThemeElementData(XmlReader reader) {
        initFromReader(reader);
    }

    public ThemeElementData() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Because writeElement skips an empty name, a theme read without a name attribute is
        // written back without one.
        this.name = "";
    }

    @Override
    protected void initDelegates() {
        this.objectDefaultsAdder = new UnsupportedOuterXmlElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeElementData.AddObjectDefaultsInternal()";
            }
        };

        // Forwards set to setObjectDefaults, which replaces any objectDefaults already held.
        this.objectDefaultsSetter = new UnsupportedOuterXmlElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeElementData.SetObjectDefaultsInternal(" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
            }

            @Override
            public void set(UnsupportedOuterXmlElementData ul) {
                ThemeElementData.this.setObjectDefaults(ul);
            }
        };
        
        this.extraClrSchemeLstAdder = new ExtraColorSchemeList.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeElementData.AddExtraClrSchemeLstInternal()";
            }

            @Override
            public ExtraColorSchemeList create() {
                return ThemeElementData.this.createExtraClrSchemeLst();
            }
        };
        
        this.extraClrSchemeLstSetter = new ExtraColorSchemeList.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeElementData.SetExtraClrSchemeLstInternal(" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorSchemeListElementData)";
            }
        };
        
        this.custClrLstAdder = new CustomColorList.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeElementData.AddCustClrLstInternal()";
            }
        };
        
        this.custClrLstSetter = new CustomColorList.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeElementData.SetCustClrLstInternal(" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomColorListElementData)";
            }

            // Replaces any custom color list already held, including one read from XML; passing
            // null leaves custClrLst out of the output.
            @Override
            public void apply(CustomColorList wi) {
                ThemeElementData.this.setCustClrLst(wi);
            }
        };
        
        this.extLstAdder = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return ThemeElementData.this.createExtLst();
            }
        };
        
        this.extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeElementData.SetExtLstInternal(" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            // Forwards to setExtLst, which casts the argument to ExtensionList3.
            @Override
            public void applyExtLst(ExtensionListData uc) {
                ThemeElementData.this.setExtLst(uc);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        this.themeElements = new BaseStyles();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Always uses prefix a in the DrawingML main namespace; the prefix argument is not used.
        writer.writeStartElement("a", localName, "http://schemas.openxmlformats.org/drawingml/2006/main");


        // Declares r only when no prefix for the relationships namespace is already in scope on
        // the writer.
        if (writer.lookupPrefix(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }


        // The attribute is left out when name is the empty string, the default.
        if (!"".equals(this.name)) {
            writer.writeAttributeString("name", this.name);
        }


        // The order here is themeElements, objectDefaults, extraClrSchemeLst, custClrLst, extLst;
        // only themeElements is written without a check.
        this.themeElements.writeElement("a", writer, "themeElements");


        if (objectDefaults != null) {
            objectDefaults.writeElement("a", writer, "objectDefaults");
        }



        if (extraClrSchemeLst != null) {
            extraClrSchemeLst.writeElement("a", writer, "extraClrSchemeLst");
        }



        if (custClrLst != null) {
            custClrLst.writeElement("a", writer, "custClrLst");
        }


        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }



        writer.writeEndElement();
    }

    public final UnsupportedOuterXmlElementData.Setter getObjectDefaultsSetter() {
        return this.objectDefaultsSetter;
    }

    private void setObjectDefaults(UnsupportedOuterXmlElementData ul) {
        this.objectDefaults = (DrawingElementBase) ul;
    }

    public final ExtraColorSchemeList.Factory getExtraClrSchemeLstAdder() {
        return this.extraClrSchemeLstAdder;
    }

    /**
     * Throws BaseException if a list is already present, whether parsed or created earlier;
     * otherwise stores a new empty list and returns it.
     */
    private ExtraColorSchemeList createExtraClrSchemeLst() {
        if (this.extraClrSchemeLst != null) {
            throw new BaseException("Only one <extraClrSchemeLst> element can be added.");
        }

        this.extraClrSchemeLst = new ExtraColorSchemeList();
        return this.extraClrSchemeLst;
    }

    public final CustomColorList.Setter getCustClrLstSetter() {
        return this.custClrLstSetter;
    }

    /**
     * Unlike the create methods, this has no once-only check: each call replaces the current list.
     */
    private void setCustClrLst(CustomColorList custClrLst) {
        this.custClrLst = custClrLst;
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.extLstSetter;
    }

    /**
     * Creates an ExtensionList3, the type the field holds, and throws BaseException if an
     * extension list is already present, whether parsed or created earlier.
     */
    private ExtensionListData createExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }

        this.extLst = new ExtensionList3();
        return this.extLst;
    }

    /**
     * A null argument clears the list; an ExtensionListData that isn't an ExtensionList3 fails the
     * cast with ClassCastException.
     */
    private void setExtLst(ExtensionListData uc) {
        this.extLst = (ExtensionList3) uc;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Setting the empty string hides the attribute when the theme is written.
     */
    public final void setName(String value) {
        this.name = value;
    }

    public final BaseStyles getThemeElements() {
        return this.themeElements;
    }

    public final DrawingElementBase getObjectDefaults() {
        return this.objectDefaults;
    }

    public final ExtraColorSchemeList getExtraClrSchemeLst() {
        return this.extraClrSchemeLst;
    }

    public final CustomColorList getCustClrLst() {
        return this.custClrLst;
    }

    public final ExtensionListData getExtLst() {
        return this.extLst;
    }
}
