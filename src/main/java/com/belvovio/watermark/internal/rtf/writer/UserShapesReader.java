package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the shapes drawn over a chart (ECMA-376 part 1, 21.2.2.212 userShapes: the drawing part a
 * chart's c:userShapes refers to) into the options of the chart being read, kept as read
 * (OfficeElement) for the writers.
 */
final class UserShapesReader {
    private static final String CHART = "http://schemas.openxmlformats.org/drawingml/2006/chart";
    private static final String STRICT_CHART = "http://purl.oclc.org/ooxml/drawingml/chart";

    private UserShapesReader() {
    }

    /**
     * Reads the part the relationship reaches, where the package holds it, and closes it again.
     */
    static void readUserShapes(PartReader reader, String relationshipId) throws Exception {
        RelatedPart part = reader.getRelatedPart(relationshipId);
        if (part == null || part.getPartName() == null) {
            return;
        }
        String namespace = reader.getLoadOptions().isStrict() ? STRICT_CHART : CHART;
        if (reader.openRelatedPart(part.getPartName(), namespace) == null) {
            return;
        }
        try {
            OfficeElement shapes = OfficeElement.read(reader.getReader());
            AutoShape chart = reader.getCurrentShape();
            if (chart != null && chart.getShapeStyle() instanceof ShapeOptions) {
                ((ShapeOptions) chart.getShapeStyle()).setUserShapes(shapes);
            }
        } finally {
            reader.closePart();
        }
    }
}
