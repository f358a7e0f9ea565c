/*
 * Holds the attributes of a 3D-settings element, 33 in all, and writes them back. parseContent
 * reads the attributes by index through readAttributes into typed fields, then skips all child
 * elements up to the matching closing tag. Each field has an unset marker: 0 for ints, null for
 * strings, NaN for floats, and for type, render and plane the DEFAULT_* codes computed once in the
 * static block. initDefaults sets these markers, and writeElement compares every field against its
 * marker, so only set attributes are written. Depth, viewpoint, light and colour values are kept
 * as raw strings and are never parsed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class Shape3D extends XmlElementBase {
    /**
     * Decoded by ExtAttributeCodec; 0 means absent.
     */
    private int ext;
    /**
     * Read with IntConverter, like lockRotationCenter, autoRotationCenter, metal, lightFace,
     * lightHarsh and lightHarsh2; 0 is both the default and the value that is never written.
     */
    private int on;
    /**
     * Together with render and plane, decoded by its own codec; its unset value is the matching
     * DEFAULT_* constant rather than 0.
     */
    private int type;
    private int render;
    /**
     * The string fields keep attribute text verbatim; null means absent, and writeElement writes
     * back the exact text read.
     */
    private String viewpointOrigin;
    private String viewpoint;
    private int plane;
    /**
     * Float fields use NaN as the unset marker, because 0 is a value that can be written;
     * initDefaults sets NaN and writeElement skips it.
     */
    private float skewAngle;
    private String skewAmt;
    private String foreDepth;
    private String backDepth;
    private String orientation;
    private float orientationAngle;
    private int lockRotationCenter;
    private int autoRotationCenter;
    private String rotationCenter;
    private String rotationAngle;
    /**
     * Decoded through AutoCustomMode.parse and written with AutoCustomMode.format; 0 is treated as
     * unset.
     */
    private int colorMode;
    private String color;
    private float shininess;
    private String specularity;
    private String diffusity;
    private int metal;
    private String edge;
    private String facet;
    private int lightFace;
    private String brightness;
    private String lightPosition;
    private String lightLevel;
    private int lightHarsh;
    private String lightPosition2;
    private String lightLevel2;
    private int lightHarsh2;
    /**
     * These codes are computed once in the static block by parsing "parallel", "solid" and "XY". A
     * shape read with any of those values therefore loses the attribute on write, as if it had
     * been absent.
     */
    public static final int DEFAULT_TYPE;
    public static final int DEFAULT_RENDER;
    public static final int DEFAULT_PLANE;
    /**
     * Holds 33 names, and each index is the case number in readAttributes, so inserting a name
     * shifts every later case and must be matched there.
     */
    private static final NameTable ATTRIBUTE_NAMES;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // isValid is set once skipping an unknown element has already moved the reader on
        for (boolean isValid = false; isValid && !reader.isEndOfElement() || reader.hasMoreContent(); ) {
            // Reading stops at the closing tag that bears the name captured before readAttributes
            // ran.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                return;
            }
            isValid = false;
            if (reader.getNodeType() == 1) {
                // No child name has a case, so each child element is skipped and none of its
                // content is kept.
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
            // The full attribute name, prefix included, is looked up; index 0 is therefore
            // "v:ext", and names not in the table match no case and are dropped.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: {
                    this.ext = ExtAttributeCodec.parse(reader.getAttributeValue());
                    continue;
                }
                case 1: {
                    this.on = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 2: {
                    // type, render and plane each go through a separate codec whose format call
                    // writeElement uses, so the read and written forms stay consistent.
                    this.type = TypeAttributeCodec.parse(reader.getAttributeValue());
                    continue;
                }
                case 3: {
                    this.render = RenderAttributeCodec.parse(reader.getAttributeValue());
                    continue;
                }
                case 4: {
                    this.viewpointOrigin = reader.getAttributeValue();
                    continue;
                }
                case 5: {
                    this.viewpoint = reader.getAttributeValue();
                    continue;
                }
                case 6: {
                    this.plane = PlaneAttributeCodec.parse(reader.getAttributeValue());
                    continue;
                }
                case 7: {
                    // The double from parseDouble is narrowed to float, so precision beyond float
                    // is lost. For example, 12.345678901 is kept as the nearest float and is
                    // written back through LongConverter.formatFloat.
                    this.skewAngle = (float) parseDouble(reader.getAttributeValue());
                    continue;
                }
                case 8: {
                    this.skewAmt = reader.getAttributeValue();
                    continue;
                }
                case 9: {
                    this.foreDepth = reader.getAttributeValue();
                    continue;
                }
                case 10: {
                    this.backDepth = reader.getAttributeValue();
                    continue;
                }
                case 11: {
                    this.orientation = reader.getAttributeValue();
                    continue;
                }
                case 12: {
                    // Handled like skewAngle: a double narrowed to float, NaN until read or set.
                    this.orientationAngle = (float) parseDouble(reader.getAttributeValue());
                    continue;
                }
                case 13: {
                    this.lockRotationCenter = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 14: {
                    this.autoRotationCenter = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 15: {
                    this.rotationCenter = reader.getAttributeValue();
                    continue;
                }
                case 16: {
                    this.rotationAngle = reader.getAttributeValue();
                    continue;
                }
                case 17: {
                    // Unlike the other int attributes, colormode goes through AutoCustomMode
                    // rather than IntConverter.
                    this.colorMode = AutoCustomMode.parse(reader.getAttributeValue());
                    continue;
                }
                case 18: {
                    this.color = reader.getAttributeValue();
                    continue;
                }
                case 19: {
                    // Narrowed to float like the other two float attributes; it is written only
                    // when not NaN.
                    this.shininess = (float) parseDouble(reader.getAttributeValue());
                    continue;
                }
                case 20: {
                    this.specularity = reader.getAttributeValue();
                    continue;
                }
                case 21: {
                    this.diffusity = reader.getAttributeValue();
                    continue;
                }
                case 22: {
                    this.metal = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 23: {
                    this.edge = reader.getAttributeValue();
                    continue;
                }
                case 24: {
                    this.facet = reader.getAttributeValue();
                    continue;
                }
                case 25: {
                    this.lightFace = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 26: {
                    this.brightness = reader.getAttributeValue();
                    continue;
                }
                case 27: {
                    this.lightPosition = reader.getAttributeValue();
                    continue;
                }
                case 28: {
                    this.lightLevel = reader.getAttributeValue();
                    continue;
                }
                case 29: {
                    this.lightHarsh = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 30: {
                    this.lightPosition2 = reader.getAttributeValue();
                    continue;
                }
                case 31: {
                    this.lightLevel2 = reader.getAttributeValue();
                    continue;
                }
                case 32: {
                    // Index 32, the last name in ATTRIBUTE_NAMES.
                    this.lightHarsh2 = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
            }
        }
        // Returns from the attribute list to the element so that parseContent's empty-element
        // check sees the element node.
        reader.moveToElement();
    }

    public Shape3D(XmlReader reader) {
        this.initFromReader(reader);
    }

    public Shape3D() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.ext = 0;
        this.on = 0;
        // Starting these three at the DEFAULT_* codes rather than 0 means that an element read
        // without them also writes none of them.
        this.type = DEFAULT_TYPE;
        this.render = DEFAULT_RENDER;
        this.plane = DEFAULT_PLANE;
        // NaN, not 0, so that a real angle of 0 can still be written.
        this.skewAngle = Float.NaN;
        this.orientationAngle = Float.NaN;
        this.lockRotationCenter = 0;
        this.autoRotationCenter = 0;
        this.colorMode = 0;
        this.shininess = Float.NaN;
        this.metal = 0;
        this.lightFace = 0;
        this.lightHarsh = 0;
        this.lightHarsh2 = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        // Attributes are written in ATTRIBUTE_NAMES order, whatever order they appeared in when
        // read.
        writer.writeStartElement(ns, name, null);
        if (this.ext != 0) {
            writer.writeAttributeString("v:ext", ExtAttributeCodec.format(this.ext));
        }
        if (this.on != 0) {
            writer.writeAttributeString("on", IntConverter.format(this.on));
        }
        // Example: type parsed from "parallel" equals DEFAULT_TYPE, so it is skipped; any other
        // decoded type is written with TypeAttributeCodec.format.
        if (this.type != DEFAULT_TYPE) {
            writer.writeAttributeString("type", TypeAttributeCodec.format(this.type));
        }
        if (this.render != DEFAULT_RENDER) {
            writer.writeAttributeString("render", RenderAttributeCodec.format(this.render));
        }
        if (this.viewpointOrigin != null) {
            writer.writeAttributeString("viewpointorigin", this.viewpointOrigin);
        }
        if (this.viewpoint != null) {
            writer.writeAttributeString("viewpoint", this.viewpoint);
        }
        if (this.plane != DEFAULT_PLANE) {
            writer.writeAttributeString("plane", PlaneAttributeCodec.format(this.plane));
        }
        // FloatExtensions.isNaN is used because NaN never equals itself, so a plain comparison
        // with Float.NaN could not detect the unset marker.
        if (!FloatExtensions.isNaN(this.skewAngle)) {
            writer.writeAttributeString("skewangle", LongConverter.formatFloat(this.skewAngle));
        }
        if (this.skewAmt != null) {
            writer.writeAttributeString("skewamt", this.skewAmt);
        }
        if (this.foreDepth != null) {
            writer.writeAttributeString("foredepth", this.foreDepth);
        }
        if (this.backDepth != null) {
            writer.writeAttributeString("backdepth", this.backDepth);
        }
        if (this.orientation != null) {
            writer.writeAttributeString("orientation", this.orientation);
        }
        if (!FloatExtensions.isNaN(this.orientationAngle)) {
            writer.writeAttributeString("orientationangle", LongConverter.formatFloat(this.orientationAngle));
        }
        if (this.lockRotationCenter != 0) {
            writer.writeAttributeString("lockrotationcenter", IntConverter.format(this.lockRotationCenter));
        }
        if (this.autoRotationCenter != 0) {
            writer.writeAttributeString("autorotationcenter", IntConverter.format(this.autoRotationCenter));
        }
        if (this.rotationCenter != null) {
            writer.writeAttributeString("rotationcenter", this.rotationCenter);
        }
        if (this.rotationAngle != null) {
            writer.writeAttributeString("rotationangle", this.rotationAngle);
        }
        // A decoded colour mode of 0 is left out, like the other int attributes.
        if (this.colorMode != 0) {
            writer.writeAttributeString("colormode", AutoCustomMode.format(this.colorMode));
        }
        if (this.color != null) {
            writer.writeAttributeString("color", this.color);
        }
        if (!FloatExtensions.isNaN(this.shininess)) {
            // Written through LongConverter.formatFloat, the same formatter as the two angle
            // fields.
            writer.writeAttributeString("shininess", LongConverter.formatFloat(this.shininess));
        }
        if (this.specularity != null) {
            writer.writeAttributeString("specularity", this.specularity);
        }
        if (this.diffusity != null) {
            writer.writeAttributeString("diffusity", this.diffusity);
        }
        if (this.metal != 0) {
            writer.writeAttributeString("metal", IntConverter.format(this.metal));
        }
        if (this.edge != null) {
            writer.writeAttributeString("edge", this.edge);
        }
        if (this.facet != null) {
            writer.writeAttributeString("facet", this.facet);
        }
        if (this.lightFace != 0) {
            writer.writeAttributeString("lightface", IntConverter.format(this.lightFace));
        }
        if (this.brightness != null) {
            writer.writeAttributeString("brightness", this.brightness);
        }
        if (this.lightPosition != null) {
            writer.writeAttributeString("lightposition", this.lightPosition);
        }
        if (this.lightLevel != null) {
            writer.writeAttributeString("lightlevel", this.lightLevel);
        }
        if (this.lightHarsh != 0) {
            writer.writeAttributeString("lightharsh", IntConverter.format(this.lightHarsh));
        }
        if (this.lightPosition2 != null) {
            writer.writeAttributeString("lightposition2", this.lightPosition2);
        }
        if (this.lightLevel2 != null) {
            writer.writeAttributeString("lightlevel2", this.lightLevel2);
        }
        if (this.lightHarsh2 != 0) {
            // Last attribute; no child content is ever written between the start and end tags.
            writer.writeAttributeString("lightharsh2", IntConverter.format(this.lightHarsh2));
        }
        writer.writeEndElement();
    }

    static {
        // Runs once when the class is initialised; the codecs must already accept these three
        // literal names, or class initialisation fails.
        DEFAULT_TYPE = TypeAttributeCodec.parse("parallel");
        DEFAULT_RENDER = RenderAttributeCodec.parse("solid");
        DEFAULT_PLANE = PlaneAttributeCodec.parse("XY");
        // Its order must match the case numbers in readAttributes; the writer does not use it.
        ATTRIBUTE_NAMES = new NameTable("v:ext", "on", "type", "render", "viewpointorigin", "viewpoint", "plane", "skewangle", "skewamt", "foredepth", "backdepth", "orientation", "orientationangle", "lockrotationcenter", "autorotationcenter", "rotationcenter", "rotationangle", "colormode", "color", "shininess", "specularity", "diffusity", "metal", "edge", "facet", "lightface", "brightness", "lightposition", "lightlevel", "lightharsh", "lightposition2", "lightlevel2", "lightharsh2");
    }
}
