/*
 * Rebuilds a connector's first geometry section as a chain of points from its begin point to its
 * end point. The chain's shape depends on which sides of the two shapes the connector joins and on
 * which way the end lies. routeConnector prepares the section and writes a MoveTo at the origin.
 * It derives the deltas and the direction flags, scans the page for a shape in the way, and asks
 * pickRouteKind for a route number. A builder then returns the points, relative to the begin
 * point, and they are written as LineTo rows. Route 0 makes no points, so the connector instead
 * gets geometry copied from copyConnectorSettings.
 */
package com.belvovio.watermark.internal.diagram.connector;

class ConnectorRouter
{
	public static void routeConnector(Shape connector, int beginConnectedSide, int endConnectedSide, ShapeContext copyConnectorSettings, Page page, Shape beginShape, Shape endShape) throws Exception
	{
		// With no geometry section, a new one is added; otherwise the first section's rows are
		// cleared, so old rows never mix with the new route.
		if (connector.aEu().getCount() == 0)
		{
			Geom geometry = new Geom();
			geometry.azs().setValue(2);
			// The section's index comes from the value returned when it is added.
			geometry.setIX(connector.aEu().c(geometry));
		}
		else
			connector.aEu().nE(0).azr().clear();

		MoveTo moveTo = new MoveTo();
		moveTo.awh().setValue(0.0);
		moveTo.awi().setValue(0.0);
		// Row indexes are one more than the value returned on insert, and the MoveTo at (0,0)
		// anchors every later LineTo, so it must be written first.
		moveTo.setIX(connector.aEu().nE(0).azr().b(moveTo) + 1);

		// endRight is 0 when the aGd value exceeds the aGb value, so a positive deltaX gives 0.
		// Example: aGd 4 and aGb 1 give deltaX 3 and endRight 0. Equal values give endRight 1 and
		// endUp 0.
		int endRight = (((connector.aEe().aGd().getValue() > connector.aEe().aGb().getValue()) ? 0 : 1));
		int endUp = (((connector.aEe().aGe().getValue() > connector.aEe().aGc().getValue()) ? 1 : 0));

		double deltaX = (connector.aEe().aGd().getValue() - connector.aEe().aGb().getValue());
		double deltaY = (connector.aEe().aGe().getValue() - connector.aEe().aGc().getValue());
		// detourOffset starts equal to deltaX and is replaced by the obstacle's aFT value when one
		// is found; only buildDetour reads it.
		double detourOffset = (connector.aEe().aGd().getValue() - connector.aEe().aGb().getValue());
		boolean hasObstacle = false;
		// The obstacle scan runs only when endRight or endUp is 0; otherwise hasObstacle stays
		// false.
		if ((endRight == 0) || (endUp == 0))
		{
			// Look for another shape lying between the two connected shapes
			for (Shape shape : (Iterable<Shape>) page.aBd())
			{
				// A candidate must share the begin shape's aFR value, exclude the connector itself
				// and have an aFS value strictly between the end shape's and the begin shape's.
				if (shape.aCv().aFR().getValue() == beginShape.aCv().aFR().getValue())
				{
					if ((shape.getID() != connector.getID()) && (shape.aCv().aFS().getValue() > endShape.aCv().aFS().getValue()) && (shape.aCv().aFS().getValue() < beginShape.aCv().aFS().getValue()))
					{
						double shapeGap = (beginShape.aCv().aFS().getValue() - shape.aCv().aFS().getValue());
						double pathGap = (beginShape.aCv().aFS().getValue() - endShape.aCv().aFS().getValue());
						if (pathGap > shapeGap)
						{
							hasObstacle = true;
							detourOffset = shape.aCv().aFT().getValue();
							// The first match in page order ends the scan, so later shapes never
							// change the offset.
							break;
						}
					}
				}

			}
		}
		// Example: begin side 3, end side 0, endRight 0, endUp 0 gives route 1, a two-point
		// straight path.
		int primitiveId = pickRouteKind(beginConnectedSide, endConnectedSide, endRight, endUp, hasObstacle);

		abs path = null;

		switch (primitiveId)
		{
			case 1:
			case 2:
				path = buildStraight(primitiveId, deltaX, deltaY);
				break;
			case 3:
			case 4:
				path = buildCurve(primitiveId, deltaX, deltaY);
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				path = buildElbow(primitiveId, deltaX, deltaY, endRight, endUp);
				break;
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				path = buildBend(primitiveId, deltaX, deltaY, endRight, endUp);
				break;
			case 17:
				path = buildDetour(primitiveId, detourOffset, deltaX, deltaY, endRight, endUp);
				break;
			case 18:
			case 19:
			case 20:
			case 21:
				path = buildArc(primitiveId, deltaX, deltaY, endRight, endUp);
				break;
			// Any other number, including 0, leaves path null and sends the connector to the
			// fallback below.
			default:
				break;
		}

		if (path != null)
		{
			// Points are appended in list order, and every builder ends with (deltaX, deltaY), so
			// the last LineTo always lands on the end point.
			for (abr point : (Iterable<abr>) path)
			{
				LineTo lineTo = new LineTo();
				lineTo.awh().setValue(point.a());
				lineTo.awi().setValue(point.b());
				lineTo.setIX(connector.aEu().nE(0).azr().e(lineTo) + 1);
			}
		}
		else
		{
			// The fallback clears every geometry section, not just the first, before copying, so
			// no rows from the MoveTo above survive.
			connector.aEu().clear();
			ShapeFallback.copyGeometries(connector, copyConnectorSettings);
		}
	}

	/**
	 * Route 1 goes horizontally first and route 2 vertically. Example: x 2, y 1 with route 1 gives
	 * (2,0) then (2,1); route 2 gives (0,1) then (2,1).
	 */
	private static abs buildStraight(int primitiveNumber, double x, double y)
	{
		abs primitive = new abs();

		abr point = new abr();
		point.a((primitiveNumber == 1) ? x : 0.0);
		point.b((primitiveNumber == 2) ? y : 0.0);

		primitive.a(point);

		point = new abr();
		point.a(x);
		point.b(y);

		primitive.a(point);

		return primitive;
	}

	/**
	 * Three points turn at half the distance. Example: x 4, y 2 with route 3 gives (2,0), (2,2),
	 * (4,2); route 4 gives (0,1), (4,1), (4,2).
	 */
	private static abs buildCurve(int primitiveNumber, double x, double y)
	{
		abs primitive = new abs();

		abr control1 = new abr();
		control1.a(primitiveNumber == 4 ? 0.0 : x / 2.0);
		control1.b(primitiveNumber == 4 ? y / 2.0 : 0.0);

		primitive.a(control1);

		abr control2 = new abr();
		control2.a(primitiveNumber == 4 ? x : control1.a());
		control2.b(primitiveNumber == 4 ? control1.b() : y);

		primitive.a(control2);

		abr end = new abr();
		end.a(x);
		end.b(y);

		primitive.a(end);

		return primitive;
	}

	/**
	 * The first point steps 0.3 beyond the begin or end position on one axis. Routes 5 and 6 turn
	 * on x and routes 7 and 8 on y. Example: route 6, endRight 1, x -2, y 1 gives (0.3,0),
	 * (0.3,1), (-2,1).
	 */
	private static abs buildElbow(int primitiveNumber, double x, double y, int endRight, int endUp)
	{
		abs primitive = new abs();

		abr control1 = new abr();
		if (primitiveNumber == 6)
		{
			control1.a((endRight == 1) ? 0.3 : x + 0.3);
			control1.b(0.0);
		}
		else if (primitiveNumber == 7)
		{
			control1.b((endUp == 0) ? 0.3 : y + 0.3);
			control1.a(0.0);
		}
		else if (primitiveNumber == 8)
		{
			control1.b((endUp == 0) ? y - 0.3 : -0.3);
			control1.a(0.0);
		}
		else if (primitiveNumber == 5)
		{
			control1.a((endRight == 1) ? x - 0.3 : -0.3);
			control1.b(0.0);
		}

		primitive.a(control1);

		abr control2 = new abr();
		control2.a((primitiveNumber == 7) || (primitiveNumber == 8) ? x : control1.a());
		control2.b((primitiveNumber == 7) || (primitiveNumber == 8) ? control1.b() : y);

		primitive.a(control2);

		abr end = new abr();
		end.a(x);
		end.b(y);

		primitive.a(end);

		return primitive;
	}

	/**
	 * Four points: routes 9–12 step sideways by 0.3, then run vertically to y plus or minus 0.3,
	 * across to x, and down to the end. Routes 13–16 start vertically. Example: route 9, x 2, y 3
	 * gives (-0.3,0), (-0.3,3.3), (2,3.3), (2,3).
	 */
	private static abs buildBend(int primitiveNumber, double x, double y, int endRight, int endUp)
	{
		abs primitive = new abs();

		boolean endDown = (primitiveNumber == 9) || (primitiveNumber == 10) || (primitiveNumber == 11) || (primitiveNumber == 12);

		abr control1 = new abr();
		if (endDown)
		{
			control1.a(primitiveNumber == 9 || primitiveNumber == 10 ? -0.3 : 0.3);
			control1.b(0.0);
		}
		else
		{
			control1.a(0.0);
			control1.b((primitiveNumber == 15) || (primitiveNumber == 16) ? -0.3 : 0.3);
		}

		primitive.a(control1);

		abr control2 = new abr();
		if (endDown)
		{
			control2.a(control1.a());
			control2.b((primitiveNumber == 9) || (primitiveNumber == 11) ? y + 0.3 : y - 0.3);
		}
		else
		{
			control2.a((primitiveNumber == 14) || (primitiveNumber == 16) ? x + 0.3 : x - 0.3);
			control2.b(control1.b());
		}

		primitive.a(control2);

		abr control3 = new abr();
		if (endDown)
		{
			control3.a(x);
			control3.b(control2.b());
		}
		else
		{
			control3.a(control2.a());
			control3.b(y);
		}

		primitive.a(control3);

		abr end = new abr();
		end.a(x);
		end.b(y);

		primitive.a(end);

		return primitive;
	}

	/**
	 * Five points with a crossing at half the distance. Example: route 20, endRight 0, x 2, y 4
	 * gives (-0.3,0), (-0.3,2), (2.3,2), (2.3,4), (2,4).
	 */
	private static abs buildArc(int primitiveNumber, double x, double y, int endRight, int endUp)
	{
		abs primitive = new abs();

		boolean endDown = (primitiveNumber == 20) || (primitiveNumber == 21);

		abr control1 = new abr();
		if (endDown)
		{
			control1.a(primitiveNumber == 20 ? -0.3 : 0.3);
			control1.b(0.0);
		}
		else
		{
			control1.a(0.0);
			control1.b((primitiveNumber == 19) ? -0.3 : 0.3);
		}

		primitive.a(control1);

		abr control2 = new abr();
		if (endDown)
		{
			control2.a(control1.a());
			control2.b(y / 2.0);
		}
		else
		{
			control2.a(x / 2.0);
			control2.b(control1.b());
		}

		primitive.a(control2);

		abr control3 = new abr();
		if (endDown)
		{
			control3.a((endRight == 0) ? x + 0.3 : x - 0.3);
			control3.b(control2.b());
		}
		else
		{
			control3.a(control2.a());
			control3.b((endUp == 0) ? y - 0.3 : y + 0.3);
		}

		primitive.a(control3);

		abr control4 = new abr();
		if (endDown)
		{
			control4.a(control3.a());
			control4.b(y);
		}
		else
		{
			control4.a(x);
			control4.b(control3.b());
		}

		primitive.a(control4);

		abr end = new abr();
		end.a(x);
		end.b(y);

		primitive.a(end);

		return primitive;
	}

	/**
	 * Goes 0.2 one way on y, sideways past half the obstacle offset, then to 0.3 off y, and across
	 * to x. Example: offset 2, endUp 0, y -3 gives (0,-0.2), (-1.1,-0.2), (-1.1,-2.7), (x,-2.7),
	 * (x,-3).
	 */
	private static abs buildDetour(int primitiveNumber, double obstacleOffset, double x, double y, int endRight, int endUp)
	{
		abs primitive = new abs();

		abr control1 = new abr();

		boolean endDown = false;

		control1.a(0.0);
		control1.b(-0.3 + 0.1);

		primitive.a(control1);

		abr control2 = new abr();
		control2.a((-obstacleOffset) / 2.0 - 0.1);
		control2.b(control1.b());

		primitive.a(control2);

		abr control3 = new abr();
		control3.a(control2.a());
		control3.b((endUp == 0) ? y + 0.3 : y - 0.3);

		primitive.a(control3);

		abr control4 = new abr();
		control4.a(x);
		control4.b(control3.b());

		primitive.a(control4);

		abr end = new abr();
		end.a(x);
		end.b(y);

		primitive.a(end);

		return primitive;
	}

	// Maps the connected sides and the end direction to a route kind; 0 means no route applies.
	private static int pickRouteKind(int beginConnectedSide, int endConnectedSide, int endRight, int endUp, boolean hasObstacle)
	{
		final int primitiveNumber = 0;
		// Tests run in order and the first match wins, so the direction-dependent rules and the
		// side-4 rules take precedence over the fixed pairs below.
		if ((beginConnectedSide == 3) && (endRight == 0) && (endConnectedSide == 0) && (endUp == 0))
		{
			return 1;
		}
		else if ((beginConnectedSide == 3) && (endRight == 0) && (endConnectedSide == 1) && (endUp == 1))
		{
			return 1;
		}
		else if ((beginConnectedSide == 2) && (endRight == 1) && (endConnectedSide == 0) && (endUp == 0))
		{
			return 1;
		}
		else if ((beginConnectedSide == 2) && (endRight == 1) && (endConnectedSide == 1) && (endUp == 1))
		{
			return 1;
		}
		else if ((beginConnectedSide == 1) && (endUp == 0) && (endConnectedSide == 3) && (endRight == 1))
		{
			return 2;
		}
		else if ((beginConnectedSide == 1) && (endUp == 0) && (endConnectedSide == 2) && (endRight == 0))
		{
			return 2;
		}
		else if ((beginConnectedSide == 0) && (endUp == 1) && (endConnectedSide == 2) && (endRight == 0))
		{
			return 2;
		}
		else if ((beginConnectedSide == 0) && (endUp == 1) && (endConnectedSide == 3) && (endRight == 1))
		{
			return 2;
		}
		else if ((beginConnectedSide == 4) && ((endConnectedSide == 3 || endConnectedSide == 2)))
		{
			return 2;
		}
		else if ((beginConnectedSide == 4) && ((endConnectedSide == 0 || endConnectedSide == 1)))
		{
			return 1;
		}
		else if ((endConnectedSide == 4) && ((beginConnectedSide == 3 || beginConnectedSide == 2)))
		{
			return 1;
		}
		else if ((endConnectedSide == 4) && ((beginConnectedSide == 0 || beginConnectedSide == 1)))
		{
			return 2;
		}
		else if ((beginConnectedSide == 4) && (endConnectedSide == 4))
		{
			return 1;
		}
		else if ((beginConnectedSide == 1) && (endConnectedSide == 0) && (endUp == 0))
		{
			// This is the only place hasObstacle counts: route 17 arises only for begin side 1,
			// end side 0 and endUp 0.
			return hasObstacle ? 17 : 4;
		}
		else if ((beginConnectedSide == 0) && (endConnectedSide == 1) && (endUp == 1))
		{
			return 4;
		}
		else if ((beginConnectedSide == 3) && (endConnectedSide == 2) && (endRight == 0))
		{
			return 3;
		}
		else if ((beginConnectedSide == 2) && (endConnectedSide == 3) && (endRight == 1))
		{
			return 3;
		}
		else
		{
			// These pairs cover every combination of sides 0–3 that was not matched above. For
			// example, begin 3 and end 2 with endRight 1 reach route 21 instead of 3.
			if ((beginConnectedSide == 0) && (endConnectedSide == 0))
			{
				return 7;
			}
			else if ((beginConnectedSide == 1) && (endConnectedSide == 1))
			{
				return 8;
			}
			else if ((beginConnectedSide == 2) && (endConnectedSide == 2))
			{
				return 5;
			}
			else if ((beginConnectedSide == 3) && (endConnectedSide == 3))
			{
				return 6;
			}
			else if ((beginConnectedSide == 2) && (endConnectedSide == 0))
			{
				return 9;
			}
			else if ((beginConnectedSide == 3) && (endConnectedSide == 0))
			{
				return 11;
			}
			else if ((beginConnectedSide == 2) && (endConnectedSide == 1))
			{
				return 10;
			}
			else if ((beginConnectedSide == 3) && (endConnectedSide == 1))
			{
				return 12;
			}
			else if ((beginConnectedSide == 0) && (endConnectedSide == 2))
			{
				return 13;
			}
			else if ((beginConnectedSide == 0) && (endConnectedSide == 3))
			{
				return 14;
			}
			else if ((beginConnectedSide == 1) && (endConnectedSide == 2))
			{
				return 15;
			}
			else if ((beginConnectedSide == 1) && (endConnectedSide == 3))
			{
				return 16;
			}
			else if ((beginConnectedSide == 2) && (endConnectedSide == 3))
			{
				return 20;
			}
			else if ((beginConnectedSide == 3) && (endConnectedSide == 2))
			{
				return 21;
			}
			else if ((beginConnectedSide == 0) && (endConnectedSide == 1))
			{
				return 18;
			}
			else if ((beginConnectedSide == 1) && (endConnectedSide == 0))
			{
				return 19;
			}
		}
		// Zero is reached only when a side lies outside 0–4.
		return primitiveNumber;
	}
}
