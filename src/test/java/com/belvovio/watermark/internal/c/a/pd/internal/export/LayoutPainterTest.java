package com.belvovio.watermark.internal.c.a.pd.internal.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;
import com.belvovio.watermark.internal.c.a.pd.internal.dxf.DxfReader;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.Canvas;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.ImageShape;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.TextShape;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.DrawingOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class LayoutPainterTest {
    private static final String DXF = String.join("\n",
            "0", "SECTION", "2", "TABLES",
            "0", "TABLE", "2", "LAYER",
            "0", "LAYER", "2", "WALLS", "70", "0", "62", "1", "6", "CONTINUOUS",
            "0", "ENDTAB", "0", "ENDSEC",
            "0", "SECTION", "2", "ENTITIES",
            "0", "LINE", "8", "WALLS", "10", "0", "20", "0", "30", "0", "11", "100", "21", "0", "31", "0",
            "0", "CIRCLE", "8", "0", "62", "5", "10", "50", "20", "50", "30", "0", "40", "10",
            "0", "TEXT", "8", "0", "10", "0", "20", "50", "30", "0", "40", "5", "1", "Hi",
            "0", "ENDSEC", "0", "EOF", "");

    private static PdfInfoSet drawing() throws Exception {
        Stream stream = Stream.fromInputStream(new ByteArrayInputStream(DXF.getBytes(StandardCharsets.US_ASCII)));
        DxfReader reader = new DxfReader(stream, 0);
        reader.readSections();
        return new PdfInfoSet(reader);
    }

    private static boolean near(BufferedImage image, int x, int y, int wanted) {
        for (int dy = -2; dy <= 2; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                int rgb = image.getRGB(x + dx, y + dy) & 0xFFFFFF;
                int r = rgb >> 16 & 0xFF, g = rgb >> 8 & 0xFF, b = rgb & 0xFF;
                boolean match = wanted == 0xFF0000 ? r > 200 && g < 160 && b < 160
                        : wanted == 0x0000FF ? b > 200 && r < 160 && g < 160 : rgb == wanted;
                if (match) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void theModelSpaceIsFittedIntoThePageInItsColours() throws Exception {
        GraphicsState state = new GraphicsState(drawing(), 0);
        assertEquals(1, state.getPageIndexes(new PageSize(200f, 200f)).length);
        state.setPage(new PageSize(200f, 200f), 0);
        Canvas page = state.getPage();
        assertEquals(200f, page.getWidth());
        assertEquals(2, page.getChildCount());
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(((ImageShape) page.getChild(0)).getData()));
        assertEquals(400, image.getWidth());
        // extents x 0..100, y 0..60: scale 2, the drawing's y 0 at the page's y 160
        assertTrue(near(image, 200, 320, 0xFF0000), "the line in its layer's red");
        assertTrue(near(image, 200, 80, 0x0000FF), "the circle's top in blue");
        assertEquals(0xFFFFFF, image.getRGB(200, 200) & 0xFFFFFF, "white paper inside the circle");
        TextShape text = (TextShape) page.getChild(1);
        assertEquals("Hi", text.getText());
        assertEquals(0f, text.getOrigin().getX(), 0.01f);
        assertEquals(60f, text.getOrigin().getY(), 0.01f);
        assertEquals(5 * 2 / 0.718f, text.getFont().getSize(), 0.01f);
        assertEquals(0xFF000000, text.getFillColor().toArgb());
    }

    @Test
    void theExporterWritesTheModelSpaceAsAOnePagePdf() throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        Stream stream = new Stream() {
            public boolean canRead() { return false; }
            public boolean canSeek() { return false; }
            public boolean canWrite() { return true; }
            public long getLength() { return out.size(); }
            public long getPosition() { return out.size(); }
            public void setPosition(long value) { }
            public void flush() { }
            public int read(byte[] buffer, int offset, int count) { return 0; }
            public long seek(long offset, int origin) { return out.size(); }
            public void setLength(long value) { }
            public void write(byte[] buffer, int offset, int count) { out.write(buffer, offset, count); }
        };
        DrawingOptions options = new DrawingOptions();
        options.setPageSettings(new PageSize(300f, 200f));
        options.getDocumentInfo().setTitle("Plan");
        new DrawingExporter().writeContent(drawing(), stream, options, new Rectangle2());
        String pdf = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("/MediaBox [0 0 300 200]"), pdf.substring(0, Math.min(pdf.length(), 400)));
        assertTrue(pdf.contains("(Hi) Tj"));
        assertTrue(pdf.contains("/Title (Plan)"));
        assertTrue(pdf.trim().endsWith("%%EOF"));
    }

    @Test
    void aPolylineBulgeIsDrawnAsItsArc() throws Exception {
        // (0, 0) to (2, 0) with bulge 1: a half circle about (1, 0), counterclockwise, so below
        // the chord; then straight up to (2, 1)
        String dxf = String.join("\n", "0", "SECTION", "2", "ENTITIES",
                "0", "LWPOLYLINE", "8", "0", "90", "3", "70", "0",
                "10", "0", "20", "0", "42", "1", "10", "2", "20", "0", "10", "2", "20", "1",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        java.awt.Shape shape = LayoutPainter.shape(new PdfInfoSet(reader).getEntities().get_Item(0));
        java.awt.geom.Rectangle2D bounds = shape.getBounds2D();
        assertEquals(0, bounds.getMinX(), 1e-6);
        assertEquals(2, bounds.getMaxX(), 1e-6);
        assertEquals(-1, bounds.getMinY(), 1e-3);
        assertEquals(1, bounds.getMaxY(), 1e-6);
        assertTrue(shape.getPathIterator(null).isDone() == false);
        java.awt.geom.PathIterator it = shape.getPathIterator(null);
        double[] c = new double[6];
        boolean bottom = false;
        for (; !it.isDone(); it.next()) {
            it.currentSegment(c);
            if (Math.abs(c[0] - 1) < 1e-6 && Math.abs(c[1] + 1) < 1e-6) {
                bottom = true;
            }
        }
        assertTrue(bottom, "the arc passes through (1, -1)");
    }

    @Test
    void aBlockReferenceDrawsItsBlockMovedScaledAndTurned() throws Exception {
        // block SQ, base (1, 1), a line (1, 1)-(2, 1) by block; inserted at (10, 10), scale 2,
        // turned 90 degrees, in red: the line runs from (10, 10) to (10, 12)
        String dxf = String.join("\n", "0", "SECTION", "2", "BLOCKS",
                "0", "BLOCK", "8", "0", "2", "SQ", "70", "0", "10", "1", "20", "1", "30", "0",
                "0", "LINE", "8", "0", "62", "0", "10", "1", "20", "1", "30", "0", "11", "2", "21", "1", "31", "0",
                "0", "ENDBLK", "8", "0", "0", "ENDSEC",
                "0", "SECTION", "2", "ENTITIES",
                "0", "INSERT", "8", "0", "62", "1", "2", "SQ", "10", "10", "20", "10", "30", "0",
                "41", "2", "42", "2", "50", "90",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        GraphicsState state = new GraphicsState(drawing, 0);
        LayoutPainter painter = new LayoutPainter(drawing, state.getResources().getDefaultEntities());
        java.awt.geom.Rectangle2D extents = painter.extents();
        assertEquals(10, extents.getMinX(), 1e-9);
        assertEquals(10, extents.getMaxX(), 1e-9);
        assertEquals(10, extents.getMinY(), 1e-9);
        assertEquals(12, extents.getMaxY(), 1e-9);
        Canvas page = painter.paint(new PageSize(100f, 100f));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(((ImageShape) page.getChild(0)).getData()));
        // a vertical line down the middle of the page, in the reference's red
        assertTrue(near(image, 100, 100, 0xFF0000));
        assertEquals(0xFFFFFF, image.getRGB(50, 100) & 0xFFFFFF);
    }

    @Test
    void aDimensionIsDrawnAsItsBlock() throws Exception {
        String dxf = String.join("\n", "0", "SECTION", "2", "BLOCKS",
                "0", "BLOCK", "8", "0", "2", "*D1", "70", "1", "10", "0", "20", "0", "30", "0",
                "0", "LINE", "8", "0", "62", "0", "10", "0", "20", "6", "30", "0", "11", "10", "21", "6", "31", "0",
                "0", "TEXT", "8", "0", "62", "0", "10", "4", "20", "7", "30", "0", "40", "1", "1", "10",
                "0", "ENDBLK", "8", "0", "0", "ENDSEC",
                "0", "SECTION", "2", "ENTITIES",
                "0", "DIMENSION", "5", "1A", "100", "AcDbEntity", "8", "0", "62", "3", "100", "AcDbDimension",
                "2", "*D1", "10", "10", "20", "6", "30", "0", "11", "5", "21", "7", "31", "0", "70", "33",
                "100", "AcDbAlignedDimension", "13", "0", "23", "0", "33", "0", "14", "10", "24", "0", "34", "0",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        LayoutPainter painter = new LayoutPainter(drawing,
                new GraphicsState(drawing, 0).getResources().getDefaultEntities());
        java.awt.geom.Rectangle2D extents = painter.extents();
        assertEquals(0, extents.getMinX(), 1e-9);
        assertEquals(10, extents.getMaxX(), 1e-9);
        assertEquals(6, extents.getMinY(), 1e-9);
        // the text's capitals reach a height above its baseline
        assertEquals(8, extents.getMaxY(), 1e-9);
        Canvas page = painter.paint(new PageSize(100f, 100f));
        TextShape text = (TextShape) page.getChild(1);
        assertEquals("10", text.getText());
        // by block: the dimension's green (colour 3)
        assertEquals(0xFF00FF00, text.getFillColor().toArgb());
    }

    @Test
    void aSplineIsEvaluatedFromItsKnotsAndControlPoints() throws Exception {
        // a quadratic Bezier as a spline: (0, 0), (1, 2), (2, 0), knots 0 0 0 1 1 1; its middle is
        // (1, 1)
        String dxf = String.join("\n", "0", "SECTION", "2", "ENTITIES",
                "0", "SPLINE", "8", "0", "100", "AcDbEntity", "100", "AcDbSpline", "70", "8", "71", "2",
                "72", "6", "73", "3", "74", "0",
                "40", "0", "40", "0", "40", "0", "40", "1", "40", "1", "40", "1",
                "10", "0", "20", "0", "30", "0", "10", "1", "20", "2", "30", "0", "10", "2", "20", "0", "30", "0",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        java.awt.Shape shape = LayoutPainter.shape(new PdfInfoSet(reader).getEntities().get_Item(0));
        java.awt.geom.Rectangle2D bounds = shape.getBounds2D();
        assertEquals(0, bounds.getMinX(), 1e-9);
        assertEquals(2, bounds.getMaxX(), 1e-9);
        assertEquals(0, bounds.getMinY(), 1e-9);
        assertEquals(1, bounds.getMaxY(), 1e-9);
    }

    @Test
    void aSolidHatchFillsItsBoundary() throws Exception {
        // a polyline boundary, the square (0, 0)-(10, 10), and an edge boundary inside it, a half
        // disc of radius 2 about (5, 5) (a line (3, 5)-(7, 5) and a counterclockwise arc from 0 to
        // 180 degrees): even-odd, the half disc is a hole
        String dxf = String.join("\n", "0", "SECTION", "2", "ENTITIES",
                "0", "HATCH", "8", "0", "62", "1", "100", "AcDbEntity", "100", "AcDbHatch",
                "10", "0", "20", "0", "30", "0", "210", "0", "220", "0", "230", "1", "2", "SOLID", "70", "1", "71", "0",
                "91", "2",
                "92", "3", "72", "0", "73", "1", "93", "4",
                "10", "0", "20", "0", "10", "10", "20", "0", "10", "10", "20", "10", "10", "0", "20", "10", "97", "0",
                "92", "0", "93", "2",
                "72", "1", "10", "3", "20", "5", "11", "7", "21", "5",
                "72", "2", "10", "5", "20", "5", "40", "2", "50", "0", "51", "180", "73", "1", "97", "0",
                "75", "0", "76", "1", "98", "1", "10", "1", "20", "1",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        java.awt.Shape shape = LayoutPainter.shape(drawing.getEntities().get_Item(0));
        assertTrue(shape.contains(1, 1));
        assertTrue(shape.contains(5, 4));
        assertTrue(!shape.contains(5, 6), "inside the half disc: a hole");
        assertTrue(!shape.contains(11, 5));
        // drawn: a 100x100 page at scale 10, the square filled red
        Canvas page = new LayoutPainter(drawing, new GraphicsState(drawing, 0).getResources().getDefaultEntities())
                .paint(new PageSize(100f, 100f));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(((ImageShape) page.getChild(0)).getData()));
        assertEquals(0xFF0000, image.getRGB(20, 180) & 0xFFFFFF);
        assertEquals(0xFFFFFF, image.getRGB(100, 80) & 0xFFFFFF);
    }

    @Test
    void mtextLosesItsFormattingCodesAndKeepsItsParagraphs() {
        assertEquals("Big \ntwo x 1/2 \u00b0{", LayoutPainter.mtextPlain(
                "{\\fArial|b1|i0;Big} \\Ptwo\\~x \\S1^2; \\U+00B0\\{"));
    }

    @Test
    void paragraphsAndJustifiedTextsArePlaced() throws Exception {
        // an MTEXT attached top left at (0, 10), height 3, two paragraphs; a TEXT centred (72 = 1)
        // on (20, 0)
        String dxf = String.join("\n", "0", "SECTION", "2", "ENTITIES",
                "0", "MTEXT", "8", "0", "100", "AcDbEntity", "100", "AcDbMText", "10", "0", "20", "10", "30", "0",
                "40", "3", "71", "1", "1", "A\\PB",
                "0", "TEXT", "8", "0", "100", "AcDbEntity", "100", "AcDbText", "10", "0", "20", "0", "30", "0",
                "40", "3", "1", "MID", "72", "1", "11", "20", "21", "0", "31", "0",
                "0", "LINE", "8", "0", "10", "-1", "20", "-1", "11", "41", "21", "11",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        // extents x -1..41, y -1..11 (the line's): a 42x12 page at scale 1, page x = x + 1, y = 11 - y
        Canvas page = new LayoutPainter(drawing, new GraphicsState(drawing, 0).getResources().getDefaultEntities())
                .paint(new PageSize(42f, 12f));
        assertEquals(4, page.getChildCount());
        TextShape a = (TextShape) page.getChild(1);
        TextShape b = (TextShape) page.getChild(2);
        TextShape mid = (TextShape) page.getChild(3);
        assertEquals("A", a.getText());
        assertEquals("B", b.getText());
        // first baseline a height below the top: drawing y 7, page y 4; the next 5 lower
        assertEquals(1f, a.getOrigin().getX(), 1e-3f);
        assertEquals(4f, a.getOrigin().getY(), 1e-3f);
        assertEquals(9f, b.getOrigin().getY(), 1e-3f);
        float width = new com.belvovio.watermark.internal.c.a.pd.internal.drawing.FontStyle("Helvetica", 3 / 0.718f, 0)
                .measureString("MID").getWidth();
        assertEquals(21f - width / 2, mid.getOrigin().getX(), 1e-3f);
        assertEquals(11f, mid.getOrigin().getY(), 1e-3f);
    }

    @Test
    void aLineIsDashedByItsLayersLineType() throws Exception {
        // DASHED: a dash of 0.25 and a gap of 0.125, $LTSCALE 2; a line (0, 0)-(10, 0) on layer
        // HIDDEN of that type, drawn 100 points long: dashes of 5 points (10 pixels) and gaps of
        // 2.5 (5 pixels)
        String dxf = String.join("\n", "0", "SECTION", "2", "HEADER", "9", "$LTSCALE", "40", "2", "0", "ENDSEC",
                "0", "SECTION", "2", "TABLES",
                "0", "TABLE", "2", "LTYPE",
                "0", "LTYPE", "2", "DASHED", "70", "0", "3", "__ __", "72", "65", "73", "2", "40", "0.75",
                "49", "0.25", "74", "0", "49", "-0.125", "74", "0",
                "0", "ENDTAB",
                "0", "TABLE", "2", "LAYER",
                "0", "LAYER", "2", "HIDDEN", "70", "0", "62", "7", "6", "dashed",
                "0", "ENDTAB", "0", "ENDSEC",
                "0", "SECTION", "2", "ENTITIES",
                "0", "LINE", "8", "HIDDEN", "10", "0", "20", "0", "30", "0", "11", "10", "21", "0", "31", "0",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        Canvas page = new LayoutPainter(drawing, new GraphicsState(drawing, 0).getResources().getDefaultEntities())
                .paint(new PageSize(100f, 20f));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(((ImageShape) page.getChild(0)).getData()));
        // the line at page y 10, image row 20 (half in rows 19 and 20)
        int dark = 0;
        int light = 0;
        for (int x = 2; x < 9; x++) {
            dark += (image.getRGB(x, 20) & 0xFF) < 200 ? 1 : 0;
        }
        for (int x = 11; x < 14; x++) {
            light += (image.getRGB(x, 20) & 0xFF) == 0xFF ? 1 : 0;
        }
        assertEquals(7, dark, "the first dash");
        assertEquals(3, light, "the first gap");
    }

    @Test
    void anOldStylePolylineIsDrawnThroughItsVertices() throws Exception {
        // R12 style, no handles: POLYLINE, three VERTEX entities, SEQEND; closed; a line after it
        String dxf = String.join("\n", "0", "SECTION", "2", "ENTITIES",
                "0", "POLYLINE", "8", "0", "66", "1", "10", "0", "20", "0", "30", "0", "70", "1",
                "0", "VERTEX", "8", "0", "10", "0", "20", "0", "30", "0",
                "0", "VERTEX", "8", "0", "10", "4", "20", "0", "30", "0",
                "0", "VERTEX", "8", "0", "10", "4", "20", "3", "30", "0",
                "0", "SEQEND", "8", "0",
                "0", "LINE", "8", "0", "10", "0", "20", "5", "30", "0", "11", "1", "21", "5", "31", "0",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        LayoutPainter painter = new LayoutPainter(drawing,
                new GraphicsState(drawing, 0).getResources().getDefaultEntities());
        java.awt.geom.Rectangle2D extents = painter.extents();
        assertEquals(0, extents.getMinX(), 1e-9);
        assertEquals(4, extents.getMaxX(), 1e-9);
        assertEquals(0, extents.getMinY(), 1e-9);
        assertEquals(5, extents.getMaxY(), 1e-9);
        // 40x50 page at scale 10: the closing side (4, 3)-(0, 0) passes (2, 1.5), page (20, 35)
        Canvas page = painter.paint(new PageSize(40f, 50f));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(((ImageShape) page.getChild(0)).getData()));
        assertTrue((image.getRGB(40, 70) & 0xFF) < 200, "the closing side");
        assertEquals(0xFFFFFF, image.getRGB(60, 60) & 0xFFFFFF);
    }

    @Test
    void entitiesOfLayersOffFrozenOrDefpointsAreLeftOut() throws Exception {
        // ezdxf-style R2010 records: VERTEX values under AcDb2dVertex after an empty AcDbVertex
        String dxf = String.join("\n", "0", "SECTION", "2", "TABLES",
                "0", "TABLE", "2", "LAYER",
                "0", "LAYER", "2", "OFF", "70", "0", "62", "-3", "6", "CONTINUOUS",
                "0", "LAYER", "2", "FROZEN", "70", "1", "62", "3", "6", "CONTINUOUS",
                "0", "ENDTAB", "0", "ENDSEC",
                "0", "SECTION", "2", "ENTITIES",
                "0", "LINE", "8", "OFF", "10", "100", "20", "100", "11", "200", "21", "200",
                "0", "LINE", "8", "FROZEN", "10", "-100", "20", "-100", "11", "-200", "21", "-200",
                "0", "POINT", "8", "Defpoints", "10", "500", "20", "500",
                "0", "POLYLINE", "5", "8F", "330", "17", "100", "AcDbEntity", "8", "0", "100", "AcDb2dPolyline",
                "66", "1", "10", "0", "20", "0", "30", "0", "70", "0",
                "0", "VERTEX", "5", "91", "330", "17", "100", "AcDbEntity", "8", "0", "100", "AcDbVertex",
                "100", "AcDb2dVertex", "10", "30", "20", "40", "30", "0", "70", "0",
                "0", "VERTEX", "5", "92", "330", "17", "100", "AcDbEntity", "8", "0", "100", "AcDbVertex",
                "100", "AcDb2dVertex", "10", "40", "20", "50", "30", "0", "70", "0",
                "0", "SEQEND", "5", "93", "330", "8F", "100", "AcDbEntity", "8", "0",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        java.awt.geom.Rectangle2D extents = new LayoutPainter(drawing,
                new GraphicsState(drawing, 0).getResources().getDefaultEntities()).extents();
        assertEquals(30, extents.getMinX(), 1e-9);
        assertEquals(40, extents.getMaxX(), 1e-9);
        assertEquals(40, extents.getMinY(), 1e-9);
        assertEquals(50, extents.getMaxY(), 1e-9);
    }

    @Test
    void anArcWithADownwardExtrusionIsMirrored() throws Exception {
        // centre (10, 0) radius 5 from 0 to 90 degrees in its object coordinates, extrusion
        // (0, 0, -1): in the drawing about (-10, 0) from 180 down to 90 degrees
        String dxf = String.join("\n", "0", "SECTION", "2", "ENTITIES",
                "0", "ARC", "8", "0", "100", "AcDbEntity", "100", "AcDbCircle",
                "10", "10", "20", "0", "30", "0", "40", "5", "210", "0", "220", "0", "230", "-1",
                "100", "AcDbArc", "50", "0", "51", "90",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        java.awt.geom.Rectangle2D extents = new LayoutPainter(drawing,
                new GraphicsState(drawing, 0).getResources().getDefaultEntities()).extents();
        assertEquals(-15, extents.getMinX(), 1e-6);
        assertEquals(-10, extents.getMaxX(), 1e-6);
        assertEquals(0, extents.getMinY(), 1e-6);
        assertEquals(5, extents.getMaxY(), 1e-6);
    }

    @Test
    void mtextParagraphsAreBrokenToTheirWidth() {
        com.belvovio.watermark.internal.c.a.pd.internal.drawing.FontStyle font =
                new com.belvovio.watermark.internal.c.a.pd.internal.drawing.FontStyle("Helvetica", 10, 0);
        float two = font.measureString("aa bb").getWidth();
        String[] lines = LayoutPainter.wrap(new String[] {"aa bb cc dd", "", "eeeeeeeeeeeeeeee"}, two + 0.01, font);
        assertEquals(java.util.Arrays.asList("aa bb", "cc dd", "", "eeeeeeeeeeeeeeee"), java.util.Arrays.asList(lines));
        assertEquals(1, LayoutPainter.wrap(new String[] {"aa bb cc dd"}, 0, font).length);
    }

    @Test
    void aBlockReferencesAttributesAreDrawnUnlessInvisible() throws Exception {
        String dxf = String.join("\n", "0", "SECTION", "2", "BLOCKS",
                "0", "BLOCK", "8", "0", "2", "TAG", "70", "2", "10", "0", "20", "0", "30", "0",
                "0", "LINE", "8", "0", "10", "0", "20", "0", "30", "0", "11", "10", "21", "0", "31", "0",
                "0", "ENDBLK", "8", "0", "0", "ENDSEC",
                "0", "SECTION", "2", "ENTITIES",
                "0", "INSERT", "8", "0", "66", "1", "2", "TAG", "10", "0", "20", "0", "30", "0",
                "0", "ATTRIB", "8", "0", "10", "1", "20", "1", "30", "0", "40", "2", "1", "A-101", "2", "NUMBER", "70", "0",
                "0", "ATTRIB", "8", "0", "10", "1", "20", "4", "30", "0", "40", "2", "1", "hidden", "2", "NOTE", "70", "1",
                "0", "SEQEND", "8", "0",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        Canvas page = new LayoutPainter(drawing, new GraphicsState(drawing, 0).getResources().getDefaultEntities())
                .paint(new PageSize(100f, 100f));
        assertEquals(2, page.getChildCount());
        assertEquals("A-101", ((TextShape) page.getChild(1)).getText());
    }

    @Test
    void aLeaderIsDrawnThroughItsVertices() throws Exception {
        String dxf = String.join("\n", "0", "SECTION", "2", "ENTITIES",
                "0", "LEADER", "8", "0", "100", "AcDbEntity", "100", "AcDbLeader", "3", "STANDARD", "71", "1", "76", "3",
                "10", "0", "20", "0", "30", "0", "10", "5", "20", "5", "30", "0", "10", "9", "20", "5", "30", "0",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        java.awt.Shape shape = LayoutPainter.shape(new PdfInfoSet(reader).getEntities().get_Item(0));
        assertEquals(new java.awt.geom.Rectangle2D.Double(0, 0, 9, 5), shape.getBounds2D());
    }

    @Test
    void lineWeightsGiveThePenWidth() throws Exception {
        // a layer of weight 100 (1 mm, 2.83 points); a line by layer, one of 50, one by default
        String dxf = String.join("\n", "0", "SECTION", "2", "TABLES",
                "0", "TABLE", "2", "LAYER",
                "0", "LAYER", "2", "HEAVY", "70", "0", "62", "7", "6", "CONTINUOUS", "370", "100",
                "0", "ENDTAB", "0", "ENDSEC",
                "0", "SECTION", "2", "ENTITIES",
                "0", "LINE", "8", "HEAVY", "370", "-1", "10", "0", "20", "0", "11", "1", "21", "0",
                "0", "LINE", "8", "HEAVY", "370", "50", "10", "0", "20", "0", "11", "1", "21", "0",
                "0", "LINE", "8", "0", "10", "0", "20", "0", "11", "1", "21", "0",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        LayoutPainter painter = new LayoutPainter(drawing, null);
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<
                com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity> entities = drawing.getEntities();
        assertEquals(100 * 72 / 2540f, painter.lineWeight(entities.get_Item(0)), 1e-4f);
        assertEquals(50 * 72 / 2540f, painter.lineWeight(entities.get_Item(1)), 1e-4f);
        assertEquals(0.5f, painter.lineWeight(entities.get_Item(2)), 1e-6f);
    }

    @Test
    void thePaperSpaceIsASecondPageShowingTheModelInItsViewports() throws Exception {
        // model: a line (0, 0)-(100, 0); paper: a line (0, 0)-(100, 0), the paper's own viewport
        // (number 1) and viewport 2, centre (50, 50), 40 by 20, showing the model about (50, 0)
        // at a view height of 10: scale 2
        String dxf = String.join("\n", "0", "SECTION", "2", "ENTITIES",
                "0", "LINE", "8", "0", "10", "0", "20", "0", "11", "100", "21", "0",
                "0", "VIEWPORT", "8", "0", "67", "1", "10", "0", "20", "0", "40", "500", "41", "500", "68", "1", "69", "1",
                "0", "LINE", "8", "0", "67", "1", "10", "0", "20", "0", "11", "100", "21", "0",
                "0", "VIEWPORT", "8", "0", "67", "1", "10", "50", "20", "50", "40", "40", "41", "20", "68", "2", "69", "2",
                "12", "50", "22", "0", "45", "10",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        GraphicsState state = new GraphicsState(drawing, 0);
        assertEquals(2, state.getPageIndexes(new PageSize(100f, 60f)).length);
        // the model page: the model's line only
        java.awt.geom.Rectangle2D model = new LayoutPainter(drawing, state.getResources().getDefaultEntities())
                .extents();
        assertEquals(new java.awt.geom.Rectangle2D.Double(0, 0, 100, 0), model);
        // the paper page: extents x 0..100, y 0..60; page y = 60 - y at scale 1
        state.setPage(new PageSize(100f, 60f), 1);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(((ImageShape) state.getPage().getChild(0)).getData()));
        // the model's line, drawn at the viewport's centre height (paper y 50, page y 10), inside
        // the viewport (paper x 30..70) only
        assertTrue((image.getRGB(100, 20) & 0xFF) < 200, "the model in the viewport");
        assertEquals(0xFFFFFF, image.getRGB(40, 20) & 0xFFFFFF, "clipped outside it");
        // the paper's own line at page y 60 (the bottom)
        assertTrue((image.getRGB(100, 119) & 0xFF) < 200, "the paper's line");
    }

    @Test
    void anotherLayoutIsAPageFromItsBlock() throws Exception {
        // a layout "Sheet2" (LAYOUT object, its block record 1F) whose block *Paper_Space0 holds
        // a line and a viewport showing the model's circle; no active paper space
        String dxf = String.join("\n",
                "0", "SECTION", "2", "TABLES",
                "0", "TABLE", "2", "BLOCK_RECORD",
                "0", "BLOCK_RECORD", "5", "1F", "100", "AcDbSymbolTableRecord", "100", "AcDbBlockTableRecord",
                "2", "*Paper_Space0",
                "0", "ENDTAB", "0", "ENDSEC",
                "0", "SECTION", "2", "BLOCKS",
                "0", "BLOCK", "8", "0", "2", "*Paper_Space0", "70", "0", "10", "0", "20", "0", "30", "0",
                "0", "LINE", "8", "0", "67", "1", "10", "0", "20", "0", "11", "100", "21", "0",
                "0", "VIEWPORT", "8", "0", "67", "1", "10", "50", "20", "50", "40", "40", "41", "20", "68", "2",
                "69", "2", "12", "0", "22", "0", "45", "10",
                "0", "ENDBLK", "8", "0", "0", "ENDSEC",
                "0", "SECTION", "2", "ENTITIES",
                "0", "CIRCLE", "8", "0", "10", "0", "20", "0", "40", "2",
                "0", "ENDSEC",
                "0", "SECTION", "2", "OBJECTS",
                "0", "LAYOUT", "5", "30", "100", "AcDbPlotSettings", "1", "", "100", "AcDbLayout", "1", "Sheet2",
                "70", "1", "71", "2", "330", "1F",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        GraphicsState state = new GraphicsState(new PdfInfoSet(reader), 0);
        int[] pages = state.getPageIndexes(new PageSize(100f, 60f));
        assertEquals(java.util.Arrays.asList(0, 2), java.util.Arrays.asList(pages[0], pages[1]));
        assertEquals(2, pages.length);
        state.setPage(new PageSize(100f, 60f), 2);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(((ImageShape) state.getPage().getChild(0)).getData()));
        // extents x 0..100, y 0..60: the circle (radius 2 at scale 2: 4) about paper (50, 50),
        // page (50, 10); its top at page y 6, image row 12
        assertTrue((image.getRGB(100, 12) & 0xFF) < 200, "the model's circle in the viewport");
        assertEquals(0xFFFFFF, image.getRGB(100, 20) & 0xFFFFFF, "inside the circle");
        assertTrue((image.getRGB(100, 119) & 0xFF) < 200, "the layout's line");
    }

    @Test
    void aPatternHatchDrawsItsLinesInsideItsBoundary() throws Exception {
        // the square (0, 0)-(10, 10), pattern: one family of level lines through (0, 0), 2.5 apart
        String dxf = String.join("\n", "0", "SECTION", "2", "ENTITIES",
                "0", "HATCH", "8", "0", "100", "AcDbEntity", "100", "AcDbHatch",
                "10", "0", "20", "0", "30", "0", "2", "LINES", "70", "0", "71", "0", "91", "1",
                "92", "3", "72", "0", "73", "1", "93", "4",
                "10", "0", "20", "0", "10", "10", "20", "0", "10", "10", "20", "10", "10", "0", "20", "10", "97", "0",
                "75", "0", "76", "1", "52", "0", "41", "1", "77", "0", "78", "1",
                "53", "0", "43", "0", "44", "0", "45", "0", "46", "2.5", "79", "0",
                "98", "0",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        Canvas page = new LayoutPainter(drawing, new GraphicsState(drawing, 0).getResources().getDefaultEntities())
                .paint(new PageSize(100f, 100f));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(((ImageShape) page.getChild(0)).getData()));
        // scale 10: the line y 5 at page y 50 (image rows 99 and 100), none at y 6.25 (row 75)
        assertTrue((image.getRGB(100, 100) & 0xFF) < 200 || (image.getRGB(100, 99) & 0xFF) < 200, "a pattern line");
        assertEquals(0xFFFFFF, image.getRGB(100, 75) & 0xFFFFFF, "between the lines");
        assertEquals(0xFFFFFF, image.getRGB(100, 62) & 0xFFFFFF, "not filled");
    }

    @Test
    void aMultipleInsertRepeatsItsBlockInColumnsAndRows() throws Exception {
        // block DOT: a line (0, 0)-(1, 0); inserted at (0, 0) in 3 columns 10 apart and 2 rows 5 apart
        String dxf = String.join("\n", "0", "SECTION", "2", "BLOCKS",
                "0", "BLOCK", "8", "0", "2", "DOT", "70", "0", "10", "0", "20", "0", "30", "0",
                "0", "LINE", "8", "0", "10", "0", "20", "0", "30", "0", "11", "1", "21", "0", "31", "0",
                "0", "ENDBLK", "8", "0", "0", "ENDSEC",
                "0", "SECTION", "2", "ENTITIES",
                "0", "INSERT", "8", "0", "2", "DOT", "10", "0", "20", "0", "30", "0",
                "70", "3", "71", "2", "44", "10", "45", "5",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        java.awt.geom.Rectangle2D extents = new LayoutPainter(drawing,
                new GraphicsState(drawing, 0).getResources().getDefaultEntities()).extents();
        assertEquals(new java.awt.geom.Rectangle2D.Double(0, 0, 21, 5), extents);
    }

    @Test
    void aTrueColourWinsOverTheColourNumber() throws Exception {
        String dxf = String.join("\n", "0", "SECTION", "2", "TABLES",
                "0", "TABLE", "2", "LAYER",
                "0", "LAYER", "2", "TINTED", "70", "0", "62", "1", "420", "3355443", "6", "CONTINUOUS",
                "0", "ENDTAB", "0", "ENDSEC",
                "0", "SECTION", "2", "ENTITIES",
                "0", "LINE", "8", "0", "62", "1", "420", "1193046", "10", "0", "20", "0", "11", "1", "21", "0",
                "0", "LINE", "8", "TINTED", "10", "0", "20", "0", "11", "1", "21", "0",
                "0", "ENDSEC", "0", "EOF", "");
        DxfReader reader = new DxfReader(Stream.fromInputStream(
                new ByteArrayInputStream(dxf.getBytes(StandardCharsets.US_ASCII))), 0);
        reader.readSections();
        PdfInfoSet drawing = new PdfInfoSet(reader);
        LayoutPainter painter = new LayoutPainter(drawing, null);
        assertEquals(0x123456, painter.colorOf(drawing.getEntities().get_Item(0), -1));
        assertEquals(0x333333, painter.colorOf(drawing.getEntities().get_Item(1), -1));
    }
}
