/*
 * Holds an ordered list of hierarchy entity children. parseContent appends one
 * GeoHierarchyEntityElement per geoHierarchyEntity child in document order and skips every other
 * child, and writeElement writes the list back in the same order under the cx prefix. The element
 * carries no attributes.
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

public class GeoChildEntities extends XmlElementBase {
    /**
     * Created in initDefaults; repeated children are all kept, so three entity children give three
     * list items, written back in that order.
     */
    private ResizableList<GeoHierarchyEntityElement> hierarchyEntities;
    private GeoHierarchyEntityElement.AddDelegate addHierarchyEntityAccessor;
    private GeoHierarchyEntityElement.AppendDelegate appendHierarchyEntityAccessor;

    /**
     * A one-entry table, so only index 0 is recognised and every other child name falls to the
     * default case.
     */
    private static final NameTable CHILD_NAMES;

    static {
        CHILD_NAMES = new NameTable("geoHierarchyEntity");
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Saved so the loop ends at this element's own closing node rather than at the closing
        // node of a nested entity.
        String elementName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Records that skip() just ran; while it is set and hasNextChild() is false, the loop test
        // does not call moveToNextChild(), and the current node is examined instead.
        boolean skip = false;

        // after skip() the reader already stands on the next node
        while ((skip && !reader.hasNextChild()) || reader.moveToNextChild()) {
            // Breaks only on node type 15 carrying this element's name, when both inner tests are
            // false.
            if ((reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName)) == false) {
                break;
            }

            skip = false;

            if (reader.getNodeType() == 1) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each entity parses its own subtree from the reader before it is
                        // appended, and the flag stays clear, so the loop advances normally
                        // afterwards.
                        GeoHierarchyEntityElement entity = new GeoHierarchyEntityElement(reader);
                        hierarchyEntities.addItem(entity);
                        break;
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }

    /**
     * No attributes are defined, so there is nothing to read here.
     */
    private void readAttributes(XmlReader reader) {
    }

    public GeoChildEntities(XmlReader reader) {
        initFromReader(reader);
    }

    public GeoChildEntities() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        hierarchyEntities = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Both accessors only report fixed identifier strings.
        this.addHierarchyEntityAccessor = new GeoHierarchyEntityElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesElementData.AddGeoHierarchyEntityInternal()";
            }
        };
        this.appendHierarchyEntityAccessor = new GeoHierarchyEntityElement.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesElementData.AppendGeoHierarchyEntityInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoHierarchyEntityElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * An empty list produces an element with only its start and end tags.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The finally block disposes the enumerator when it is Disposable, even if writing a child
        // throws.
        Iterator iterator = this.hierarchyEntities.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((GeoHierarchyEntityElement) iterator.next()).writeElement("cx", writer, "geoHierarchyEntity");
            }
        } finally {
            // the enumerator may hold resources
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public abstract static class SetAccessor extends Delegate {
    }

    public abstract static class AddAccessor extends Delegate {
    }
}
