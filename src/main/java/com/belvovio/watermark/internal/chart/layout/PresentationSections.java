/*
 * Moves presentation sections between the document model and an XML section list kept in an
 * extension element found by one fixed GUID. readSectionList parses that element's inner XML and
 * finds, for each section, the slide whose id matches the section's first slide id. It then
 * registers the section's name with that slide, or with null. writeSectionList rebuilds the list
 * from the section registry and writes it back as p14:sectionLst. clearSectionList empties the
 * element's content.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionItem;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionList2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresentationDataNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SectionData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SectionListData;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.io.StringReader;
import com.belvovio.watermark.internal.gif.io.BufferedTextWriter;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.encoding.TextBuilder;

import java.util.Iterator;

class PresentationSections {
	public static void readSectionList(Document2 targetDocument, PresentationDataNode document, ResourceCache3 context) {
		// Without an extension list or the section extension, nothing is registered.
		if (document.getExtList() == null) {
			return;
		}
		ExtensionItem extension = ExtensionUtils.findExtensionElement(document.getExtList(),
				"{521415D9-36F7-43E2-AB2F-B90AF26B5E84}");
		if (extension == null) {
			return;
		}
		SectionListData sectionList = null;
		// The inner XML is parsed through a text reader; the XML reader and then the string reader
		// are disposed in nested finally blocks.
		StringReader stringReader = new StringReader(extension.getElement().getNode().getInnerXml());
		try {
			XmlReader reader = new XmlTextReader(stringReader);
			try {
				// skip to the first element node
				while (!reader.atEnd() && reader.getNodeType() != 1) {
					reader.advance();
				}
				// A list is built only when an element node was reached before the end of the
				// input.
				if (!reader.atEnd()) {
					sectionList = new SectionListData(reader);
				}
			} finally {
				if (reader != null) {
					reader.dispose();
				}
			}
		} finally {
			if (stringReader != null) {
				stringReader.dispose();
			}
		}
		for (int i = 0; i < sectionList.getSections().length; ++i) {
			// slideItem stays null when the section has no slide ids or no slide matches, and the
			// section is still registered under its name.
			Slide slideItem = null;
			SectionData section = sectionList.getSections()[i];
			if (section.getSlideIdList().getSlideIds().length > 0) {
				long firstSlideId = section.getSlideIdList().getSlideIds()[0].getIdValue();
				Iterator slides = targetDocument.getSlides().getGenericEnumerator();
				// The labeled block lets the loop exit with no match. The first slide whose
				// reference id equals the section's first id ends the search.
				search: {
					try {
						Slide slide;
						do {
							if (!slides.hasNext()) {
								break search;
							}
							slide = (Slide) slides.next();
						} while (slide.getSlideReference().getIdValue() != firstSlideId);
						slideItem = slide;
					} finally {
						if (TypeUtils.isInstance(slides, Disposable.class)) {
							((Disposable) slides).dispose();
						}
					}
				}
			}
			((SectionRegistry) targetDocument.getSectionRegistry()).addSlideRef(section.getName(), slideItem);
		}
	}

	public static void writeSectionList(Presentation presentation) {
		// An empty registry empties the existing extension instead of writing an empty list.
		if (presentation.getSectionRegistry().size() == 0) {
			clearSectionList(presentation);
			return;
		}
		// Creates the extension list when the presentation has none, so the extension lookup below
		// has a list to search.
		if (presentation.getSlideEvents().createCopy() == null) {
			presentation.getSlideEvents().setExtensionList(new ExtensionList2());
		}
		// Makes sure the section extension exists, then looks it up again to get the element whose
		// inner XML is replaced.
		ExtensionUtils.getOrCreateExtension(presentation.getSlideEvents().createCopy(), "{521415D9-36F7-43E2-AB2F-B90AF26B5E84}");
		ExtensionItem extension = ExtensionUtils.findExtensionElement(presentation.getSlideEvents().createCopy(),
				"{521415D9-36F7-43E2-AB2F-B90AF26B5E84}");
		SectionListData sectionList = new SectionListData();
		Iterator slidEnum = presentation.getSectionRegistry().getGenericEnumerator();
		try {
			while (slidEnum.hasNext()) {
				SlideSection section = (SlideSection) slidEnum.next();
				SectionData sectionData = sectionList.getSectionFactory().createSection();
				// Each write gives every section a new id: a braced GUID, uppercased with the root
				// locale so the result does not depend on the default locale.
				sectionData.setSectionId(Guid.newGuid().toString("B").toUpperCase(java.util.Locale.ROOT));
				sectionData.setName(section.getName());
				Iterator slides = section.getSlides().getGenericEnumerator();
				try {
					while (slides.hasNext()) {
						Slide slide = (Slide) slides.next();
						// Every slide of the section is written, though reading uses only the
						// first id.
						sectionData.getSlideIdList().addNew().getIdNode().setIdValue(slide.getSlideInfo().getIdValue());
					}
				} finally {
					if (TypeUtils.isInstance(slides, Disposable.class)) {
						((Disposable) slides).dispose();
					}
				}
			}
		} finally {
			if (TypeUtils.isInstance(slidEnum, Disposable.class)) {
				((Disposable) slidEnum).dispose();
			}
		}
		TextBuilder output = new TextBuilder();
		BufferedTextWriter stringWriter = new BufferedTextWriter(output);
		try {
			XmlWriter writer = new XmlTextWriter(stringWriter);
			try {
				sectionList.writeElement("p14", writer, "sectionLst");
			} finally {
				if (writer != null) {
					writer.dispose();
				}
			}
			// Flushes after the XML writer is disposed so all text reaches the builder before it
			// is read below.
			stringWriter.flush();
		} finally {
			if (stringWriter != null) {
				stringWriter.dispose();
			}
		}
		extension.getElement().getNode().setInnerXml(output.toString());
	}

	public static void clearSectionList(Presentation presentation) {
		// Does nothing when there is no extension list or no section extension.
		if (presentation.getSlideEvents().createCopy() == null) {
			return;
		}
		ExtensionItem extension = ExtensionUtils.findExtensionElement(presentation.getSlideEvents().createCopy(),
				"{521415D9-36F7-43E2-AB2F-B90AF26B5E84}");
		if (extension == null) {
			return;
		}
		// Only the content is emptied; the extension element itself stays in the list.
		extension.getElement().getNode().setInnerXml("");
	}
}
