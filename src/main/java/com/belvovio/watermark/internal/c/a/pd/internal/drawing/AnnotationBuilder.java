/*
 * Builds one annotation-like graphic as a group of up to three children: a border, a clip outline
 * and, when one can be made, a form group from the state. computeOrigin and computeScale supply
 * the text anchor and the scale factor. When the context's own scale is near zero and the state is
 * scaled, both fall back to typed items in the context dictionary's array. The border width is
 * divided by a zoom ratio taken from the state. The whole group is then moved to the context's
 * lower-left corner, so every child is expressed relative to that corner.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.export.Angles;
import com.belvovio.watermark.internal.c.a.pd.internal.export.GraphicsState;
import com.belvovio.watermark.internal.c.a.pd.internal.export.PageEntries;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.pd.internal.painting.Fill;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.Layer;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeItem;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.PathElement;
import com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfArray;
import com.belvovio.watermark.internal.c.a.pd.internal.table.ThemeContext;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Vector2;

import java.util.List;

public class AnnotationBuilder {
    /**
     * Reads `related` only when `da` is null and the state has no current entry, or when the
     * context names a clip path. In either case it must be non-null.
     */
    public static ShapeGroup buildAnnotation(ThemeContext context, GraphicsState state, List<String> resources, PageEntries.PageEntry da, CadGraphicalEntity[] related)
    {
        // The anchor and scale come from the two helpers below and feed only the form group's
        // offset.
        PageSize textPos = computeOrigin(context, state).toPoint();
        float scale = computeScale(context, state);

        PaperSize pageSize = new PaperSize((float) context.getWidth(), (float) context.getHeight());
        // Subtracts half the page size from the context position. For example, position (50,40)
        // with a 20×10 page gives (40,35). The final group is translated here and path points are
        // made relative to it.
        PageSize resPos = new PageSize(
                (float) (context.getPosition().getX() - pageSize.getWidth() / 2.0f),
                (float) (context.getPosition().getY() - pageSize.getHeight() / 2.0f));
        // Offsets the anchor, scales it and centres it on the context size. For example, textPos
        // (2,3), offset (1,1), scale 5 and size 10×20 give x = 3·5−5 = 10 and y = 4·5−10 = 10.
        PageSize clipPos = new PageSize(
                (float)((textPos.getX() + context.getOffset().getX()) * scale - context.getWidth() / 2.0),
                (float)((textPos.getY() + context.getOffset().getY()) * scale - context.getHeight() / 2.0));

        ShapeGroup formGroup = null;
        // There are three sources for the form content, tried in order: the given page entry's
        // streams, then the state's current entry dictionary, then the related entities.
        if (da != null) {
            formGroup = state.createShape(da.streams, GenericList.fromList(resources), da, da.pageDict.lacksResources());
        } else {
            if (state.getCurrentEntry() != null) {
                formGroup = state.createShape(state.getCurrentEntry().pageDict.getDict(), GenericList.fromList(resources), null, null);
            } else {
                formGroup = state.createShape(related, GenericList.fromList(resources), null, null, new int[]{46});
            }
        }
        // Any source can yield null, and then the group simply has no form child. Otherwise it
        // gets a fresh fill and is shifted by −clipPos and scaled.
        if (formGroup != null) {
            formGroup.setFill(new Fill());
            formGroup.getTransform().translate(-clipPos.getX(), -clipPos.getY());
            formGroup.getTransform().scale(scale, scale);
        }

        ShapeBuilder borderShape = new ShapeBuilder();
        double zoom = Angles.computeRatio(
                state.getScaleX(),
                state.getScaleY(),
                state.getZoom(),
                state.getMode());

        // The measured width is divided by the zoom ratio so that the border keeps its width
        // relative to the state's scaling.
        float width = (float) Angles.measureWidth(state.getResources(), context) / (float) zoom;

        Color2 color = state.resolveColor((short)context.getFillMode(), context.getColorIndex());
        // Fill mode 256 with a resolved colour equal to the default colour is replaced by the
        // state's fallback colour, when one is set.
        if (state.getFallbackColor() != null && context.getFillMode() == 256 && Color2.isEqual(color, Color2.DEFAULT_COLOR))
            color = state.getFallbackColor();

        borderShape.setFillStyle(Angles.createFillStyle(color, width));

        ShapeBuilder clipShape = null;

        // The named clip boundary is used only when the matching entity is a path
        CadGraphicalEntity entity = null;
        if (!Strings.isNullOrEmpty(context.getClipPathName())) {
            for (CadGraphicalEntity candidate : related) {
                if (Strings.equals(candidate.getName(), context.getClipPathName())) {
                    if (TypeConverter.isInstance(candidate, PathElement.class))
                        entity = candidate;
                    // The loop stops at the first entity whose name matches, even if it is not a
                    // path. In that case entity stays null and the plain box is used.
                    break;
                }
            }
        }

        // With no usable path, the clip and the border layer are both the page-sized rectangle at
        // the origin.
        if (entity == null) {
            LayoutResult probe = new LayoutResult(PageSize.ORIGIN.toPoint(), pageSize.copy());

            clipShape = ShapeBuilder.createBox(probe.getRect());
            borderShape.addLayer(Layer.fromRect(probe.getRect()));
        } else {
            PathElement path = TypeConverter.castTo(entity, PathElement.class);

            int size = path.getPoints().size();
            // The array is sized to the path's point count, so one output point exists for each
            // vertex.
            PageSize[] points = (PageSize[]) SystemArray.unbox(SystemArray.createArray(TypeConverter.getArrayClass(PageSize.class), size));

            for (int n = 0; n < size; n++) {
                // Each vertex is made relative to resPos, matching the translate applied to the
                // whole group at the end.
                points[n] = new PageSize(
                        (float) ((Vector2) path.getPoints().get(n)).getX() - resPos.getX(),
                        (float) ((Vector2) path.getPoints().get(n)).getY() - resPos.getY());
            }

            // Bit 0 of the path flags decides whether the polyline is closed.
            clipShape = ShapeBuilder.createPolyline(points, (path.getFlags() & 1) == 1);
        }

        ShapeGroup shapeGroup = new ShapeGroup();

        // Children are added in order: border, clip, then the optional form group.
        shapeGroup.add((ShapeItem) borderShape);
        shapeGroup.add(clipShape);
        if (formGroup != null) {
            shapeGroup.add(formGroup);
        }

        shapeGroup.setFill(new Fill());
        shapeGroup.getTransform().translate(resPos.getX(), resPos.getY());
        return shapeGroup;
    }

    /**
     * Returns the context height divided by a scale. For example, height 10 and scale 2 give 5.
     */
    public static float computeScale(ThemeContext context, GraphicsState state) {
        float scale = (float) context.getScale();

        // Only a near-zero scale together with a scaled state triggers the fallback. Item 10 of
        // the dictionary array is used only if it exists and has type 1040.
        if (MathHelper.abs(context.getScale()) < 0.0001f && state.isScaled()) {
            PdfArray array = context.getDictionary().getArray();
            if (array != null && array.getItems().size() > 10) {
                if (((PdfItem)array.getItems().get(10)).getType() == 1040) {
                    scale = (float) ((PdfItem)array.getItems().get(10)).getValue();
                }
            }
        }
        return (float)(context.getHeight() / scale);
    }

    public static PageSize computeOrigin(ThemeContext context, GraphicsState state) {
        PageSize pos = new PageSize(
                (float) context.getSize().getX(),
                (float) context.getSize().getY());
        // The same near-zero-scale condition as computeScale applies here. The size check guards
        // the read of index 4.
        if (MathHelper.abs(context.getScale()) < 0.0001f && state.isScaled()) {
            PdfArray array = context.getDictionary().getArray();
            if (array != null && array.getItems().size() > 4) {
                // X and Y are replaced independently, each only when its own item has the expected
                // type. Otherwise the context size value stays.
                if (((PdfItem)array.getItems().get(3)).getType() == 1010) {
                    pos.setX((float) ((PdfItem)array.getItems().get(3)).getValue());
                }
                if (((PdfItem)array.getItems().get(4)).getType() == 1020) {
                    pos.setY((float) ((PdfItem)array.getItems().get(4)).getValue());
                }
            }
        }
        return pos;
    }
}
