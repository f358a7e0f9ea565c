/*
 * Reads and writes a container element holding a list of fmtOvr entries, each parsed into a
 * FormatOverrideParser and kept in input order. initDefaults creates the list that parseContent
 * fills, so it has to run before parsing. Children with other names are skipped. writeElement
 * writes every entry in order as fmtOvr under the cx prefix, and writes an empty container when
 * there are none.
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

public class FormatOverridesParser extends AnimationElement {
    /**
     * Holds the parsed fmtOvr entries in document order; duplicates are kept.
     */
    private ResizableList<FormatOverrideParser> formatOverrides;
    private FormatOverrideParser.AddFormatOverrideSpPrDelegate addFmtOvrDelegate;
    private FormatOverrideParser.SetFormatOverrideSpPrDelegate appendFmtOvrDelegate;
    private static final NameTable attributeNames = new NameTable(new String[]{"fmtOvr"});

    @Override
    protected void parseContent(XmlReader reader) {
        boolean isContentParsed = false;
        String localName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Collect every <fmtOvr> child up to this element's end tag; other children are skipped.
        while ((isContentParsed && !reader.isEndOfElement()) || reader.isAtContent()) {
            // Exits on a type 15 node with this element's name. After a skip, isContentParsed lets
            // the next node be tested via isEndOfElement without calling isAtContent.
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), localName)) {
				isContentParsed = false;
				if (reader.getNodeType() == 1) {
					switch (attributeNames.indexOf(reader.getLocalName())) {
						case 0:
							FormatOverrideParser fmtOvr = new FormatOverrideParser(reader);
							// Each fmtOvr child is parsed in full by its own constructor before
							// being appended.
							formatOverrides.addItem(fmtOvr);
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
     * This element has no attributes, so nothing is read and the reader stays on the element node.
     */
    private void readAttributes(XmlReader reader) {
    }

    public FormatOverridesParser(XmlReader reader) {
        initFromReader(reader);
    }

    public FormatOverridesParser() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        formatOverrides = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Both delegates only return identifier strings. No add or append logic is bound to them
        // here.
        addFmtOvrDelegate = new FormatOverrideParser.AddFormatOverrideSpPrDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormatOverridesElementData.AddFmtOvrInternal()";
            }
        };
        appendFmtOvrDelegate = new FormatOverrideParser.SetFormatOverrideSpPrDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormatOverridesElementData.AppendFmtOvrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormatOverrideElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        // The finally block disposes the iterator if it is Disposable, so it is released even when
        // writing an entry throws.
        Iterator iterator = formatOverrides.getEnumerator();

        try {
            while (iterator.hasNext()) {
                FormatOverrideParser fmtOvr = (FormatOverrideParser) iterator.next();
                // Written under the cx prefix as fmtOvr, regardless of how the entry was prefixed
                // in the input.
                fmtOvr.writeElement("cx", writer, "fmtOvr");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        writer.writeEndElement();
    }

    public abstract static class SetFmtOvrDelegate extends Delegate {
    }

    public abstract static class AddFmtOvrDelegate extends Delegate {
    }
}
