/*
 * Holds the attributes, equation children and handle children of an enhanced geometry element,
 * read from an XmlReader and written back to an XmlWriter. parseContent first copies each known
 * attribute into a field through parseAttributes, then walks the child elements: it builds an
 * EquationElement or ShapeHandle for each equation or handle child and drops all others.
 * initDefaults gives the fields their defaults and creates the two child lists. writeElement
 * leaves out each attribute whose value still equals that default, so an attribute missing on
 * input, or given its default value, is not written back. draw:type is the one exception and is
 * always written. ATTRIBUTES maps both child element names and attribute names to the switch
 * indices used by the two parsing methods.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.IDisposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class EnhancedGeometryData extends AnimationElement {
    public abstract static class EnhancedGeometryAdder extends Delegate {
        public abstract EnhancedGeometryData create();
    }

    public abstract static class EnhancedGeometrySetter extends Delegate {
        public abstract void apply(EnhancedGeometryData instance);
    }

    /**
     * Raw draw:type text, never converted; writeElement emits it on every call, with no default
     * test.
     */
    private String drawType;

    /**
     * Raw svg:viewBox text, not split into numbers; null means absent and suppresses the attribute
     * on write.
     */
    private String viewBox;

    /**
     * Parsed with LongConverter.parseBoolean; defaults to false and is written only when true.
     */
    private boolean mirrorVertical;

    private boolean mirrorHorizontal;

    /**
     * Parsed with the inherited parseDouble; 0 is both the default and the value that keeps the
     * attribute out of the output.
     */
    private double textRotateAngle;

    private boolean extrusionAllowed;

    private boolean textPathAllowed;

    private boolean concentricGradientFillAllowed;

    private boolean extrusion;

    /**
     * Kept as text such as the default "33%", compared on write with String.equals, so "33.0%"
     * counts as a real value and is written.
     */
    private String extrusionBrightness;

    private String extrusionDepth;

    private String extrusionDiffusion;

    /**
     * Parsed as an int; the default 30 is left out on write, while 12, for example, is written
     * through LongConverter.formatInt.
     */
    private int extrusionLineSegments;

    /**
     * Defaults to true, so unlike most flags here it is written only when false.
     */
    private boolean extrusionLightFace;

    private boolean extrusionFirstLightHarsh;

    private boolean extrusionSecondLightHarsh;

    private String extrusionFirstLightLevel;

    private String extrusionSecondLightLevel;

    private String extrusionFirstLightDirection;

    private String extrusionSecondLightDirection;

    private boolean extrusionMetal;

    /**
     * Integer code from ShadeMode.parse, turned back into text with ShadeMode.format; SHADE_FLAT
     * is the default and is not written.
     */
    private int shadeMode;

    private String extrusionRotationAngle;

    /**
     * Has no default, so it stays null until read and is written only when non-null.
     */
    private String extrusionRotationCenter;

    private String extrusionShininess;

    private String extrusionSkew;

    private String extrusionSpecularity;

    /**
     * Code from ProjectionMode.parse; PROJECTION_PARALLEL is the default and is left out on write.
     */
    private int projectionMode;

    private String extrusionViewpoint;

    private String extrusionOrigin;

    private boolean extrusionColor;

    /**
     * Raw draw:enhanced-path text, also returned by getPath; null keeps the attribute out.
     */
    private String enhancedPath;

    /**
     * Parsed as a double; only an exact 0 is treated as absent on write.
     */
    private double pathStretchpointX;

    private double pathStretchpointY;

    /**
     * textAreas, gluePoints and gluePointLeavingDirections have no default and are written only
     * when non-null.
     */
    private String textAreas;

    private String gluePoints;

    /**
     * Code from GluePointType.parse; GLUE_POINT_TYPE_NONE is the default and is not written.
     */
    private int gluePointType;

    private String gluePointLeavingDirections;

    private boolean textPath;

    /**
     * textPathMode and textPathScale hold codes from their parse methods and are written only when
     * they differ from the TEXT_PATH constants below.
     */
    private int textPathMode;

    private int textPathScale;

    private boolean textPathSameLetterHeights;

    private String modifiers;
    /**
     * Codes for the default enum values, each obtained by parsing its attribute text once;
     * initDefaults assigns them and writeElement skips any field still equal to them.
     */
    public static final int SHADE_FLAT = ShadeMode.parse("flat");
    public static final int PROJECTION_PARALLEL = ProjectionMode.parse("parallel");
    public static final int GLUE_POINT_TYPE_NONE = GluePointType.parse("none");
    public static final int TEXT_PATH_MODE_NORMAL = TextPathMode.parse("normal");
    public static final int TEXT_PATH_SCALE_PATH = TextPathScale.parse("path");
    /**
     * Each name's position is the case label used by the parsers: 0 and 1 are child elements
     * matched by local name in parseContent, and 2 to 44 are attributes matched by prefixed name
     * in parseAttributes. Inserting or reordering a name shifts every later case.
     */
    private static final NameTable ATTRIBUTES = new NameTable("equation", //$NON-NLS-1$

            "handle", //$NON-NLS-1$

            "draw:type", //$NON-NLS-1$

            "svg:viewBox", //$NON-NLS-1$

            "draw:mirror-vertical", //$NON-NLS-1$

            "draw:mirror-horizontal", //$NON-NLS-1$

            "draw:text-rotate-angle", //$NON-NLS-1$

            "draw:extrusion-allowed", //$NON-NLS-1$

            "draw:text-path-allowed", //$NON-NLS-1$

            "draw:concentric-gradient-fill-allowed", //$NON-NLS-1$

            "draw:extrusion", //$NON-NLS-1$

            "draw:extrusion-brightness", //$NON-NLS-1$

            "draw:extrusion-depth", //$NON-NLS-1$

            "draw:extrusion-diffusion", //$NON-NLS-1$

            "draw:extrusion-number-of-line-segments", //$NON-NLS-1$

            "draw:extrusion-light-face", //$NON-NLS-1$

            "draw:extrusion-first-light-harsh", //$NON-NLS-1$

            "draw:extrusion-second-light-harsh", //$NON-NLS-1$

            "draw:extrusion-first-light-level", //$NON-NLS-1$

            "draw:extrusion-second-light-level", //$NON-NLS-1$

            "draw:extrusion-first-light-direction", //$NON-NLS-1$

            "draw:extrusion-second-light-direction", //$NON-NLS-1$

            "draw:extrusion-metal", //$NON-NLS-1$

            "dr3d:shade-mode", //$NON-NLS-1$

            "draw:extrusion-rotation-angle", //$NON-NLS-1$

            "draw:extrusion-rotation-center", //$NON-NLS-1$

            "draw:extrusion-shininess", //$NON-NLS-1$

            "draw:extrusion-skew", //$NON-NLS-1$

            "draw:extrusion-specularity", //$NON-NLS-1$

            "dr3d:projection", //$NON-NLS-1$

            "draw:extrusion-viewpoint", //$NON-NLS-1$

            "draw:extrusion-origin", //$NON-NLS-1$

            "draw:extrusion-color", //$NON-NLS-1$

            "draw:enhanced-path", //$NON-NLS-1$

            "draw:path-stretchpoint-x", //$NON-NLS-1$

            "draw:path-stretchpoint-y", //$NON-NLS-1$

            "draw:text-areas", //$NON-NLS-1$

            "draw:glue-points", //$NON-NLS-1$

            "draw:glue-point-type", //$NON-NLS-1$

            "draw:glue-point-leaving-directions", //$NON-NLS-1$

            "draw:text-path", //$NON-NLS-1$

            "draw:text-path-mode", //$NON-NLS-1$

            "draw:text-path-scale", //$NON-NLS-1$

            "draw:text-path-same-letter-heights", //$NON-NLS-1$

            "draw:modifiers"); //$NON-NLS-1$

    public final String getDrawType() {
        return drawType;
    }

    public final void setDrawType(String value) {
        drawType = value;
    }

    public final String getViewBox() {
        return viewBox;
    }

    public final void setViewBox(String value) {
        viewBox = value;
    }

    public final String getEnhancedPath() {
        return enhancedPath;
    }

    public final void setEnhancedPath(String value) {
        enhancedPath = value;
    }

    public final double getPathStretchpointX() {
        return pathStretchpointX;
    }

    public final double getPathStretchpointY() {
        return pathStretchpointY;
    }

    public final String getModifiers() {
        return modifiers;
    }

    public final void setModifiers(String value) {
        modifiers = value;
    }

    /**
     * Equation children, created empty in initDefaults and filled by parseContent or addEquation;
     * writeElement writes them back in iteration order as draw:equation.
     */
    private ResizableList<EquationElement> equations;

    /**
     * Builds the returned array from the equations list through toArray.
     */
    public final EquationElement[] getEquations() {
        return equations.toArray(new EquationElement[0]);
    }

    /**
     * Handle children read from handle elements and written back as draw:handle after every
     * equation.
     */
    private ResizableList<ShapeHandle> handles;

    /**
     * Assigned in initDelegates and null until then; its createEquation appends to this object's
     * equations.
     */
    private EquationElement.EquationFactory equationFactory;

    public final EquationElement.EquationFactory getEquationFactory() {
        return equationFactory;
    }

    /**
     * Creates an empty equation, appends it to equations and returns that same object, so setting
     * its name and formula later changes what writeElement emits. Reached through
     * equationFactory.createEquation.
     */
    private EquationElement addEquation() {
        EquationElement instance = new EquationElement();
        {
            equations.addItem(instance);
        }
        return instance;
    }

    private EquationElement.EquationAppender equationAppender;

    private ShapeHandle.HandleFactory handleFactory;

    private ShapeHandle.HandleAppender handleAppender;

    /**
     * Builds the object from the element the reader stands on, through the inherited
     * initFromReader.
     */
    public EnhancedGeometryData(XmlReader r) {
        initFromReader(r);
    }

    /**
     * Builds an object without XML input, through the inherited initEmpty.
     */
    public EnhancedGeometryData() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader r) {
        // Must be read before parseAttributes moves the reader onto the attributes; this is the
        // name of the end tag that stops the loop below.
        String endElementName = r.getLocalName();
        parseAttributes(r);
        // parseAttributes has moved the reader back to the element, so this tests the element
        // itself; an empty element has no children and no end tag to wait for.
        if (r.isEmptyElement()) {
            return;
        }

        // Starts false so the first pass calls read() to step off the start tag.
        boolean readNext = false;
        while (true) {
            // After a skip the reader already stands on the next node
            if (!(readNext && !r.isEof() || r.read())) {
                // Running out of input also ends parsing, even without a closing tag.
                break;
            }

            // Cleared so the next pass calls read() again, unless a skip below sets it.
            readNext = false;
            // 15: end element, 1: element
            if (r.getNodeType() == 15) {
                // Only an end tag with this element's local name stops the loop.
                if (StringHelper.equals(r.getLocalName(), endElementName)) {
                    break;
                }
            } else if (r.getNodeType() == 1) {
                // Local names hold no colon, so only indices 0 and 1 can match here; every other
                // child takes the default branch.
                switch (ATTRIBUTES.getIndex(r.getLocalName())) {
                    case 0:
                        // EquationElement.parseContent stops on the child's end tag, so readNext
                        // stays false and the next pass calls read() to move past it.
                        equations.addItem(new EquationElement(r));
                        continue;
                    case 1:
                        handles.addItem(new ShapeHandle(r));
                        continue;
                    default:
                        // Any other child is dropped without being stored, so it is not written
                        // back by writeElement.
                        r.skip();
                        readNext = true;
                        continue;

                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        // Visits each attribute once; the switch has no default, so an attribute with an unknown
        // name, or one whose index is 0 or 1, is ignored.
        while (reader.moveToNextAttribute()) {
            // Namespace declaration attributes are passed over before the name lookup.
            if ("xmlns".equals(reader.getPrefix())) { //$NON-NLS-1$

                continue;
            }

            // Matched by full prefixed name, so an attribute counts only when it carries exactly
            // the draw, svg or dr3d prefix listed in ATTRIBUTES.
            switch (ATTRIBUTES.getIndex(reader.getName())) {
                case 2:
                    drawType = reader.getValue();
                    continue;
                case 3:
                    viewBox = reader.getValue();
                    continue;
                case 4:
                    mirrorVertical = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 5:
                    mirrorHorizontal = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 6:
                    textRotateAngle = parseDouble(reader.getValue());
                    continue;
                case 7:
                    extrusionAllowed = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 8:
                    textPathAllowed = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 9:
                    concentricGradientFillAllowed = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 10:
                    extrusion = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 11:
                    extrusionBrightness = reader.getValue();
                    continue;
                case 12:
                    extrusionDepth = reader.getValue();
                    continue;
                case 13:
                    extrusionDiffusion = reader.getValue();
                    continue;
                case 14:
                    extrusionLineSegments = LongConverter.parseInt(reader.getValue());
                    continue;
                case 15:
                    extrusionLightFace = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 16:
                    extrusionFirstLightHarsh = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 17:
                    extrusionSecondLightHarsh = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 18:
                    extrusionFirstLightLevel = reader.getValue();
                    continue;
                case 19:
                    extrusionSecondLightLevel = reader.getValue();
                    continue;
                case 20:
                    extrusionFirstLightDirection = reader.getValue();
                    continue;
                case 21:
                    extrusionSecondLightDirection = reader.getValue();
                    continue;
                case 22:
                    extrusionMetal = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 23:
                    // The enum attributes are turned into int codes here and back into text by the
                    // matching format call in writeElement.
                    shadeMode = ShadeMode.parse(reader.getValue());
                    continue;
                case 24:
                    extrusionRotationAngle = reader.getValue();
                    continue;
                case 25:
                    extrusionRotationCenter = reader.getValue();
                    continue;
                case 26:
                    extrusionShininess = reader.getValue();
                    continue;
                case 27:
                    extrusionSkew = reader.getValue();
                    continue;
                case 28:
                    extrusionSpecularity = reader.getValue();
                    continue;
                case 29:
                    projectionMode = ProjectionMode.parse(reader.getValue());
                    continue;
                case 30:
                    extrusionViewpoint = reader.getValue();
                    continue;
                case 31:
                    extrusionOrigin = reader.getValue();
                    continue;
                case 32:
                    extrusionColor = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 33:
                    enhancedPath = reader.getValue();
                    continue;
                case 34:
                    pathStretchpointX = parseDouble(reader.getValue());
                    continue;
                case 35:
                    pathStretchpointY = parseDouble(reader.getValue());
                    continue;
                case 36:
                    textAreas = reader.getValue();
                    continue;
                case 37:
                    gluePoints = reader.getValue();
                    continue;
                case 38:
                    gluePointType = GluePointType.parse(reader.getValue());
                    continue;
                case 39:
                    gluePointLeavingDirections = reader.getValue();
                    continue;
                case 40:
                    textPath = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 41:
                    textPathMode = TextPathMode.parse(reader.getValue());
                    continue;
                case 42:
                    textPathScale = TextPathScale.parse(reader.getValue());
                    continue;
                case 43:
                    textPathSameLetterHeights = LongConverter.parseBoolean(reader.getValue());
                    continue;
                case 44:
                    modifiers = reader.getValue();
                    continue;
            }
        }

        // Returns the reader from the last attribute to the element, so parseContent can test
        // isEmptyElement and read children.
        reader.moveToElement();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDelegates() {
        // createEquation calls addEquation, so an equation made through this factory lands in this
        // object's list; the equations list must already exist when it runs.
        equationFactory = new EquationElement.EquationFactory() {
            @Override
            public String getDelegateId() {
                // Each delegate reports a fixed identifier string through getDelegateId.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EnhancedGeometryElementData.AddEquationInternal()"; //$NON-NLS-1$

            }

            @Override
            public EquationElement createEquation() {
                return addEquation();

            }

        };
        // The appender and both handle delegates override only getDelegateId and carry no further
        // behaviour here.
        equationAppender = new EquationElement.EquationAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EnhancedGeometryElementData.AppendEquationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EquationElementData)"; //$NON-NLS-1$

            }

        };
        handleFactory = new ShapeHandle.HandleFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EnhancedGeometryElementData.AddHandleInternal()"; //$NON-NLS-1$

            }

        };
        handleAppender = new ShapeHandle.HandleAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EnhancedGeometryElementData.AppendHandleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_HandleElementData)"; //$NON-NLS-1$

            }

        };
    }

    @Override
    protected void initDefaults() {
        // Each default set here matches a literal or constant in writeElement that suppresses the
        // attribute; changing one without the other either writes defaults out or drops real
        // values.
        mirrorVertical = false;
        mirrorHorizontal = false;
        textRotateAngle = 0;
        extrusionAllowed = false;
        textPathAllowed = false;
        concentricGradientFillAllowed = false;
        extrusion = false;
        // Percentage and measurement defaults are stored as text, so writeElement compares them as
        // strings, not as numbers.
        extrusionBrightness = "33%"; //$NON-NLS-1$

        extrusionDepth = "36pt 0"; //$NON-NLS-1$

        extrusionDiffusion = "0%"; //$NON-NLS-1$

        extrusionLineSegments = 30;
        extrusionLightFace = true;
        extrusionFirstLightHarsh = true;
        extrusionSecondLightHarsh = true;
        extrusionFirstLightLevel = "66%"; //$NON-NLS-1$

        extrusionSecondLightLevel = "66%"; //$NON-NLS-1$

        extrusionFirstLightDirection = "(5 0 1)"; //$NON-NLS-1$

        extrusionSecondLightDirection = "(-5 0 1)"; //$NON-NLS-1$

        extrusionMetal = false;
        shadeMode = SHADE_FLAT;
        extrusionRotationAngle = "0 0"; //$NON-NLS-1$

        extrusionShininess = "50%"; //$NON-NLS-1$

        extrusionSkew = "50 45"; //$NON-NLS-1$

        extrusionSpecularity = "0%"; //$NON-NLS-1$

        projectionMode = PROJECTION_PARALLEL;
        extrusionViewpoint = "3.5cm -3.5cm 25cm"; //$NON-NLS-1$

        extrusionOrigin = "0.5 -0.5"; //$NON-NLS-1$

        extrusionColor = false;
        pathStretchpointX = 0;
        pathStretchpointY = 0;
        gluePointType = GLUE_POINT_TYPE_NONE;
        textPath = false;
        textPathMode = TEXT_PATH_MODE_NORMAL;
        textPathScale = TEXT_PATH_SCALE_PATH;
        textPathSameLetterHeights = false;
        // The child lists are created here and not in the constructors, so parseContent,
        // addEquation and writeElement all depend on this having run.
        equations = new ResizableList<EquationElement>();
        handles = new ResizableList<ShapeHandle>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter w, String name) {
        // Opens the element with the caller's prefix and name and a null namespace argument.
        w.writeStartElement(prefix, name, null);

        // Written with no null or default test, unlike every attribute after it.
        w.writeAttributeString("draw:type", drawType); //$NON-NLS-1$

        if (viewBox != null) {
            w.writeAttributeString("svg:viewBox", viewBox); //$NON-NLS-1$

        }
        if (mirrorVertical) {
            // Reached only when the flag is true, so the ternary yields "true"; the same holds for
            // the other false-default flags below.
            w.writeAttributeString("draw:mirror-vertical", mirrorVertical ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        }
        if (mirrorHorizontal) {
            w.writeAttributeString("draw:mirror-horizontal", mirrorHorizontal ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        }
        if (textRotateAngle != 0) {
            w.writeAttributeString("draw:text-rotate-angle", LongConverter.formatDouble(textRotateAngle)); //$NON-NLS-1$

        }
        if (extrusionAllowed) {
            w.writeAttributeString("draw:extrusion-allowed", extrusionAllowed ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        }
        if (textPathAllowed) {
            w.writeAttributeString("draw:text-path-allowed", textPathAllowed ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        }
        if (concentricGradientFillAllowed) {
            w.writeAttributeString("draw:concentric-gradient-fill-allowed", //$NON-NLS-1$

                    concentricGradientFillAllowed ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$

        }
        if (extrusion) {
            w.writeAttributeString("draw:extrusion", extrusion ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        }
        // The literal must match the default in initDefaults: a brightness of "40%" is written,
        // while "33%" is not.
        if (!"33%".equals(extrusionBrightness)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-brightness", extrusionBrightness); //$NON-NLS-1$

        }
        if (!"36pt 0".equals(extrusionDepth)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-depth", extrusionDepth); //$NON-NLS-1$

        }
        if (!"0%".equals(extrusionDiffusion)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-diffusion", extrusionDiffusion); //$NON-NLS-1$

        }
        if (extrusionLineSegments != 30) {
            w.writeAttributeString("draw:extrusion-number-of-line-segments", LongConverter.formatInt(extrusionLineSegments)); //$NON-NLS-1$

        }
        // The default is true, so this branch runs only when the flag is false and writes "false".
        if (!extrusionLightFace) {
            w.writeAttributeString("draw:extrusion-light-face", extrusionLightFace ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        }
        if (!extrusionFirstLightHarsh) {
            w.writeAttributeString("draw:extrusion-first-light-harsh", extrusionFirstLightHarsh ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        }
        if (!extrusionSecondLightHarsh) {
            w.writeAttributeString("draw:extrusion-second-light-harsh", //$NON-NLS-1$

                    extrusionSecondLightHarsh ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$

        }
        if (!"66%".equals(extrusionFirstLightLevel)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-first-light-level", extrusionFirstLightLevel); //$NON-NLS-1$

        }
        if (!"66%".equals(extrusionSecondLightLevel)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-second-light-level", //$NON-NLS-1$

                    extrusionSecondLightLevel);
        }
        if (!"(5 0 1)".equals(extrusionFirstLightDirection)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-first-light-direction", //$NON-NLS-1$

                    extrusionFirstLightDirection);
        }
        if (!"(-5 0 1)".equals(extrusionSecondLightDirection)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-second-light-direction", //$NON-NLS-1$

                    extrusionSecondLightDirection);
        }
        if (extrusionMetal) {
            w.writeAttributeString("draw:extrusion-metal", extrusionMetal ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        }
        // Converts the code back to text with ShadeMode.format, but only when it is not the flat
        // default.
        if (shadeMode != SHADE_FLAT) {
            w.writeAttributeString("dr3d:shade-mode", ShadeMode.format(shadeMode)); //$NON-NLS-1$

        }
        if (!"0 0".equals(extrusionRotationAngle)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-rotation-angle", extrusionRotationAngle); //$NON-NLS-1$

        }
        // Has no default string, so only null suppresses it.
        if (extrusionRotationCenter != null) {
            w.writeAttributeString("draw:extrusion-rotation-center", extrusionRotationCenter); //$NON-NLS-1$

        }
        if (!"50%".equals(extrusionShininess)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-shininess", extrusionShininess); //$NON-NLS-1$

        }
        if (!"50 45".equals(extrusionSkew)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-skew", extrusionSkew); //$NON-NLS-1$

        }
        if (!"0%".equals(extrusionSpecularity)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-specularity", extrusionSpecularity); //$NON-NLS-1$

        }
        if (projectionMode != PROJECTION_PARALLEL) {
            w.writeAttributeString("dr3d:projection", ProjectionMode.format(projectionMode)); //$NON-NLS-1$

        }
        if (!"3.5cm -3.5cm 25cm".equals(extrusionViewpoint)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-viewpoint", extrusionViewpoint); //$NON-NLS-1$

        }
        if (!"0.5 -0.5".equals(extrusionOrigin)) //$NON-NLS-1$

        {
            w.writeAttributeString("draw:extrusion-origin", extrusionOrigin); //$NON-NLS-1$

        }
        if (extrusionColor) {
            w.writeAttributeString("draw:extrusion-color", extrusionColor ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        }
        if (enhancedPath != null) {
            w.writeAttributeString("draw:enhanced-path", enhancedPath); //$NON-NLS-1$

        }
        // Compared with 0 exactly; any non-zero value is formatted with
        // LongConverter.formatDouble.
        if (pathStretchpointX != 0) {
            w.writeAttributeString("draw:path-stretchpoint-x", LongConverter.formatDouble(pathStretchpointX)); //$NON-NLS-1$

        }
        if (pathStretchpointY != 0) {
            w.writeAttributeString("draw:path-stretchpoint-y", LongConverter.formatDouble(pathStretchpointY)); //$NON-NLS-1$

        }
        if (textAreas != null) {
            w.writeAttributeString("draw:text-areas", textAreas); //$NON-NLS-1$

        }
        if (gluePoints != null) {
            w.writeAttributeString("draw:glue-points", gluePoints); //$NON-NLS-1$

        }
        if (gluePointType != GLUE_POINT_TYPE_NONE) {
            w.writeAttributeString("draw:glue-point-type", GluePointType.format(gluePointType)); //$NON-NLS-1$

        }
        if (gluePointLeavingDirections != null) {
            w.writeAttributeString("draw:glue-point-leaving-directions", gluePointLeavingDirections); //$NON-NLS-1$

        }
        if (textPath) {
            w.writeAttributeString("draw:text-path", textPath ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        }
        if (textPathMode != TEXT_PATH_MODE_NORMAL) {
            w.writeAttributeString("draw:text-path-mode", TextPathMode.format(textPathMode)); //$NON-NLS-1$

        }
        if (textPathScale != TEXT_PATH_SCALE_PATH) {
            w.writeAttributeString("draw:text-path-scale", TextPathScale.format(textPathScale)); //$NON-NLS-1$

        }
        if (textPathSameLetterHeights) {
            w.writeAttributeString("draw:text-path-same-letter-heights", //$NON-NLS-1$

                    textPathSameLetterHeights ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$

        }
        if (modifiers != null) {
            w.writeAttributeString("draw:modifiers", modifiers); //$NON-NLS-1$

        }

        // Children come after all attributes, because attributes of an element can only be added
        // before its content starts.
        Iterator equationIterator = equations.getIterator();
        try {
            // Each equation goes out as draw:equation, the local name parseContent matches, so the
            // output reads back into the same list.
            while (equationIterator.hasNext()) {
                ((EquationElement) equationIterator.next()).writeElement("draw", w, "equation"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } finally {
            // Disposal sits in finally, so an iterator that needs it is released even if writing a
            // child throws.
            if (Operators.is(equationIterator, IDisposable.class)) {
                ((IDisposable) equationIterator).dispose();
            }
        }
        // All handles follow all equations, whatever their interleaving was in the input.
        Iterator handleIterator = handles.getIterator();
        try {
            while (handleIterator.hasNext()) {
                ((ShapeHandle) handleIterator.next()).writeElement("draw", w, "handle"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } finally {
            if (Operators.is(handleIterator, IDisposable.class)) {
                ((IDisposable) handleIterator).dispose();
            }
        }

        // Closes the element opened at the start of the method.
        w.writeEndElement();
    }

    /** The enhanced path (draw:enhanced-path), as the geometry reader names it. */
    public final String getPath() {
        return getEnhancedPath();
    }

    /** The draw type (draw:type), as the geometry reader names it. */
    public final String getType() {
        return getDrawType();
    }
}
