/*
 * Reads and writes a preset geometry element that holds a preset name in its prst attribute and an
 * optional avLst child. parseContent reads the attributes first, then walks the child nodes,
 * building an AvList from avLst and skipping every other child. writeElement writes the same shape
 * back. The avList field is filled by parsing or by createAvList, and createAvList refuses to add
 * a second list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PresetGeometry2 extends AnimationElement {
	/**
	 * Switches match by position in this table: index 0 is the avLst child and index 1 is the prst
	 * attribute, so reordering the names breaks both switches.
	 */
	private static final NameTable GEOM_NAMES = new NameTable("avLst",
			"prst");
	/**
	 * Holds a TextWarpPreset code, which initDefaults sets to -1 until a prst attribute is read.
	 */
	private byte presetType;
	private AvList avList;

	@Override
	protected void parseContent(XmlReader reader) {
		// Captured before the attributes move the reader, so the loop can recognise the closing
		// node of this same element rather than some nested one.
		String rootName = reader.getName();
		readAttributes(reader);

		// A self-closing element has no children, so returning here keeps the loop from reading
		// past it into a sibling.
		if (reader.isEmptyElement())
			return;

		boolean skip = false;

		// runs until node type 15 with the root element's name is reached
		while ((skip && !reader.isEndElement() || reader.hasMore())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), rootName))) {
			skip = false;
			if (reader.getNodeType() != 1)
				continue;

			switch (GEOM_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					avList = new AvList(reader);
					break;
				default:
					reader.skipElement();
					// While skip is set and the reader is not on an end element, the loop
					// condition short-circuits past hasMore, so the node that skipElement landed
					// on is examined instead of being stepped over.
					skip = true;
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		// Namespace declarations are passed over; other attributes are matched by local name, and
		// names not in the table are ignored.
		while (reader.moveNextAttribute()) {
			String attrName = reader.getAttributeName();
			if ("xmlns".equals(attrName))
				continue;
			switch (GEOM_NAMES.indexOf(readLocalName(reader))) {
				case 1:
					presetType = TextWarpPreset.fromName(reader.getAttributeValue());
					break;
			}
		}
		reader.finishAttributes();
	}

	public PresetGeometry2(XmlReader reader) {
		initFromReader(reader);
	}

	public PresetGeometry2() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {

		presetType = (byte) -1;

    }

	@Override
	protected void initDelegates() {
		// Published through getAvListFactory so outside builders can add the single allowed avLst
		// through createAvList.
		avListFactory = new AvList.AvListFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PresetTextShapeElementData.AddAvLstInternal()";
            }

            @Override
            public AvList create() {
                return createAvList();
            }
        };

		avListSetter = new AvList.AvListSetter() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PresetTextShapeElementData.SetAvLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GeomGuideListElementData)";
			}
		};
    }

	@Override
	public void writeElement(String prefix, XmlWriter writer, String rootName) {
        writer.writeStartElement(prefix, rootName, null);

        // prst is written unconditionally, even when presetType still holds the -1 set by
        // initDefaults.
        writer.writeAttribute("prst", TextWarpPreset.toName(presetType));

        if (avList != null)
            avList.writeElement("a", writer, "avLst");

        writer.writeEndElement();
    }

	@Override
	protected void initEmptyState() {
	}

    private AvList.AvListFactory avListFactory ;

    private AvList.AvListSetter avListSetter;

    public final AvList.AvListFactory getAvListFactory() {
        return avListFactory;
    }

    /**
     * Throws BaseException if a list was already parsed or created; otherwise it stores a new
     * empty AvList and returns it for the caller to fill.
     */
    private AvList createAvList() {
        if (avList != null) {
            throw new BaseException("Only one <avLst> element can be added.");
        } else {
            avList = new AvList();
            return avList;
        }
    }

    public final byte getPresetType() {
        return presetType;
    }

    public final void setPresetType(byte value) {
        presetType = value;
    }

    public final AvList getAvList() {
        return avList;
    }

    public static abstract class PresetGeometryLoader extends Delegate {
    }

    public static abstract class PresetGeometryFactory extends Delegate {
        public abstract PresetGeometry2 create();
    }
}
