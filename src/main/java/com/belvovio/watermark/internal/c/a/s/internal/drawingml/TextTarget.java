/*
 * Holds the text range an animation targets, either a character range (charRg) or a paragraph
 * range (pRg). Both are parsed into Bounds, and the ColorChoice2 name is the only thing telling
 * them apart. Writing passes that name on as the child's tag, so a range is written back under the
 * name it was read or created with. The factory from getAddRangeFactory creates one empty range by
 * name, and the other getters are aliases over the same two fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 <p:txEl>
 */
public class TextTarget extends XmlElementBase {
    /**
     * Null until a range child is read or added. Its name must be "charRg" or "pRg" for
     * writeElement to output it.
     */
    private ColorChoice2 targetChild;

    /**
     * Wraps addRange so a caller holding only the factory can create the range by name.
     */
    private ColorChoice2.ElementFactory addRangeFactory;

    /**
     * Index 0 is charRg and index 1 is pRg; the parse, write and addRange switches all depend on
     * this order.
     */
    private static final NameTable NAMES =
            new NameTable(
                    "charRg",
                    "pRg"
            );

    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        for (boolean needNext = false; needNext && !reader.isEnd() || reader.hasNext(); ) {
            // node type 15 is an end tag, 1 a start tag
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName)) {
                break;
            }
            needNext = false;

            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {

                    case 0:
                        // Each range child replaces any earlier one, so the last one read is kept.
                        targetChild = ColorChoice2.create( "charRg", new Bounds(reader));
                        continue;

                    case 1:
                        targetChild = ColorChoice2.create( "pRg", new Bounds(reader));
                        continue;

                    default:
                        // Unknown children are skipped, and needNext stops the loop header from
                        // calling hasNext again.
                        reader.skipNode();
                        needNext = true;
                        continue;
                }
            }
        }
    }

    /**
     * This element has no attributes read.
     */
    private void readAttributes(XmlReader reader) {
    }

    public TextTarget(XmlReader reader) {
        initFromReader(reader);
    }

    public TextTarget() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {

    }

    @Override
    protected void initDelegates() {
        addRangeFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTextTargetElementElementData.AddRangeInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement( String n  ) {
                return addRange( n );
            }
        };
    }

    @Override
    protected void initEmptyState() { }

    @Override
    public void writeElement(String currentNs, XmlWriter w, String elementName) {
        w.writeStartElement(currentNs, elementName, null );

        if (targetChild != null) {
            // Both cases cast to Bounds. The stored name becomes the written tag, so a pRg range
            // is written as pRg.
            switch (NAMES.indexOf(targetChild.getName())) {

                case 0:
                    ((Bounds) targetChild.getElement()).writeElement("p", w, targetChild.getName() );
                    break;

                case 1:
                    ((Bounds) targetChild.getElement()).writeElement("p", w, targetChild.getName() );
                    break;

            }
        }
        w.writeEndElement();
    }

    public final ColorChoice2.ElementFactory getAddRangeFactory() {
        return addRangeFactory;
    }

    /**
     * For example, addRange("pRg") stores and returns a pair holding a new Bounds. A second call
     * throws because a range is already set, and a name such as "x" throws "Wrong element: x".
     */
    private ColorChoice2 addRange(String name) {
        if (targetChild != null) {
            throw new BaseException("Range already is initialized.");
        }
        switch (NAMES.indexOf(name)) {

            case 0:
                targetChild = ColorChoice2.create("charRg", new Bounds());
                break;

            case 1:
                targetChild = ColorChoice2.create("pRg", new Bounds());
                break;

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        return targetChild;
    }

    /**
     * Null when neither range child was parsed or added.
     */
    public final ColorChoice2 getRange() {
        return targetChild;
    }

    /** The range (p:charRg or p:pRg, = getRange), as the timing translator names it. */
    public final ColorChoice2 getTarget() {
        return targetChild;
    }

    /** The range (= getRange), as the timeline serializer names it. */
    public final ColorChoice2 getChild() {
        return targetChild;
    }

    /** The range (= getRange), as the animation target writer names it. */
    public final ColorChoice2 getNode() {
        return targetChild;
    }

    /** The factory of the range (= getAddRangeFactory), as the animation target writer names it. */
    public final ColorChoice2.ElementFactory getSubNodes() {
        return addRangeFactory;
    }

    /** The factory of the range (= getAddRangeFactory), as the timeline serializer names it. */
    public final ColorChoice2.ElementFactory getBuildFactory() {
        return addRangeFactory;
    }
}
