package com.belvovio.watermark.internal.diagram.connector;

/**
 * Takes rows over from a master or fallback shape into a shape's sections.
 */
final class InheriteHelper
{
    private InheriteHelper()
    {
    }

    /**
     * Adds a Geometry row to the section through the add of its row type, and returns its
     * zero-based position.
     */
    static int addCoordinateByType( Geom geometry, GeomSegment segment )
    {
        GeomSegments rows = geometry.getCoordinates();
        if ( segment instanceof MoveTo )
        {
            return rows.addMoveTo( (MoveTo) segment );
        }
        if ( segment instanceof LineTo )
        {
            return rows.addLineTo( (LineTo) segment );
        }
        if ( segment instanceof ArcTo )
        {
            return rows.addArcTo( (ArcTo) segment );
        }
        if ( segment instanceof EllipticalArcTo )
        {
            return rows.addEllipticalArcTo( (EllipticalArcTo) segment );
        }
        if ( segment instanceof NURBSTo )
        {
            return rows.addNurbsTo( (NURBSTo) segment );
        }
        if ( segment instanceof PolylineTo )
        {
            return rows.addPolylineTo( (PolylineTo) segment );
        }
        if ( segment instanceof RelMoveTo )
        {
            return rows.addRelMoveTo( (RelMoveTo) segment );
        }
        if ( segment instanceof RelLineTo )
        {
            return rows.addRelLineTo( (RelLineTo) segment );
        }
        if ( segment instanceof RelCubBezTo )
        {
            return rows.addRelCubBezTo( (RelCubBezTo) segment );
        }
        if ( segment instanceof RelQuadBezTo )
        {
            return rows.addRelQuadBezTo( (RelQuadBezTo) segment );
        }
        if ( segment instanceof RelEllipticalArcTo )
        {
            return rows.addRelEllipticalArcTo( (RelEllipticalArcTo) segment );
        }
        if ( segment instanceof Ellipse )
        {
            return rows.addEllipse( (Ellipse) segment );
        }
        if ( segment instanceof SplineStart )
        {
            return rows.addSplineStart( (SplineStart) segment );
        }
        if ( segment instanceof SplineKnot )
        {
            return rows.addSplineKnot( (SplineKnot) segment );
        }
        return rows.add( segment );
    }
}
