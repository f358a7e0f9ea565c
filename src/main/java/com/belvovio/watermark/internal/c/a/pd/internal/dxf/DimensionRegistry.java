/*
 * Turns codes read from a DXF file into new, empty entity and object instances. Subclass marker
 * strings choose a dimension kind, and integer entity and object codes choose an entity or modeler
 * object class. Every factory returns null for an input it does not match, so callers must check
 * for null. createSubEntity hands off to createDimension, and createSubObject returns null for any
 * marker. No state is kept between calls, and each match builds a fresh instance.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dxf;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadAlignedDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadAngularDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadDiametricDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadOrdinateDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadRadialDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadRotatedDimension;

/**
 * Makes the dimension entity of a DXF dimension subclass marker.
 */
public final class DimensionRegistry {

    /**
     * Only static factories are used; the class is never instantiated.
     */
    private DimensionRegistry() {
    }

    /**
     * A new dimension of the subclass, or null for a marker that names none.
     */
    public static CadGraphicalEntity createDimension(String subclassMarker) {
        // The literal is on the left of equals, so a null marker fails every test and ends at
        // null. Matching is exact and case-sensitive.
        if ("AcDbRotatedDimension".equals(subclassMarker)) {
            return new CadRotatedDimension();
        }
        if ("AcDbAlignedDimension".equals(subclassMarker)) {
            return new CadAlignedDimension();
        }
        // The two-line and three-point angular markers both make the same angular dimension class.
        if ("AcDb2LineAngularDimension".equals(subclassMarker) || "AcDb3PointAngularDimension".equals(subclassMarker)) {
            return new CadAngularDimension();
        }
        if ("AcDbDiametricDimension".equals(subclassMarker)) {
            return new CadDiametricDimension();
        }
        if ("AcDbRadialDimension".equals(subclassMarker)) {
            return new CadRadialDimension();
        }
        if ("AcDbOrdinateDimension".equals(subclassMarker)) {
            return new CadOrdinateDimension();
        }
        // Any other marker gives null, which callers take as no dimension kind.
        return null;
    }

    /**
     * A new entity of the entity type (`EntityType`), of the classes the model holds: 3DFACE,
     * ARC, CIRCLE, DIMENSION, ELLIPSE, HATCH, LEADER, LINE, LWPOLYLINE, MESH, POINT, SOLID,
     * SPLINE, TABLE, TRACE; null for another type, whose record the reader passes over.
     */
    public static CadGraphicalEntity createEntity(int entityType) {
        // Named cases use EntityType constants, and the others are the literals 1, 8, 20, 39 and
        // 51. Java rejects duplicate case labels, so no EntityType constant used here can equal
        // one of those literals. A new case whose value is already present will not compile.
        // Besides the types the comment lists, this switch also makes entities for TEXT, MTEXT,
        // ATTRIB, INSERT, VIEWPORT, POLYLINE and VERTEX.
        switch (entityType) {
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.ARC:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadArcEntity();
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.CIRCLE:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadCircleEntity();
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.ELLIPSE:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadEllipseEntity();
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.LINE:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadLineEntity();
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.POINT:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadPointEntity();
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.LWPOLYLINE:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadPolylineEntity();
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.SOLID:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadSolidEntity();
            // TEXT and MTEXT share one class, told apart by the constructor flag: false for TEXT,
            // true for MTEXT.
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.TEXT:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadTextEntity(false);
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.MTEXT:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadTextEntity(true);
            // ATTRIB is built through the ofType factory with its own type code, not through a
            // constructor.
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.ATTRIB:
                return com.belvovio.watermark.internal.c.a.pd.internal.entities.CadTextEntity.ofType(
                        com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.ATTRIB);
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.INSERT:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadInsertEntity();
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.VIEWPORT:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadViewportEntity();
            // POLYLINE, as distinct from LWPOLYLINE above, gets the 2D polyline class, and VERTEX
            // gets its own entity class.
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.POLYLINE:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadPolyline2DEntity();
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.VERTEX:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadVertexEntity();
            case 1:
                return new com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.FaceEntity();
            case 8:
                return new com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.DimensionEntity();
            case 20:
                return new com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.SubDMeshEntity();
            case 39:
                return new com.belvovio.watermark.internal.c.a.pd.internal.table.TableEntity();
            case 51:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadTraceEntity();
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.HATCH:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadHatchEntity();
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.LEADER:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadLeaderEntity();
            case com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType.SPLINE:
                return new com.belvovio.watermark.internal.c.a.pd.internal.entities.CadSplineEntity();
            // An unmatched code, including zero or a negative value, gives null rather than an
            // exception.
            default:
                return null;
        }
    }

    /** The entity that refines another under the subclass marker: a dimension of its kind; null for others. */
    public static CadGraphicalEntity createSubEntity(String subclassMarker) {
        // Hands off to createDimension, so the same seven marker strings give a new dimension and
        // every other marker gives null.
        return createDimension(subclassMarker);
    }

    /** A new object of the object type (`ObjectType`): MLEADERSTYLE, LAYOUT; null for another type. */
    public static com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase createObject(int objectType) {
        // Only two object codes are matched here; any other value falls through to null on the
        // next line.
        if (objectType == 16) {
            return new com.belvovio.watermark.internal.core.lib.pdf.internal.cad.CadModelEntry();
        }
        return objectType == 36 ? new com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.MLeaderStyleEntity() : null;
    }

    /** The object that refines another under the subclass marker: none the model holds. */
    public static com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase createSubObject(String subclassMarker) {
        // The marker is ignored and null comes back for every input, so a caller never receives a
        // sub-object from here.
        return null;
    }
}
