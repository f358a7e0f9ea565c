/*
 * Reads and writes an XML element with an unsigned idx attribute and optional spPr and extLst
 * children. parseContent first calls readAttributes to take idx. It then walks the children,
 * building a ShapeProperties for spPr and an ExtensionListParser for extLst and skipping anything
 * else. writeElement emits the same shape again: idx always, then each child only when one is
 * held. Delegate objects let outside code add spPr, which fails once spPr exists, or replace it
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

public class DataPointParser extends AnimationElement {
    /**
     * Holds idx after the 32-bit mask. It stays 0 when the attribute is missing, yet writeElement
     * always writes it, so an input without idx comes back out with idx="0".
     */
    private long index;
    private ShapeProperties shapeProperties;
    private ExtensionListParser extensionList;
    /**
     * Filled by initDelegates: the spPr pair routes to addShapeProperties and setShapeProperties,
     * while the extLst pair only report an identifier string.
     */
    private ShapeProperties.ShapePropertiesFactory addSpPrDelegate;
    private ShapeProperties.ShapePropertiesSetter setSpPrDelegate;
    private ExtensionListParser.AddExtLstDelegate addExtLstDelegate;
    private ExtensionListParser.SetExtLstDelegate setExtLstDelegate;
    /**
     * One table serves both lookups: child elements match on positions 0 and 1 and the idx
     * attribute on position 2, so an attribute named spPr or extLst is read but ignored.
     */
    private static final NameTable attributeNames = new NameTable(new String[]{"spPr", "extLst", "idx"});

    @Override
    protected void parseContent(XmlReader reader) {
        // Set only right after skipElement, so the loop re-tests the node the skip left behind
        // through isEndOfElement; the || then short-circuits and isAtContent is not called for it.
        boolean isContentParsed = false;
        // Captured before readAttributes moves the reader, so the loop can recognise this
        // element's own closing node by name.
        String localName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Walk the child elements up to this element's end tag; unknown ones are skipped.
        while ((isContentParsed && !reader.isEndOfElement()) || reader.isAtContent()) {
            // A node of type 15 carrying this element's name ends the loop; other nodes fall
            // through, and only type 1 nodes are dispatched.
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), localName)) {
				isContentParsed = false;
				if (reader.getNodeType() == 1) {
					switch (attributeNames.indexOf(reader.getLocalName())) {
						case 0:
							// A second spPr child replaces the first instead of failing, unlike
							// the add path in addShapeProperties.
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
			} else break;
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

        // Returns the reader from the attributes to the element node, so the isEmptyElement check
        // in parseContent looks at the element itself.
        reader.moveToElement();
    }

    public DataPointParser(XmlReader reader) {
        initFromReader(reader);
    }

    public DataPointParser() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        addSpPrDelegate = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataPointElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return addShapeProperties();
            }
        };
        setSpPrDelegate = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataPointElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties value) {
                setShapeProperties(value);
            }
        };
        addExtLstDelegate = new ExtensionListParser.AddExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataPointElementData.AddExtLstInternal()";
            }
        };
        setExtLstDelegate = new ExtensionListParser.SetExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataPointElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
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
     * Builds a fresh ShapeProperties only when none was parsed or added, so a second add through
     * addSpPrDelegate throws.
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
     * Reached through setSpPrDelegate. It overwrites any existing spPr without a check, and
     * passing null drops spPr from the output.
     */
    private void setShapeProperties(ShapeProperties value) {
        shapeProperties = value;
    }

    public abstract static class SetSpPrDelegate extends Delegate {
    }

    public abstract static class AddDataPtDelegate extends Delegate {
    }

	public static abstract class AppendDataPtDelegate extends com.belvovio.watermark.internal.system.Delegate
	{
	}
}
