/*
 * Reads and writes a plot surface element with optional shape properties and an extension list.
 * parseContent hands spPr and extLst children, matched by local name, to the ShapeProperties and
 * ExtensionListParser constructors and skips everything else. writeElement writes spPr before
 * extLst under cx. The spPr delegates route to createSpPr, which refuses to create shape
 * properties when some are already stored, and to setSpPr, which replaces them unconditionally.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PlotSurface extends XmlElementBase {
    /**
     * Shared by parsing, the two spPr delegates and writeElement; null means no spPr is written.
     */
    private ShapeProperties spPr;
    private ExtensionListParser extLst;

    private static final NameTable names = new NameTable("spPr", "extLst");

    @Override
    protected void parseContent(XmlReader r) {
        String elem = r.getName();
        parseAttributes(r);
        if (r.isEmptyElement()) {
            return;
        }
        // after skipNode the reader already stands on the next node, so it is not read again
        boolean skipRead = false;
        // After a skip the current node is tested without advancing; the loop ends at end of input
        // or at a type 15 node named elem.
        while ((skipRead && !r.isAtEndElement() || r.readNext()) && (r.getNodeType() != 15 || !StringHelper
                .equals(r.getName(), elem))) {
            skipRead = false;
            if (r.getNodeType() == 1) {
                switch (names.indexOf(r.getLocalName())) {
                    case 0: {
                        // A direct assignment: a second spPr child replaces the first instead of
                        // raising the exception thrown by createSpPr.
                        this.spPr = new ShapeProperties(r);
                        break;
                    }
                    case 1: {
                        // As with spPr, a repeated extLst keeps only the last one read.
                        this.extLst = new ExtensionListParser(r);
                        break;
                    }
                    default: {
                        r.skipNode();
                        skipRead = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader r) {
    }

    public PlotSurface(XmlReader r) {
        initFromReader(r);
    }

    public PlotSurface() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // create() goes through createSpPr, so calling it once spPr is set throws BaseException.
        spPrAdd = new ShapeProperties.ShapePropertiesFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotSurfaceElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return PlotSurface.this.createSpPr();
            }
        };
        // apply() stores the given object through setSpPr and replaces any existing value,
        // including with null.
        spPrSet = new ShapeProperties.ShapePropertiesSetter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotSurfaceElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties spPr) {
                PlotSurface.this.setSpPr(spPr);
            }
        };
        // The two extension list delegates only return their identifier strings.
        extLstAdd = new ExtensionListParser.AddExtLstDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotSurfaceElementData.AddExtLstInternal()";
            }
        };
        extLstSet = new ExtensionListParser.SetExtLstDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotSurfaceElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    private ShapeProperties.ShapePropertiesFactory spPrAdd;
    private ShapeProperties.ShapePropertiesSetter spPrSet;
    private ExtensionListParser.AddExtLstDelegate extLstAdd;
    private ExtensionListParser.SetExtLstDelegate extLstSet;

    @Override
    public void writeElement(String ns, XmlWriter w, String name) {
        w.writeStartElement(ns, name, null);
        if (this.spPr != null) {
            // spPr is always written before extLst, whatever order the input had.
            this.spPr.writeElement("cx", w, "spPr");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("cx", w, "extLst");
        }
        w.writeEndElement();
    }

    /**
     * Example: on a fresh object the first call creates and returns a new ShapeProperties; a
     * second call, or any call after an spPr was parsed, throws BaseException.
     */
    private ShapeProperties createSpPr() {
        if (this.spPr != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        // The new instance is stored before it is returned, so changes the caller makes to it
        // appear when writeElement runs.
        this.spPr = new ShapeProperties();
        return this.spPr;
    }

    /**
     * Unlike createSpPr, this performs no check for an existing value.
     */
    private void setSpPr(final ShapeProperties spPr) {
        this.spPr = spPr;
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
    }
}
