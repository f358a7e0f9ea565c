/*
 * Models a chart-drawing shape: four attributes (macro, textlink, fLocksText and fPublished) and
 * the children nvSpPr, spPr, style and txBody, read from XML and written back. Parsing reads the
 * attributes first, then builds each known child from the reader and skips the rest. The delegates
 * built in initDelegates let outside code add a style or text body after construction; creation
 * through them is allowed once per child, while the text-body setter replaces whatever is there.
 * Writing emits the attributes that differ from their defaults, then nvSpPr and spPr, then style
 * and txBody when they are present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class ShapeElement4 extends ShapeElementBase {
    private String macro;
    private String textLink;
    private boolean locksText;
    private boolean published;
    private NvShapeProps nvSpPr;
    private ShapeProperties spPr;
    private ShapeStyleRefs style;
    private TextBody txBody;
    private ShapeStyleRefs.Factory styleFactory;
    private ShapeStyleRefs.Handler styleSetter;
    private TextBody.Factory txBodyFactory;
    private TextBody.Visitor txBodySetter;
    /**
     * One table serves both reads. Indices 0 to 3 are child names used by parseContent, and 4 to 7
     * are attribute names used by readAttributes. So a child element named macro falls to default
     * and is skipped, and an attribute named spPr matches no case and is ignored.
     */
    private static final NameTable CHILD_NAMES = new NameTable("nvSpPr", "spPr", "style", "txBody", "macro", "textlink", "fLocksText", "fPublished");

    @Override
    protected void parseContent(XmlReader reader) {
        // This name is kept so the loop ends at the matching end tag.
        String target = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean readNextNode = false;
        // Reads child elements (node type 1) until the end tag (node type 15) of this element.
        while (readNextNode && !reader.isEndReached() || reader.hasPendingNode()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), target)) {
                break;
            }
            readNextNode = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    // Each child's constructor consumes its element, and a repeated child replaces
                    // the earlier one.
                    this.nvSpPr = new NvShapeProps(reader);
                    break;
                }
                case 1: {
                    this.spPr = new ShapeProperties(reader);
                    break;
                }
                case 2: {
                    this.style = new ShapeStyleRefs(reader);
                    break;
                }
                case 3: {
                    this.txBody = new TextBody(reader);
                    break;
                }
                default: {
                    // Unknown children are skipped whole, and readNextNode lets the loop continue
                    // while the reader has not reached its end.
                    reader.skip();
                    readNextNode = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Only an attribute named exactly xmlns is passed over; every other name goes through
            // the table.
            if ("xmlns".equals(reader.getAttributeName())) continue;
            switch (CHILD_NAMES.indexOf(this.readLocalName(reader))) {
                case 4: {
                    this.macro = reader.getAttributeValue();
                    break;
                }
                case 5: {
                    this.textLink = reader.getAttributeValue();
                    break;
                }
                case 6: {
                    // The value is parsed with LongConverter.parseBoolean and overrides the
                    // default of true set in initDefaults.
                    this.locksText = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                }
                case 7: {
                    this.published = LongConverter.parseBoolean(reader.getAttributeValue());
                }
            }
        }
        reader.endAttributes();
    }

    public ShapeElement4(XmlReader reader) {
        this.initFromReader(reader);
    }

    public ShapeElement4() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These are the defaults that writeElement leaves out. For example, a shape read with no
        // fLocksText keeps true and is written back with no fLocksText attribute.
        this.locksText = true;
        this.published = false;
    }

    @Override
    protected void initDelegates() {
        this.styleFactory = new ShapeStyleRefs.Factory(){

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cdr_CT_ShapeElementData.AddStyleInternal()";
            }

            @Override
            public ShapeStyleRefs create() {
                return ShapeElement4.this.createStyle();
            }
        };
        this.styleSetter = new ShapeStyleRefs.Handler(){

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cdr_CT_ShapeElementData.SetStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapeStyleElementData)";
            }
        };
        this.txBodyFactory = new TextBody.Factory(){

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cdr_CT_ShapeElementData.AddTxBodyInternal()";
            }

            @Override
            public TextBody createOwner() {
                return ShapeElement4.this.createTxBody();
            }
        };
        // The setter calls setTxBody, which has no once-only check, unlike createTxBody.
        this.txBodySetter = new TextBody.Visitor(){

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cdr_CT_ShapeElementData.SetTxBodyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }

            @Override
            public void visit(TextBody element) {
                ShapeElement4.this.setTxBody(element);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // nvSpPr and spPr are created because writeElement writes them without a null check. style
        // and txBody stay null and are left out.
        this.nvSpPr = new NvShapeProps();
        this.spPr = new ShapeProperties();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // macro and textlink are written only when non-null, so an empty string is still written
        // as an attribute.
        if (this.macro != null) {
            writer.writeAttribute("macro", this.macro);
        }
        if (this.textLink != null) {
            writer.writeAttribute("textlink", this.textLink);
        }
        // fLocksText is written only when false, so it always comes out as "0"; true matches the
        // default and is omitted.
        if (!this.locksText) {
            writer.writeAttribute("fLocksText", this.locksText ? "1" : "0");
        }
        // fPublished is written only when true, so it always comes out as "1".
        if (this.published) {
            writer.writeAttribute("fPublished", this.published ? "1" : "0");
        }
        // Children go out in this fixed order with the cdr prefix, whatever order they were read
        // in.
        this.nvSpPr.writeElement("cdr", writer, "nvSpPr");
        this.spPr.writeElement("cdr", writer, "spPr");
        if (this.style != null) {
            this.style.writeElement("cdr", writer, "style");
        }
        if (this.txBody != null) {
            this.txBody.writeElement("cdr", writer, "txBody");
        }
        writer.writeEndElement();
    }

    @Override
    public ShapeStyleRefs.Factory getStyleFactory() {
        return this.styleFactory;
    }

    private ShapeStyleRefs createStyle() {
        if (this.style != null) {
            // Throws on a second call, and also when a style was already parsed from XML.
            throw new BaseException("Only one <style> element can be added.");
        }
        this.style = new ShapeStyleRefs();
        return this.style;
    }

    @Override
    public TextBody.Factory getTxBodyFactory() {
        return this.txBodyFactory;
    }

    private TextBody createTxBody() {
        if (this.txBody != null) {
            throw new BaseException("Only one <txBody> element can be added.");
        }
        // The new empty body is stored before it is returned, so the caller fills the instance
        // that gets written.
        this.txBody = new TextBody();
        return this.txBody;
    }

    private void setTxBody(TextBody value) {
        // Replaces any existing body, including one read from XML.
        this.txBody = value;
    }

    @Override
    public String getMacro() {
        return this.macro;
    }

    @Override
    public void setMacro(String value) {
        this.macro = value;
    }

    @Override
    public String getTextLink() {
        return this.textLink;
    }

    @Override
    public void setTextLink(String value) {
        this.textLink = value;
    }

    @Override
    public boolean isLocksText() {
        return this.locksText;
    }

    @Override
    public void setLocksText(boolean value) {
        this.locksText = value;
    }

    @Override
    public boolean isPublished() {
        return this.published;
    }

    @Override
    public void setPublished(boolean value) {
        this.published = value;
    }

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
}
