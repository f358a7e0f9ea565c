/*
 * Reads, holds and writes an animate-color behaviour element. The constructor that takes an
 * XmlReader reads the clrSpc and dir attributes, then the cBhvr, by, from and to children, and
 * writeElement emits them back in a fixed order. The no-argument constructor starts from defaults
 * instead, with a fresh common behaviour. Colour space and direction use -1 to mean unset. The
 * three optional children stay null until they are parsed or created through a factory from the
 * getters, and each factory allows only one child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class AnimateColor extends XmlElementBase {
    /**
     * Colour space code; it is -1 while the clrSpc attribute is unset, and writeElement then
     * leaves the attribute out.
     */
    private byte colorSpace;
    private byte direction;
    private AnimateTransform behavior;
    private ColorTransformElement by;
    private ColorChoice from;
    private ColorChoice to;
    private ColorTransformElement.ColorTransformFactory byFactory;
    private ColorTransformElement.ColorTransformBase setByBase;
    private ColorChoice.ColorChoiceFactory fromFactory;
    private ColorChoice.ColorChoiceHolder setFromHolder;
    private ColorChoice.ColorChoiceFactory toFactory;
    private ColorChoice.ColorChoiceHolder setToHolder;
    /**
     * One name table serves both passes. Indices 0 to 3 are child element names matched in
     * parseContent, and 4 and 5 are attribute names matched in readAttributes. So a child named
     * clrSpc falls to the skip branch, and an attribute named cBhvr is ignored.
     */
    private static final NameTable ATTRIBUTES = new NameTable("cBhvr", "by", "from", "to", "clrSpc", "dir");

    @Override
    protected void parseContent(XmlReader am) {
        // The element's own local name is kept so the loop can stop at its matching end tag.
        String element = am.getLocalName();
        // Attributes are read before the empty-element test, so a self-closing element still gets
        // its clrSpc and dir values.
        readAttributes(am);
        if (am.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node
        boolean switchRequested = false;
        // If a skip left the reader on end of file, the condition falls through to read, which
        // returns false and ends the loop.
        while ((switchRequested && !am.isEof()) || am.read()) {
            // node type 15 ends an element, 1 starts one
            if (am.getNodeType() == 15) {
                // Only an end tag with this element's local name stops parsing; any other end tag
                // is passed over.
                if (StringHelper.equals(am.getLocalName(), element)) {
                    break;
                }
            }
            // Cleared on each pass, so the next pass calls read again unless this node gets
            // skipped.
            switchRequested = false;
            if (am.getNodeType() == 1) {
                switch (ATTRIBUTES.getIndex(am.getLocalName())) {
                    case 0:
                        // A repeated child replaces the earlier one, so only the last cBhvr, by,
                        // from or to is kept.
                        behavior = new AnimateTransform(am);
                        break;
                    case 1:
                        by = new ColorTransformElement(am);
                        break;
                    case 2:
                        from = new ColorChoice(am);
                        break;
                    case 3:
                        to = new ColorChoice(am);
                        break;
                    default:
                        // Children with an unknown name, or with the attribute names at index 4 or
                        // 5, are skipped whole together with their content.
                        am.skip();
                        switchRequested = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader am) {
        while (am.moveToNextAttribute()) {
            // Namespace declarations show up as attributes with the xmlns prefix and carry no
            // element data, so they are passed over.
            if ("xmlns".equals(am.getPrefix())) {
                continue;
            }

            // Indices 0 to 3 have no case here, so attributes that share a child's name are
            // dropped silently.
            switch (ATTRIBUTES.getIndex(initFromReaderName(am))) {
                case 4:
                    colorSpace = ColorSpaceConverter.parse(am.getValue());
                    break;
                case 5:
                    direction = DirectionConverter.parse(am.getValue());
                    break;
            }
        }
        // Moves the reader back from the last attribute to the element node, so the isEmptyElement
        // test and the read loop in parseContent start from the element.
        am.moveToElement();
    }

    public AnimateColor(XmlReader am) {
        initFromReader(am);
    }

    public AnimateColor() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Both bytes use -1 as the unset marker, and writeElement checks for exactly that value.
        colorSpace = (byte) -1;
        direction = (byte) -1;
    }

    @Override
    protected void initDelegates() {
        // Each factory sends outside creation of a child through the matching private add method,
        // which enforces the one-child rule.
        byFactory = new ColorTransformElement.ColorTransformFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateColorBehaviorElementData.AddByInternal()";
            }

            @Override
            public ColorTransformElement addColorTransformElement() {
                return addBy();
            }
        };

        // The holders override only getDelegateId, so each carries an identifier string and no
        // setting logic of its own.
        setByBase = new ColorTransformElement.ColorTransformBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateColorBehaviorElementData.SetByInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLByAnimateColorTransformElementData)"
                        ;
            }
        };

        fromFactory = new ColorChoice.ColorChoiceFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateColorBehaviorElementData.AddFromInternal()";
            }

            @Override
            public ColorChoice create() {
                return addFrom();
            }
        };

        setFromHolder = new ColorChoice.ColorChoiceHolder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateColorBehaviorElementData.SetFromInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorElementData)"
                        ;
            }
        };

        toFactory = new ColorChoice.ColorChoiceFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateColorBehaviorElementData.AddToInternal()";
            }

            @Override
            public ColorChoice create() {
                return addTo();
            }
        };

        setToHolder = new ColorChoice.ColorChoiceHolder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateColorBehaviorElementData.SetToInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorElementData)"
                        ;
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Only this path creates a common behaviour, and writeElement writes behavior without a
        // null check.
        behavior = new AnimateTransform();
    }

    @Override
    public void writeElement(String prefix, XmlWriter wr, String name) {
        // Attributes have to be written right after the start tag, before any child, so clrSpc and
        // dir go first.
        wr.writeStartElement(prefix, name, null);
        if (colorSpace != -1) {
            wr.writeAttributeString("clrSpc", ColorSpaceConverter.format(colorSpace));
        }
        if (direction != -1) {
            wr.writeAttributeString("dir", DirectionConverter.format(direction));
        }
        // Children are written with the p prefix and fixed names, whatever prefix and name were
        // passed for this element, in the order cBhvr, by, from, to.
        behavior.writeElement("p", wr, "cBhvr");
        if (by != null) {
            by.writeElement("p", wr, "by");
        }
        if (from != null) {
            from.writeElement("p", wr, "from");
        }
        if (to != null) {
            to.writeElement("p", wr, "to");
        }

        wr.writeEndElement();
    }

    public final ColorTransformElement.ColorTransformFactory getByFactory() {
        return byFactory;
    }

    private ColorTransformElement addBy() {
        // A by child read from XML counts too: calling the by factory on an element that parsed a
        // by child throws.
        if (this.by != null) {
            throw new BaseException("Only one <by> element can be added.");
        }
        this.by = new ColorTransformElement();
        return this.by;
    }

    public final ColorChoice.ColorChoiceFactory getFromFactory() {
        return fromFactory;
    }

    private ColorChoice addFrom() {
        // Same rule as addBy: a from child set by parsing or by an earlier call blocks a second
        // one.
        if (this.from != null) {
            throw new BaseException("Only one <from> element can be added.");
        }
        this.from = new ColorChoice();
        return this.from;
    }

    public final ColorChoice.ColorChoiceFactory getToFactory() {
        return toFactory;
    }

    private ColorChoice addTo() {
        // Same rule as addBy: a to child set by parsing or by an earlier call blocks a second one.
        if (this.to != null) {
            throw new BaseException("Only one <to> element can be added.");
        }
        this.to = new ColorChoice();
        return this.to;
    }

    public final byte getColorSpace() {
        return this.colorSpace;
    }

    /**
     * Any byte is stored without a check; setting -1 makes writeElement omit clrSpc.
     */
    public final void setColorSpace(byte value) {
        this.colorSpace = value;
    }

    public final byte getDirection() {
        return this.direction;
    }

    /**
     * Any byte is stored without a check; setting -1 makes writeElement omit dir.
     */
    public final void setDirection(byte value) {
        this.direction = value;
    }

    public final AnimateTransform getBehavior() {
        return this.behavior;
    }

    public final ColorTransformElement getBy() {
        return this.by;
    }

    public final ColorChoice getFrom() {
        return this.from;
    }

    public final ColorChoice getTo() {
        return this.to;
    }

    // The names the timing converters read the element by.
    /** The colour animated to (p:to). */
    public final ColorChoice getToColor() {
        // Returns the same field as getTo, so both names see the same object.
        return to;
    }

    /** The colour animated from (p:from). */
    public final ColorChoice getFromColor() {
        return from;
    }

    /** The colour offset animated by (p:by). */
    public final ColorTransformElement getByColor() {
        return by;
    }

    /** The colour space (@clrSpc: 0 RGB, 1 HSL, -1 unset), as the binary colour behaviour writer names it. */
    public final byte getFlagOne() {
        // Returns the same field as getColorSpace, so -1 here also means the attribute will not be
        // written.
        return colorSpace;
    }

    /** The direction of an HSL animation (@dir: 0 clockwise, 1 counter-clockwise, -1 unset), as the binary colour behaviour writer names it. */
    public final byte getFlagTwo() {
        return direction;
    }

    /** The common behaviour data (p:cBhvr). */
    public final AnimateTransform getCommonBehavior() {
        return behavior;
    }

    /** The common behaviour data (p:cBhvr), as the binary colour behaviour writer names it. */
    public final AnimateTransform getTiming() {
        return behavior;
    }
}
