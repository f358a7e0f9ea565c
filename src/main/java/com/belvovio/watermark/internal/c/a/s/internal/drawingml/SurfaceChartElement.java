/*
 * Models an element with four optional children, thickness, spPr, pictureOptions and extLst, each
 * kept in its own field, read from an XmlReader by parseContent and written back by writeElement
 * in that fixed order under the "c" prefix, leaving out null ones. initDelegates wraps the private
 * add and set methods in delegate objects handed out by the public getters. Each add method
 * creates an empty child but throws BaseException if that child already exists, while the set
 * methods replace the field with no check. Children with unknown names are skipped while parsing,
 * so they are dropped on write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class SurfaceChartElement extends XmlElementBase {
    /**
     * A null field means that child was absent or never added, and writeElement then leaves it
     * out.
     */
    private PtCount thickness;
    private ShapeProperties spPr;
    private ChartElementData pictureOptions;
    private ExtensionList4 extLst;
    /**
     * Delegates built in initDelegates; each reports a fixed identifier string and, where it
     * overrides a create, apply or set method, forwards to a private method of this instance.
     */
    private PtCount.ElementFactory thicknessFactory;
    private PtCount.PtCountSetter thicknessSetter;
    private ShapeProperties.ShapePropertiesFactory spPrFactory;
    private ShapeProperties.ShapePropertiesSetter spPrSetter;
    private InnerXmlElementData.Creator pictureOptionsFactory;
    private InnerXmlElementData.Setter pictureOptionsSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Indices 0 to 3 map to thickness, spPr, pictureOptions and extLst in the switch of
     * parseContent.
     */
    private static final NameTable childNames = new NameTable(new String[]{"thickness", "spPr", "pictureOptions", "extLst"});

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Saved so that only a type 15 node with this same name ends the loop, not the closing
        // node of a nested child.
        String name = xmlReader.getName();
        readAttributes(xmlReader);
        if (!xmlReader.isEmptyElement()) {
            // true when the reader already stands on the node after the last child
            boolean alreadyAdvanced = false;
            while (true) {
                if (!alreadyAdvanced || xmlReader.isEndOfDocument()) {
                    if (!xmlReader.moveNext()) {
                        return;
                    }
                }
                if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), name)) {
                    return;
                }
                alreadyAdvanced = false;
                if (xmlReader.getNodeType() == 1) {
                    // Each known child replaces its field outright, so if a name repeats, the last
                    // one read wins.
                    switch (childNames.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            this.thickness = new PtCount(xmlReader);
                            break;
                        case 1:
                            this.spPr = new ShapeProperties(xmlReader);
                            break;
                        case 2:
                            // Unlike the other children, alreadyAdvanced is set here, so the next
                            // pass checks the reader's current node without calling moveNext, the
                            // same as after skipElement.
                            this.pictureOptions = new ChartElementData(xmlReader);
                            alreadyAdvanced = true;
                            break;
                        case 3:
                            this.extLst = new ExtensionList4(xmlReader);
                            break;
                        default:
                            // The whole unknown subtree is skipped, and the reader already stands
                            // on the following node.
                            xmlReader.skipElement();
                            alreadyAdvanced = true;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Has no body, so attributes on this element are neither read nor kept.
     */
    private void readAttributes(XmlReader xmlReader) {
    }

    public SurfaceChartElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public SurfaceChartElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Creates the child through addThickness, so a second call throws BaseException.
        this.thicknessFactory = new PtCount.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.AddThicknessInternal()";
            }

            @Override
            public PtCount create() {
                return SurfaceChartElement.this.addThickness();
            }
        };
        // Only reports its identifier; thickness is not assigned through this delegate.
        this.thicknessSetter = new PtCount.PtCountSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.SetThicknessInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UnsignedIntElementData)";
            }
        };
        this.spPrFactory = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return SurfaceChartElement.this.addSpPr();
            }
        };
        // Forwards to setSpPr, which replaces any existing spPr, whereas the factory above refuses
        // a second one.
        this.spPrSetter = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties shapeProperties) {
                SurfaceChartElement.this.setSpPr(shapeProperties);
            }
        };
        // Returns a new ChartElementData typed as InnerXmlElementData, through addPictureOptions
        // and its one-only check.
        this.pictureOptionsFactory = new InnerXmlElementData.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.AddPictureOptionsInternal()";
            }

            @Override
            public InnerXmlElementData create() {
                return SurfaceChartElement.this.addPictureOptions();
            }
        };
        // The value given to set is cast to ChartElementData in setPictureOptions, so any other
        // InnerXmlElementData subtype throws ClassCastException.
        this.pictureOptionsSetter = new InnerXmlElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.SetPictureOptionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedXmlDocumentElementDataParser)";
            }

            @Override
            public void set(InnerXmlElementData innerXmlElementData) {
                SurfaceChartElement.this.setPictureOptions(innerXmlElementData);
            }
        };
        // Creates extLst through addExtLst, so it also throws when extLst is already set.
        this.extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return SurfaceChartElement.this.addExtLst();
            }
        };
        this.extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionListData) {
                SurfaceChartElement.this.setExtLst(extensionListData);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        // Children come out in the fixed order thickness, spPr, pictureOptions, extLst whatever
        // order they were read in, each under the "c" prefix and its own local name.
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.thickness != null) {
            this.thickness.writeElement("c", xmlWriter, "thickness");
        }
        if (this.spPr != null) {
            this.spPr.writeElement("c", xmlWriter, "spPr");
        }
        if (this.pictureOptions != null) {
            this.pictureOptions.writeElement("c", xmlWriter, "pictureOptions");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("c", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    public final PtCount.ElementFactory getThicknessFactory() {
        return this.thicknessFactory;
    }

    /**
     * Stores the new empty PtCount before returning it, so the caller fills the stored object in
     * place.
     */
    private PtCount addThickness() {
        if (this.thickness != null) {
            throw new BaseException("Only one <thickness> element can be added.");
        }
        this.thickness = new PtCount();
        return this.thickness;
    }

    public final ShapeProperties.ShapePropertiesFactory getSpPrFactory() {
        return this.spPrFactory;
    }

    private ShapeProperties addSpPr() {
        if (this.spPr != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        this.spPr = new ShapeProperties();
        return this.spPr;
    }

    /**
     * Replaces the field with no duplicate check; passing null clears it.
     */
    private void setSpPr(ShapeProperties shapeProperties) {
        this.spPr = shapeProperties;
    }

    public final InnerXmlElementData.Creator getPictureOptionsFactory() {
        return this.pictureOptionsFactory;
    }

    public final InnerXmlElementData.Setter getPictureOptionsSetter() {
        return this.pictureOptionsSetter;
    }

    /**
     * Same one-only rule as the other add methods; the new child is a ChartElementData so the
     * typed field and getter keep working.
     */
    private InnerXmlElementData addPictureOptions() {
        if (this.pictureOptions != null) {
            throw new BaseException("Only one <pictureOptions> element can be added.");
        }
        this.pictureOptions = new ChartElementData();
        return this.pictureOptions;
    }

    private void setPictureOptions(InnerXmlElementData innerXmlElementData) {
        // A null argument clears the field; a non-ChartElementData argument throws
        // ClassCastException.
        this.pictureOptions = (ChartElementData) innerXmlElementData;
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.extLstSetter;
    }

    private ExtensionListData addExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList4();
        return this.extLst;
    }

    /**
     * The argument must be an ExtensionList4 or null, otherwise the cast throws
     * ClassCastException.
     */
    private void setExtLst(ExtensionListData extensionListData) {
        this.extLst = (ExtensionList4) extensionListData;
    }

    /**
     * The getters return the stored objects themselves, so edits made through them change what
     * writeElement emits.
     */
    public final PtCount getThickness() {
        return this.thickness;
    }

    public final ShapeProperties getSpPr() {
        return this.spPr;
    }

    public final ChartElementData getPictureOptions() {
        return this.pictureOptions;
    }

    public final ExtensionListData getExtLst() {
        return this.extLst;
    }

    /**
     * Empty abstract Delegate subtypes; Factory only requires a create method returning a
     * SurfaceChartElement.
     */
    public abstract static class Setter extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        public abstract SurfaceChartElement create();
    }

    public static abstract class Accessor extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
