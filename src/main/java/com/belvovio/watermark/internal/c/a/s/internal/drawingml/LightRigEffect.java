/*
 * Keeps a light rig's rig and dir attributes as codec-parsed ints, plus an optional rot child held
 * as a GeoPosition. parseContent fills the ints from attributes, then builds the rotation from a
 * rot child and skips any other child. Code can also add a rotation through rotationFactory, which
 * calls createRot and refuses a second one. writeElement writes rig and dir, then the rotation if
 * present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class LightRigEffect extends XmlElementBase
{
	/**
	 * -1 marks the value as unset until RigTypeCodec.parse supplies one.
	 */
	private int rigType;

	public final int getRigType() {
		return this.rigType;
	}

	public final void setRigType(int value) {
		this.rigType = value;
	}

	/**
	 * -1 until DirTypeCodec.parse reads a dir attribute.
	 */
	private int dirType;

	public final int getDirType() {
		return this.dirType;
	}

	public final void setDirType(int value) {
		this.dirType = value;
	}

	/**
	 * Set only by parseContent from a rot child or by createRot; null otherwise.
	 */
	private GeoPosition rotation;

	public final GeoPosition getRotation() {
		return this.rotation;
	}

	private GeoPosition.Creator rotationFactory;

	public final GeoPosition.Creator getRotationFactory() {
		return this.rotationFactory;
	}

	private GeoPosition.Reader rotationSetter;

	@Override
	protected void initDefaults() {
		this.rigType = -1;
		this.dirType = -1;
	}

	@Override
	protected void initDelegates() {
		// Routes invoke to createRot, so adding a rotation through the factory enforces the
		// one-rotation check.
		this.rotationFactory = new GeoPosition.Creator() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LightRigElementData.AddRotInternal()";
			}

			@Override
			public GeoPosition invoke() {
				return createRot();
			}
		};

		this.rotationSetter = new GeoPosition.Reader() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LightRigElementData.SetRotInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SphereCoordsElementData)";
			}
		};
	}

	/**
	 * Index 0 names the rot child element matched in parseContent. Indexes 1 and 2 are the rig and
	 * dir attributes matched in parseAttributes.
	 */
	private static final StringSwitchMap attributeNames = new StringSwitchMap("rot", "rig", "dir");

	private void parseAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			// An attribute named rot maps to 0, which has no case here, so it is ignored.
			switch (attributeNames.indexOf(readLocalName(reader))) {
				case 1: {
					setRigType(RigTypeCodec.parse(reader.getValue()));
					break;
				}
				case 2: {
					setDirType(DirTypeCodec.parse(reader.getValue()));
					break;
				}
			}
		}
		reader.moveToElement();
	}

	@Override
	protected void parseContent(XmlReader reader) {
		String tagName = reader.getLocalName();

		parseAttributes(reader);

		if (reader.isEmptyElement())
			return;

		boolean needNext = false;

		// After a skipped child the reader already stands on the next node, so it is not read again.
		while ((needNext == true && reader.isEof() == false || reader.read())
				&& (reader.getNodeType() != 15 || StringHelper.equals(reader.getLocalName(), tagName) == false)) {
			needNext = false;
			if (reader.getNodeType() == 1) {

				// A second rot child replaces the first; only createRot rejects duplicates.
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 0: {
						this.rotation = new GeoPosition(reader);
						break;
					}
					default: {
						reader.skip();
						needNext = true;
						break;
					}
				}
			}
		}
	}

	public LightRigEffect(XmlReader reader) {
		initFromReader(reader);
	}

	public LightRigEffect() {
		initEmpty();
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {

		writer.writeStartElement(prefix, localName, null);
		// rig and dir are written on every call, even while the fields still hold -1.
		writer.writeAttribute("rig", RigTypeCodec.format(this.getRigType()));
		writer.writeAttribute("dir", DirTypeCodec.format(this.getDirType()));
		// The rotation child always uses prefix a, and it is written after the attributes.
		if (this.rotation != null)
			this.rotation.writeElement("a", writer, "rot");

		writer.writeEndElement();
	}

	/**
	 * Throws if a rotation already exists, whether it was parsed or added earlier. Otherwise it
	 * stores a new empty GeoPosition and returns it.
	 */
	private GeoPosition createRot() {
		if (this.getRotation() != null)
			throw new BaseException("Only one <rot> element can be added.");
		this.rotation = new GeoPosition();
		return this.getRotation();
	}
}
