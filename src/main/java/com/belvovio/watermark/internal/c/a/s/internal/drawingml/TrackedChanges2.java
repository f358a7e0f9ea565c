/*
 * Reads and writes an XML element holding a track-changes flag and a list of changed-region
 * children. parseContent reads the flag from the text:track-changes attribute. For each child
 * whose local name is changed-region it builds a ChangedRegionParser from the shared reader, and
 * it skips all other children. writeElement writes the flag only when it is false, then each
 * stored region in the order read. initDefaults creates the region list, so it must run before
 * parseContent appends to it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class TrackedChanges2 extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    /**
     * Defaults to true; only a false value reaches the output.
     */
    private boolean trackChanges;
    /**
     * Changed regions in the order they were read, which is also the order they are written.
     */
    private ResizableList<com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChangedRegionParser> changedRegions;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChangedRegionParser.ChangedRegionContentCreator addRegionHandler;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChangedRegionParser.ChangedRegionContentSetter appendRegionHandler;
    /**
     * Index 0 is a child element, matched by local name. Index 1 is an attribute, matched by its
     * full prefixed name.
     */
    private static final NameTable attributeNames = new NameTable("changed-region", "text:track-changes");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        this.parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // Reads child nodes until the end tag of this element.
        while (((skipped && !reader.isAtEnd()) || reader.hasNextContent())
                && (reader.nodeType() != 0xf || !StringHelper.equals(reader.getName(), elementName))) {
            skipped = false;
            if (reader.nodeType() == 1) {
                // getLocalName lets a changed-region child match with any namespace prefix.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // The region's constructor reads its own subtree from the shared reader.
                        // Because skipped stays false, the next pass calls hasNextContent.
                        ChangedRegionParser region = new ChangedRegionParser(reader);
                        this.changedRegions.addItem(region);
                        continue;

                    default:
                        reader.skip();
                        skipped = true;
                        // After a skip, the loop checks isAtEnd instead of calling hasNextContent,
                        // so the node the reader lands on is examined next.
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Only index 1 is handled here. An attribute named changed-region falls to the default
            // and is ignored like any unknown attribute.
            switch (attributeNames.indexOf(reader.getName())) {
                case 1:
                    this.trackChanges = LongConverter.parseBoolean(reader.getValue());
                    continue;

                default:
                    continue;
            }
        }
        reader.finishAttributes();
    }

    public TrackedChanges2(XmlReader reader) {
        initFromReader(reader);
    }

    public TrackedChanges2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.trackChanges = true;
        // A fresh empty list, which parseContent appends to and writeElement iterates.
        this.changedRegions = new ResizableList<ChangedRegionParser>();
    }

    @Override
    protected void initDelegates() {
        // Both handlers only return fixed identifier strings from getDelegateId; nothing in this
        // class invokes them.
        this.addRegionHandler = new ChangedRegionParser.ChangedRegionContentCreator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TrackedChangesElementData.AddChangedRegionInternal()";
            }
        };
        this.appendRegionHandler = new ChangedRegionParser.ChangedRegionContentSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TrackedChangesElementData.AppendChangedRegionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ChangedRegionElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespaceUri, XmlWriter writer, String localName) {
        writer.writeStartElement(namespaceUri, localName, null);
        // Because of this guard, the ternary always yields "false".
        if (this.trackChanges != true) {
            writer.writeAttributeString("text:track-changes", this.trackChanges == true ? "true" : "false");
        }
        // The finally block disposes the iterator when it implements Disposable, even if a
        // region's writeElement throws.
        Iterator<ChangedRegionParser> iterator = this.changedRegions.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ChangedRegionParser item = iterator.next();
                // Each region is written with "text" as the namespace argument and changed-region
                // as the local name.
                item.writeElement("text", writer, "changed-region");
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Empty abstract Delegate subclasses with no members of their own.
     */
    public abstract static class AppendHandler extends Delegate {
    }

    public abstract static class AddHandler extends Delegate {
    }
}
