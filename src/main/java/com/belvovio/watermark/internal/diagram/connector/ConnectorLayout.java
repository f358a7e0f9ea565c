/*
 * Attaches a one-dimensional connector shape to a begin shape and an end shape on a page. It
 * places the connector's begin and end points on connection points of those shapes and then
 * rebuilds its geometry. Each public entry point finds a connection point per shape, either from a
 * Connect record already on the page or by choosing or creating one on a side indexed 0 top, 1
 * bottom, 2 left, 3 right or 4 center, and computeEndPoint converts it to page coordinates for
 * BeginX/BeginY and EndX/EndY. Inherited properties are then copied through a ShapeContext that is
 * reloaded between copy steps, and the geometry is either routed by ConnectorRouter or replaced by
 * a straight, copied or generated path. connectShapesAtSides also writes PAR(PNT(...)) formulas
 * and rewrites the page's Connect records, so later calls find the same connection points again.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.util2.AngleUtils;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 *  Lays out connector shapes between the shapes they connect.
 * 
 */
class ConnectorLayout {

	
	/**
	 * Sets the connector anShRoot's end points from connection points on anFrom and anTo, copies
	 * its inherited transform and group children, and rebuilds its geometry; when it has a master
	 * it also writes begin and end formulas from the page's Connect records. The steps after the
	 * end points dereference anFrom and anTo without the null checks used above, so both are
	 * expected to be present.
	 */
	public static void connectShapes( final Shape anFrom, final Shape anTo, final Shape anShRoot, final Page anPage ) throws Exception
    {
        //
        // --- Find and select connection points on FROM and TO shapes --- 
        //
        Connection vFrom = null;
        Connection vTo = null;
        // Side index 4 means center; it stays the default for a null shape and is what the router
        // receives in that case.
        int vFromSideIdx = 4;
        int vToSideIdx = 4;

        if( anFrom != null )
        {
            // A Connect record that already links this connector to anFrom takes priority, so a
            // repeated call reuses the point chosen earlier instead of picking a new side.
            vFrom = findExistingConnection( anFrom, anShRoot, anPage );
            if( vFrom != null )
            {
                vFromSideIdx = findSide( anFrom, vFrom );
            }
            else 
            {
                // With no stored link, the side is computed to face the other shape, or the
                // connector itself when there is no other shape to face.
                vFromSideIdx = PageLayoutHelper.computeSide( anFrom, anTo == null ? anShRoot : anTo );
                vFrom = selectConnection( anFrom, vFromSideIdx );
            }
        }

        if( anTo != null )
        {
            vTo = findExistingConnection( anTo, anShRoot, anPage );
            if( vTo != null )
            {
                vToSideIdx = findSide( anTo, vTo );
            }
            else 
            {
                vToSideIdx = PageLayoutHelper.computeSide( anTo, anFrom == null ? anShRoot : anFrom );
                vTo = selectConnection( anTo, vToSideIdx );
            }
        }
        
        //
        // --- Compute starting and ending coordinates of the connector --- 
        //
        if( anFrom != null )
        {
        	// computeEndPoint must run after the connection is chosen or created, since it adds
        	// the connection's local offset to the shape's page position.
        	final PointPosition vPt = computeEndPoint( anFrom, anShRoot, vFrom );

            anShRoot.getEndPoints().getBeginX().setValue( vPt.getX() );
            anShRoot.getEndPoints().getBeginY().setValue( vPt.getY() );
        }

        if( anTo != null )
        {
        	final PointPosition vPt = computeEndPoint( anTo, anShRoot, vTo );

            anShRoot.getEndPoints().getEndX().setValue( vPt.getX() );
            anShRoot.getEndPoints().getEndY().setValue( vPt.getY() );
        }

        //
        // --- Use inherited shape properties --- 
        //
        final ShapeContext anCtx = new ShapeContext( anShRoot );

        // The context is built after the end points are written, so the inherited transform is
        // copied on top of the new begin and end values.
        ShapeFallback.copyTransform( anShRoot, anCtx );

        //unusual formulas
        if( anShRoot.getMaster() != null)
        {
            //calc from-to shapes       
            Connect vFromOle = findConnect( anFrom, anShRoot, anPage );
            // Like the lookup above, this returns the first page Connect from this connector to
            // the given shape; its ToCell names the cell that the formulas below point at.
            Connect vToOle = findConnect( anTo, anShRoot, anPage );

            // buildCellFormula turns the stored ToCell into a PAR(PNT(...)) formula on the target
            // shape; BeginX and BeginY receive the same formula string because it evaluates to a
            // point.
            anShRoot.getEndPoints().getBeginX().getFormula().setF( buildCellFormula( anFrom.getID(),  vFromOle.getToCell() ) );
            anShRoot.getEndPoints().getBeginY().getFormula().setF( buildCellFormula( anFrom.getID(),  vFromOle.getToCell() ) );

            anShRoot.getEndPoints().getEndX().getFormula().setF( buildCellFormula( anTo.getID(),  vToOle.getToCell() ) );
            anShRoot.getEndPoints().getEndY().getFormula().setF( buildCellFormula( anTo.getID(),  vToOle.getToCell() ) );
        }

        // Reloading refreshes the context from anShRoot so copyGroupChildren works from the
        // transform and formulas just written; the second reload does the same before geometry is
        // copied.
        anCtx.reload( anShRoot );
        ShapeFallback.copyGroupChildren( anShRoot, anCtx );

        anCtx.reload( anShRoot );

        //
        // --- Compute property values associated in a special way with connectors --- 
        // 
        if( anFrom.getTransform().getPinX().getValue() == anTo.getTransform().getPinX().getValue() )
        {
            // vertical connector
            anShRoot.getTransform().getPinX().setValue(
                    anFrom.getTransform().getPinX().getValue() );

            // When both shapes share the same PinX, the connector is centred between them: PinY is
            // the midpoint, so PinY values of 2 and 8 give 5. Width and height below are the
            // end-point differences and can be negative when the end lies left of or below the
            // begin.
            anShRoot.getTransform().getPinY().setValue(
                    ( anFrom.getTransform().getPinY().getValue() + anTo.getTransform().getPinY().getValue() ) / 2 );

            anShRoot.getTransform().getWidth().setValue(
                    anShRoot.getEndPoints().getEndX().getValue() - anShRoot.getEndPoints().getBeginX().getValue() );

            anShRoot.getTransform().getHeight().setValue(
                    anShRoot.getEndPoints().getEndY().getValue() - anShRoot.getEndPoints().getBeginY().getValue() );

            // LocPin is half the signed size, so a height of -6 gives LocPinY -3 and the pin stays
            // at the middle of the segment.
            anShRoot.getTransform().getLocPinX().setValue( 
                    anShRoot.getTransform().getWidth().getValue() / 2 );

            anShRoot.getTransform().getLocPinY().setValue(
                    anShRoot.getTransform().getHeight().getValue() / 2 );
            
            // Angle is zeroed so the signed width and height alone describe the direction of the
            // segment.
            anShRoot.getTransform().getAngle().setValue( 0.0 );
        }

        //
        // --- Force re-evaluation of the geometry --- 
        //
        ShapeFallback.copyGeometries( anShRoot, anCtx );

        //
        // --- Generate connector routes (if needed) --- 
        //
        if( anShRoot.getGeoms().get( 0 ).getRows().getCount() > 2 )
        {
            // A first geometry with more than two rows (more than a MoveTo and one LineTo) goes to
            // the router with the chosen side indices; the context is reloaded first so the router
            // reads the geometry just copied.
            anCtx.reload( anShRoot );
            ConnectorRouter.routeConnector( anShRoot, vFromSideIdx, vToSideIdx, anCtx, anPage, anFrom, anTo );
        }
        else
        {
            // Two rows or fewer means a single segment, rebuilt as a straight path from the origin
            // to the end-point difference.
            buildStraightPath( anShRoot );
        }

    }

    /**
     * Runs the same connection-point search and end-point placement as connectShapes, but writes
     * no master formulas and has no vertical-connector case. Complex inherited geometry is copied
     * back in full instead of being routed or straightened.
     */
    public static void reconnectShapes( final Shape anFrom, final Shape anTo, final Shape anShRoot, final Page anPage ) throws Exception
    {
        //
        // --- Find and select connection points on FROM and TO shapes --- 
        //
        Connection vFrom = null;
        Connection vTo = null;
        int vFromSideIdx = 4;
        int vToSideIdx = 4;

        if( anFrom != null )
        {
            vFrom = findExistingConnection( anFrom, anShRoot, anPage );
            if( vFrom != null )
            {
                vFromSideIdx = findSide( anFrom, vFrom );
            }
            else 
            {
                vFromSideIdx = PageLayoutHelper.computeSide( anFrom, anTo == null ? anShRoot : anTo );
                vFrom = selectConnection( anFrom, vFromSideIdx );
            }
        }

        if( anTo != null )
        {
            vTo = findExistingConnection( anTo, anShRoot, anPage );
            if( vTo != null )
            {
                vToSideIdx = findSide( anTo, vTo );
            }
            else 
            {
                vToSideIdx = PageLayoutHelper.computeSide( anTo, anFrom == null ? anShRoot : anFrom );
                vTo = selectConnection( anTo, vToSideIdx );
            }
        }
        
        //
        // --- Compute starting and ending coordinates of the connector --- 
        //
        if( anFrom != null )
        {
        	final PointPosition vPt = computeEndPoint( anFrom, anShRoot, vFrom );

            anShRoot.getEndPoints().getBeginX().setValue( vPt.getX() );
            anShRoot.getEndPoints().getBeginY().setValue( vPt.getY() );
        }

        if( anTo != null )
        {
        	final PointPosition vPt = computeEndPoint( anTo, anShRoot, vTo );

            anShRoot.getEndPoints().getEndX().setValue( vPt.getX() );
            anShRoot.getEndPoints().getEndY().setValue( vPt.getY() );
        }

        //
        // --- Use inherited shape properties --- 
        //
        final ShapeContext anCtx = new ShapeContext( anShRoot );

        ShapeFallback.copyTransform( anShRoot, anCtx );

        anCtx.reload( anShRoot );
        ShapeFallback.copyGroupChildren( anShRoot, anCtx );

        anCtx.reload( anShRoot );

        //
        // --- Force re-evaluation of the geometry --- 
        //
        if( isComplexConnector( anShRoot ) == false )
        {
            // For simple connectors the bounds are recomputed from the end points first, so
            // routing or the straight path works in the new local frame.
            updateShapeBounds( anShRoot );

            if( anShRoot.getGeoms().get( 0 ).getRows().getCount() > 2 )
            {
                anCtx.reload( anShRoot );
                ConnectorRouter.routeConnector( anShRoot, vFromSideIdx, vToSideIdx, anCtx, anPage, anFrom, anTo );
            }
            else
            {
                buildStraightPath( anShRoot );
            }
        }
        else
        {
            // The existing geometry is cleared before the copy, so inherited rows replace what the
            // shape had instead of adding to it.
            anShRoot.getGeoms().clear();
            ShapeFallback.copyGeometries( anShRoot, anCtx );
        }
    }

    /**
     * Re-evaluates each connection point of a shape through a PositionMapper built on the shape's
     * context, passing the matching master connection's formula and the point's current value. It
     * runs only when the shape has a master with the same number of connections, pairing the two
     * lists by position; otherwise nothing changes.
     */
    private static void updateConnections( final Shape anShape ) throws Exception
    {
        final ShapeContext anCtx = new ShapeContext( anShape );
        final PositionMapper anMapper = new PositionMapper( anCtx );

        if( anShape.getMasterShape() != null && anShape.getConnections().getCount() == anShape.getMasterShape().getConnections().getCount() )
        {
            for( int i1 = 0; i1 < anShape.getConnections().getCount(); ++i1 )
            {
                final Connection anGlobalCon = anShape.getConnections().get( i1 );
                anGlobalCon.getX().setValue( 
                    anMapper.map( anShape.getMasterShape().getConnections().get( i1 ).getX().getFormula(), anGlobalCon.getX().getValue() ) );
                anGlobalCon.getY().setValue(
                    anMapper.map( anShape.getMasterShape().getConnections().get( i1 ).getY().getFormula(), anGlobalCon.getY().getValue() ) );
            }
        }
    }

    /**
     * Connects anShRoot from an explicit side of anFrom to an explicit side of anTo, using the
     * same 0–4 side indices as findSide. It writes formulas and values, fixes size and text,
     * routes or copies geometry, and records the links as page Connect records. Both shapes are
     * dereferenced unconditionally, so neither may be null.
     */
    public static void connectShapesAtSides( final Shape anFrom, final int anFromSideIdx, final Shape anTo, final int anToSideIdx,
            final Shape anShRoot, final Page anPage ) throws Exception
    {
        //
        // --- Make connector points of FROM and TO shapes consistent with their possible recent local assignments ---
        //
        updateConnections( anFrom );
        updateConnections( anTo );

        //
        // --- Find and select connection points on FROM and TO shapes --- 
        //
        final Connection anFromCon = selectConnection( anFrom, anFromSideIdx );
        final Connection anToCon = selectConnection( anTo, anToSideIdx );

        //
        // --- Compute starting and ending coordinates of the connector --- 
        //
        anShRoot.getEndPoints().getBeginX().getFormula().setF( buildConnectionFormula( anFrom.getID(), anFromCon.getIX() ) );
        // The formula refers to the connection by its 1-based cell name, so IX 0 on shape 3 refers
        // to Connections.X1 and Connections.Y1; X and Y receive the same point formula.
        anShRoot.getEndPoints().getBeginY().getFormula().setF( buildConnectionFormula( anFrom.getID(), anFromCon.getIX() ) );

        anShRoot.getEndPoints().getEndX().getFormula().setF( buildConnectionFormula( anTo.getID(), anToCon.getIX() ) );
        anShRoot.getEndPoints().getEndY().getFormula().setF( buildConnectionFormula( anTo.getID(), anToCon.getIX() ) );

        // Values are written as well as formulas, so the connector has correct coordinates before
        // any formula is evaluated.
        final PointPosition anBegin = computeEndPoint( anFrom, anShRoot, anFromCon );
        anShRoot.getEndPoints().getBeginX().setValue( anBegin.getX() );
        anShRoot.getEndPoints().getBeginY().setValue( anBegin.getY() );

        final PointPosition anEnd = computeEndPoint( anTo, anShRoot, anToCon );
        anShRoot.getEndPoints().getEndX().setValue( anEnd.getX() );
        anShRoot.getEndPoints().getEndY().setValue( anEnd.getY() );

        //
        // --- Use inherited shape properties --- 
        //
        final ShapeContext anCtx = new ShapeContext( anShRoot );

        ShapeFallback.copyTransform( anShRoot, anCtx );

        // Height is the end-point difference, and the guarded formula keeps it tied to
        // EndY-BeginY; BeginY 1 and EndY 4 give a height of 3.
        anShRoot.getTransform().getHeight().setValue( 
                anShRoot.getEndPoints().getEndY().getValue() - anShRoot.getEndPoints().getBeginY().getValue() );
        anShRoot.getTransform().getHeight().getFormula().setF( "GUARD(EndY-BeginY)" );
        
        // Width loses its formulas so the copied value is kept; LocPin below is then half of width
        // and height.
        FormulasHelper.setEmptyFormulas( anShRoot.getTransform().getWidth() );

        anShRoot.getTransform().getLocPinX().setValue( 
                anShRoot.getTransform().getWidth().getValue() / 2 );

        anShRoot.getTransform().getLocPinY().setValue(
                anShRoot.getTransform().getHeight().getValue() / 2 );

        // copyInheritedLayout runs after the size and local pin are fixed and before the text
        // check that compares TextWidth with Width.
        ShapeFallback.copyInheritedLayout( anShRoot, anCtx );

        // Text narrower than the connector is laid flat, and both text cells then lose their
        // formulas so these values are kept.
        if( anShRoot.getTextTransform().getTextWidth().getValue() < anShRoot.getTransform().getWidth().getValue() )
        {
            anShRoot.getTextTransform().getTextAngle().setValue( 0.0 );
        }

        FormulasHelper.setEmptyFormulas( anShRoot.getTextTransform().getTextWidth() );
        FormulasHelper.setEmptyFormulas( anShRoot.getTextTransform().getTextAngle() );

        ShapeFallback.copyGroupChildren( anShRoot, anCtx );

        // Routing needs a non-complex connector whose two sides differ; equal sides or complex
        // inherited geometry fall back to clearing the geometry and copying the inherited one.
        if( isComplexConnector( anShRoot ) == false && anFromSideIdx != anToSideIdx )
        {
            ConnectorRouter.routeConnector( anShRoot, anFromSideIdx, anToSideIdx, anCtx, anPage, anFrom, anTo );
        }
        else
        {
            anShRoot.getGeoms().clear();
            ShapeFallback.copyGeometries( anShRoot, anCtx );
        }
        
        // straight single-segment connector: align the line and the text position with the local pin
        if( anShRoot.getGeoms().getCount() == 1 
                && anShRoot.getGeoms().get( 0 ).getRows().getCount() == 2
                && anShRoot.getGeoms().get( 0 ).getRows().get( 1 ) instanceof LineTo )
        {
            // updateLineEnds casts rows 0 and 1 to MoveTo and LineTo, which the condition above
            // guarantees for the single geometry; the LineTo then loses its formulas so the new
            // coordinates stay.
            updateLineEnds( anShRoot );
            FormulasHelper.setEmptyFormulas( anShRoot.getGeoms().get( 0 ).getRows().get( 1 ) );
            final Control anControl = anShRoot.getControls().getByName( 
                    "TextPosition" );
        	// The TextPosition control is optional; when present it is moved to the local pin, the
        	// middle of the segment.
        	if(anControl != null )
        	{
        	    anControl.getX().setValue( anShRoot.getTransform().getLocPinX().getValue() );
        	    anControl.getY().setValue( anShRoot.getTransform().getLocPinY().getValue() );
        	}
        }

        //
        // --- Store connectors at the connection points --- 
        //
        storeConnectors( anFrom, anFromCon, anTo, anToCon, anShRoot, anPage );
    }

    /**
     * Treats a 1-D shape with a master as complex when its first inherited geometry has child rows
     * or more than three rows. A shape without a master, a 2-D shape, or one whose inherited
     * geometry collection is empty is never complex.
     */
    private static boolean isComplexConnector( final Shape anSh ) throws Exception
    {
        if( anSh.getOneD() && anSh.getMasterShape() != null )
        {
            final GeomCollection anGeoms = InheriteHelper.inheritGeoms( anSh );
            if( anGeoms.getCount() > 0
                    && (anGeoms.get( 0 ).getRows().getChildren().getCount() > 0 || anGeoms.get( 0 ).getRows().getCount() > 3) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Derives size and pin from the end points: begin (1,2) and end (5,8) give width 4, height 6,
     * PinX 3, PinY 5, LocPinX 2 and LocPinY 3. Sizes are signed, so an end left of or below the
     * begin gives negative values.
     */
    private static void updateShapeBounds( final Shape anSh )
    {
        anSh.getTransform().getWidth().setValue( anSh.getEndPoints().getEndX().getValue() - anSh.getEndPoints().getBeginX().getValue() );
        anSh.getTransform().getHeight().setValue( anSh.getEndPoints().getEndY().getValue() - anSh.getEndPoints().getBeginY().getValue() );

        anSh.getTransform().getPinX().setValue( ( anSh.getEndPoints().getBeginX().getValue() + anSh.getEndPoints().getEndX().getValue() ) / 2 );
        anSh.getTransform().getPinY().setValue( ( anSh.getEndPoints().getBeginY().getValue() + anSh.getEndPoints().getEndY().getValue() ) / 2 );

        anSh.getTransform().getLocPinX().setValue( 
                anSh.getTransform().getWidth().getValue() / 2 );

        anSh.getTransform().getLocPinY().setValue(
                anSh.getTransform().getHeight().getValue() / 2 );

    }

    /**
     * Turns the first geometry into a vertical segment at x = LocPinX, running from y 0 to
     * EndY-BeginY. Rows 0 and 1 must be a MoveTo and a LineTo, or the casts throw
     * ClassCastException.
     */
    static void updateLineEnds( final Shape anSh)
    {
    	final LineTo anLastCheckpointLine = (LineTo)anSh.getGeoms().get( 0 ).getRows().get( 1 );
        anLastCheckpointLine.getX().setValue( anSh.getTransform().getLocPinX().getValue() );
        anLastCheckpointLine.getY().setValue( anSh.getEndPoints().getEndY().getValue() - anSh.getEndPoints().getBeginY().getValue() );

    	final MoveTo anLastMoveTo = (MoveTo)anSh.getGeoms().get( 0 ).getRows().get( 0 );
        anLastMoveTo.getX().setValue( anSh.getTransform().getLocPinX().getValue() );
        anLastMoveTo.getY().setValue( 0.0 );
    }


    /**
     * Replaces all geometry with one MoveTo at the origin and a LineTo to the end-point
     * difference; begin (1,1) and end (4,5) give a LineTo at (3,4). Each row's IX is the add or
     * append index plus one. The shape must have a master with at least one geometry, because the
     * loop reads the master's first geometry.
     */
    static void buildStraightPath( final Shape anSh)
    {
        anSh.getGeoms().clear();

        final Geom newGeom = new Geom();
        newGeom.setIX( anSh.getGeoms().add( newGeom ) );

        final MoveTo anPt1 = new MoveTo();

        anPt1.getX().setValue( 0.0 );
        anPt1.getY().setValue( 0.0);
        anPt1.setIX( anSh.getGeoms().get( 0 ).getRows().add( anPt1 ) + 1 );

        final LineTo anPt2 = new LineTo();
        anPt2.getX().setValue( anSh.getEndPoints().getEndX().getValue() - anSh.getEndPoints().getBeginX().getValue() );
        anPt2.getY().setValue( anSh.getEndPoints().getEndY().getValue() - anSh.getEndPoints().getBeginY().getValue() );
        anPt2.setIX( anSh.getGeoms().get( 0 ).getRows().append( anPt2 ) + 1  );
        
        // Each master row beyond the first two gets a matching LineTo marked with Del 2, so the
        // shape keeps as many rows as the master's first geometry.
        for(int i = 2; i < anSh.getMasterShape().getGeoms().get( 0 ).getRows().getCount(); i++ )
        {
            final LineTo anLine = new LineTo();
            anLine.setDel( 2 );
            anLine.setIX( anSh.getGeoms().get( 0 ).getRows().append( anLine ) + 1  );
        }
    }

    /**
     * Builds a four-row bent path: down from the origin by a tenth of LocPinX, across to Width,
     * then to (Width, Height). LocPinX 2, Width 4 and Height 3 give the points (0,0), (0,-0.2),
     * (4,-0.2) and (4,3).
     */
    static void buildBentPath( final Shape anSh)
    {
        anSh.getGeoms().clear();

        final Geom newGeom = new Geom();
        newGeom.setIX( anSh.getGeoms().add( newGeom ) );

        final MoveTo anPt1 = new MoveTo();
        anPt1.getX().setValue( 0.0 );
        anPt1.getY().setValue( 0.0 );
        anPt1.setIX( anSh.getGeoms().get( 0 ).getRows().add( anPt1 ) + 1 ); 

        final LineTo anPt2 = new LineTo();
        anPt2.getX().setValue( 0.0 );
        anPt2.getY().setValue( -anSh.getTransform().getLocPinX().getValue() / 10 );
        anPt2.setIX( anSh.getGeoms().get( 0 ).getRows().append( anPt2 ) + 1 );

        final LineTo anPt3 = new LineTo();
        anPt3.getX().setValue( anSh.getTransform().getWidth().getValue() );
        anPt3.getY().setValue( -anSh.getTransform().getLocPinX().getValue() / 10 );
        anPt3.setIX( anSh.getGeoms().get( 0 ).getRows().append( anPt3 ) + 1 );

        final LineTo anPt4 = new LineTo();
        anPt4.getX().setValue( anSh.getTransform().getWidth().getValue() );
        anPt4.getY().setValue( anSh.getTransform().getHeight().getValue() );
        anPt4.setIX( anSh.getGeoms().get( 0 ).getRows().append( anPt4 ) + 1 );
    }

    /**
     * Builds one geometry holding a MoveTo at (0, Height/2) and a NURBSTo to (Width, Height/2),
     * with A 0, B 1, C 0 and D 1; Height 2 and Width 6 give a curve from (0,1) to (6,1).
     */
    static void buildCurvePath( final Shape anSh)
    {
        anSh.getGeoms().clear();

        final Geom newGeom = new Geom();
        newGeom.setIX( anSh.getGeoms().add( newGeom ) );

        final MoveTo anPt1 = new MoveTo();
        anPt1.getX().setValue( 0.0 );
        anPt1.getY().setValue( anSh.getTransform().getHeight().getValue() * 0.5 );
        anPt1.setIX( anSh.getGeoms().get( 0 ).getRows().add( anPt1 ) + 1 ); 

        final NURBSTo anCurve = new NURBSTo();
        anCurve.getX().setValue( anSh.getTransform().getWidth().getValue() );
        anCurve.getY().setValue( anSh.getTransform().getHeight().getValue() * 0.5 );
        anCurve.getA().setValue( 0.0 ); 
        anCurve.getB().setValue( 1.0 );
        anCurve.getC().setValue( 0.0 );
        anCurve.getD().setValue( 1.0 );
        
        anCurve.setIX( anSh.getGeoms().get( 0 ).getRows().add( anCurve ) + 1 );    
        
        // Rows from index 2 on are marked with Del 2 on the master's own first geometry, not on
        // this shape, and only when a master with at least one geometry exists.
        if(anSh.getMasterShape() != null && anSh.getMasterShape().getGeoms().getCount() > 0)
        {
            for( int i = 2; i < anSh.getMasterShape().getGeoms().get( 0 ).getRows().getCount(); i++ )
            {
                anSh.getMasterShape().getGeoms().get( 0 ).getRows().get(i).setDel( 2 );
            }      
        }
    }

    /**
     * Records the connector's two links on the page: BeginX to a connection of anFrom and EndX to
     * a connection of anTo. A Connect already stored for this connector is reused and removed
     * first, so both records are appended again at the end.
     */
    private static void storeConnectors( final Shape anFrom, final Connection anFromCon, final Shape anTo, final Connection anToCon,
            final Shape anShRoot, final Page anPage )
    {
		int anIdx = -1;

        Connect anConnect = anPage.getConnects().getByFromSheet( (int)anShRoot.getID() );

        if( anConnect == null )
        {
            anConnect = new Connect();
        }
        else
        {
            // The position is read before removal; after removal, the entry that preceded the
            // found one sits at anIdx - 1 and is reused for the end link below.
            anIdx = anPage.getConnects().indexOf( anConnect );
            anPage.getConnects().remove( anConnect );
        }
        anConnect.setFromSheet( (int)anShRoot.getID() ); 
        anConnect.setToSheet( (int)anFrom.getID() ); 
        anConnect.setFromCell( "BeginX" );
		// The ToCell name is 1-based, so IX 2 becomes Connections.X3; findExistingConnection
		// strips the prefix and subtracts one to get back to IX 2.
		anConnect.setToCell( "Connections.X" + IntHelper2.format( anFromCon.getIX() + 1 ) );
        // The part numbers are stored as given; the target part is 100 plus the IX, so IX 2 gives
        // 103.
        anConnect.setFromPart( 9 );
        anConnect.setToPart( 100 + anFromCon.getIX() );
        
        Connect anConnect2 = null;
        // When a begin record was found, the entry now at anIdx - 1 is taken for the end link;
        // otherwise a fresh Connect is created.
        if( anIdx != -1 && anIdx <= anPage.getConnects().getCount() )
        {
        	anConnect2 = anPage.getConnects().get( anIdx - 1 );
        }

        if( anConnect2 == null )
        {
            anConnect2 = new Connect();
        }
        else
        {
            anPage.getConnects().remove( anConnect2 );
        }

        anConnect2.setFromSheet( (int)anShRoot.getID() );
        anConnect2.setToSheet( (int)anTo.getID() );

        anConnect2.setFromCell( "EndX" );
		anConnect2.setToCell( "Connections.X" + IntHelper2.format( anToCon.getIX() + 1 ) );

        anConnect2.setFromPart( 12 );
        anConnect2.setToPart( 100 + anToCon.getIX() );

        // Both records are appended to the end of the page's list, begin before end.
        anPage.getConnects().add( anConnect );
        anPage.getConnects().add( anConnect2 );
    }


    /**
     * Builds a point formula from a shape ID and a 0-based connection index, adding one to match
     * the 1-based cell names.
     */
    private static String buildConnectionFormula( final long anShapeId, final int anConIdx )
    {
        // PAR(PNT(Sheet.3!Connections.X1,Sheet.3!Connections.Y1))
        return "PAR(PNT(Sheet." + anShapeId + "!Connections.X" + ( anConIdx + 1 ) + ",Sheet." 
            + anShapeId + "!Connections.Y" + ( anConIdx + 1) + "))"; 
    }

    /**
     * Builds a point formula whose Y cell is the given cell name with its last character replaced
     * by Y, so PinX on shape 5 gives PAR(PNT(Sheet.5!PinX,Sheet.5!PinY)).
     */
    private static String buildCellFormula( final long anShapeId, final String anCellName )
    {
		return "PAR(PNT(Sheet." + anShapeId + "!" + anCellName + ",Sheet." + anShapeId + "!" + anCellName.substring( 0, 0 + ( anCellName.length() 
                - 1 ) ) + "Y))";
    }

    /**
     * Classifies a connection by comparing it with the extremes over all the shape's connections:
     * highest Y gives 0 (top), lowest Y 1 (bottom), lowest X 2 (left), highest X 3 (right),
     * anything else 4. The checks run in that order, so a corner counts as top or bottom. For
     * points (0,1), (1,2), (2,1) and (1,0), the point (1,2) gives 0 and (2,1) gives 3. The
     * comparisons are exact.
     */
    private static int findSide( final Shape anShape, final Connection anCon )
    {
        double anMinX = Double.MAX_VALUE;
        double anMaxX = -Double.MAX_VALUE;

        double anMinY = Double.MAX_VALUE;
        double anMaxY = -Double.MAX_VALUE;

        for( Connection anConnect : (Iterable<Connection>) anShape.getConnections() )
        {
            anMinX = Math.min( anMinX, anConnect.getX().getValue() );
            anMinY = Math.min( anMinY, anConnect.getY().getValue() );

            anMaxX = Math.max( anMaxX, anConnect.getX().getValue() );
            anMaxY = Math.max( anMaxY, anConnect.getY().getValue() );
        }

        if( anCon.getY().getValue() == anMaxY )
        {
            return 0;
        }
        if( anCon.getY().getValue() == anMinY )
        {
            return 1;
        }
        if( anCon.getX().getValue() == anMinX )
        {
            return 2;
        }
        if( anCon.getX().getValue() == anMaxX )
        {
            return 3;
        }

        return 4;
    }

    /**
     * Picks the connection for a side. A shape with no connections gets a new one. Center and left
     * need an exact match and create one when none exists. Top, bottom and right take the
     * connection with the highest Y, lowest Y or highest X.
     */
    private static Connection selectConnection( final Shape anSh, final int anSideIdx )
    {
        Connection anSelCon = null;

        if( anSh.getConnections().getCount() == 0 )
        {
            anSelCon = createConnection( anSh, anSideIdx );
        }
        else
        {
            if( anSideIdx == 4 )
            {
                anSelCon = findConnectionAtCenter( anSh );
                if( anSelCon == null )
                {
                    anSelCon = createConnection( anSh, 4 );
                }
            }
            else if( anSideIdx == 2 )
            {
                anSelCon = findConnectionBySide( anSh, 2 );
                if( anSelCon == null )
                {
                    anSelCon = createConnection( anSh, 2 );
                }
            }
            else
            {
                // scanning for the required side
                double anSideCoord = anSideIdx == 3 ? -Double.MAX_VALUE : Double.MAX_VALUE;
                // Start values are the opposite extremes, so the first finite coordinate replaces
                // them; ties keep the earliest connection because the comparisons are strict.
                double anUpDownCoord = anSideIdx == 0 ? -Double.MAX_VALUE : Double.MAX_VALUE;

                Connection anCon = null;

                for( Connection anConnect : (Iterable<Connection>) anSh.getConnections() )
                {
                    switch( anSideIdx )
                    {
                    case 0: // top
                        if( anConnect.getY().getValue() > anUpDownCoord )
                        {
                            anCon = anConnect;
                            anUpDownCoord = anConnect.getY().getValue();
                        }
                        break;

                    case 1: // bottom
                        if( anConnect.getY().getValue() < anUpDownCoord )
                        {
                            anCon = anConnect;
                            anUpDownCoord = anConnect.getY().getValue();
                        }
                        break;

                    case 2: // left
                        if( anConnect.getX().getValue() < anSideCoord )
                        {
                            anCon = anConnect;
                            anSideCoord = anConnect.getX().getValue();
                        }
                        break;

                    case 3: // right
                        if( anConnect.getX().getValue() > anSideCoord )
                        {
                            anCon = anConnect;
                            anSideCoord = anConnect.getX().getValue();
                        }
                        break;
                    }
                }

                anSelCon = anCon;
            }
        }

        return anSelCon;
    }

    /**
     * Looks for a connection at an exact position: the middle of the top or bottom edge, the
     * middle of the left or right edge, or the centre. The middle comes from LocPin, or from half
     * the size when LocPin is default. Comparison is exact, so a point off by a rounding error is
     * not found and null is returned.
     */
    private static Connection findConnectionBySide( final Shape anSh, final int anSideIdx )
    {
        Connection anSelCon = null;

        final double anActiveWidth = anSh.getTransform().getLocPinX().isDefault() ? anSh.getTransform().getWidth().getValue() / 2 : anSh.getTransform().getLocPinX().getValue();
        double anActiveHeight = anSh.getTransform().getLocPinY().isDefault() ? anSh.getTransform().getHeight().getValue() / 2 : anSh.getTransform().getLocPinY().getValue();

        // A LocPinY equal to Height is replaced by half the height, so Height 4 and LocPinY 4 give
        // an active height of 2.
        if( anSh.getTransform().getLocPinY().getValue() == anSh.getTransform().getHeight().getValue() )
        {
            anActiveHeight = anSh.getTransform().getHeight().getValue() / 2;
        }
        
        switch( anSideIdx )
        {
        case 0: // top
            for( Connection anConnect : (Iterable<Connection>) anSh.getConnections() )
            {
                if( anConnect.getX().getValue() == anActiveWidth && anConnect.getY().getValue() == anSh.getTransform().getHeight().getValue() )
                {
                    anSelCon = anConnect;
                    break;
                }
            }
            break;

        case 1: // bottom
            for( Connection anConnect : (Iterable<Connection>) anSh.getConnections() )
            {
                if( anConnect.getX().getValue() == anActiveWidth && anConnect.getY().getValue() == 0.0 )
                {
                    anSelCon = anConnect;
                    break;
                }
            }
            break;

        case 2: // left
            for( Connection anConnect : (Iterable<Connection>) anSh.getConnections() )
            {
                if( anConnect.getX().getValue() == 0.0 && anConnect.getY().getValue() == anActiveHeight )
                {
                    anSelCon = anConnect;
                    break;
                }
            }
            break;

        case 3: // right
            for( Connection anConnect : (Iterable<Connection>) anSh.getConnections() )
            {
                if( anConnect.getX().getValue() == anSh.getTransform().getWidth().getValue() && anConnect.getY().getValue() == anActiveHeight )
                {
                    anSelCon = anConnect;
                    break;
                }
            }
            break;

        case 4: // center
            for( Connection anConnect : (Iterable<Connection>) anSh.getConnections() )
            {
                if( anConnect.getX().getValue() == anActiveWidth && anConnect.getY().getValue() == anActiveHeight )
                {
                    anSelCon = anConnect;
                    break;
                }
            }
            break;
        }

        return anSelCon;
    }

    /**
     * Returns the first connection exactly at the shape's local pin, using half the width and
     * height when LocPinX is default, and null when none matches.
     */
    private static Connection findConnectionAtCenter( final Shape anSh )
    {
        Connection anCon = null;

        final double anActiveX = anSh.getTransform().getLocPinX().isDefault() ? anSh.getTransform().getWidth().getValue() / 2 : anSh.getTransform().getLocPinX().getValue();
        final double anActiveY = anSh.getTransform().getLocPinX().isDefault() ? anSh.getTransform().getHeight().getValue() / 2 : anSh.getTransform().getLocPinY().getValue();

        for( Connection anConnect : (Iterable<Connection>) anSh.getConnections() )
        {
            if( anConnect.getX().getValue() == anActiveX && anConnect.getY().getValue() == anActiveY )
            {
                anCon = anConnect;
                break;
            }
        }

        return anCon;
    }

    /**
     * Adds a connection on the requested side at the active middle or centre, with a direction
     * pointing into the shape: top (0,-1), bottom (0,1), left (1,0), right (-1,0), centre (0,0).
     * Its IX is the index returned by add. A side outside 0–4 returns a connection with default
     * values that is not added to the shape.
     */
    private static Connection createConnection( final Shape anSh, final int anSideIdx )
    {
        Connection anNewCon = null;

        final double anActiveX = anSh.getTransform().getLocPinX().isDefault() ? anSh.getTransform().getWidth().getValue() / 2 : anSh.getTransform().getLocPinX().getValue();
        double anActiveY = anSh.getTransform().getLocPinX().isDefault() ? anSh.getTransform().getHeight().getValue() / 2 : anSh.getTransform().getLocPinY().getValue();

        anNewCon = new Connection();

        switch( anSideIdx )
        {
        case 0: // top
            anNewCon.getX().setValue( anActiveX );
            anNewCon.getY().setValue( anSh.getTransform().getHeight().getValue() );
            anNewCon.getDirX().setValue( 0.0 );
            anNewCon.getDirY().setValue( -1.0 );

            anNewCon.setIX( anSh.getConnections().add( anNewCon ) );
            break;

        case 1: // bottom
            anNewCon.getX().setValue( anActiveX );
            anNewCon.getY().setValue( 0.0 );
            anNewCon.getDirX().setValue( 0.0 );
            anNewCon.getDirY().setValue( 1.0 );

            anNewCon.setIX( anSh.getConnections().add( anNewCon ) );
            break;

        case 2: // left
            anNewCon.getX().setValue( 0.0 );
            anNewCon.getY().setValue( anActiveY );
            anNewCon.getDirX().setValue( 1.0 );
            anNewCon.getDirY().setValue( 0.0 );

            anNewCon.setIX( anSh.getConnections().add( anNewCon ) );
            break;

        case 3: // right
            anNewCon.getX().setValue( anSh.getTransform().getWidth().getValue() );
            anNewCon.getY().setValue( anActiveY );
            anNewCon.getDirX().setValue( -1.0 );
            anNewCon.getDirY().setValue( 0.0 );

            anNewCon.setIX( anSh.getConnections().add( anNewCon ) );
            break;

        case 4: //center
            anNewCon.getX().setValue( anActiveX );
            anNewCon.getY().setValue( anActiveY );
            anNewCon.getDirX().setValue( 0.0 );
            anNewCon.getDirY().setValue( 0.0 );

            anNewCon.setIX( anSh.getConnections().add( anNewCon ) );
            break;
        }

        return anNewCon;
    }

    /**
     * Converts a connection's local position into page coordinates: pin minus local pin plus the
     * connection offset, plus the parent's pin minus local pin when the connector root is not in a
     * group. PinX 5, Width 2 with default LocPinX, and a connection at X 2 give 5 - 1 + 2 = 6.
     */
    private static PointPosition computeEndPoint( final Shape anSh, final Shape anShRoot, final Connection anCon )
    {
		final PointPosition anPt = new PointPosition();

        double anOffsetX = 0.0;
        double anOffsetY = 0.0;
        
        // Apply group offset if connector root is not grouped itself
        if( anShRoot.getParentShape() == null )
        {
            anOffsetX = anSh.getParentShape() != null ? anSh.getParentShape().getTransform().getPinX().getValue()
                                            - anSh.getParentShape().getTransform().getLocPinX().getValue() 
                                            : 0.0;

            anOffsetY = anSh.getParentShape() != null ? anSh.getParentShape().getTransform().getPinY().getValue()
                                            - anSh.getParentShape().getTransform().getLocPinY().getValue()
                                            : 0.0;
        }

        double anShapeX = anSh.getTransform().getWidth().getValue() / 2;
        double anShapeY = anSh.getTransform().getHeight().getValue() / 2;

        if( anSh.getTransform().getLocPinX().isDefault() == false )
        {
        	anShapeX = anSh.getTransform().getLocPinX().getValue();
        }
        if( anSh.getTransform().getLocPinY().isDefault() == false )
        {
        	anShapeY = anSh.getTransform().getLocPinY().getValue();
        }

        anPt.setX( anOffsetX
                + anSh.getTransform().getPinX().getValue() - anShapeX
                + anCon.getX().getValue() );

        anPt.setY( anOffsetY
                 + anSh.getTransform().getPinY().getValue() - anShapeY
                 + anCon.getY().getValue() );

        // rotate around the pin when the shape has an explicit angle and pin
		final Matrix anCoordSystem = new Matrix();

        // Rotation about the shape's pin, with the angle converted by AngleUtils.toDegrees, is set
        // only when Angle, PinX and PinY are all explicit; otherwise no rotation is applied to the
        // matrix.
        if( anSh.getTransform().getAngle().isDefault() == false &&
            anSh.getTransform().getPinX().isDefault() == false &&
            anSh.getTransform().getPinY().isDefault() == false )
        {
            anCoordSystem.rotateAt( (float)AngleUtils.toDegrees( anSh.getTransform().getAngle().getValue() ),
									new PointF( (float)anSh.getTransform().getPinX().getValue(), (float)anSh.getTransform().getPinY()
									.getValue() ) );
        }

        // The point is narrowed to float for the matrix, so the coordinates come back with float
        // precision even without rotation.
        final PointF anInPt = new PointF( (float)anPt.getX(), (float)anPt.getY() );
		final PointF anOutPt = anCoordSystem.transformPoint( anInPt );

        anPt.setX( anOutPt.getX() );
        anPt.setY( anOutPt.getY() );

        return anPt;
    }

    /**
     * Finds the connection on anSh that a page Connect from this connector already targets. Only
     * the first matching record whose ToCell starts with Connections.X is used, and records with
     * other cell names are skipped. It returns null when no record matches or the shape has no
     * connections.
     */
    private static Connection findExistingConnection( final Shape anSh, final Shape anShRoot, final Page anPage )
    {
        Connection anCon = null;

        for( Connect anConnect : (Iterable<Connect>) anPage.getConnects() )
        {
            if( anConnect.getFromSheet() == (int)anShRoot.getID() 
                && anConnect.getToSheet() == (int)anSh.getID() )
            {
                if( anConnect.getToCell().startsWith( "Connections.X" ) && anSh.getConnections().getCount() > 0 )
                {
					// The 13 removed characters are the Connections.X prefix, so Connections.X3
					// leaves 3, which becomes IX 2.
					final String anIndexStr = StringHelper.removeRange( anConnect.getToCell(), 0, 13 );
					final int anIdx = IntHelper2.parse( anIndexStr ) - 1; // the index in the cell name is 1-based

                    anCon = anSh.getConnections().getByIx( anIdx );
                    break;
                }
            }
        }

        return anCon;
    }

    /**
     * Returns the first page Connect from the connector to anSh, whatever its cell, or null when
     * there is none; connectShapes uses its ToCell to build the master formulas.
     */
    private static Connect findConnect( final Shape anSh, final Shape anShRoot, final Page anPage )
    {
        Connect anFoundConnect = null;

        for( Connect anConnect : (Iterable<Connect>) anPage.getConnects() )
        {
            if( anConnect.getFromSheet() == (int)anShRoot.getID() 
                && anConnect.getToSheet() == (int)anSh.getID() )
            {
                anFoundConnect = anConnect;
                break;
            }
        }

        return anFoundConnect;
    }
	
}
