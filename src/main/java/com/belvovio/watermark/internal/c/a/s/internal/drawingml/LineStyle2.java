/*
 * Reads and writes a formatting element with an optional line properties child and at most one
 * effect child. The effect child is either an effect list or an effect container, held in a tagged
 * ColorChoice2. Children come from parseContent, which builds them from the reader, or from the
 * factory delegates created in initDelegates. Those delegates call createLn and createEffectProps
 * to add empty children, and the lnSetter delegate calls setLn to replace the line properties.
 * writeElement writes only the children that are present, line properties first and the effect
 * child after.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Formatting made of line properties and effect properties.
 */
public class LineStyle2 extends XmlElementBase {

    private LineProperties lineProps;
    /**
     * Tag effectLst means the value is an EffectList and effectDag means an EffectContainer; null
     * means there is no effect child.
     */
    private ColorChoice2 effectProps;

    @Override
    protected void parseContent(XmlReader reader) {
        String wrapperTag = reader.getName();
        boolean tailPresent = false;

        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // node type 1 is an element start, 15 an element end; after a skipped
        // element the reader already stands on the next node
        while ((tailPresent && !reader.isEof() || reader.hasNextNode()) &&
                (reader.getNodeType() != 15
                        || !(StringHelper.equals(reader.getName(), wrapperTag)))) {
            tailPresent = false;

            if (reader.getNodeType() == 1) {

                switch (elementNames.indexOf(reader.getLocalName())) {

                    case 0:
                        lineProps = new LineProperties(reader);
                        break;
                    case 1:
                        // If both effectLst and effectDag appear, the later one overwrites the
                        // earlier. Parsing does not apply the single-instance check that
                        // createEffectProps applies.
                        effectProps = ColorChoice2.of("effectLst", new EffectList(reader));
                        break;
                    case 2:
                        effectProps = ColorChoice2.of("effectDag", new EffectContainer(reader));
                        break;
                    default:
                        tailPresent = true;
                        reader.skipElement();
                        break;
                }
            }
        }
    }

    /**
     * No attributes belong to this element, so none are read.
     */
    private void parseAttributes(XmlReader reader) {
    }

    public LineStyle2(XmlReader reader) {
        initFromReader(reader);
    }

    public LineStyle2() {
        initEmpty();
    }

    private static final NameTable elementNames = new NameTable(
            "ln", 
            "effectLst", 
            "effectDag");

    @Override
    protected void initDefaults() {
    }
    private LineProperties.LinePropertiesCreator lnAdder;
    private LineProperties.LinePropertiesSetter lnSetter;
    private ColorChoice2.ElementFactory effectAdder;

    @Override
    protected void initDelegates() {

        // Each delegate forwards to a private method of this instance; the id strings only name
        // the delegates.
        lnAdder = new LineProperties.LinePropertiesCreator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_WholeE2oFormattingElementData.AddLnInternal()";
            }

            @Override
            public LineProperties createLineProperties() {
                return LineStyle2.this.createLn();
            }
        };

        // Unlike createLn, setLn replaces existing line properties without any check.
        lnSetter = new LineProperties.LinePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_WholeE2oFormattingElementData.SetLnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData)";
            }

            @Override
            public void apply(LineProperties value) {
                LineStyle2.this.setLn(value);
            }
        };

        effectAdder = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_WholeE2oFormattingElementData.AddEffectPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String source) {
                return LineStyle2.this.createEffectProps(source);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // Both children are optional, and with neither set an empty wrapper element is written.
        if (lineProps != null)
            lineProps.writeElement("a", writer, "ln");

        if (effectProps != null) {
            // Index 1 is effectLst and index 2 is effectDag; tags are only ever set from those two
            // names.
            switch (elementNames.indexOf(effectProps.getTag())) {

                case 1:
                    ((EffectList)effectProps.getValue()).writeElement("a", writer, effectProps.getTag());
                    break;
                case 2:
                    ((EffectContainer)effectProps.getValue()).writeElement("a", writer, effectProps.getTag());
                    break;
            }
        }

        writer.writeEndElement();
    }

    /**
     * <para>Factory delegate for the line properties element.</para>
     * 
     */
    public final LineProperties.LinePropertiesCreator getLnAdder() {
        return lnAdder;
    }

    /**
     * <para>Creates object of specific LineProperties type</para>
     *           
     * 
     * @return Specific LineProperties object
     */
    private LineProperties createLn() {
        // Enforces a single ln child: a second call throws BaseException instead of replacing the
        // first.
        if (lineProps != null)
            throw new BaseException("Only one <ln> element can be added.");
        lineProps = new LineProperties();
        return lineProps;
    }

    /**
     * <para>Setter for Ln</para>
     * 
     */
    private void setLn(LineProperties value) {
        lineProps = value;
    }

    /**
     * <para>Factory delegate for creating child elements.</para>
     * 
     * @param source Source of the element.
     */
    private ColorChoice2 createEffectProps(String source) {
        // Only one effect child is allowed, so a second call throws even when it asks for the
        // other kind.
        if (effectProps != null)
            throw new BaseException("EffectProperties already is initialized.");

        // For example, source "effectDag" maps to index 2 and stores an empty EffectContainer,
        // while "ln" (index 0) or an unknown name throws.
        switch (elementNames.indexOf(source)) {

            case 1:
                effectProps = ColorChoice2.of("effectLst", new EffectList());
                break;
            case 2:
                effectProps = ColorChoice2.of("effectDag", new EffectContainer());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", source));
        }
        return effectProps;
    }

    /**
     * Abstract delegate types for producing a LineStyle2; the setter variant declares no method of
     * its own.
     */
    public abstract static class LineStyleCreator extends Delegate {
        public abstract LineStyle2 create();
    }

    public final LineProperties getLn() {
        return lineProps;
    }

    public abstract static class LineStyleSetter extends Delegate {
    }
}
