/*
 * Reads, builds and writes an anchor element that holds a from marker, an absolute extent and at
 * most one shape. parseContent walks the element's children and creates each known child straight
 * from the reader. writeElement emits from, then ext, then the shape, all under the cdr prefix.
 * The shape is kept in a ColorChoice2 that pairs its element name with the child object, and that
 * name picks the cast when writing. initEmptyState gives fresh from and ext markers and no shape;
 * a shape is then added through the delegate set up in initDelegates, which calls createShape.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Anchor given by a from marker and an absolute extent (ext), plus at most one shape of five
 * kinds: sp, grpSp, graphicFrame, cxnSp or pic.
 */
public class AbsSizeAnchorData extends XmlElementBase {
    private AnchorMarker from;
    private ExtentSize ext;
    private ColorChoice2 shape;
    private ColorChoice2.ElementFactory shapeDelegate;
    /**
     * Order matters: indices 0 and 1 are the markers and 2 to 6 the shape kinds, matching the case
     * numbers in parseContent, writeElement and createShape, so reordering these names breaks all
     * three.
     */
    private static final NameTable CHILD_NAMES = new NameTable("from", "ext", "sp", "grpSp", "graphicFrame", "cxnSp", "pic");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept to recognise this element's own end tag; it is taken with getName, the same form
        // the end-tag check below compares against.
        String target = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Set only after a skip, when the reader already stands on the next node; otherwise the
        // loop goes on only while the reader reports a pending node.
        boolean readNextNode = false;
        // Reads child elements (node type 1) until the end tag (node type 15) of this element.
        while (readNextNode && !reader.isEndReached() || reader.hasPendingNode()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), target)) {
                break;
            }
            readNextNode = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Markers are built from the reader in place; a second from or ext replaces the first.
            switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    this.from = new AnchorMarker(reader);
                    break;
                }
                case 1: {
                    this.ext = new ExtentSize(reader);
                    break;
                }
                case 2: {
                    // Unlike createShape, parsing does not refuse a second shape: a later sp,
                    // grpSp, graphicFrame, cxnSp or pic replaces the one read before it.
                    this.shape = ColorChoice2.of("sp", new ShapeElement4(reader));
                    break;
                }
                case 3: {
                    this.shape = ColorChoice2.of("grpSp", new GroupShape2(reader));
                    break;
                }
                case 4: {
                    this.shape = ColorChoice2.of("graphicFrame", new GraphicFrame2(reader));
                    break;
                }
                case 5: {
                    this.shape = ColorChoice2.of("cxnSp", new ConnectorShape(reader));
                    break;
                }
                case 6: {
                    this.shape = ColorChoice2.of("pic", new PicShape(reader));
                    break;
                }
                default: {
                    // Unknown children are skipped whole, which leaves the reader on the following
                    // node.
                    reader.skip();
                    readNextNode = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public AbsSizeAnchorData(XmlReader reader) {
        this.initFromReader(reader);
    }

    public AbsSizeAnchorData() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        this.shapeDelegate = new ColorChoice2.ElementFactory(){

            @Override
            public String getDelegateId() {
                return "cdr_CT_AbsSizeAnchor.AddShape";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return AbsSizeAnchorData.this.createShape(elementName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Both markers are made here because writeElement writes from and ext without a null
        // check, so an element built empty still has them.
        this.from = new AnchorMarker();
        this.ext = new ExtentSize();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        this.from.writeElement("cdr", writer, "from");
        this.ext.writeElement("cdr", writer, "ext");
        if (this.shape != null) {
            // Any index outside 2 to 6, including from or ext, matches no case and writes no shape.
            switch (CHILD_NAMES.indexOf(this.shape.getElementName())) {
                case 2: {
                    ((ShapeElement4)this.shape.getChild()).writeElement("cdr", writer, this.shape.getElementName());
                    break;
                }
                case 3: {
                    ((GroupShape2)this.shape.getChild()).writeElement("cdr", writer, this.shape.getElementName());
                    break;
                }
                case 4: {
                    ((GraphicFrame2)this.shape.getChild()).writeElement("cdr", writer, this.shape.getElementName());
                    break;
                }
                case 5: {
                    ((ConnectorShape)this.shape.getChild()).writeElement("cdr", writer, this.shape.getElementName());
                    break;
                }
                case 6: {
                    ((PicShape)this.shape.getChild()).writeElement("cdr", writer, this.shape.getElementName());
                }
            }
        }
        writer.writeEndElement();
    }

    /**
     * Callers add a shape through this factory; its id names the operation and createElement
     * forwards to createShape.
     */
    public final ColorChoice2.ElementFactory getShapeDelegate() {
        return this.shapeDelegate;
    }

    /**
     * Makes an empty child of the named kind, stores it as the one shape and returns it. For
     * example, "pic" maps to index 6 and gives a new PicShape, while "from" maps to 0 and, like
     * any name outside 2 to 6, falls to the default and throws.
     */
    private ColorChoice2 createShape(String elementName) {
        // Only one shape is allowed, so a second call throws even for the same kind.
        if (this.shape != null) {
            throw new BaseException("Shape already is initialized.");
        }
        switch (CHILD_NAMES.indexOf(elementName)) {
            case 2: {
                this.shape = ColorChoice2.of("sp", new ShapeElement4());
                break;
            }
            case 3: {
                this.shape = ColorChoice2.of("grpSp", new GroupShape2());
                break;
            }
            case 4: {
                this.shape = ColorChoice2.of("graphicFrame", new GraphicFrame2());
                break;
            }
            case 5: {
                this.shape = ColorChoice2.of("cxnSp", new ConnectorShape());
                break;
            }
            case 6: {
                this.shape = ColorChoice2.of("pic", new PicShape());
                break;
            }
            default: {
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
            }
        }
        return this.shape;
    }

    public final AnchorMarker getFrom() {
        return this.from;
    }

    public final ExtentSize getExt() {
        return this.ext;
    }

    public final ColorChoice2 getShape() {
        return this.shape;
    }
}
