/*
 * Reads and writes an element with an unsigned idx attribute and optional spPr and extLst
 * children. readAttributes takes idx. parseContent then builds ShapeProperties for spPr and
 * ExtensionListParser for extLst and skips other children. writeElement emits idx first and then
 * whichever children are held. Two delegates let outside code add spPr, which fails if one already
 * exists, or replace it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class FormatOverrideParser extends AnimationElement {
    /**
     * idx after the 32-bit mask. It is 0 when the attribute is absent, yet always written, so a
     * missing idx is emitted as "0".
     */
    private long index;
    private ShapeProperties shapeProperties;
    private ExtensionListParser extensionList;
    private ShapeProperties.ShapePropertiesFactory addSpPrDelegate;
    private ShapeProperties.ShapePropertiesSetter setSpPrDelegate;
    private ExtensionListParser.AddExtLstDelegate addExtLstDelegate;
    private ExtensionListParser.SetExtLstDelegate setExtLstDelegate;
    /**
     * Shared by element and attribute lookups: spPr and extLst match children at positions 0 and
     * 1, idx matches the attribute at position 2. Attributes named spPr or extLst are ignored.
     */
    private static final NameTable attributeNames = new NameTable(new String[]{"spPr", "extLst", "idx"});

    @Override
    protected void parseContent(XmlReader reader) {
        // Becomes true only after skipElement, letting the loop examine the node left by the skip
        // via isEndOfElement; isAtContent is then not called for it because of the short-circuit.
        boolean isContentParsed = false;
        String localName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Walk the child elements up to this element's end tag; unknown ones are skipped.
        while ((isContentParsed && !reader.isEndOfElement()) || reader.isAtContent()) {
            // Stops at a type 15 node carrying this element's name. Only type 1 nodes reach the
            // switch.
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), localName)) {
				isContentParsed = false;
				if (reader.getNodeType() == 1) {
					switch (attributeNames.indexOf(reader.getLocalName())) {
						case 0:
							// A repeated spPr child silently replaces the earlier one.
							shapeProperties = new ShapeProperties(reader);
							break;
						case 1:
							extensionList = new ExtensionListParser(reader);
							break;
						default:
							reader.skipElement();
							isContentParsed = true;
							break;
					}
				}
			} else {
				break;
			}
        }

    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 2:
                    // idx is an unsigned 32-bit value
                    index = LongConverter.parseUnsigned(reader.getValue()) & 4294967295L;
                case 0:
                case 1:
                default:
                    break;
            }
        }

        // Moves back to the element node so parseContent's isEmptyElement test applies to the
        // element, not its last attribute.
        reader.moveToElement();
    }

    public FormatOverrideParser(XmlReader reader) {
        initFromReader(reader);
    }

    public FormatOverrideParser() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // The spPr delegates forward to addShapeProperties and setShapeProperties. The extLst
        // delegates only report an identifier string.
        addSpPrDelegate = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormatOverrideElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return addShapeProperties();
            }
        };
        setSpPrDelegate = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormatOverrideElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties value) {
                setShapeProperties(value);
            }
        };
        addExtLstDelegate = new ExtensionListParser.AddExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormatOverrideElementData.AddExtLstInternal()";
            }
        };
        setExtLstDelegate = new ExtensionListParser.SetExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormatOverrideElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        writer.writeAttribute("idx", LongConverter.formatLong(index));

        if (shapeProperties != null) {
            shapeProperties.writeElement("cx", writer, "spPr");
        }

        if (extensionList != null) {
            extensionList.writeElement("cx", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * The add path refuses a second spPr: it throws when one was already parsed or added, and
     * otherwise creates and keeps an empty one.
     */
    private ShapeProperties addShapeProperties() {
        if (shapeProperties != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        } else {
            shapeProperties = new ShapeProperties();
            return shapeProperties;
        }
    }

    /**
     * The set path overwrites with no check; null removes spPr from the written output.
     */
    private void setShapeProperties(ShapeProperties value) {
        shapeProperties = value;
    }

    public abstract static class SetFormatOverrideSpPrDelegate extends Delegate {
    }

    public abstract static class AddFormatOverrideSpPrDelegate extends Delegate {
    }
}
