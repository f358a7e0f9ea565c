/*
 * Reads and writes an element that carries ten optional attributes and at most one nested
 * relationtable child, held as a RelationTable2. parseContent reads the attributes first. It then
 * builds the child straight from the reader when a child element has the local name
 * "relationtable", and skips every other child. Code that builds the tree in memory uses the
 * factory delegate returned by getRelationTableCreator. That delegate calls createRelationTable,
 * which refuses a second child. writeElement writes the attributes that are not zero or null, then
 * the child, then the end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class RelationTable extends XmlElementBase {
    private int ext;
    /**
     * Parsed with LongConverter.parse yet stored as int, as are dgmScaleX, dgmScaleY, dgmFontSize
     * and dgmBaseTextScale; writeElement formats them with LongConverter.format.
     */
    private int dgmStyle;
    private int autoFormat;
    private int reverse;
    private int autoLayout;
    private int dgmScaleX;
    private int dgmScaleY;
    private int dgmFontSize;
    /**
     * The raw attribute text with no conversion; null means absent.
     */
    private String constrainBounds;
    private int dgmBaseTextScale;
    /**
     * The single nested child; null until parseContent reads one or createRelationTable makes an
     * empty one.
     */
    private RelationTable2 relationTable;
    /**
     * Built in initDelegates and handed out by getRelationTableCreator; its create call adds the
     * child to this instance.
     */
    private RelationTable2.RelationFactory relationTableCreator;
    private RelationTable2.RelationAppender relationTableSetter;
    /**
     * Index 0 names the child element and indices 1 to 10 name attributes. readAttributes has no
     * case 0, so an attribute named relationtable is ignored. parseContent acts only on index 0.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("relationtable", "v:ext", "dgmstyle", "autoformat", "reverse", "autolayout", "dgmscalex", "dgmscaley", "dgmfontsize", "constrainbounds", "dgmbasetextscale");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // isValid is set once skipping an unknown element has already moved the reader on
        for (boolean isValid = false; isValid && !reader.isEndOfElement() || reader.hasMoreContent(); ) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                return;
            }
            isValid = false;
            if (reader.getNodeType() == 1) {
                // The child is matched on its local name, so any prefix is ignored, while
                // attributes are matched on their full name.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // The child is built from the current reader position. A second
                        // relationtable child simply replaces the first here, with none of the
                        // duplicate check that createRelationTable applies.
                        this.relationTable = new RelationTable2(reader);
                        continue;
                    }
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
            // Example: an attribute "dgmscalex" gives index 6 and is parsed into dgmScaleX. An
            // unknown name matches no case and is dropped.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 1: {
                    this.ext = ExtAttributeCodec.parse(reader.getAttributeValue());
                    continue;
                }
                case 2: {
                    this.dgmStyle = LongConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 3: {
                    this.autoFormat = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 4: {
                    this.reverse = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 5: {
                    this.autoLayout = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 6: {
                    this.dgmScaleX = LongConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 7: {
                    this.dgmScaleY = LongConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 8: {
                    this.dgmFontSize = LongConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 9: {
                    // Kept verbatim, so it is written back exactly as read.
                    this.constrainBounds = reader.getAttributeValue();
                    continue;
                }
                case 10: {
                    this.dgmBaseTextScale = LongConverter.parse(reader.getAttributeValue());
                    continue;
                }
            }
        }
        // Returns from the attributes to the element so that parseContent checks isEmptyElement on
        // the element itself.
        reader.moveToElement();
    }

    public RelationTable(XmlReader reader) {
        this.initFromReader(reader);
    }

    public RelationTable() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.ext = 0;
        this.dgmStyle = 0;
        this.autoFormat = 0;
        this.reverse = 0;
        this.autoLayout = 0;
        this.dgmScaleX = 0;
        this.dgmScaleY = 0;
        this.dgmFontSize = 0;
        this.dgmBaseTextScale = 0;
    }

    @Override
    protected void initDelegates() {
        // create forwards to the enclosing instance's createRelationTable, so the one-child rule
        // also holds for children added through the delegate.
        this.relationTableCreator = new RelationTable2.RelationFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_DiagramElementData.AddRelationtableInternal()";
            }

            @Override
            public RelationTable2 create() {
                return RelationTable.this.createRelationTable();
            }
        };
        this.relationTableSetter = new RelationTable2.RelationAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_DiagramElementData.SetRelationtableInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_RelationTableElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // Attributes go out in a fixed order, the same as ATTRIBUTE_NAMES from index 1, and
        // whatever order they had when read is not kept.
        if (this.ext != 0) {
            writer.writeAttributeString("v:ext", ExtAttributeCodec.format(this.ext));
        }
        if (this.dgmStyle != 0) {
            writer.writeAttributeString("dgmstyle", LongConverter.format(this.dgmStyle));
        }
        if (this.autoFormat != 0) {
            writer.writeAttributeString("autoformat", IntConverter.format(this.autoFormat));
        }
        if (this.reverse != 0) {
            writer.writeAttributeString("reverse", IntConverter.format(this.reverse));
        }
        if (this.autoLayout != 0) {
            writer.writeAttributeString("autolayout", IntConverter.format(this.autoLayout));
        }
        if (this.dgmScaleX != 0) {
            writer.writeAttributeString("dgmscalex", LongConverter.format(this.dgmScaleX));
        }
        if (this.dgmScaleY != 0) {
            writer.writeAttributeString("dgmscaley", LongConverter.format(this.dgmScaleY));
        }
        if (this.dgmFontSize != 0) {
            writer.writeAttributeString("dgmfontsize", LongConverter.format(this.dgmFontSize));
        }
        if (this.constrainBounds != null) {
            writer.writeAttributeString("constrainbounds", this.constrainBounds);
        }
        if (this.dgmBaseTextScale != 0) {
            writer.writeAttributeString("dgmbasetextscale", LongConverter.format(this.dgmBaseTextScale));
        }
        if (this.relationTable != null) {
            // The child always goes out under prefix "o" and name "relationtable", after all
            // attributes, whatever namespace the parent is written with.
            this.relationTable.writeElement("o", writer, "relationtable");
        }
        writer.writeEndElement();
    }

    /**
     * Exposes the factory delegate made in initDelegates; it is null if initDelegates has not run.
     */
    public final RelationTable2.RelationFactory getRelationTableCreator() {
        return this.relationTableCreator;
    }

    /**
     * Example: the first call stores and returns a new empty RelationTable2; the next call throws
     * BaseException. The call also throws if parseContent has already read a relationtable child.
     */
    private RelationTable2 createRelationTable() {
        if (this.relationTable != null) {
            throw new BaseException("Only one <relationtable> element can be added.");
        }
        this.relationTable = new RelationTable2();
        return this.relationTable;
    }

    /**
     * Stores the value without checks; passing 0 makes writeElement omit "v:ext". The same holds
     * for the other int setters here.
     */
    public final void setExt(int value) {
        this.ext = value;
    }

    public final void setDgmStyle(int value) {
        this.dgmStyle = value;
    }

    public final void setDgmScaleX(int value) {
        this.dgmScaleX = value;
    }

    public final void setDgmScaleY(int value) {
        this.dgmScaleY = value;
    }

    public final void setDgmFontSize(int value) {
        this.dgmFontSize = value;
    }

    /**
     * Passing null makes writeElement omit "constrainbounds"; any other string, including an empty
     * one, is written as given.
     */
    public final void setConstrainBounds(String value) {
        this.constrainBounds = value;
    }
}
