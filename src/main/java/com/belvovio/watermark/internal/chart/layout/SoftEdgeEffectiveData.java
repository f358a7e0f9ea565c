package com.belvovio.watermark.internal.chart.layout;

/**
 * The effective form of a soft edge ({@link SoftEdgeFormat}): its radius as it stood when it was
 * taken.
 */
final class SoftEdgeEffectiveData extends Effect implements FormatType04 {
    private final double radius;

    SoftEdgeEffectiveData(double radius) {
        this.radius = radius;
    }

    @Override
    public double getRadius() {
        return radius;
    }

    @Override
    EffectProvider createProvider(CellCollection owner) {
        SoftEdgeFormat softEdge = new SoftEdgeFormat(owner);
        softEdge.setRadius(radius);
        return softEdge;
    }

    @Override
    String describe() {
        return super.describe() + radius;
    }
}
