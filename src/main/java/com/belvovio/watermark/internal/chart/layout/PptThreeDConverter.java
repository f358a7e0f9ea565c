/*
 * Converts a shape's 3-D format to and from the PPT model's numbered path segments. readStyle
 * returns without change unless segment 703 is enabled and visible. Otherwise it rebuilds
 * extrusion, depth, bevels, material and back color from segments 640–713, then lets the camera,
 * light rig and content codecs read the same context. writeStyle goes the other way, with each
 * omitted segment read back as its default. It removes flag segments 703 and 767 again when
 * nothing was written, so a plain style leaves no 3-D marker for readStyle to find.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.chart.layout.internal.path.FlagAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.path.LightRigFlags;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.chart.layout.internal.path.PathContext;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentCollection;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

class PptThreeDConverter {

    static void readStyle(ShapeLoader loader) {
        ModelContext context = loader.getContext().getModelContext();
        DrawingObject entry = (DrawingObject) loader.getShape().getDrawingObject();
        ThreeDSettings style = entry.getThreeDSettings();

        // A null model context gives a new collection instead, so the segment lookups below still
        // have a collection to query.
        PathSegmentCollection segments = (context != null)
                ? context.getSegments() : new PathSegmentCollection();

        FlagAttribute flags = TypeUtils.tryCast(segments.getSegment(703), FlagAttribute.class);

        // Without an enabled, visible flag segment the shape is treated as having no 3-D data, and
        // the style keeps whatever values it already had.
        if (flags == null || !(flags.isEnabled() && flags.isVisible())) {
            return;
        }

        AttributeEntry depthEntry = TypeUtils.tryCast(segments.getSegment(644), AttributeEntry.class);

        AttributeEntry extrusion = TypeUtils.tryCast(segments.getSegment(645), AttributeEntry.class);

        AttributeEntry backColorEntry = TypeUtils.tryCast(segments.getSegment(647), AttributeEntry.class);

        AttributeEntry specular = TypeUtils.tryCast(segments.getSegment(640), AttributeEntry.class);

        AttributeEntry ambient = TypeUtils.tryCast(segments.getSegment(641), AttributeEntry.class);

        AttributeEntry edgeThickness = TypeUtils.tryCast(segments.getSegment(642), AttributeEntry.class);

        AttributeEntry centerX = TypeUtils.tryCast(segments.getSegment(710), AttributeEntry.class);

        AttributeEntry centerY = TypeUtils.tryCast(segments.getSegment(711), AttributeEntry.class);

        AttributeEntry centerZ = TypeUtils.tryCast(segments.getSegment(712), AttributeEntry.class);

        AttributeEntry matte = TypeUtils.tryCast(segments.getSegment(713), AttributeEntry.class);

        ThreeDExtension fill = ((ThreeDFormat2) style).getExtension();

        // An absent depth segment reads as 0, which matches writeStyle omitting segment 644 when
        // the rounded depth is 0.
        int depthValue = (depthEntry != null) ? (int) depthEntry.getValue() : 0;

        // Inverse of the writer's formula: extrusion = height*12700 + 13500 + 13500 + depth, in
        // EMU, at 12700 EMU per point. With no segments, (0 + 457200 - 27000) / 12700 ≈ 33.87
        // points.
        style.setExtrusionHeight(
                (-depthValue + ((extrusion != null) ? (int) extrusion.getValue() : 457200) - 13500
                - 13500) // Emu.
                        / 12700.0);

        // Both bevels are always set to these fixed values, because writeStyle only writes depth
        // and extrusion while the bevels still equal them.
        style.getFrontBevel().setWidth(1.062992125984252);
        style.getFrontBevel().setHeight(1.062992125984252);
        style.getFrontBevel().setBevelType(0);

        style.getBackBevel().setWidth(1.062992125984252);
        style.getBackBevel().setHeight(1.062992125984252);
        style.getBackBevel().setBevelType(0);

        style.setDepth(depthValue / 12700.0);

        final long DEFAULT_MATERIAL_TYPE = 0L;
        final long DEFAULT_AMBIENT = 0x00010000L;
        final long DEFAULT_SPEC_FLAGS = 0x0005L;
        final long DEFAULT_MATTE = 0L;

        // Each absent material segment takes the value writeStyle assumes when it removes that
        // segment, so removing 641 and 642 still reads back as material 5.
        long specularFlags = (specular != null) ? specular.getValue() : DEFAULT_MATERIAL_TYPE;
        long ambientColorC3d = (ambient != null) ? ambient.getValue() : DEFAULT_AMBIENT;
        long fillFlags = (edgeThickness != null) ? edgeThickness.getValue() : DEFAULT_SPEC_FLAGS;
        long matteFlags = (matte != null) ? matte.getValue() : DEFAULT_MATTE;

        // Comparisons masked with 0xffffffffL use only the low 32 bits of the stored value. For
        // example, 640 = 80000 with 641, 642 and 713 absent gives material 5, and adding 641 =
        // 43712 gives material 4.
        if ((specularFlags & 0xffffffffL) == 80000L && ambientColorC3d == DEFAULT_AMBIENT
                && fillFlags == DEFAULT_SPEC_FLAGS && matteFlags == DEFAULT_MATTE) {
            style.setMaterial(5);
        } else if ((specularFlags & 0xffffffffL) == 80000L && (ambientColorC3d & 0xffffffffL) == 43712L
                && fillFlags == DEFAULT_SPEC_FLAGS && matteFlags == DEFAULT_MATTE) {
            style.setMaterial(4);
        } else if (specularFlags == 0L && (ambientColorC3d & 0xffffffffL) == 0L && (fillFlags & 0xffffffffL) == 0L
                && (matteFlags & 0xffffffffL) == 1L) {
            style.setMaterial(6);
        } else {
            style.setMaterial(3);
        }

        // The rotation center segments are detected and reported as a warning, but their values
        // are not applied to the style.
        if (centerX != null || centerY != null || centerZ != null) {
            loader.getReadContext().getLog().getSink().getWarnings().addWarning(
                    StringHelper.concatAll(
                            "Deserialization of some ThreeDFormat ppt data (Style3Dc3DRotationCenterX, ..Y, ..Z)",
                            " is not imlemented yet."),
                    3);
        }

        // With no back-color segment and a fill type of 1, the shape's solid fill color is copied
        // instead. Otherwise the segment, or the writer's default 268435703, is decoded.
        if (backColorEntry == null && entry.getFill().getFillType() == 1) {
            ((ColorFormat) style.getBackColor()).setColorValue(((ColorFormat) entry.getFill().getSolidFillColor())
                    .getColorValue().copy());
        } else {
            ColorCodec.readColor(style.getBackColor(),
                    (backColorEntry != null) ? backColorEntry.getValue() : 268435703L,
                    1.0);
        }

        // The camera, the light rig and the content are read after the scalar fields, from the
        // same model context.
        SheetRangeCodec.readSheetRange(style.getCamera(), context, loader.getReadContext());

        LightRigCodec.readLightRig(style.getLightRig(), context, loader.getReadContext());

        PathContext pc = loader.getContext().getPathContext();

        ContentTypeCodec.readContent(fill.getContent(), context, pc);
    }

    /**
     * Mirrors readStyle: a value equal to the reader's default is left out or removed rather than
     * stored. createFlags records whether any 3-D data was written, and decides at the end whether
     * flag segments 703 and 767 stay.
     */
    static void writeStyle(ThreeDSettings style, ModelContext context, PathContext surfaceContext,
                           ConversionContext scope) {
        boolean createFlags = false;
        PathSegmentCollection segments = context.getSegments();

        // A null style clears the 640–652, 703, 704–729 and 767 ranges and returns before any flag
        // segment is added.
        if (style == null) {
            for (int i = 640; i < 653; i++) {
                segments.removeSegment(i);
            }

            segments.removeSegment(703);

            for (int i = 704; i < 730; i++) {
                segments.removeSegment(i);
            }

            segments.removeSegment(767);
            return;
        }

        // The flag segment is added before anything else is known, with enabled and visible set,
        // which is what readStyle requires.
        FlagAttribute flags = new FlagAttribute();
        flags.setEnabled(true);
        flags.setVisible(true);
        flags.setFilled(true);
        flags.setStroked(true);
        flags.setShadowed(true);
        segments.addOrUpdate(flags);

        LightRigFlags lightRigFlags = new LightRigFlags();
        segments.addOrUpdate(lightRigFlags);

        ThreeDFormat2 format3D = (ThreeDFormat2) style;
        ThreeDExtension fill = format3D.getExtension();

        // The camera, light rig and content codecs run only when a camera or light preset is set.
        // Running them alone is enough to keep the flag segments.
        if (format3D.getCameraType() != -1 || format3D.getLightType() != -1) {
            SheetRangeCodec.writeSheetRange(style.getCamera(), context, scope);
            LightRigCodec.writeLightRig(style.getLightRig(), context, scope);
            ContentTypeCodec.writeContent(fill.getContent(), context, surfaceContext, scope);
            createFlags = true;
        }

        final double BEVEL_DEFAULT = 1.062992125984252;

        if (style.getContourWidth() != 0.0 || style.getExtrusionHeight() != 0.0
                || format3D.getFrontLightingType() != -1 || format3D.getBackLightingType() != -1) {
            // Depth and extrusion are only stored while both bevels equal the fixed values
            // readStyle sets. Any difference beyond 1e-6 logs a message and skips both segments.
            if (MathUtils.abs(style.getFrontBevel().getWidth() - BEVEL_DEFAULT) > 1e-06
                    || MathUtils.abs(style.getFrontBevel().getHeight() - BEVEL_DEFAULT) > 1e-06
                    || style.getFrontBevel().getBevelType() != 0
                    || MathUtils.abs(style.getBackBevel().getWidth() - BEVEL_DEFAULT) > 1e-06
                    || MathUtils.abs(style.getBackBevel().getHeight() - BEVEL_DEFAULT) > 1e-06
                    || style.getBackBevel().getBevelType() != 0) {
                scope.logShapeMessage("Ppt serialization of the Bevel is not imlemented yet.", 2);
            } else {
                int depth = TypeUtils.roundScaled(style.getDepth() * 12700.0, 14);

                if (depth != 0) {
                    segments.addOrUpdate(new AttributeEntry(644, depth & 0xffffffffL));
                }

                // Example: height 10 pt, depth 0 gives 127000 + 27000 = 154000 EMU, and readStyle
                // turns that back into (154000 - 27000) / 12700 = 10.
                final long extrusion = TypeUtils.toUInt32(style.getExtrusionHeight() * 12700.0
                        + 13500.0 + 13500.0 + depth, 14);

                // 457200 is readStyle's default for an absent segment 645, so that value is
                // removed from the output rather than stored.
                if ((extrusion & 0xffffffffL) != 457200L) {
                    segments.addOrUpdate(new AttributeEntry(645, extrusion & 0xffffffffL));
                }
                createFlags = true;
            }

            if (style.getBackColor().getColorType() != -1) {
                long backColorValue = ColorCodec.writeColor(style.getBackColor(), scope);

                // Same rule for the back color: a value equal to the reader's default 268435703 is
                // not stored.
                if ((backColorValue & 0xffffffffL) != 268435703L) {
                    segments.addOrUpdate(new AttributeEntry(647, backColorValue & 0xffffffffL));
                }
                createFlags = true;
            }
        }

        // Materials 5, 4 and 6 are written as the exact segment sets readStyle matches. Any other
        // value except -1 and 3 is logged, and for it createFlags stays unchanged.
        if (style.getMaterial() != -1 && style.getMaterial() != 3) {
            if (style.getMaterial() == 5) {
                segments.addOrUpdate(new AttributeEntry(640, 80000L));
                segments.removeSegment(641);
                segments.removeSegment(642);
                createFlags = true;
            } else if (style.getMaterial() == 4) {
                segments.addOrUpdate(new AttributeEntry(640, 80000L));
                segments.addOrUpdate(new AttributeEntry(641, 43712L));
                segments.removeSegment(642);
                // Material 4 also sets the selected bit on the flag object created above.
                flags.setSelected(true);
                createFlags = true;
            } else if (style.getMaterial() == 6) {
                segments.removeSegment(640);
                segments.addOrUpdate(new AttributeEntry(641, 0L));
                segments.addOrUpdate(new AttributeEntry(642, 0L));
                segments.addOrUpdate(new AttributeEntry(713, 1L));
                createFlags = true;
            } else {
                scope.logShapeMessage(
                        "Ppt serialization of the non-Legacy material is not imlemented yet.", 3);
            }
        } else {
            // Materials -1 and 3 both clear 640–642, which readStyle reads as material 3. Only
            // material 3 keeps the flag segments for that reason.
            segments.removeSegment(640);
            segments.removeSegment(641);
            segments.removeSegment(642);

            if (style.getMaterial() == 3) {
                createFlags = true;
            }
        }

        if (!createFlags) {
            segments.removeSegment(703);
            segments.removeSegment(767);
        }
    }

}
