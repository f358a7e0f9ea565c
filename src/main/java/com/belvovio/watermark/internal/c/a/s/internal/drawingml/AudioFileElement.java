/*
 * Reads an audioFile element into a link id, an optional content type and an optional
 * ExtensionList3, and writes them back under the prefix and name the caller passes. parseContent
 * reads the attributes first, then walks the children up to the element's own end tag, building
 * the extension list from extLst and skipping every other child. initDelegates builds a factory
 * and a setter through which generic code creates or replaces that list, and the factory refuses
 * to create a second one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Linked audio file (audioFile): the r:link relationship id of the media part, its optional
 * contentType, and an optional extLst.
 */
public class AudioFileElement extends AnimationElement {
	/**
	 * extLst is matched as a child element (index 0), r:link and contentType as attributes.
	 */
	private static final NameTable NAMES = new NameTable("extLst", "r:link", "contentType");
	private String linkId;
	private String contentType;
	private ExtensionList3 extList;
	private ExtensionListData.ExtLstFactory extListFactory;
	private ExtensionListData.ExtLstSetter extListSetter;

	@Override
	protected void parseContent(XmlReader reader) {
		String rootName = reader.getName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		// skipElement leaves the reader on the node after the skipped child, so while skip is set
		// and that node is not an end element, the loop tests it without calling hasMore and does
		// not pass over it.
		boolean skip = false;

		// runs until node type 15 with the root element's name is reached
		while ((skip && !reader.isEndElement() || reader.hasMore())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), rootName))) {
			skip = false;
			// Only element starts (type 1) are matched by name; text and end tags are passed over.
			if (reader.getNodeType() != 1)
				continue;

			// Any child other than extLst, including one named contentType, is skipped whole.
			switch (NAMES.indexOf(reader.getLocalName())) {
				case 0:
					extList = new ExtensionList3(reader);
					break;
				default:
					reader.skipElement();
					skip = true;
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveNextAttribute()) {
			String attrName = reader.getAttributeName();
			if ("xmlns".equals(attrName))
				continue;
			// Attributes are matched by qualified name, so the link id is read only when it
			// carries the r prefix; unmatched attributes are dropped and are not written back.
			switch (NAMES.indexOf(reader.getName())) {
				case 1:
					linkId = reader.getAttributeValue();
					break;
				case 2:
					contentType = reader.getAttributeValue();
					break;
			}
		}
		reader.finishAttributes();
	}

	public AudioFileElement(XmlReader reader) {
		initFromReader(reader);
	}

	public AudioFileElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
	}

	@Override
	protected void initDelegates() {
		extListFactory = new ExtensionListData.ExtLstFactory() {
			@Override
			public String getDelegateId() {
				return "a_CT_AudioFile.AddExtLst";
			}

			@Override
			public ExtensionListData createExtLst() {
				return createExtList();
			}
		};

		extListSetter = new ExtensionListData.ExtLstSetter() {
			@Override
			public String getDelegateId() {
				return "a_CT_AudioFile.SetExtLst";
			}

			@Override
			public void applyExtLst(ExtensionListData value) {
				setExtList(value);
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String rootName) {
		writer.writeStartElement(prefix, rootName, null);

		// r:link is required by the schema; contentType is optional.
		writer.writeAttribute("r:link", linkId);
		if (contentType != null)
			writer.writeAttribute("contentType", contentType);

		// The extension list is always written with the prefix a, whatever prefix the element
		// itself is given.
		if (extList != null)
			extList.writeElement("a", writer, "extLst");

		writer.writeEndElement();
	}

	private ExtensionListData createExtList() {
		// Only one extLst is allowed.
		if (extList != null) {
			// This also fires when extLst was already read from the XML, not only when one was
			// added earlier.
			throw new BaseException("Only one <extLst> element can be added.");
		}
		extList = new ExtensionList3();
		return extList;
	}

	private void setExtList(ExtensionListData value) {
		// The cast makes any value that is not an ExtensionList3 fail with ClassCastException;
		// null clears the list, and writeElement then leaves extLst out.
		extList = (ExtensionList3) value;
	}

	public final String getLinkId() {
		return linkId;
	}

	public final void setLinkId(String value) {
		linkId = value;
	}

	public final String getContentType() {
		return contentType;
	}

	public final void setContentType(String value) {
		contentType = value;
	}

	public final ExtensionListData getExtLst() {
		return extList;
	}

	public final ExtensionListData.ExtLstFactory getExtLstFactory() {
		return extListFactory;
	}

	public final ExtensionListData.ExtLstSetter getExtLstSetter() {
		return extListSetter;
	}

	/** The relationship id of the linked audio file (r:link). */
	public final String getLink() {
		return getLinkId();
	}
}
