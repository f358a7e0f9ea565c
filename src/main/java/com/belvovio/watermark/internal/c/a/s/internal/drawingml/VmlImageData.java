/*
 * Holds the attributes of a VML image data element, keyed by the plain and o:/r:-prefixed names in
 * NAMES. Reading copies each recognised attribute into its field and skips all child elements.
 * grayscale and bilevel go through BooleanConverter, o:detectmouseclick through IntConverter, and
 * o:oleid and o:movie through parseDouble. Writing emits only attributes that are set: strings
 * when non-null, ints when non-zero and floats when not NaN. Only oRelId has public accessors, so
 * it is the one value other code can read or change after parsing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class VmlImageData extends XmlElementBase {
    private String id;
    private String src;
    /**
     * Crop and color settings are kept as raw attribute text and written back unchanged.
     */
    private String cropLeft;
    private String cropTop;
    private String cropRight;
    private String cropBottom;
    private String gain;
    private String blackLevel;
    private String gamma;
    /**
     * grayscale and bilevel hold what BooleanConverter.parse returns. 0 is the default, and a
     * value of 0 is never written.
     */
    private int grayscale;
    private int bilevel;
    private String chromaKey;
    private String embossColor;
    private String recolorTarget;
    private String oHref;
    private String oAltHref;
    private String oTitle;
    /**
     * NaN marks absence. initDefaults sets it, and writeElement skips the attribute while the
     * value stays NaN.
     */
    private float oOleId;
    /**
     * 0 is both the default and the value that suppresses the attribute on write, so a parsed
     * value of 0 is not written back.
     */
    private int oDetectMouseClick;
    private float oMovie;
    private String oRelId;
    private String rId;
    private String rPict;
    private String rHref;

    public VmlImageData(XmlReader reader) {
        initFromReader(reader);
    }

    public VmlImageData() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the attributes are read, since moving onto an attribute changes
        // getLocalName. It is compared against type 15 nodes to end the loop.
        String targetDepth = reader.getLocalName();
        this.readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean content = false;
        while (true) {
            // after a skip the reader already stands on the next node
            if ((!content || reader.isEof()) && !reader.read()) {
                break;
            }
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getLocalName(), targetDepth)) {
                break;
            }

            content = false;

            if (reader.getNodeType() == 1) {
                // Only a default branch exists, so every element child is skipped and only the
                // attributes carry data.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        content = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Ignores xmlns-prefixed attributes and switches on the position of the readLocalName result
     * in NAMES. Positions 0 to 23 match the fields in declaration order, and unknown names are
     * ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (NAMES.indexOf(this.readLocalName(reader))) {
                case 0:
                    this.id = reader.getValue();
                    break;
                case 1:
                    this.src = reader.getValue();
                    break;
                case 2:
                    this.cropLeft = reader.getValue();
                    break;
                case 3:
                    this.cropTop = reader.getValue();
                    break;
                case 4:
                    this.cropRight = reader.getValue();
                    break;
                case 5:
                    this.cropBottom = reader.getValue();
                    break;
                case 6:
                    this.gain = reader.getValue();
                    break;
                case 7:
                    this.blackLevel = reader.getValue();
                    break;
                case 8:
                    this.gamma = reader.getValue();
                    break;
                case 9:
                    this.grayscale = BooleanConverter.parse(reader.getValue());
                    break;
                case 10:
                    this.bilevel = BooleanConverter.parse(reader.getValue());
                    break;
                case 11:
                    this.chromaKey = reader.getValue();
                    break;
                case 12:
                    this.embossColor = reader.getValue();
                    break;
                case 13:
                    this.recolorTarget = reader.getValue();
                    break;
                case 14:
                    this.oHref = reader.getValue();
                    break;
                case 15:
                    this.oAltHref = reader.getValue();
                    break;
                case 16:
                    this.oTitle = reader.getValue();
                    break;
                case 17:
                    // The parseDouble result is narrowed to float, so any precision beyond float
                    // is lost. The value is written back through LongConverter.formatFloat.
                    this.oOleId = (float) parseDouble(reader.getValue());
                    break;
                case 18:
                    this.oDetectMouseClick = IntConverter.parse(reader.getValue());
                    break;
                case 19:
                    this.oMovie = (float) parseDouble(reader.getValue());
                    break;
                case 20:
                    this.oRelId = reader.getValue();
                    break;
                case 21:
                    this.rId = reader.getValue();
                    break;
                case 22:
                    this.rPict = reader.getValue();
                    break;
                case 23:
                    this.rHref = reader.getValue();
                    break;
            }
        }

        // Puts the reader back on the element, so the isEmptyElement test and the child loop in
        // parseContent start from it.
        reader.moveToElement();
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
        this.grayscale = 0;
        this.bilevel = 0;
        this.oOleId = Float.NaN;
        this.oDetectMouseClick = 0;
        this.oMovie = Float.NaN;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        // Attribute names written here match the NAMES entries, so a parsed element writes back
        // under the same names. They appear in the fixed order below rather than in source order.
        writer.writeStartElement(ns, localName, null);

        if (this.id != null) {
            writer.writeAttributeString("id", this.id);
        }
        if (this.src != null) {
            writer.writeAttributeString("src", this.src);
        }
        if (this.cropLeft != null) {
            writer.writeAttributeString("cropleft", this.cropLeft);
        }
        if (this.cropTop != null) {
            writer.writeAttributeString("croptop", this.cropTop);
        }
        if (this.cropRight != null) {
            writer.writeAttributeString("cropright", this.cropRight);
        }
        if (this.cropBottom != null) {
            writer.writeAttributeString("cropbottom", this.cropBottom);
        }
        if (this.gain != null) {
            writer.writeAttributeString("gain", this.gain);
        }
        if (this.blackLevel != null) {
            writer.writeAttributeString("blacklevel", this.blackLevel);
        }
        if (this.gamma != null) {
            writer.writeAttributeString("gamma", this.gamma);
        }
        if (this.grayscale != 0) {
            writer.writeAttributeString("grayscale", BooleanConverter.format(this.grayscale));
        }
        if (this.bilevel != 0) {
            writer.writeAttributeString("bilevel", BooleanConverter.format(this.bilevel));
        }
        if (this.chromaKey != null) {
            writer.writeAttributeString("chromakey", this.chromaKey);
        }
        if (this.embossColor != null) {
            writer.writeAttributeString("embosscolor", this.embossColor);
        }
        if (this.recolorTarget != null) {
            writer.writeAttributeString("recolortarget", this.recolorTarget);
        }
        if (this.oHref != null) {
            writer.writeAttributeString("o:href", this.oHref);
        }
        if (this.oAltHref != null) {
            writer.writeAttributeString("o:althref", this.oAltHref);
        }
        if (this.oTitle != null) {
            writer.writeAttributeString("o:title", this.oTitle);
        }
        // For example, an oOleId of 3 is written through formatFloat, while NaN leaves the
        // attribute out.
        if (!FloatExtensions.isNaN(this.oOleId)) {
            writer.writeAttributeString("o:oleid", LongConverter.formatFloat(this.oOleId));
        }
        if (this.oDetectMouseClick != 0) {
            writer.writeAttributeString("o:detectmouseclick", IntConverter.format(this.oDetectMouseClick));
        }
        if (!FloatExtensions.isNaN(this.oMovie)) {
            writer.writeAttributeString("o:movie", LongConverter.formatFloat(this.oMovie));
        }
        if (this.oRelId != null) {
            writer.writeAttributeString("o:relid", this.oRelId);
        }
        if (this.rId != null) {
            writer.writeAttributeString("r:id", this.rId);
        }
        if (this.rPict != null) {
            writer.writeAttributeString("r:pict", this.rPict);
        }
        if (this.rHref != null) {
            writer.writeAttributeString("r:href", this.rHref);
        }

        // No children are written, which matches parseContent keeping none.
        writer.writeEndElement();
    }

    /**
     * The positions here must line up with the case numbers in readAttributes. The o: and r:
     * entries include their prefix.
     */
    private static final NameTable NAMES =
            new NameTable("id", "src", "cropleft", "croptop", "cropright", "cropbottom", "gain",
                    "blacklevel", "gamma", "grayscale", "bilevel",
                    "chromakey", "embosscolor", "recolortarget", "o:href",
                    "o:althref", "o:title", "o:oleid", "o:detectmouseclick",
                    "o:movie", "o:relid", "r:id", "r:pict", "r:href");

    /**
     * Returns null when no o:relid attribute was read or set.
     */
    public final String getORelId() {
        return this.oRelId;
    }

    /**
     * Setting null removes o:relid from the next write, and any other string is written as it is.
     */
    public final void setORelId(String value) {
        this.oRelId = value;
    }
}
