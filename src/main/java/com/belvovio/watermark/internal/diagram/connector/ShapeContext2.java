/*
 * Plain mutable holder for a diagram, style sheet, page sheet, shape and target. Each field starts
 * null and changes only through its setter, which does no checks, so callers must set what they
 * later read.
 */
package com.belvovio.watermark.internal.diagram.connector;

class ShapeContext2
{
	private Diagram diagram;
	private StyleSheet styleSheet;
	private PageSheet pageSheet;
	private Shape shape;
	private mo target;

	public Diagram getDiagram()
	{
		return diagram;
	}

	public void setDiagram(Diagram value)
	{
		diagram = value;
	}

	public StyleSheet getStyleSheet()
	{
		return styleSheet;
	}

	public void setStyleSheet(StyleSheet value)
	{
		styleSheet = value;
	}

	public PageSheet getPageSheet()
	{
		return pageSheet;
	}

	public void setPageSheet(PageSheet value)
	{
		pageSheet = value;
	}

	public Shape getShape()
	{
		return shape;
	}

	public void setShape(Shape value)
	{
		shape = value;
	}

	public mo getTarget()
	{
		return target;
	}

	public void setTarget(mo value)
	{
		target = value;
	}
}
