/*
 * Reads and writes an element holding twelve integer lock attributes, "v:ext" plus eleven flags
 * such as position, rotation and aspectratio. parseContent reads attributes by their index in
 * ATTRIBUTE_NAMES through readAttributes, then skips every child element until the same-named
 * closing tag. Each field starts at 0 through initDefaults, and writeElement leaves out any
 * attribute still at 0. As a result, a freshly built instance writes an element with no attributes
 * at all. The public setters let code build an element in memory, and only some of the fields have
 * one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ShapeLocks extends XmlElementBase {
    /**
     * Decoded and encoded by ExtAttributeCodec; every other lock field uses IntConverter.
     */
    private int ext;
    /**
     * Each lock field holds the int IntConverter parsed, and 0 means the attribute is absent.
     */
    private int position;
    private int selection;
    private int grouping;
    private int ungrouping;
    private int rotation;
    private int cropping;
    private int verticies;
    /**
     * Maps to the lower-case attribute "adjusthandles"; the Java name differs only in case.
     */
    private int adjustHandles;
    private int text;
    private int aspectRatio;
    private int shapeType;
    /**
     * Twelve names whose indices are the case numbers in readAttributes; inserting one shifts
     * every later case.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("v:ext", "position", "selection", "grouping", "ungrouping", "rotation", "cropping", "verticies", "adjusthandles", "text", "aspectratio", "shapetype");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // isValid is set once skipping an unknown element has already moved the reader on
        for (boolean isValid = false; isValid && !reader.isEndOfElement() || reader.hasMoreContent(); ) {
            // Stops at the closing tag that has the name captured before the attributes were read.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                return;
            }
            isValid = false;
            if (reader.getNodeType() == 1) {
                // No case matches, so every child element falls to default and is skipped, and
                // nothing from the content is kept.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default: {
                        reader.skipUnknownElement();
                        isValid = true;
                        continue;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // The full name, prefix included, is looked up, so "v:ext" matches index 0 and an
            // unlisted name matches no case.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: {
                    this.ext = ExtAttributeCodec.parse(reader.getAttributeValue());
                    continue;
                }
                case 1: {
                    this.position = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 2: {
                    this.selection = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 3: {
                    this.grouping = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 4: {
                    this.ungrouping = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 5: {
                    this.rotation = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 6: {
                    this.cropping = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 7: {
                    // The attribute text is "verticies" both here and in writeElement, so read and
                    // write agree.
                    this.verticies = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 8: {
                    this.adjustHandles = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 9: {
                    this.text = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 10: {
                    this.aspectRatio = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 11: {
                    this.shapeType = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
            }
        }
        // Returns from the attribute list to the element so that parseContent sees the element
        // node.
        reader.moveToElement();
    }

    public ShapeLocks(XmlReader reader) {
        this.initFromReader(reader);
    }

    public ShapeLocks() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Every lock starts at 0, the value writeElement treats as unset.
        this.ext = 0;
        this.position = 0;
        this.selection = 0;
        this.grouping = 0;
        this.ungrouping = 0;
        this.rotation = 0;
        this.cropping = 0;
        this.verticies = 0;
        this.adjustHandles = 0;
        this.text = 0;
        this.aspectRatio = 0;
        this.shapeType = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        // Example: after setPosition(1) and setAspectRatio(1) on an empty instance, only
        // "position" and "aspectratio" are written, each with IntConverter.format(1), in
        // ATTRIBUTE_NAMES order.
        writer.writeStartElement(ns, name, null);
        // Each attribute is written only when non-zero, so an attribute that was read as 0
        // disappears on write.
        if (this.ext != 0) {
            writer.writeAttributeString("v:ext", ExtAttributeCodec.format(this.ext));
        }
        if (this.position != 0) {
            writer.writeAttributeString("position", IntConverter.format(this.position));
        }
        if (this.selection != 0) {
            writer.writeAttributeString("selection", IntConverter.format(this.selection));
        }
        if (this.grouping != 0) {
            writer.writeAttributeString("grouping", IntConverter.format(this.grouping));
        }
        if (this.ungrouping != 0) {
            writer.writeAttributeString("ungrouping", IntConverter.format(this.ungrouping));
        }
        if (this.rotation != 0) {
            writer.writeAttributeString("rotation", IntConverter.format(this.rotation));
        }
        if (this.cropping != 0) {
            writer.writeAttributeString("cropping", IntConverter.format(this.cropping));
        }
        if (this.verticies != 0) {
            writer.writeAttributeString("verticies", IntConverter.format(this.verticies));
        }
        if (this.adjustHandles != 0) {
            writer.writeAttributeString("adjusthandles", IntConverter.format(this.adjustHandles));
        }
        if (this.text != 0) {
            writer.writeAttributeString("text", IntConverter.format(this.text));
        }
        if (this.aspectRatio != 0) {
            writer.writeAttributeString("aspectratio", IntConverter.format(this.aspectRatio));
        }
        if (this.shapeType != 0) {
            writer.writeAttributeString("shapetype", IntConverter.format(this.shapeType));
        }
        // No children are written, matching parseContent, which keeps none.
        writer.writeEndElement();
    }

    /**
     * Setters store the value unchecked; a value of 0 makes writeElement omit that attribute.
     */
    public final void setExt(int value) {
        this.ext = value;
    }

    public final void setPosition(int value) {
        this.position = value;
    }

    public final void setSelection(int value) {
        this.selection = value;
    }

    public final void setGrouping(int value) {
        this.grouping = value;
    }

    public final void setAspectRatio(int value) {
        this.aspectRatio = value;
    }

    /**
     * Like the other setters, it only records the int; writeElement formats it later with
     * IntConverter.
     */
    public final void setShapeType(int value) {
        this.shapeType = value;
    }
}
