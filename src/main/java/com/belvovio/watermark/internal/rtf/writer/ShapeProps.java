package com.belvovio.watermark.internal.rtf.writer;

/**
 * The properties of a shape that are read from its drawing properties or kept beside them: the
 * horizontal rule it may stand for, whether 3-D extrusion and shadow are on (MS-ODRAW
 * 2.3.18 3D Object Boolean Properties 767 and 2.3.13 Shadow Style Boolean Properties 575), its
 * OLE object and its effects.
 */
public class ShapeProps {
    /** f3D and fUsef3D of the 3D Object Boolean Properties. */
    private static final int EXTRUSION = 0x8;
    private static final int USE_EXTRUSION = 0x80000;
    /** fShadow and fUsefShadow of the Shadow Style Boolean Properties. */
    private static final int SHADOW = 0x2;
    private static final int USE_SHADOW = 0x20000;

    private final ShapeElement shape;
    private HorizontalRule horizontalRule;
    private OleFormat ole;
    private ShapeEffects effects;

    ShapeProps(ShapeElement shape) {
        this.shape = shape;
    }

    /**
     * How the shape stands for a horizontal rule; made on first use.
     */
    public HorizontalRule getHorizontalRule() {
        if (horizontalRule == null) {
            horizontalRule = new HorizontalRule(shape);
        }
        return horizontalRule;
    }

    private boolean getFlag(int key, int used, int bit) {
        Object value = shape.getDirectShapeAttr(key);
        int flags = value instanceof Number ? ((Number) value).intValue() : 0;
        return (flags & used) != 0 && (flags & bit) != 0;
    }

    public boolean getExtrusionEnabled() {
        return getFlag(767, USE_EXTRUSION, EXTRUSION);
    }

    public boolean getShadowEnabled() {
        return getFlag(575, USE_SHADOW, SHADOW);
    }

    /**
     * The shape's OLE object, or null for a shape that stands for none.
     */
    public OleFormat getOle() {
        return ole;
    }

    public void setOle(OleFormat value) {
        ole = value;
    }

    /** Makes the shape stand for the OLE object (see setOle). */
    void setResolution(OleFormat value) {
        setOle(value);
    }

    /**
     * The shape's effects; made on first use.
     */
    public ShapeEffects getEffects() {
        if (effects == null) {
            effects = new ShapeEffects();
        }
        return effects;
    }
}
