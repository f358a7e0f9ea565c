/*
 * Models a group shape's properties. parseContent reads the optional bwMode attribute, then walks
 * the children up to the matching end tag and builds one object per known child. Fill children
 * share the fill slot and effect children share the effects slot; each is stored as a ColorChoice2
 * paired with its element name, and writeElement uses that name to pick both the cast and the tag
 * to write. Output follows a fixed order (bwMode, xfrm, fill, effects, scene3d, extLst) whatever
 * the input order was, with every child under the prefix a.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Group shape properties element (grpSpPr): an optional group transform, fill and effect choice,
 * scene3d and extLst, with the optional bwMode attribute.
 */
public class GroupProps extends XmlElementBase {

    /**
     * Holds a BlackWhiteMode code, or -1 when bwMode is absent.
     */
    private byte blackWhiteMode; // Optional
    private GroupTransform2D transform; // <xfrm> Optional
    /**
     * One of the six fill children, noFill to grpFill, paired with its element name. If more than
     * one appears, the last one read replaces the others.
     */
    private ColorChoice2 fill;
    /**
     * Either effectLst or effectDag, paired with its name. As with fill, the later of the two
     * replaces the earlier.
     */
    private ColorChoice2 effects;
    private Scene3D scene3d; // <scene3d> Optional
    private ExtensionList3 extensionList;

    /**
     * Indices are shared by the child-element switch, writeElement and the attribute switch.
     * Index 11 ("bwMode") is looked up only as an attribute.
     */
    private static final NameTable childNames = new NameTable(
            // 0
            "xfrm",
            // 1-6 - FillProperties
            "noFill",
            "solidFill",
            "gradFill",
            "blipFill",
            "pattFill",
            "grpFill",
            // 7-8 - EffectProperties
            "effectLst",
            "effectDag",
            "scene3d",
            "extLst",
            "bwMode");

    @Override
    protected void parseContent(XmlReader reader) {
        String endTag = reader.getLocalName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean wasRead = false;
        // The loop stops at the end node whose local name matches the start element's. After a
        // skip, wasRead makes it test the current node instead of reading another.
        while (((wasRead && !reader.isEof()) || reader.read())
                && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), endTag))) {
            wasRead = false;

            if (reader.getNodeType() == 1) {
                switch (childNames.getIndex(reader.getLocalName())) {
                    case 0:
                        transform = new GroupTransform2D(reader);
                        continue;
                    case 1:
                        fill = ColorChoice2.of("noFill", new NoFill(reader));
                        continue;
                    case 2:
                        fill = ColorChoice2.of("solidFill", new ColorChoice3(reader));
                        continue;
                    case 3:
                        fill = ColorChoice2.of("gradFill", new GradientFillProperties(reader));
                        continue;
                    case 4:
                        fill = ColorChoice2.of("blipFill", new BlipFillElement(reader));
                        continue;
                    case 5:
                        fill = ColorChoice2.of("pattFill", new PatternFill(reader));
                        continue;
                    case 6:
                        fill = ColorChoice2.of("grpFill", new GroupFill(reader));
                        continue;
                    case 7:
                        effects = ColorChoice2.of("effectLst", new EffectList(reader));
                        continue;
                    case 8:
                        effects = ColorChoice2.of("effectDag", new EffectContainer(reader));
                        continue;
                    case 9:
                        scene3d = new Scene3D(reader);
                        continue;
                    case 10:
                        extensionList = new ExtensionList3(reader);
                        continue;
                    default:
                        // Set before skip so that the next loop test looks at the node where skip
                        // leaves the reader, instead of reading past it.
                        wasRead = true;
                        reader.skip();
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations, whose prefix is xmlns, are passed over so they never reach
            // the name lookup.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            switch (childNames.getIndex(readLocalName(reader))) {
                // Only index 11 is taken as an attribute. An attribute named like a child, such as
                // xfrm, matches a child index, falls to default and is ignored.
                case 11:
                    blackWhiteMode = BlackWhiteMode.parse(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        reader.moveToElement();
    }

    public GroupProps(XmlReader reader) {
        initFromReader(reader);
    }

    public GroupProps() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // -1 marks bwMode as absent; writeElement omits it then.
        blackWhiteMode = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (blackWhiteMode != -1) {
            writer.writeAttributeString("bwMode", BlackWhiteMode.format(blackWhiteMode));
        }

        if (transform != null)
            transform.writeElement("a", writer, "xfrm");

        if (fill != null) {
            // The stored element name picks the cast. A name outside indexes 1 to 6 matches no
            // case, and no fill element is written.
            switch (childNames.getIndex(fill.getName())) {
                case 1:
                    ((NoFill) fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 2:
                    ((ColorChoice3) fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 3:
                    ((GradientFillProperties) fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 4:
                    ((BlipFillElement) fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 5:
                    ((PatternFill) fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 6:
                    ((GroupFill) fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
            }
        }

        if (effects != null) {
            // Only the names at indexes 7 and 8 write anything. Any other name stored with effects
            // is dropped on output.
            switch (childNames.getIndex(effects.getName())) {
                case 7:
                    ((EffectList) effects.getValue()).writeElement("a", writer, effects.getName());
                    break;
                case 8:
                    ((EffectContainer) effects.getValue()).writeElement("a", writer, effects.getName());
                    break;
            }
        }

        if (scene3d != null)
            scene3d.writeElement("a", writer, "scene3d");

        if (extensionList != null)
            extensionList.writeElement("a", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Returns -1 when no bwMode attribute was read.
     */
    public final byte getBlackWhiteMode() {
        return blackWhiteMode;
    }

    public final GroupTransform2D getTransform() {
        return transform;
    }

    public final ColorChoice2 getFill() {
        return fill;
    }

    public final ColorChoice2 getEffects() {
        return effects;
    }

    public final Scene3D getScene3d() {
        return scene3d;
    }

    public final ExtensionList3 getExtLst() {
        return extensionList;
    }
}
