/*
 * Reads and writes a query element with an entityId attribute and an optional geoChildTypes child
 * held as EntityTypes. readAttributes picks up entityId. parseContent builds EntityTypes from a
 * geoChildTypes child and skips other children. writeElement writes entityId before the child.
 * Parsing never checks that entityId was present; the check happens only on write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class GeoChildEntitiesQueryParser extends AnimationElement {
    /**
     * Null until an entityId attribute is read.
     */
    private String entityId;
    private EntityTypes geoChildTypes;
    private EntityTypes.AddGeoChildTypesDelegate addGeoChildTypesDelegate;
    private EntityTypes.SetGeoChildTypesDelegate setGeoChildTypesDelegate;
    /**
     * Position 0 matches the geoChildTypes child and position 1 the entityId attribute. A
     * geoChildTypes attribute is ignored, and an entityId child element is skipped.
     */
    private static final NameTable attributeNames = new NameTable(new String[]{"geoChildTypes", "entityId"});

    @Override
    protected void parseContent(XmlReader reader) {
        boolean isContentParsed = false;
        String localName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Walk the child elements up to this element's end tag; unknown ones are skipped.
        while ((isContentParsed && !reader.isEndOfElement()) || reader.isAtContent()) {
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), localName)) {
				isContentParsed = false;
				if (reader.getNodeType() == 1) {
					switch (attributeNames.indexOf(reader.getLocalName())) {
						case 0:
							// A repeated geoChildTypes child replaces the earlier one.
							geoChildTypes = new EntityTypes(reader);
							break;
						default:
							// Setting isContentParsed makes the loop re-test the node after the
							// skip through isEndOfElement, without calling isAtContent.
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
                case 1:
                    // Stored as read, with no checks on its content.
                    entityId = reader.getValue();
                default:
            }
        }

        // Moves back from the attributes to the element node before parseContent tests
        // isEmptyElement.
        reader.moveToElement();
    }

    public GeoChildEntitiesQueryParser(XmlReader reader) {
        initFromReader(reader);
    }

    public GeoChildEntitiesQueryParser() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // These delegates carry only identifier strings; no add or set behaviour is attached to
        // them here.
        addGeoChildTypesDelegate = new EntityTypes.AddGeoChildTypesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesQueryElementData.AddGeoChildTypesInternal()";
            }
        };
        setGeoChildTypesDelegate = new EntityTypes.SetGeoChildTypesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesQueryElementData.SetGeoChildTypesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildTypesElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        // The assertion reports a missing entityId before writeAttribute receives it; what follows
        // a failed assertion is up to Trace.
        Trace.assertTrueWithMessage(entityId != null, "Required property \"EntityId\" is uninitialized.");
        writer.writeAttribute("entityId", entityId);
        // geoChildTypes is written under the cx prefix only when parsing produced one.
        if (geoChildTypes != null) {
            geoChildTypes.writeElement("cx", writer, "geoChildTypes");
        }

        writer.writeEndElement();
    }

    public abstract static class SetGeoChildTypesDelegate extends Delegate {
    }

    public abstract static class AddGeoChildTypesDelegate extends Delegate {
    }
}
