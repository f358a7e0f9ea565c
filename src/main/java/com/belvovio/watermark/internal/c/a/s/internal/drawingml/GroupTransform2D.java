/*
 * Reads and writes a group transform element. The rotation and the two flip flags come from
 * attributes. The offset, extent, child offset and child extent come from child elements.
 * parseContent reads the attributes first, then walks the children until this element's closing
 * tag, matching each local name against the shared elementNames table and skipping unknown ones.
 * writeElement emits the same data back, leaving out default values and absent children. Children
 * can also be built empty through the factory delegates set up in initDelegates, whose add methods
 * refuse a second instance of the same child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Group Transform
 */
public class GroupTransform2D extends XmlElementBase {
    /**
     * Rotation in degrees; the attribute form is this value times 60000, so 90 degrees appears in
     * XML as 5400000.
     */
    private float rotation;
    private boolean flipH;
    private boolean flipV;
    private OffsetPoint off;
    private ExtentSize ext;
    private OffsetPoint chOff;
    private ExtentSize chExt;

    @Override
    protected void parseContent(XmlReader reader) {
        // The start element's qualified name is kept so the loop below can tell this element's
        // closing tag from other closing tags.
        String startName = reader.getName();

        parseAttributes(reader);
        // A self-closing element has no children and no end tag, so parsing ends once its
        // attributes are read.
        if (reader.isEmptyElement()) return;

        // moved is set only after skipElement. On the next pass the condition is then met by
        // !reader.isEnd() alone, because || short-circuits and hasMoreNodes is not called for that
        // pass.
        boolean moved = false;
        while ((moved && !reader.isEnd()) || reader.hasMoreNodes()) {
            moved = false;
            int elementNode = reader.getNodeType();
            // stop at the closing tag of this element
            if (elementNode == 15 && StringHelper.equals(reader.getName(), startName)) return;

            // Only nodes of type 1 are dispatched; any other node goes straight back to the loop
            // condition.
            if (elementNode != 1) continue;
            // Indexes 0 to 3 of elementNames are the child names. A repeated child replaces the
            // one parsed before it, so the last occurrence wins.
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 0: {
                    off = new OffsetPoint(reader);
                    break;
                }
                case 1: {
                    ext = new ExtentSize(reader);
                    break;
                }
                case 2: {
                    chOff = new OffsetPoint(reader);
                    break;
                }
                case 3: {
                    chExt = new ExtentSize(reader);
                    break;
                }
                // Unknown children are skipped whole, including a child whose name matches an
                // attribute entry at indexes 4 to 6.
                default:
                    reader.skipElement();
                    moved = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        // xmlns declarations are passed over. Every other attribute is matched by local name
        // against indexes 4 to 6, and unrecognized ones are ignored.
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;

            switch (elementNames.indexOf(readLocalName(reader))) {
                case 4: {
                    // Dividing by 60000 gives degrees as a float; for example rot="5400000"
                    // becomes 90.0 and rot="-2700000" becomes -45.0.
                    rotation = (float) (LongConverter.parseInt(reader.getAttributeValue()) / 60000.0f);
                    break;
                }
                case 5: {
                    flipH = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                }
                case 6: {
                    flipV = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                }
            }
        }

        // Runs after every attribute is read and before parseContent looks at the element's
        // children.
        reader.finishAttributes();
    }

    public GroupTransform2D(XmlReader reader) {
        initFromReader(reader);
    }

    public GroupTransform2D() {
        initEmpty();
    }

    /**
     * These defaults are exactly the values writeElement leaves out, so a field at its default
     * reads back from a missing attribute.
     */
    @Override
    protected void initDefaults() {
        this.rotation = 0f;
        this.flipH = false;
        this.flipV = false;
    }

    @Override
    protected void initDelegates() {
        // Each factory's create calls the matching private add method, so creating through the
        // factory both builds the child and stores it in this instance; getDelegateId returns a
        // fixed identifier string.
        this.offFactory = new OffsetPoint.OffsetFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupTransform2DElementData.AddOffInternal()";
            }

            @Override
            public OffsetPoint create() {
                return GroupTransform2D.this.addOff();
            }
        };
        // The setter delegates override only getDelegateId and are held in private fields.
        this.offSetter = new OffsetPoint.OffsetBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupTransform2DElementData.SetOffInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Point2DElementData)";
            }
        };
        this.extFactory = new ExtentSize.ExtentFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupTransform2DElementData.AddExtInternal()";
            }

            @Override
            public ExtentSize create() {
                return GroupTransform2D.this.addExt();
            }
        };
        this.extSetter = new ExtentSize.ExtentBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupTransform2DElementData.SetExtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PositiveSize2DElementData)";
            }
        };
        this.chOffFactory = new OffsetPoint.OffsetFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupTransform2DElementData.AddChOffInternal()";
            }

            @Override
            public OffsetPoint create() {
                return GroupTransform2D.this.addChOff();
            }
        };
        this.chOffSetter = new OffsetPoint.OffsetBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupTransform2DElementData.SetChOffInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Point2DElementData)";
            }
        };
        this.chExtFactory = new ExtentSize.ExtentFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupTransform2DElementData.AddChExtInternal()";
            }

            @Override
            public ExtentSize create() {
                return GroupTransform2D.this.addChExt();
            }
        };
        this.chExtSetter = new ExtentSize.ExtentBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupTransform2DElementData.SetChExtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PositiveSize2DElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Attributes are written right after the start tag and before any child, so they attach to
        // this element. A zero rotation or a false flag is omitted and reads back as the default.
        if (this.rotation != 0.0f) {
            // Degrees are scaled back by 60000 and rounded before conversion to int; for example
            // 22.5 becomes 1350000.
            writer.writeAttribute("rot", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(this.rotation * 60000), 14)));
        }
        if (this.flipH) {
            // Reached only when flipH is true, so the value written is "1".
            writer.writeAttribute("flipH", this.flipH ? "1" : "0");
        }
        if (this.flipV) {
            writer.writeAttribute("flipV", this.flipV ? "1" : "0");
        }

        // Children are written in the fixed order off, ext, chOff, chExt, whatever order they were
        // parsed in; null ones are left out.
        if (off != null) {
            off.writeElement("a", writer, "off");
        }
        if (ext != null) {
            ext.writeElement("a", writer, "ext");
        }
        if (chOff != null) {
            chOff.writeElement("a", writer, "chOff");
        }
        if (chExt != null) {
            chExt.writeElement("a", writer, "chExt");
        }

        writer.writeEndElement();
    }

    /**
     * Offset
     */
    private OffsetPoint.OffsetFactory offFactory;

    /**
     * Returns null until initDelegates has assigned the factory.
     */
    public final OffsetPoint.OffsetFactory getOffFactory() {
        return this.offFactory;
    }

    /**
     * Reached through offFactory.create. It throws BaseException when an offset already exists,
     * whether parsed or added earlier, so an existing offset is never replaced this way.
     */
    private OffsetPoint addOff() {
        if (off != null) {
            throw new BaseException("Only one <off> element can be added.");
        }
        off = new OffsetPoint();
        return off;
    }

    private OffsetPoint.OffsetBase offSetter;

    /**
     * Extents
     */
    private ExtentSize.ExtentFactory extFactory;

    public final ExtentSize.ExtentFactory getExtFactory() {
        return this.extFactory;
    }

    /**
     * Same rule as addOff for the extent: a second add throws instead of replacing.
     */
    private ExtentSize addExt() {
        if (ext != null) {
            throw new BaseException("Only one <ext> element can be added.");
        }
        ext = new ExtentSize();
        return ext;
    }

    private ExtentSize.ExtentBase extSetter;

    /**
     * Child Offset
     */
    private OffsetPoint.OffsetFactory chOffFactory;

    public final OffsetPoint.OffsetFactory getChOffFactory() {
        return this.chOffFactory;
    }

    /**
     * Same rule for the child offset: throws if chOff is already set.
     */
    private OffsetPoint addChOff() {
        if (chOff != null) {
            throw new BaseException("Only one <chOff> element can be added.");
        }
        chOff = new OffsetPoint();
        return chOff;
    }

    private OffsetPoint.OffsetBase chOffSetter;

    /**
     * Child Extents
     */
    private ExtentSize.ExtentFactory chExtFactory;

    public final ExtentSize.ExtentFactory getChExtFactory() {
        return this.chExtFactory;
    }

    /**
     * Same rule for the child extent: throws if chExt is already set.
     */
    private ExtentSize addChExt() {
        if (chExt != null) {
            throw new BaseException("Only one <chExt> element can be added.");
        }
        chExt = new ExtentSize();
        return chExt;
    }

    private ExtentSize.ExtentBase chExtSetter;

    /**
     * Rotation
     */
    public final float getRotation() {
        return this.rotation;
    }

    public final void setRotation(float value) {
        // No range check is made; the value is scaled by 60000 and converted to int only when
        // written.
        this.rotation = value;
    }

    /**
     * Horizontal Flip
     */
    public final boolean isFlipH() {
        return this.flipH;
    }

    public final void setFlipH(boolean value) {
        this.flipH = value;
    }

    /**
     * Vertical Flip
     */
    public final boolean isFlipV() {
        return this.flipV;
    }

    public final void setFlipV(boolean value) {
        this.flipV = value;
    }

    /**
     * Offset
     */
    public final OffsetPoint getOff() {
        // Null when no off child was parsed or added.
        return this.off;
    }

    /**
     * Extents
     */
    public final ExtentSize getExt() {
        return this.ext;
    }

    /**
     * Child Offset
     */
    public final OffsetPoint getChOff() {
        return this.chOff;
    }

    /**
     * Child Extents
     */
    public final ExtentSize getChExt() {
        return this.chExt;
    }

    /**
     * Shared by child and attribute matching. Indexes 0 to 3 are child element names and 4 to 6
     * are attribute names, so the switch cases depend on this order and must change with any
     * reordering.
     */
    private static final NameTable elementNames = new NameTable(
            "off",
            "ext",
            "chOff",
            "chExt",
            "rot",
            "flipH",
            "flipV"
    );

    public static abstract class Holder extends Delegate {
    }

    public static abstract class Factory extends Delegate {
        public abstract GroupTransform2D create();
    }
}
