/*
 * Resolved, cacheable form of a ThreeDFormat2, built on CachedShapeRenderer. The constructor
 * starts every tracked value unset (NaN or -1). loadFrom fills those values from a format, and
 * apply and reset pass the context on to the child parts. resolveStyle finds the base style
 * through the format's owner: a theme effect style, the parent drawing's style, or the shared
 * default from createDefault. sameAs compares all members, and the overridden hooks cast their
 * arguments to route base-class calls to these methods.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;

class ThreeDStyle extends CachedShapeRenderer implements ThreeDStyleBase {
    private TrackableValue<Double> contourWidth = new TrackableValue<>();
    private TrackableValue<Double> extrusionHeight = new TrackableValue<>();
    private TrackableValue<Double> depth = new TrackableValue<>();

    private Block frontBevel;
    private Block backBevel;
    private ColorEffectiveData frontLighting;
    private ColorEffectiveData backLighting;

    private Rotation3D rotation;
    private Connection lightRig;

    TrackableValue<Integer> material = new TrackableValue<>();
    private TrackableValue<Byte> flags = new TrackableValue<>();
    private TrackableValue<Float> intensity = new TrackableValue<>();
    ContentHolder surface;

    /**
     * Only createDefault sets this (to 0); loadFrom leaves it unset, while copyFrom and sameAs
     * include it.
     */
    TrackableValue<Integer> presetIndex = new TrackableValue<>();

    /**
     * Built once at class load and returned by reference from getDefaultStyle and createPrimary.
     */
    private static final ThreeDStyle defaults = createDefault();

    ThreeDStyle(ThreeDFormat2 activeDrawingElement) {
        super(activeDrawingElement);
        contourWidth = new TrackableValue<Double>(Double.NaN);
        extrusionHeight = new TrackableValue<Double>(Double.NaN);
        depth = new TrackableValue<Double>(Double.NaN);
        frontBevel = new Block();
        backBevel = new Block();

        frontLighting = new ColorEffectiveData(this);
        backLighting = new ColorEffectiveData(this);

        rotation = new Rotation3D();
        lightRig = new Connection();

        material = new TrackableValue<Integer>(-1);
        flags = new TrackableValue<Byte>((byte) -1);
        intensity = new TrackableValue<Float>(Float.NaN);

        surface = new ContentHolder();

        presetIndex = new TrackableValue<Integer>(-1);
    }

    /**
     * An AutoShape with a shape layout takes the theme's 3-D style at its effect style index, or
     * the default if there is no style sheet or no entry. Any other drawing inherits from its
     * parent drawing, and a format-scheme owner gets the default. Any other owner type throws
     * NotImplementedException.
     */
    ThreeDStyle resolveStyle(ThreeDFormat2 activeDrawingElement) {
        ThreeDStyle result;

        CellCollection cache = activeDrawingElement.getOwner();

        if (TypeUtils.isInstanceOf(cache, DrawingObject.class)) {
            DrawingObject asDrawing = (DrawingObject) cache;

            if (TypeUtils.isInstanceOf(asDrawing, AutoShape.class)
                    && ((AutoShape) asDrawing).getShapeLayout() != null) {
                ShapeStyleInfo layout = ((AutoShape) asDrawing).getShapeLayout();
                // The style sheet comes from the base class's owner shape, not from asDrawing.
                ShapeLineHolder owner = (ShapeLineHolder) getOwnerShape().getStyleSheet();

                if (owner != null) {
                    result = owner.getThreeDStyle(layout.getEffectStyleIndex());

                    if (result != null) {
                        return result;
                    } else {
                        return getDefaultStyle();
                    }

                } else {
                    return getDefaultStyle();
                }
            }

            // Inherit from parent if style unspecified.
            DrawingObject parentDrawing = asDrawing.getParentDrawing();

            if (parentDrawing != null) {
                return parentDrawing.styleProvider.getThreeDStyle();
            } else {
                return getDefaultStyle();
            }
        } else if (TypeUtils.isInstanceOf(cache, FormatScheme.class)) {
            return getDefaultStyle();
        }

        throw new NotImplementedException();
    }

    ThreeDStyle getDefaultStyle() {
        return defaults;
    }

    /**
     * Passes null to the constructor, then gives every tracked value a concrete setting, so the
     * default has no NaN or -1 left, as it is the last fallback in resolveStyle.
     */
    private static ThreeDStyle createDefault() {
        ThreeDStyle result = new ThreeDStyle(null);

        result.contourWidth.setValue(0.0d);
        result.extrusionHeight.setValue(0.0d);
        result.depth.setValue(0.0d);

        result.frontBevel.width = 6.0d;
        result.frontBevel.height = 6.0d;
        result.frontBevel.bevelType = 2;

        result.backBevel.width = 6.0d;
        result.backBevel.height = 6.0d;
        result.backBevel.bevelType = 2;

        result.frontLighting.setColorValue(Color2.getDefaultColor().copy());
        result.backLighting.setColorValue(Color2.getDefaultColor().copy());

        result.rotation.angles = new float[]{0.0f, 0.0f, 0.0f};
        result.rotation.rotationAngle = 45f;
        result.rotation.perspective = 100f;

        result.lightRig.lightDirection = new float[]{0f, 0f, 0f};

        // Material 14 is the value ThreeDFormat2.isCustom treats as not custom.
        result.material.setValue(14);
        result.flags.setValue((byte) 0);
        result.intensity.setValue(0.0f);

        result.presetIndex.setValue(0);

        return result;
    }

    void copyFrom(ThreeDStyle other) {
        // Each tracked value is copied through copyValue, while child parts copy themselves from
        // their counterparts.
        contourWidth.copyFrom(other.contourWidth.copyValue());
        extrusionHeight.copyFrom(other.extrusionHeight.copyValue());
        depth.copyFrom(other.depth.copyValue());

        frontBevel.copyFrom(other.frontBevel);
        backBevel.copyFrom(other.backBevel);

        frontLighting.copyFrom(other.frontLighting);
        backLighting.copyFrom(other.backLighting);

        rotation.copyFrom(other.rotation);
        lightRig.copyFrom(other.lightRig);

        material.copyFrom(other.material.copyValue());
        flags.copyFrom(other.flags.copyValue());
        intensity.copyFrom(other.intensity.copyValue());

        surface.copyFrom(other.surface);

        presetIndex.copyFrom(other.presetIndex.copyValue());
    }

    /**
     * Each setValueIfChanged call also passes the source format along with the value.
     */
    void loadFrom(ThreeDFormat2 src) {
        super.loadFromObject(src);

        contourWidth.setValueIfChanged(src, src.getContourWidth());
        extrusionHeight.setValueIfChanged(src, src.getExtrusionHeight());
        depth.setValueIfChanged(src, src.getDepth());

        // The casts need the concrete bevel, color, camera and light-rig classes that
        // ThreeDFormat2 builds.
        frontBevel.copyFrom((BevelFormat) src.getFrontBevel());
        backBevel.copyFrom((BevelFormat) src.getBackBevel());

        frontLighting.copyFrom((ColorFormat) src.getFrontColor());
        backLighting.copyFrom((ColorFormat) src.getBackColor());

        rotation.loadCamera((CameraFormat) src.getCamera());
        lightRig.loadFrom((LegacyLightRig) src.getLightRig());

        material.setValueIfChanged(src, src.getMaterial());
        // The extension's flag is stored as the byte 1 or 0.
        flags.setValueIfChanged(src, (byte) (src.getExtension().isFlagged() ? 1 : 0));
        intensity.setValueIfChanged(src, src.getExtension().getIntensity());

        surface.setContent((ContentType) src.getExtension().getContent());
    }

    @Override
    void apply(ColorContext context, ShapeListener scope) {
        frontBevel.apply(context, scope);
        backBevel.apply(context, scope);

        frontLighting.apply(context, scope);
        backLighting.apply(context, scope);

        rotation.apply(context, scope);
        lightRig.apply(context, scope);

        surface.apply(context, scope);
    }

    /**
     * Resets the bevels, rotation, light rig and surface only. Unlike apply, it leaves the front
     * and back lighting colors untouched.
     */
    @Override
    void reset(ColorContext context) {
        frontBevel.reset(context);
        backBevel.reset(context);

        rotation.reset(context);
        lightRig.reset(context);

        surface.reset(context);
    }

    boolean sameAs(ThreeDStyle other) {
        // A null argument gives false. Otherwise, every tracked value and child part must match,
        // presetIndex included.
        if (other == null)
            return false;

        return TrackableValue.valuesEqual(contourWidth, other.contourWidth)
                && TrackableValue.valuesEqual(extrusionHeight, other.extrusionHeight)
                && TrackableValue.valuesEqual(depth, other.depth)

                && frontBevel.sameAs(other.frontBevel) && backBevel.sameAs(other.backBevel)

                && frontLighting.sameAs(other.frontLighting) && backLighting.sameAs(other.backLighting)

                && rotation.sameAs(other.rotation) && lightRig.sameAs(other.lightRig)

                && TrackableValue.valuesEqual(material, other.material)
                && TrackableValue.valuesEqual(flags, other.flags)
                && TrackableValue.valuesEqual(intensity, other.intensity)

                && surface.sameAs(other.surface)

                && TrackableValue.valuesEqual(presetIndex, other.presetIndex);
    }

    @Override
    CachedShapeRenderer resolveFrom(FormatContainer rg) {
        return resolveStyle((ThreeDFormat2) rg);
    }

    @Override
    CachedShapeRenderer createPrimary() {
        return getDefaultStyle();
    }

    @Override
    boolean equalsStyle(Element2 fe) {
        return sameAs((ThreeDStyle) fe);
    }

    @Override
    void loadFromObject(Object editor) {
        loadFrom((ThreeDFormat2) editor);
    }

    @Override
    void copyFromObject(Element2 fe) {
        copyFrom((ThreeDStyle) fe);
    }

}
