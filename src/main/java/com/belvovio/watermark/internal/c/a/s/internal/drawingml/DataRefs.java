/*
 * Container for dataRef children with an optional count attribute. parseContent reads the count
 * first, then builds a DataRef for each dataRef child and skips any other child. writeElement
 * writes count only when it differs from its default, then writes every stored DataRef in list
 * order under the ssml prefix. The count is kept as parsed or defaulted, and nothing here
 * recomputes it from the list size.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class DataRefs extends XmlElementBase {
	/**
	 * Unsigned 32-bit value stored in a long. It defaults to 4294967295, the largest such value,
	 * and writeElement leaves the attribute out while it holds that value.
	 */
	private long count;
	private ResizableList<DataRef> dataRefs;
	private DataRef.AddDelegate addDelegate;
	private DataRef.AppendDelegate appendDelegate;
	/**
	 * Index 0 is the child element name and index 1 the attribute, and each loop acts only on its
	 * own index.
	 */
	private static final NameTable attributeNames = new NameTable("dataRef", "count");
	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		// Set after reader.skip(), which already leaves the reader on the next node, so the loop
		// checks for end of input instead of advancing past that node.
		boolean skipped = false;

		// node type 1 is an element start, 15 an element end
		while ((skipped && !reader.isEof() || reader.advance())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
			skipped = false;
			if (reader.getNodeType() == 1) {
				switch(attributeNames.indexOf(reader.getLocalName())) {
				case 0:
				{
					DataRef dataRef = new DataRef(reader);
					dataRefs.addItem(dataRef);
					break;
				}
				default:
				{
					reader.skip();
					skipped = true;
					break;
				}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			switch(attributeNames.indexOf(readLocalName(reader))) {
			case 1:
			{
				// Example: count="3" stores 3, and the mask keeps only the low 32 bits of the
				// parsed value.
				count = LongConverter.parseUnsignedLong(reader.getAttributeValue()) &0xffffffffL;
				break;
			}
			default:
			{
				break;
			}
			}
		}
		reader.moveToElement();
	}

	public DataRefs(XmlReader reader) {
		initFromReader(reader);
	}

	public DataRefs() {
		initNew();
	}

	@Override
	protected void initDefaults() {
		count = 4294967295L;
		dataRefs = new ResizableList<DataRef>();
	}

	@Override
	protected void initDelegates() {
		// These delegates only supply fixed identifier strings through getDelegateId.
		addDelegate = new DataRef.AddDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DataRefsElementData.AddDataRefInternal()";
			}
	};
		appendDelegate = new DataRef.AppendDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DataRefsElementData.AppendDataRefInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DataRefElementData)";
			}
	};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// A parsed count of 4294967295 cannot be told apart from the default, so it is not written
		// back.
		if ((count&0xffffffffL) != 4294967295L)
			writer.writeAttribute("count", LongConverter.formatUnsignedLong(count));
		Iterator<DataRef>  iterator = dataRefs.getEnumerator();
		try {
			while (iterator.hasNext()) {
				DataRef dataRef = iterator.next();
				dataRef.writeElement("ssml", writer, "dataRef");
			}
		} finally {
			// Disposed in finally when the iterator implements Disposable, even if a child write
			// throws.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
		writer.writeEndElement();
	}

	public abstract static class AppendDelegate extends Delegate {
	}

	public abstract static class AddDelegate extends Delegate {
	}

}
