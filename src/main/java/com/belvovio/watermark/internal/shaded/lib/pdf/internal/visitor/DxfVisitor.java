/*
 * Declares one visit overload for each DXF object type handled, so an implementer gets each object
 * with its concrete type and needs no instanceof tests.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.visitor;

import com.belvovio.watermark.internal.c.a.pd.internal.table.TableEntity;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.ExtrudedSurfaceEntity;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.MLeaderStyleEntity;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.SolidEntity;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.SubDMeshEntity;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.SurfaceEntity;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.ViewportTableRecord;

/**
 * Visits DXF objects by their type: each object's accept calls the overload of its own type.
 */
public interface DxfVisitor {
    /**
     * Java picks among these overloads by the argument's declared type at compile time, so adding
     * an overload can change which method an existing call reaches.
     */
    void visit(SubDMeshEntity entity);

    void visit(MLeaderStyleEntity entity);

    void visit(ViewportTableRecord record);

    void visit(TableEntity entity);

    void visit(SolidEntity entity);

    void visit(SurfaceEntity entity);

    /**
     * Every implementing class must define each of these methods, so adding one here means adding
     * it in each implementation.
     */
    void visit(ExtrudedSurfaceEntity entity);
}
