/*
 * Checks DXF entity classes: which value type DxfValueFactory makes for a group code, the order in
 * which each entity lists its values under a subclass marker, and how entity setters and getters
 * feed those values. The tests read values by index, so the order in which an entity registers its
 * values is part of what is checked. The file also covers visitor dispatch, turning a generic
 * dimension into a typed one, and copying one face into another.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.BoolValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ColorValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.IntValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ObjectRef;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.visitor.DxfVisitor;
import java.util.List;
import org.junit.jupiter.api.Test;

class DxfEntityTest {

    @Test
    void valuesTakeTheTypeOfTheirGroupCode() {
        assertTrue(DxfValueFactory.createValue(1) instanceof ObjectRef);
        assertTrue(DxfValueFactory.createValue(10) instanceof DoubleProperty);
        assertTrue(DxfValueFactory.createValue(40) instanceof DoubleProperty);
        assertTrue(DxfValueFactory.createValue(70) instanceof IntValue);
        assertTrue(DxfValueFactory.createValue(178) instanceof IntValue);
        assertTrue(DxfValueFactory.createValue(92) instanceof ColorValue);
        assertTrue(DxfValueFactory.createValue(290) instanceof BoolValue);
        assertTrue(DxfValueFactory.createValue(340) instanceof ObjectRef);
        assertTrue(DxfValueFactory.createValue(1071) instanceof ColorValue);
    }

    @Test
    void styleValuesAreWrittenUnderTheirSubclassMarker() {
        MLeaderStyleEntity style = new MLeaderStyleEntity();
        assertEquals(36, style.getTypeCode());
        List<DxfValue> values = style.getValues("AcDbMLeaderStyle");
        assertEquals(2, values.size());
        assertEquals(3, values.get(0).getGroupCode());
        assertEquals(340, values.get(1).getGroupCode());
        style.setHandle("1F");
        style.setStyleFlags((short) 5);
    }

    @Test
    void meshCountsKeepTheirRegistrationOrder() {
        SubDMeshEntity mesh = new SubDMeshEntity();
        // Level 2 and the edge count 70000 land in the first and last of the four values, under
        // codes 71 and 94.
        mesh.setSubdivisionLevel((short) 2);
        mesh.setEdgeCount(70000);
        List<DxfValue> values = mesh.getValues("AcDbModelerGeometry");
        assertEquals(4, values.size());
        int[] codes = {71, 72, 92, 94};
        // The codes are compared by position, so a change in registration order fails this loop
        // even when the same codes are present.
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], values.get(i).getGroupCode());
        }
        assertEquals("2", values.get(0).toDxfText());
        // A 32-bit count keeps values past the 16-bit range.
        assertEquals("70000", values.get(3).toDxfText());

        // A one-element array lets the anonymous visitor, which can only capture effectively final
        // locals, record which overload ran.
        final String[] visited = {null};
        // accept on a SubDMeshEntity has to reach the SubDMeshEntity overload. Each overload
        // writes its own label, so any other choice shows up in the assertion.
        mesh.accept(new DxfVisitor() {
            public void visit(SubDMeshEntity entity) {
                visited[0] = "mesh";
            }

            public void visit(MLeaderStyleEntity entity) {
                visited[0] = "style";
            }

            public void visit(com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.ViewportTableRecord record) {
                visited[0] = "viewport";
            }

            public void visit(com.belvovio.watermark.internal.c.a.pd.internal.table.TableEntity entity) {
                visited[0] = "table";
            }

            public void visit(SolidEntity entity) {
                visited[0] = "solid";
            }

            public void visit(SurfaceEntity entity) {
                visited[0] = "surface";
            }

            public void visit(ExtrudedSurfaceEntity entity) {
                visited[0] = "extruded";
            }
        });
        assertEquals("mesh", visited[0]);
    }

    @Test
    void traceCornersAndThicknessFollowItsMarker() {
        TraceEntity trace = new TraceEntity();
        assertEquals(51, trace.getTypeCode());
        assertEquals(java.util.Collections.singletonList("AcDbTrace"), trace.getSubclassMarkers());
        // getSecondPoint hands back the point the trace builds its values from, so setting it here
        // changes what getValues reports below.
        trace.getSecondPoint().setValues(1.5, 2, 0);
        trace.setThickness(0.25);
        List<DxfValue> values = trace.getValues("AcDbTrace");
        // The trace lists four corner points as x, y and z (10/20/30 through 13/23/33) and then
        // thickness 39. The second point's x sits at index 3, after the first point's three
        // values, and the thickness sits at index 12.
        int[] codes = {10, 20, 30, 11, 21, 31, 12, 22, 32, 13, 23, 33, 39};
        assertEquals(codes.length, values.size());
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], values.get(i).getGroupCode());
        }
        assertEquals("1.5", values.get(3).toDxfText());
        assertEquals("0.25", values.get(12).toDxfText());
    }

    @Test
    void viewportRecordValuesHaveTheTypesOfTheirCodes() {
        // Every value of the record is cast to the type its group code has; a wrong type would
        // fail the constructor.
        com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.ViewportTableRecord record =
                new com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.ViewportTableRecord();
        List<DxfValue> values = record.getValues("AcDbViewportTableRecord");
        assertEquals(2, values.get(0).getGroupCode());
        assertEquals(70, values.get(1).getGroupCode());
        assertEquals(10, values.get(2).getGroupCode());
        assertEquals(20, values.get(3).getGroupCode());
        assertTrue(values.get(values.size() - 1) instanceof ObjectRef);
        assertEquals(431, values.get(values.size() - 1).getGroupCode());
    }

    @Test
    void dimensionBecomesTheEntityOfItsType() {
        DimensionEntity dimension = new DimensionEntity();
        // Aligned (1), with the bit value 32 added.
        dimension.setDimensionFlags((short) (1 | 32));
        com.belvovio.watermark.internal.c.a.pd.internal.table.CadAlignedDimension aligned =
                (com.belvovio.watermark.internal.c.a.pd.internal.table.CadAlignedDimension) dimension.createSpecificDimension();
        assertEquals(1, aligned.getDimensionType());
        aligned.getSecondPoint().setValues(4, 5, 0);
        // The points are shared with the dimension read.
        assertEquals(4, ((DoubleProperty) dimension.getValues("AcDbDimension").get(4)).getValue(), 0);

        // Flags 6 give an ordinate dimension and 7 gives no typed dimension at all, so a caller of
        // createSpecificDimension has to handle null.
        dimension.setDimensionFlags((short) 6);
        assertTrue(dimension.createSpecificDimension()
                instanceof com.belvovio.watermark.internal.c.a.pd.internal.table.CadOrdinateDimension);
        dimension.setDimensionFlags((short) 7);
        assertEquals(null, dimension.createSpecificDimension());
    }

    @Test
    void faceTakesOverAnotherFace() {
        FaceEntity source = new FaceEntity();
        source.setFlags((short) 5);
        source.getThirdPoint().setValues(1, 2, 3);
        FaceEntity face = new FaceEntity();
        assertEquals(0, face.getFlags());
        assertTrue(face.getValues("AcDbFace").get(12).isOptional());
        // copyFrom brings over both the flags and the third point's coordinates, and afterwards
        // the face still reports type code 1.
        face.copyFrom(source);
        assertEquals(5, face.getFlags());
        assertEquals(2, face.getThirdPoint().getY(), 0);
        assertEquals(1, face.getTypeCode());
    }
}
