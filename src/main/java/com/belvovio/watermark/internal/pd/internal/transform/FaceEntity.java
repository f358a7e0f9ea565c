package com.belvovio.watermark.internal.pd.internal.transform;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * A face of an ACIS model (SAT "face" record): its pointers name its attribute, the next face, its
 * first loop, its shell, its subshell and, last, its surface.
 */
public class FaceEntity extends EmbeddedList {
    /**
     * Adds the entities of the face that the model holds to the shell: its surface (the last
     * pointer) to the shell's roots, the others but faces and shells (the loop, attributes) to its
     * nodes.
     */
    public void collectNodes(GenericDictionary<Integer, EmbeddedList> dict, ShapeTransform shell) {
        int count = getChildIds().size();
        for (int i = 0; i < count; i++) {
            int id = getChildIds().get_Item(i);
            if (!dict.containsKey(id)) {
                continue;
            }
            EmbeddedList node = dict.get_Item(id);
            if (i == count - 1) {
                shell.getRoots().addItem(node);
            } else if (!(node instanceof FaceEntity) && !(node instanceof ShapeTransform)) {
                shell.getNodes().addItem(node);
            }
        }
    }

    /** The number of straight pieces a full turn of a curved edge is drawn with. */
    private static final int SEGMENTS = 64;

    private com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3 plane;

    /**
     * The root point of the face's plane (model space) found by the last {@link #toShape}; null
     * where the face lies on no plane.
     */
    public com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3 getPlane() {
        return this.plane;
    }

    /**
     * The outlines of the face seen through the view transform: for each of its loops, the points
     * of its coedges in loop order (a curved edge as straight pieces along its ellipse), scaled by
     * the block scale and transformed; each loop one closed shape.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder toShape(
            GenericDictionary model,
            com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Matrix3D transform,
            ShapeTransform shell, float blockScale) {
        @SuppressWarnings("unchecked")
        GenericDictionary<Integer, ? extends DataValue> entities = (GenericDictionary<Integer, ? extends DataValue>) model;
        com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Matrix3D view =
                com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Matrix3D.multiply(
                        com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Matrix3D.scaling(blockScale, blockScale, blockScale), transform);
        PlaneSurfaceEntity surface = child(entities, PlaneSurfaceEntity.class, 0);
        this.plane = surface == null ? null : surface.getRoot();
        com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder builder = new com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder();
        for (int n = 0; ; n++) {
            LoopEntity loop = child(entities, LoopEntity.class, n);
            if (loop == null) {
                break;
            }
            java.util.List<com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3> points = loopPoints(entities, loop);
            builder.addShape(PlaneSurfaceEntity.transformShape(view,
                    points.toArray(new com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3[0])));
        }
        return builder;
    }

    /** The points of a loop: each coedge's edge joined to the last point, until the ring closes. */
    private static java.util.List<com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3> loopPoints(
            GenericDictionary<Integer, ? extends DataValue> model, LoopEntity loop) {
        java.util.List<com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3> points =
                new java.util.ArrayList<com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3>();
        CoedgeEntity first = loop.getCoedge(model);
        java.util.Set<CoedgeEntity> seen = new java.util.HashSet<CoedgeEntity>();
        for (CoedgeEntity coedge = first; coedge != null && seen.add(coedge); coedge = coedge.getNext(model)) {
            EdgeEntity edge = coedge.getEdge(model);
            if (edge == null) {
                continue;
            }
            java.util.List<com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3> edgePoints = edgePoints(model, edge);
            if (edgePoints.isEmpty()) {
                continue;
            }
            // The edge runs from the point it shares with the last one (a reversed coedge uses it
            // backwards).
            if (!points.isEmpty() && samePoint(points.get(points.size() - 1), edgePoints.get(edgePoints.size() - 1))
                    && !samePoint(points.get(points.size() - 1), edgePoints.get(0))) {
                java.util.Collections.reverse(edgePoints);
            }
            int start = !points.isEmpty() && samePoint(points.get(points.size() - 1), edgePoints.get(0)) ? 1 : 0;
            points.addAll(edgePoints.subList(start, edgePoints.size()));
        }
        return points;
    }

    /** The points of an edge: its two vertices, or pieces along its ellipse where it lies on one. */
    private static java.util.List<com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3> edgePoints(
            GenericDictionary<Integer, ? extends DataValue> model, EdgeEntity edge) {
        java.util.List<com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3> points =
                new java.util.ArrayList<com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3>();
        EllipseCurveEntity curve = edge.getCurve(model);
        if (curve != null) {
            double t0 = edge.getStartParameter();
            double t1 = edge.getEndParameter();
            int pieces = Math.max(1, (int) Math.ceil(SEGMENTS * Math.abs(t1 - t0) / (2 * Math.PI)));
            for (int i = 0; i <= pieces; i++) {
                points.add(curve.pointAt(t0 + (t1 - t0) * i / pieces));
            }
            return points;
        }
        VertexEntity start = edge.getStart(model);
        VertexEntity end = edge.getEnd(model);
        if (start != null && start.getPosition(model) != null) {
            points.add(start.getPosition(model));
        }
        if (end != null && end != start && end.getPosition(model) != null) {
            points.add(end.getPosition(model));
        }
        return points;
    }

    private static boolean samePoint(com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3 a,
            com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3 b) {
        return Math.abs(a.getX() - b.getX()) < 1e-6f && Math.abs(a.getY() - b.getY()) < 1e-6f && Math.abs(a.getZ() - b.getZ()) < 1e-6f;
    }
}
