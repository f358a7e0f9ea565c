/*
 * Contract each cap shape implements: geometry, caps and path emission.
 */
package com.belvovio.watermark.internal.core.imaging.vector.internal.shapes3;

public interface Shape {
	public void computeGeometry();
	public void computeCaps();
	public void emitPath();
}
