/*
 * Reads and writes an XML element that holds a spid attribute and at most one child naming which
 * part of the shape is targeted: bg, subSp, oleChartEl, txEl or graphicEl. Parsing reads the
 * attributes first, then walks the child nodes up to the element's own end tag, wrapping each
 * recognised child in a ColorChoice2 tagged with its element name. Writing emits spid, then uses
 * the stored name to pick the cast for the child before writing it. Code that builds a target
 * without XML goes through the factory from getAddTargetFactory, which creates an empty child of
 * the named kind once. The remaining getters and setters are aliases over the same two fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class Overlay extends XmlElementBase {
    /**
     * Kept as the raw attribute text; getSpid, getShapeName and getShapeId read it, and setSpid
     * and setShapeId write it.
     */
    private String spid;
    /**
     * Pairs a child name with its element. The name must be one of NAMES indices 0 to 4, and the
     * element must be of the class matching that name, or writeElement writes nothing for it or
     * fails on the cast.
     */
    private ColorChoice2 targetShape;

    private ColorChoice2.ElementFactory addTargetFactory;

    /**
     * The index order is shared by three switches. Indices 0 to 4 are child element names and 5 is
     * the only attribute read, so reordering entries changes how both parsing and writing behave.
     */
    private static final NameTable NAMES =
            new NameTable(
                    "bg",
                    "subSp",
                    "oleChartEl",
                    "txEl",
                    "graphicEl",
                    "spid"
            );

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop below can stop at this element's own end tag.
        String rootName = reader.getName();
        readAttributes(reader);

        // A self-closing element has no children and no end tag, so the loop must not run.
        if (reader.isEmptyElement()) {
            return;
        }

        // Through short-circuiting, hasNext is not called while needNext is true and the reader is
        // not at its end. The node that skipNode left current is therefore examined without
        // another call to hasNext; in every other case hasNext moves the loop on.
        for (boolean needNext = false; needNext && !reader.isEnd() || reader.hasNext(); ) {
            // node type 15 is an end tag, 1 a start tag
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName)) {
                break;
            }
            needNext = false;

            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so any namespace prefix is accepted.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each case overwrites targetShape, so when several target children
                        // appear, the last one read is kept.
                        targetShape = ColorChoice2.create("bg", new UnnamedElement(reader));
                        continue;

                    case 1:
                        targetShape = ColorChoice2.create("subSp", new SpidTarget(reader));
                        continue;

                    case 2:
                        targetShape = ColorChoice2.create("oleChartEl", new OleChartElement(reader));
                        continue;

                    case 3:
                        targetShape = ColorChoice2.create("txEl", new TextTarget(reader));
                        continue;

                    case 4:
                        targetShape = ColorChoice2.create("graphicEl", new GraphicElement(reader));
                        continue;

                    default:
                        // An unrecognised child is skipped as a whole, and needNext stops the loop
                        // header from calling hasNext again.
                        reader.skipNode();
                        needNext = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // A plain namespace declaration is ignored and never reaches the name lookup.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Only index 5 (spid) has a case. Attributes that happen to share a child's name, such
            // as bg, fall through and are ignored.
            switch (NAMES.indexOf(readLocalName(reader))) {

                case 5:
                    spid = reader.getAttributeValue();
                    break;
            }
        }

        // Called once all attributes have been scanned, before parseContent checks for an empty
        // element and reads child nodes.
        reader.finishAttributes();
    }

    public Overlay(XmlReader reader) {
        initFromReader(reader);
    }

    public Overlay() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {

    }

    @Override
    protected void initDelegates() {
        // Wraps addTargetShape so a caller holding only the factory can create the single target
        // child by name.
        addTargetFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLShapeTargetElementElementData.AddTargetShapeInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement( String n  ) {
                return addTargetShape( n );
            }
        };
    }

    @Override
    protected void initEmptyState() { }

    @Override
    public void writeElement(String currentNs, XmlWriter w, String elementName) {
        w.writeStartElement(currentNs, elementName, null );
        // Written on every call, whether or not a target child is present.
        w.writeAttribute("spid", this.spid);

        if (targetShape != null) {
            // The stored name is also passed as the element name, so each child is written under
            // its own tag with the "p" prefix. A name outside indices 0 to 4 writes no child.
            switch (NAMES.indexOf(targetShape.getName())) {
                case 0:
                    ((UnnamedElement) targetShape.getElement()).writeElement("p", w, targetShape.getName() );
                    break;

                case 1:
                    ((SpidTarget) targetShape.getElement()).writeElement("p", w, targetShape.getName() );
                    break;

                case 2:
                    ((OleChartElement) targetShape.getElement()).writeElement("p", w, targetShape.getName() );
                    break;

                case 3:
                    ((TextTarget) targetShape.getElement()).writeElement("p", w, targetShape.getName() );
                    break;

                case 4:
                    ((GraphicElement) targetShape.getElement()).writeElement("p", w, targetShape.getName() );
                    break;
            }
        }
        w.writeEndElement();
    }

    public final ColorChoice2.ElementFactory getAddTargetFactory() {
        return addTargetFactory;
    }

    /**
     * Creates an empty child of the named kind and stores it. For example, addTargetShape("txEl")
     * stores and returns a pair holding a new TextTarget, and a second call of any kind then
     * throws. A name outside the five child names, including "spid", throws "Wrong element: "
     * followed by the name.
     */
    private ColorChoice2 addTargetShape(String name) {
        if (targetShape != null) {
            throw new BaseException("TargetShape already is initialized.");
        }

        switch (NAMES.indexOf(name)) {
            case 0:
                targetShape =ColorChoice2.create("bg", new UnnamedElement());
                break;

            case 1:
                targetShape =ColorChoice2.create("subSp", new SpidTarget());
                break;

            case 2:
                targetShape =ColorChoice2.create("oleChartEl", new OleChartElement());
                break;

            case 3:
                targetShape =ColorChoice2.create("txEl", new TextTarget());
                break;

            case 4:
                targetShape =ColorChoice2.create("graphicEl", new GraphicElement());
                break;

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        return targetShape;
    }

    public final String getSpid() {
        return this.spid;
    }

    public final void setSpid(String value) {
        this.spid = value;
    }

    /** The shape's identifier (@spid), as the animation target writer names it. */
    public final String getShapeName() {
        return this.spid;
    }

    /**
     * Same field as setSpid.
     */
    public final void setShapeId(String value) {
        this.spid = value;
    }

    public final String getShapeId() {
        return this.spid;
    }

    public final ColorChoice2 getTargetShape() {
        return targetShape;
    }

    /** The part of the shape targeted (= getTargetShape), as the animation target writer names it. */
    public final ColorChoice2 getChildNode() {
        return targetShape;
    }

    /**
     * The factory of the targeted part (= getAddTargetFactory), as the animation target writer
     * names it.
     */
    public final ColorChoice2.ElementFactory getSubNodes() {
        return addTargetFactory;
    }

    /** The factory of the targeted part (= getAddTargetFactory), as the timeline serializer names it. */
    public final ColorChoice2.ElementFactory getBuildFactory() {
        return addTargetFactory;
    }

    /** The part of the shape targeted (bg, subSp, oleChartEl, txEl or graphicEl; = getTargetShape), as the timeline serializer names it. */
    public final ColorChoice2 getSubElement() {
        return targetShape;
    }

    /** The part of the shape targeted (= getTargetShape), as the timing translator names it. */
    public final ColorChoice2 getEventTarget() {
        return targetShape;
    }

    /**
     * Skips the once-only check in addTargetShape and may replace an existing target. A null value
     * makes writeElement write spid alone.
     */
    public final void setTargetShape(ColorChoice2 value) {
        targetShape = value;
    }

}
