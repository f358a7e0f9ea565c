/*
 * Models a data label: an index and an optional position taken from attributes, plus optional
 * number format, shape properties, text properties, visibility flags, separator text and extension
 * list taken from child elements. parseContent reads the attributes first, then assigns each
 * recognised child to its field, so a repeated child overwrites the earlier one. writeElement
 * emits idx always, pos only when non-zero, and the children in one fixed order whatever order
 * they arrived in. The add methods reached through the delegates built in initDelegates create
 * shape or text properties only while the field is empty, while the set methods replace them
 * outright.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DataLabelElement extends XmlElementBase {
    private long index;
    /**
     * Holds the value from LabelPositionConverter; 0 is the unset value, and writeElement omits
     * pos while it holds.
     */
    private int position;
    private NumberFormatElement numberFormat;
    private ShapeProperties shapeProperties;
    private TextBody textProperties;
    private DataLabelVisibilitiesElement visibilities;
    /**
     * Null until a separator child is read.
     */
    private String separator;
    private ExtensionListParser extensionList;

    @Override
    protected void parseContent(final XmlReader reader) {
        String end = reader.readName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean handled = false;
        do {
            // The reader is not advanced right after a skipped child unless it is at an end of
            // element; a false advance ends parsing at end of input.
            if ((handled && (!reader.isEndOfElement()))
                    || reader.advance()) {
                handled = false;
            } else {
                break;
            }
            // Node type 15 is treated as a closing tag, and only the one named end stops the loop.
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.readName(), end)) {
                    break;
                } else {
                    continue;
                }
            }

            if (reader.getNodeType() == 1) {
                // Children map to indices 0 to 5 of childNames; a miss, or an attribute name such
                // as idx or pos used as a child, falls to default and is skipped.
                switch (childNames.indexOf(reader.readName())) {
                    case 0:
                        numberFormat = new NumberFormatElement(reader);
                        break;
                    case 1:
                        shapeProperties = new ShapeProperties(reader);
                        break;
                    case 2:
                        textProperties = new TextBody(reader);
                        break;
                    case 3:
                        visibilities = new DataLabelVisibilitiesElement(reader);
                        break;
                    case 4:
                        // Text comes from the current node and then every following node up to one
                        // of type 15, joined in order; a self-closing separator keeps only this
                        // first readText result.
                        separator = reader.readText();
                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.advance();
                            separator = StringHelper.concat(separator, reader.readText());
                        }
                        break;
                    case 5:
                        extensionList = new ExtensionListParser(reader);
                        break;
                    default:
                        reader.skipElement();
                        handled = true;
                        break;
                }
            }
        }
        while (true);
    }

    private void readAttributes(final XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Skip namespace declarations
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Attributes use indices 6 and 7 of the same table, matched by local name; all others
            // are ignored.
            int enumVal = childNames.indexOf(readLocalName(reader));

            switch (enumVal) {
                case 6:
                    // stored as an unsigned 32-bit value
                    index = LongConverter.parse(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                case 7:
                    // The position text becomes an int through LabelPositionConverter, and
                    // writeElement turns it back with format.
                    position = LabelPositionConverter.parse(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    public DataLabelElement(XmlReader reader) {
        initFromReader(reader);
    }


    public DataLabelElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Sets the unset value that writeElement checks before writing pos.
        position = (int) 0;
    }

    @Override
    protected void initDelegates() {
        // Each delegate reports a fixed identifier through getDelegateId; the shape and text ones
        // also route their create, apply and visit calls to the add and set methods below, while
        // the number format, visibility and extension-list ones carry only the identifier.
        numberFormatFactory = new NumberFormatElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.AddNumFmtInternal()";
            }
        };
        numberFormatMutator = new NumberFormatElement.Mutator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.SetNumFmtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumberFormatElementData)";
            }
        };
        shapePropertiesFactory = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return DataLabelElement.this.addShapeProperties();
            }
        };
        shapePropertiesSetter = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties obj) {
                DataLabelElement.this.setShapeProperties(obj);
            }
        };
        textPropertiesFactory = new TextBody.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.AddTxPrInternal()";
            }

            @Override
            public TextBody createOwner() {
                return DataLabelElement.this.addTextProperties();
            }
        };
        textPropertiesVisitor = new TextBody.Visitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }

            @Override
            public void visit(TextBody val) {
                DataLabelElement.this.setTextProperties(val);
            }
        };
        visibilitiesFactory = new DataLabelVisibilitiesElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.AddVisibilityInternal()";
            }
        };
        visibilitiesMutator = new DataLabelVisibilitiesElement.Mutator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.SetVisibilityInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelVisibilitiesElementData)";
            }
        };
        extensionListFactory = new ExtensionListParser.AddExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.AddExtLstInternal()";
            }
        };
        extensionListMutator = new ExtensionListParser.SetExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // idx is written even when no idx attribute was read, as 0.
        writer.writeAttribute("idx", LongConverter.format(index));
        if (position != 0) {
            writer.writeAttribute("pos", LabelPositionConverter.format(position));
        }

        // Children are written in this fixed order, each only when its field is non-null.
        if (numberFormat != null) {
            numberFormat.writeElement("cx", writer, "numFmt");
        }
        if (shapeProperties != null) {
            shapeProperties.writeElement("cx", writer, "spPr");
        }
        if (textProperties != null) {
            textProperties.writeElement("cx", writer, "txPr");
        }
        if (visibilities != null) {
            visibilities.writeElement("cx", writer, "visibility");
        }
        // A separator is written whenever the field is non-null, including an empty string.
        if (separator != null) {
            writeTextElement("cx", writer, "separator", separator, false);
        }
        if (extensionList != null) {
            extensionList.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    private ShapeProperties addShapeProperties() {
        // A second add throws BaseException instead of replacing the existing value; replacing
        // goes through setShapeProperties.
        if (shapeProperties != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        // The new instance is stored and returned together, so the caller fills in the object the
        // element now holds.
        return shapeProperties = new ShapeProperties();
    }

    private void setShapeProperties(ShapeProperties value) {
        // Replaces without any check; null clears the field, so writeElement then omits spPr.
        shapeProperties = value;
    }

    private TextBody addTextProperties() {
        // The same single-add rule as for shape properties applies to txPr.
        if (textProperties != null) {
            throw new BaseException("Only one <txPr> element can be added.");
        }
        return textProperties = new TextBody();
    }

    private void setTextProperties(TextBody value) {
        textProperties = value;
    }

    /**
     * Indices 0 to 5 are child element names and 6 to 7 are attribute names; parseContent and
     * readAttributes rely on this order.
     */
    private static final NameTable childNames = new NameTable("numFmt", "spPr", "txPr", "visibility", "separator", "extLst", "idx", "pos");
    private NumberFormatElement.Factory numberFormatFactory;
    private NumberFormatElement.Mutator numberFormatMutator;
    private ShapeProperties.ShapePropertiesFactory shapePropertiesFactory;
    private ShapeProperties.ShapePropertiesSetter shapePropertiesSetter;
    private TextBody.Factory textPropertiesFactory;
    private TextBody.Visitor textPropertiesVisitor;
    private DataLabelVisibilitiesElement.Factory visibilitiesFactory;
    private DataLabelVisibilitiesElement.Mutator visibilitiesMutator;
    private ExtensionListParser.AddExtLstDelegate extensionListFactory;
    private ExtensionListParser.SetExtLstDelegate extensionListMutator;

    public abstract static class Factory extends Delegate {
    }

    public abstract static class Mutator extends Delegate {
    }
}
