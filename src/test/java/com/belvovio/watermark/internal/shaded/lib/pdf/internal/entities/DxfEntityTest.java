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
        mesh.setSubdivisionLevel((short) 2);
        mesh.setEdgeCount(70000);
        List<DxfValue> values = mesh.getValues("AcDbModelerGeometry");
        assertEquals(4, values.size());
        int[] codes = {71, 72, 92, 94};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], values.get(i).getGroupCode());
        }
        assertEquals("2", values.get(0).toDxfText());
        // A 32-bit count keeps values past the 16-bit range.
        assertEquals("70000", values.get(3).toDxfText());

        final String[] visited = {null};
        mesh.accept(new DxfVisitor() {
            public void visit(SubDMeshEntity entity) {
                visited[0] = "mesh";
            }

            public void visit(MLeaderStyleEntity entity) {
                visited[0] = "style";
            }
        });
        assertEquals("mesh", visited[0]);
    }

    @Test
    void traceCornersAndThicknessFollowItsMarker() {
        TraceEntity trace = new TraceEntity();
        assertEquals(51, trace.getTypeCode());
        assertEquals(java.util.Collections.singletonList("AcDbTrace"), trace.getSubclassMarkers());
        trace.getSecondPoint().setValues(1.5, 2, 0);
        trace.setThickness(0.25);
        List<DxfValue> values = trace.getValues("AcDbTrace");
        int[] codes = {10, 20, 30, 11, 21, 31, 12, 22, 32, 13, 23, 33, 39};
        assertEquals(codes.length, values.size());
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], values.get(i).getGroupCode());
        }
        assertEquals("1.5", values.get(3).toDxfText());
        assertEquals("0.25", values.get(12).toDxfText());
    }
}
