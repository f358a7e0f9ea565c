/*
 * Reads and writes a list element whose only recognised children are ext entries. Each entry is
 * parsed into an ExtensionParser and kept in input order in a ResizableList. initDefaults creates
 * the list and parseContent adds to it, so initDefaults has to run before parsing. writeElement
 * replays the entries in order under the cx prefix. An empty list still produces the start and end
 * tags.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class ExtensionListParser extends AnimationElement {
    /**
     * Holds entries in document order. It is empty when the element is empty or has no ext
     * children.
     */
    private ResizableList<ExtensionParser> extensions;
    private ExtensionParser.AddExtensionContentDelegate addExtDelegate;
    private ExtensionParser.AppendExtensionContentDelegate appendExtDelegate;
    private static final NameTable attributeNames = new NameTable(new String[]{"ext"});

    @Override
    protected void parseContent(XmlReader reader) {
        boolean isContentParsed = false;
        String localName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Collect every <ext> child up to this element's end tag; other children are skipped.
        while ((isContentParsed && !reader.isEndOfElement()) || reader.isAtContent()) {
            // A node of type 15 with this element's name breaks out. Skipped children set
            // isContentParsed, so the next node is tested through isEndOfElement without calling
            // isAtContent.
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), localName)) {
				isContentParsed = false;
				if (reader.getNodeType() == 1) {
					switch (attributeNames.indexOf(reader.getLocalName())) {
						case 0:
							ExtensionParser ext = new ExtensionParser(reader);
							// Duplicates are kept: each ext child becomes its own entry, and the
							// order of the list is the order of the input.
							extensions.addItem(ext);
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

    /**
     * The element has no attributes of its own. Nothing is read here, and the reader is left where
     * it was.
     */
    private void readAttributes(XmlReader reader) {
    }

    public ExtensionListParser(XmlReader reader) {
        initFromReader(reader);
    }

    public ExtensionListParser() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        extensions = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Both delegates only supply an identifier string; no add or append behaviour is attached
        // to them in this class.
        addExtDelegate = new ExtensionParser.AddExtensionContentDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData.AddExtInternal()";
            }
        };
        appendExtDelegate = new ExtensionParser.AppendExtensionContentDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData.AppendExtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        // The finally block disposes the iterator when it implements Disposable, even if writing
        // an entry throws.
        Iterator iterator = extensions.getEnumerator();

        try {
            while (iterator.hasNext()) {
                ExtensionParser ext = (ExtensionParser) iterator.next();
                // Each entry is written as ext under the cx prefix, regardless of the prefix it
                // had when read.
                ext.writeElement("cx", writer, "ext");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        writer.writeEndElement();
    }

    public abstract static class SetExtLstDelegate extends Delegate {
    }

    public abstract static class AddExtLstDelegate extends Delegate {
    }

	public static abstract class AddExtensionListDelegate extends com.belvovio.watermark.internal.system.Delegate
	{
	}

	public static abstract class SetExtensionListDelegate extends com.belvovio.watermark.internal.system.Delegate
	{
	}
}
