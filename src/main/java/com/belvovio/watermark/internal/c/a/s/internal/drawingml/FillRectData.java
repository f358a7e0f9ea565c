/*
 * Models an element with an optional path attribute, kept as an int code, and at most one
 * fillToRect child. readAttributes reads the attribute and parseContent reads the child;
 * writeElement writes the attribute only when the code is non-zero, then the child. Code outside
 * can also add the fillToRect child through the factory delegate, which calls createFillToRect and
 * refuses a second one. One name table serves both lookups: index 0 is the child element name and
 * index 1 the attribute name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class FillRectData extends XmlElementBase {
    private static final NameTable fillTags;
    /**
     * Zero is the value initDefaults sets and means the attribute is left out on writing; other
     * values are turned into text by PathShadeTypeCodec.
     */
    private int pathType;
    private Margins fillToRect;
    private Margins.MarginsCreator fillToRectFactory;
    private Margins.MarginsApplier fillToRectSetter;

    static {
        fillTags = new NameTable("fillToRect", "path");
    }

    public FillRectData(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public FillRectData() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already stands on the next node, so it is only read when nothing was skipped;
        // node type 1 is an element start, 15 an element end
        boolean needsNextNode = false;
        while ((needsNextNode && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name))) {
            needsNextNode = false;
            if (reader.getNodeType() == 1) {
                switch (fillTags.indexOf(reader.getLocalName())) {
                    case 0:
                        // A later fillToRect child replaces an earlier one here, whereas
                        // createFillToRect throws on a second one.
                        Margins margins = new Margins(reader);
                        fillToRect = margins;
                        break;
                    default:
                        reader.skip();
                        needsNextNode = true;
                        break;
                }
            }
        }
    }

    @Override
    protected void initDefaults() {

        pathType = 0;
    }

    @Override
    protected void initDelegates() {
        // getDelegateId returns a fixed identifier string; createMargins forwards to
        // createFillToRect, so callers of this factory get its one-child check.
        fillToRectFactory = new Margins.MarginsCreator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PathShadePropertiesElementData.AddFillToRectInternal()";
            }

            @Override
            public Margins createMargins() {
                return createFillToRect();
            }
        };

        fillToRectSetter = new Margins.MarginsApplier() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PathShadePropertiesElementData.SetFillToRectInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_RelativeRectElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {

        writer.writeStartElement(prefix, elementName, null);

        // The attribute is written before the child element, since an XML writer takes attributes
        // only before the element gets content.
        if (pathType != 0) {
            writer.writeAttributeString("path", PathShadeTypeCodec.format(pathType));
        }

        if (fillToRect != null) {
            fillToRect.writeElement("a", writer, "fillToRect");
        }

        writer.writeEndElement();
    }

    private void readAttributes(XmlReader reader) {

        while (reader.moveToNextAttribute()) {

            // Namespace declarations arrive as attributes with the xmlns prefix and carry no data
            // for this element.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Index 0 is the fillToRect element name, so an attribute of that name lands in the
            // default branch and is ignored, as are unknown attributes.
            switch (fillTags.indexOf(readLocalName(reader))) {
                case 1:
                    pathType = PathShadeTypeCodec.parse(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        // Moves the reader back from the last attribute to the element, so parseContent's
        // isEmptyElement check and reads start from the element.
        reader.moveToElement();
    }

    public final Margins.MarginsCreator getFillToRectFactory() {
        return fillToRectFactory;
    }

    /**
     * Creates an empty Margins, stores it as the one fillToRect and returns it for the caller to
     * fill; throws BaseException when one already exists, whether parsed or created.
     */
    private Margins createFillToRect() {
        if (fillToRect != null) {
            throw new BaseException("Only one <fillToRect> element can be added.");
        }
        fillToRect = new Margins();
        return fillToRect;
    }

    public final int getPathType() {
        return pathType;
    }

    public final void setPathType(int value) {
        pathType = value;
    }

    public final Margins getFillToRect() {
        return fillToRect;
    }
}
