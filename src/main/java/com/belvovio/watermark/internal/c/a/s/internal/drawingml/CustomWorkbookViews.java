/*
 * Reads and writes a container element whose only recognized children are customWorkbookView
 * elements, kept in document order in a resizable list. The base class drives setup: the reader
 * constructor goes through initFromReader and the no-argument constructor through initNew, and
 * both rely on initDefaults having created the list. writeElement wraps every stored view, written
 * under the ssml prefix, between the container's own start and end tags.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class CustomWorkbookViews extends XmlElementBase {
	
	/**
	 * Filled in document order by parseContent; writeElement emits the entries in that same order.
	 */
	private ResizableList<CustomWorkbookView> items;
	private CustomWorkbookView.AddDelegate addDelegate;
	private CustomWorkbookView.AppendDelegate appendDelegate;
	/**
	 * Index 0 selects the customWorkbookView child; any other local name gives a different index
	 * and falls to the skip branch.
	 */
	private static final NameTable elementNames = new NameTable("customWorkbookView");

	@Override
	protected void parseContent(XmlReader reader) {
		// Captured before the attributes are read, so the loop can stop at the end tag that
		// carries this same name.
		String startName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		// After reader.skip() the reader already sits on the node after the skipped subtree, so
		// this flag makes the next loop test check only for end of input instead of advancing
		// again and missing a node.
		boolean skipped = false;

		// node type 1 is an element start, 15 an element end
		while ((skipped && !reader.isEof() || reader.advance())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
			skipped = false;
			if (reader.getNodeType() == 1) {
				switch(elementNames.indexOf(reader.getLocalName())) {
				case 0:
				{
					// The child constructor consumes the view element from the reader, and the
					// outer loop resumes from there.
					CustomWorkbookView customWorkbookView = new CustomWorkbookView(reader);
					items.addItem(customWorkbookView);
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

	/**
	 * Reads nothing, because this element has no attributes here, so parseContent goes straight to
	 * the empty-element test.
	 */
	private void readAttributes(XmlReader reader) {
	}

	public CustomWorkbookViews(XmlReader reader) {
		initFromReader(reader);
	}

	public CustomWorkbookViews() {
		initNew();
	}

	@Override
	protected void initDefaults() {
		items = new ResizableList<CustomWorkbookView>();
	}

	@Override
	protected void initDelegates() {
		// Each delegate only overrides getDelegateId, returning a fixed identifier string.
		addDelegate = new CustomWorkbookView.AddDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomWorkbookViewsElementData.AddCustomWorkbookViewInternal()";
			}
	};
		appendDelegate = new CustomWorkbookView.AppendDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomWorkbookViewsElementData.AppendCustomWorkbookViewInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomWorkbookViewElementData)";
			}
	};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		Iterator<CustomWorkbookView>  iterator = items.getEnumerator();
		try {
			while (iterator.hasNext()) {
				CustomWorkbookView view = iterator.next();
				view.writeElement("ssml", writer, "customWorkbookView");
			}
		} finally {
			// The iterator is disposed in the finally block when it implements Disposable, so this
			// cleanup also runs if writing a view throws.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
		writer.writeEndElement();
	}

	/**
	 * Subclasses implement apply, which receives the container instance.
	 */
	public abstract static class AppendDelegate extends Delegate {
		public abstract void apply(CustomWorkbookViews el);
	}

	public abstract static class AddDelegate extends Delegate {
	}

}
