/*
 * Holds a shape's 3-D format: four scalar fields plus bevel, color, camera, light rig and
 * texture-fill objects that are created once and never replaced. Each scalar setter increments a
 * private counter. getVersion adds that counter to every child's version, so a change anywhere in
 * the tree alters the total. A static defaults instance, built by the private constructor,
 * supplies the starting scalars for every instance made with the public constructor.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

class ThreeDFormat2 implements ColorProperties, CellCollection, ThreeDSettings, FormatContainer<ThreeDStyle> {

    private double contourWidth;
    private double extrusionHeight;
    private double depth;
    /**
     * -1 means no material set. isCustom also treats 14 as not custom, and PptThreeDConverter
     * handles 3, 4, 5 and 6.
     */
    private int material;

    private final BevelFormat frontBevel;
    private final BevelFormat backBevel;
    private final ColorFormat frontColor;
    private final ColorFormat backColor;
    private final CameraFormat camera;
    private final LegacyLightRig lightRig;
    private final ThreeDExtension textureFill;

    /**
     * Both getOwner and getParent return this field, and ThreeDStyle.resolveStyle chooses its
     * lookup path from its runtime type.
     */
    private CellCollection owner;
    private long version;

    /**
     * Built at class initialization through the private constructor, whose children get this
     * instance as their parent. The public constructor reads its scalars, so this field must be
     * set before any other instance is made.
     */
    static final ThreeDFormat2 defaults = new ThreeDFormat2();

    /**
     * The child objects are taken from the caller; only the four scalars come from defaults: 0, 0,
     * 0 and material -1.
     */
    ThreeDFormat2(CellCollection owner, BevelFormat frontBevel, BevelFormat backBevel, ColorFormat frontColor,
                  ColorFormat backColor, CameraFormat camera, LegacyLightRig lightRig, ThreeDExtension textureFill) {
        this.owner = owner;

        this.frontBevel = frontBevel;
        this.backBevel = backBevel;
        this.frontColor = frontColor;
        this.backColor = backColor;
        this.camera = camera;
        this.lightRig = lightRig;
        this.textureFill = textureFill;

        this.contourWidth = defaults.getContourWidth();
        this.extrusionHeight = defaults.getExtrusionHeight();
        this.depth = defaults.getDepth();
        this.material = defaults.getMaterial();
    }

    /**
     * Used only for the defaults instance. It creates its own children, with this instance as
     * their parent.
     */
    private ThreeDFormat2() {
        this.contourWidth = 0d;
        this.extrusionHeight = 0d;
        this.depth = 0d;

        this.material = -1;

        this.frontColor = new ColorFormat(this);
        this.backColor = new ColorFormat(this);

        this.frontBevel = new BevelFormat(this, true);
        this.backBevel = new BevelFormat(this, false);
        this.camera = new CameraFormat(this);
        this.lightRig = new LegacyLightRig();

        this.textureFill = new ThreeDExtension(this);
    }

    @Override
    public final double getContourWidth() {
        return contourWidth;
    }

    @Override
    public final void setContourWidth(double value) {
        this.contourWidth = value;
        bumpVersion();
    }


    @Override
    public final double getExtrusionHeight() {
        return extrusionHeight;
    }

    @Override
    public final void setExtrusionHeight(double value) {
        this.extrusionHeight = value;
        bumpVersion();
    }


    @Override
    public final double getDepth() {
        return depth;
    }

    @Override
    public final void setDepth(double value) {
        this.depth = value;
        bumpVersion();
    }


    @Override
    public final BevelSettings getFrontBevel() {
        return frontBevel;
    }


    @Override
    public final BevelSettings getBackBevel() {
        return backBevel;
    }


    @Override
    public final IColorFormat getFrontColor() {
        return frontColor;
    }


    @Override
    public final IColorFormat getBackColor() {
        return backColor;
    }


    @Override
    public final SheetRange getCamera() {
        return camera;
    }


    @Override
    public final LightRig getLightRig() {
        return lightRig;
    }


    @Override
    public final int getMaterial() {
        return material;
    }

    @Override
    public final void setMaterial(int value) {
        this.material = value;
        bumpVersion();
    }

    final ThreeDExtension getTextureFill() {
        return textureFill;
    }

    /**
     * True if a material other than -1 or 14 is set and allowMaterial is true, or if the camera or
     * light rig has a preset. For example, material 14 with no presets gives false either way.
     */
    final boolean isCustom(boolean allowMaterial) {
        return (allowMaterial && material != -1 && material != 14)
                || camera.getCameraType() != -1 || lightRig.getLightType() != -1;
    }

    /**
     * Texture fill is copied only from a ThreeDFormat2 source (under either name of its fill); other
     * ThreeDSettings leave it unchanged. Colors are merged rather than replaced. The version is
     * bumped once at the end, not once per field.
     */
    final void copyFrom(ThreeDSettings copyObject) {
        if (TypeUtils.isInstanceOf(copyObject, ThreeDFormat2.class)) {
            this.getTextureFill().copyFrom(((ThreeDFormat2) copyObject).getTextureFill());
        } else if (TypeUtils.isInstanceOf(copyObject, ThreeDFormat2.class)) {
            this.getTextureFill().copyFrom(((ThreeDFormat2) copyObject).getExtension());
        }
        this.camera.copyFrom(copyObject.getCamera());
        this.frontColor.mergeFrom(copyObject.getFrontColor());
        this.contourWidth = copyObject.getContourWidth();
        this.depth = copyObject.getDepth();
        this.backColor.mergeFrom(copyObject.getBackColor());
        this.extrusionHeight = copyObject.getExtrusionHeight();
        this.lightRig.copyFrom(copyObject.getLightRig());
        this.material = copyObject.getMaterial();
        this.backBevel.copyFrom(copyObject.getBackBevel());
        this.frontBevel.copyFrom(copyObject.getFrontBevel());

        bumpVersion();
    }

    @Override
    public final long getVersion() {
        // Sums the own counter and the texture-fill revision with the six child versions, each
        // through toUInt32. For example, own count 3, texture revision 2 and every other version 0
        // gives 5.
        long result = TypeUtils.toUInt32(version, 10);
        result = TypeUtils.toUInt32(result + TypeUtils.toUInt32(textureFill.getRevision(), 10), 10);
        result = TypeUtils.toUInt32(result + TypeUtils.toUInt32(frontBevel.getVersion(), 10), 10);
        result = TypeUtils.toUInt32(result + TypeUtils.toUInt32(backBevel.getVersion(), 10), 10);
        result = TypeUtils.toUInt32(result + TypeUtils.toUInt32(frontColor.getVersion(), 10), 10);
        result = TypeUtils.toUInt32(result + TypeUtils.toUInt32(backColor.getVersion(), 10), 10);
        result = TypeUtils.toUInt32(result + TypeUtils.toUInt32(camera.getVersion(), 10), 10);
        result = TypeUtils.toUInt32(result + TypeUtils.toUInt32(lightRig.getVersion(), 10), 10);
        return result;
    }

    /**
     * Only the scalar setters and copyFrom call this. Changes inside child objects show up through
     * their own versions in getVersion.
     */
    private void bumpVersion() {
        version++;
    }

    @Override
    public final CellCollection getOwner() {
        return owner;
    }

    /** The format's owner, the parent of the colours, bevels and camera it makes. */
    @Override
    public final CellCollection getParent() {
        return owner;
    }

    @Override
    public boolean equals(Object obj) {
        // Any ThreeDSettings implementation can compare equal. The texture fill, owner and version
        // take no part in the comparison.
        ThreeDSettings comparand = TypeUtils.tryCast(obj, ThreeDSettings.class);

        if (comparand == null)
            return false;

        return contourWidth == comparand.getContourWidth() && extrusionHeight == comparand.getExtrusionHeight()
                && depth == comparand.getDepth() && material == comparand.getMaterial()

                && frontBevel.equals(comparand.getFrontBevel()) && backBevel.equals(comparand.getBackBevel())
                && frontColor.equals(comparand.getFrontColor()) && backColor.equals(comparand.getBackColor())
                && camera.equals(comparand.getCamera()) && lightRig.equals(comparand.getLightRig());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /** The texture fill of the 3-D surface (see getTextureFill), as the PPT 3-D reader and writer name it. */
    final ThreeDExtension getExtension() {
        return getTextureFill();
    }

    /** The camera's preset (-1 none), as the PPT 3-D writer tests it. */
    final int getCameraType() {
        return camera.getCameraType();
    }

    /** The light rig's preset (-1 none), as the PPT 3-D writer tests it. */
    final int getLightType() {
        return lightRig.getLightType();
    }
}
