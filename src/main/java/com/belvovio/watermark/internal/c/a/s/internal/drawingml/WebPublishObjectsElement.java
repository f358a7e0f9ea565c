/*
 * Holds a list of web-publish object elements and an optional count, read from XML and written
 * back. parseContent reads count, then builds a WebPublishObjectElement for each child whose local
 * name is webPublishObject, handing it the shared reader so that child consumes its own subtree;
 * any other child is skipped. The list is created in initDefaults and parseContent adds to it, so
 * initDefaults must have run before parsing. writeElement emits count only when it differs from
 * its default and then writes each listed object in order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class WebPublishObjectsElement extends XmlElementBase {
    private long count;
    private ResizableList<WebPublishObjectElement> webPublishObjects;
    private WebPublishObjectElement.AddDelegate addDelegate;
    private WebPublishObjectElement.AppendDelegate appendDelegate;

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skip = false;
        // Walk the child nodes until the matching end tag (node type 15) is reached
        while (((skip && !reader.isEndOfContent()) || reader.isStartOfContent()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            skip = false;
            if (reader.getNodeType() == 1) {
                // Matching uses the local name, so prefixed child names match too. The table holds
                // both the child name (index 0) and the attribute name (index 1), so one table
                // serves both lookups.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // The child constructor reads from the shared reader and leaves it past
                        // the child element; skip stays false for that pass.
                        WebPublishObjectElement element = new WebPublishObjectElement(reader);
                        this.webPublishObjects.addItem(element);
                        break;
                    }
                    default:
                        reader.skip();
                        skip = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(readLocalName(xmlReader))) {
                // Only index 1 is handled, so an attribute named webPublishObject, which maps to
                // 0, is ignored.
                case 1: {
                    // Masked to unsigned 32-bit range; a parsed -1 as a 32-bit int becomes
                    // 4294967295.
                    this.count = LongConverter.parseUnsignedInt(xmlReader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public WebPublishObjectsElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public WebPublishObjectsElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // 4294967295 is the largest unsigned 32-bit value and serves as the marker writeElement
        // checks, so a default-built element writes no count.
        this.count = 4294967295L;
        this.webPublishObjects = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Both delegates carry only an id string; nothing else in this class uses them.
        this.addDelegate = new WebPublishObjectElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WebPublishObjectsElementData.AddWebPublishObjectInternal()";
            }
        };
        this.appendDelegate = new WebPublishObjectElement.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WebPublishObjectsElementData.AppendWebPublishObjectInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WebPublishObjectElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String elementName) {
        xmlWriter.writeStartElement(namespace, elementName, null);
        // A count of 5 is written as "5"; the default is omitted, and so is an explicit 4294967295
        // read from input.
        if ((count & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttributeString("count", LongConverter.format(count));
        }
        Iterator iterator = webPublishObjects.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((WebPublishObjectElement) iterator.next()).writeElement("ssml", xmlWriter, "webPublishObject");
            }
        } finally {
            // Runs in finally, so an iterator that implements Disposable is released even when a
            // child write throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }

    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "webPublishObject",
            "count"
    );

    public static abstract class ObjectsDelegate extends Delegate {
    }

    public static abstract class ObjectsVisitor extends Delegate {

        /**
         * Receives the element being visited.
         */
        public abstract void visit(WebPublishObjectsElement e1);
    }
}
