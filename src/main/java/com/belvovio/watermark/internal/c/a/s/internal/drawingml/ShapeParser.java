/*
 * Reads and writes a shape element: a modelId attribute, required non-visual and shape properties,
 * and an optional style, text body, text transform and extension list. parseContent reads the
 * attribute first, then assigns each recognised child to its field and skips unknown ones.
 * writeElement emits modelId, then the children in a fixed order under the "dsp" prefix, leaving
 * out optional parts that are null. Delegates let other code change the optional parts after
 * construction. The add methods create an empty part and refuse a second one, while the set
 * methods replace whatever is there.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ShapeParser extends ShapeElementBase {

    /**
     * Filled from the attribute matched at index 6 and passed to writeAttribute without a null
     * check. getModelId and setModelId also expose it.
     */
    private String modelId;

    /**
     * initEmptyState creates nvSpPr and spPr. The other four fields stay null unless parsed, added
     * or set, and writeElement leaves null ones out.
     */
    private NonVisualShapePropsParser nvSpPr;
    private ShapeProperties spPr;
    private ShapeStyleRefs style;
    private TextBody txBody;
    private Transform2D2 txXfrm;
    private ExtensionList3 extLst;

    private ShapeStyleRefs.Factory addStyleCreator;
    private ShapeStyleRefs.Handler setStyleSetter;
    private TextBody.Factory addTxBodyCreator;
    private TextBody.Visitor setTxBodySetter;
    private Transform2D2.Transform2DCreator addTxXfrmCreator;
    private Transform2D2.Transform2DApplier setTxXfrmSetter;
    private ExtensionListData.ExtLstFactory addExtLstCreator;
    private ExtensionListData.ExtLstSetter setExtLstSetter;

    /**
     * Indexes 0 to 5 are child elements used by parseContent. Index 6 is the only attribute name
     * readAttributes acts on.
     */
    private static final NameTable names = new NameTable(
        "nvSpPr",
        "spPr",
        "style",
        "txBody",
        "txXfrm",
        "extLst",
        "modelId"
    );

    /**
     * Walks every attribute, skipping those named exactly xmlns. Only a modelId match is kept, and
     * a repeated modelId leaves the last value.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (names.getIndex(this.readLocalName(reader))) {
                case 6:
                    this.modelId = reader.getAttributeValue();
                    break;
            }
        }
        reader.moveToContent();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the attributes are read. The loop stops only at an end tag with this
        // same name.
        String localName = reader.getName();
        this.readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean bFailed = false;

        while ((bFailed && !reader.isAtElementEnd()) || reader.hasNextNode()) {
            bFailed = false;
            // node type 15 is an end element
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getName(), localName)) break;
                continue;
            }

            // node type 1 is an element
            if (reader.getNodeType() != 1) continue;
            // Each recognised child replaces its field, so a second spPr in the input overwrites
            // the first. Input order has no effect on output, because writeElement uses its own
            // order.
            switch (names.getIndex(reader.getLocalName())) {
                case 0:
                    this.nvSpPr = new NonVisualShapePropsParser(reader);
                    break;
                case 1:
                    this.spPr = new ShapeProperties(reader);
                    break;
                case 2:
                    this.style = new ShapeStyleRefs(reader);
                    break;
                case 3:
                    this.txBody = new TextBody(reader);
                    break;
                case 4:
                    this.txXfrm = new Transform2D2(reader);
                    break;
                case 5:
                    this.extLst = new ExtensionList3(reader);
                    break;
                default:
                    // The skip sets bFailed, so the next pass tests isAtElementEnd before calling
                    // hasNextNode.
                    reader.skipElement();
                    bFailed = true;
                    break;
            }
        }
    }

    public ShapeParser(XmlReader reader) {
        this.initFromReader(reader);
    }

    public ShapeParser() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each delegate that has a working method forwards to a private method of this instance
        // through ShapeParser.this, so the objects returned by the getters act on this shape's
        // fields.
        this.addStyleCreator = new ShapeStyleRefs.Factory() {
            @Override
            public ShapeStyleRefs create() {
                return ShapeParser.this.addStyle();
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_ShapeElementData.AddStyleInternal()";
            }
        };
        this.setStyleSetter = new ShapeStyleRefs.Handler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_ShapeElementData.SetStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapeStyleElementData)";
            }
        };
        this.addTxBodyCreator = new TextBody.Factory() {
            @Override
            public TextBody createOwner() {
                return ShapeParser.this.addTxBody();
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_ShapeElementData.AddTxBodyInternal()";
            }
        };
        this.setTxBodySetter = new TextBody.Visitor() {
            @Override
            public void visit(TextBody body) {
                ShapeParser.this.setTxBody(body);
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_ShapeElementData.SetTxBodyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }
        };
        this.addTxXfrmCreator = new Transform2D2.Transform2DCreator() {
            @Override
            public Transform2D2 create() {
                return ShapeParser.this.addTxXfrm();
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_ShapeElementData.AddTxXfrmInternal()";
            }
        };
        this.setTxXfrmSetter = new Transform2D2.Transform2DApplier() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_ShapeElementData.SetTxXfrmInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Transform2DElementData)";
            }

            @Override
            public void apply(Transform2D2 xfrm) {
                ShapeParser.this.setTxXfrm(xfrm);
            }
        };
        this.addExtLstCreator = new ExtensionListData.ExtLstFactory() {
            @Override
            public ExtensionListData createExtLst() {
                return ShapeParser.this.addExtLst();
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_ShapeElementData.AddExtLstInternal()";
            }
        };
        this.setExtLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_ShapeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst) {
                ShapeParser.this.setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Only the two parts that writeElement writes without a null check are created. style,
        // txBody, txXfrm and extLst stay null and are omitted.
        this.nvSpPr = new NonVisualShapePropsParser();
        this.spPr = new ShapeProperties();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // modelId is always passed to writeAttribute, even when it was never read or set.
        writer.writeAttribute("modelId", this.modelId);
        this.nvSpPr.writeElement("dsp", writer, "nvSpPr");
        this.spPr.writeElement("dsp", writer, "spPr");

        // The optional parts follow in the fixed order style, txBody, txXfrm, extLst, each only
        // when non-null.
        if (this.style != null) {
            this.style.writeElement("dsp", writer, "style");
        }
        if (this.txBody != null) {
            this.txBody.writeElement("dsp", writer, "txBody");
        }
        if (this.txXfrm != null) {
            this.txXfrm.writeElement("dsp", writer, "txXfrm");
        }

        if (this.extLst != null) {
            this.extLst.writeElement("dsp", writer, "extLst");
        }

        writer.writeEndElement();
    }

    @Override
    public ShapeStyleRefs.Factory getStyleFactory() {
        return this.addStyleCreator;
    }

    /**
     * For example, if a style was already parsed, getStyleFactory().create() throws BaseException
     * instead of replacing it.
     */
    private ShapeStyleRefs addStyle() {
        if (this.style != null) {
            throw new BaseException("Only one <style> element can be added.");
        }
        this.style = new ShapeStyleRefs();
        return this.style;
    }

    @Override
    public TextBody.Factory getTxBodyFactory() {
        return this.addTxBodyCreator;
    }

    /**
     * Creates a text body only if none exists. To replace an existing one, use the
     * TextBody.Visitor delegate, which calls setTxBody.
     */
    private TextBody addTxBody() {
        if (this.txBody != null) {
            throw new BaseException("Only one <txBody> element can be added.");
        }
        this.txBody = new TextBody();
        return this.txBody;
    }

    /**
     * Replaces the text body without any check. Passing null removes it from the output.
     */
    private void setTxBody(TextBody txBody) {
        this.txBody = txBody;
    }

    public Transform2D2.Transform2DApplier getSetTxXfrmSetter() {
        return this.setTxXfrmSetter;
    }

    /**
     * Follows the same one-only rule as addTxBody. setTxXfrm, reached through getSetTxXfrmSetter,
     * replaces the transform instead.
     */
    private Transform2D2 addTxXfrm() {
        if (this.txXfrm != null) {
            throw new BaseException("Only one <txXfrm> element can be added.");
        }
        this.txXfrm = new Transform2D2();
        return this.txXfrm;
    }

    private void setTxXfrm(Transform2D2 xfrm) {
        this.txXfrm = xfrm;
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.setExtLstSetter;
    }

    /**
     * A second call throws while an extension list exists. setExtLst, reached through
     * getExtLstSetter, replaces it instead.
     */
    private ExtensionListData addExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList3();
        return this.extLst;
    }

    /**
     * The cast throws ClassCastException for any ExtensionListData that is not an ExtensionList3.
     * Passing null clears the field, and the extension list is then omitted on output.
     */
    private void setExtLst(ExtensionListData extLst) {
        this.extLst = (ExtensionList3) extLst;
    }

    @Override
    public String getModelId() {
        return this.modelId;
    }

    @Override
    public void setModelId(String value) {
        this.modelId = value;
    }

    /**
     * Declared as NonVisualBase, but in this class the field only ever holds a
     * NonVisualShapePropsParser or null.
     */
    @Override
    public NonVisualBase getNvSpPr() {
        return this.nvSpPr;
    }

    @Override
    public ShapeProperties getSpPr() {
        return this.spPr;
    }

    @Override
    public ShapeStyleRefs getStyle() {
        return this.style;
    }

    @Override
    public TextBody getTxBody() {
        return this.txBody;
    }

    @Override
    public Transform2D2 getTxXfrm() {
        return this.txXfrm;
    }

    @Override
    public ExtensionListData getExtLst() {
        return this.extLst;
    }

}
