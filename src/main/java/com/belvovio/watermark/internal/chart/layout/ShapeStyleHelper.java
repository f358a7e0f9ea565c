/*
 * Loads and writes a theme override for a shape style context.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.openxml.markup.Relationship;
import com.belvovio.watermark.internal.chart.layout.internal.packaging.RelationshipTypes;

class ShapeStyleHelper {
    static void clearAndApplyLayout(ShapeStyleContext context, ResourceCache3 cache) {
        // Cleared first, so a part without an override relationship leaves the theme empty.
        context.getOverrideTheme().clear();
        Relationship[] relationships = cache.getPart().getRelationshipsByType(RelationshipTypes.THEME_OVERRIDE);
        // Only the first theme-override relationship is read; any others are ignored.
        if (relationships.length > 0) {
            new ShapeTextFiller(relationships[0].getTarget(), cache).fill(context);
        }
    }

    static void applyThemeOverride(ShapeStyleContext context, PackagePart targetShape, PresentationExportContext slideExportContext) {
        // With the override disabled, nothing is written and no relationship is added.
        if (context.isOverrideThemeEnabled()) {
            PresentationZipWriter.writeThemeOverride(context.getOverrideTheme(), slideExportContext);
            // The relationship target is the part that the export context holds for this override
            // theme.
            targetShape.getRelationships().addRelationship((PackagePart) slideExportContext.getPictureImages().get_Item(context.getOverrideTheme()));
        }
    }
}
