/*
 * Holds a subdivision mesh: lists of vertices, face indices and edge indices, plus level and count
 * values built by DxfValueFactory. The list getters return the lists themselves, so callers fill
 * them in place. Each setter writes into its value object. Nothing here ties the count values to
 * the list sizes, so callers set both. The constructor registers the level, smoothness, vertex
 * index count and edge count under "AcDbModelerGeometry", and sets type code 20.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ColorValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.IntValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.visitor.DxfVisitor;

public class SubDMeshEntity extends CadGraphicalEntity {
	private GenericList<Point3D> vertices;
	private GenericList<Integer> faceIndices;
	private GenericList<Integer> edgeIndices;
	private IntValue subdivisionLevel;
	private ColorValue vertexCountData;
	private IntValue smoothness;
	private ColorValue vertexIndexCount;
	private ColorValue edgeCount;
	private ColorValue faceIndexCount;

	public SubDMeshEntity() {
		// The casts assume the factory maps 71 and 72 to IntValue and 91 to 94 to ColorValue; a
		// mismatch throws ClassCastException.
		subdivisionLevel = (IntValue) DxfValueFactory.createValue(71);
		smoothness = (IntValue) DxfValueFactory.createValue(72);
		vertexIndexCount = (ColorValue) DxfValueFactory.createValue(92);
		edgeCount = (ColorValue) DxfValueFactory.createValue(94);
		vertexCountData = (ColorValue) DxfValueFactory.createValue(91);
		faceIndexCount = (ColorValue) DxfValueFactory.createValue(93);
		register("AcDbModelerGeometry", subdivisionLevel);
		register("AcDbModelerGeometry", smoothness);
		register("AcDbModelerGeometry", vertexIndexCount);
		register("AcDbModelerGeometry", edgeCount);
		faceIndices = new GenericList<Integer>();
		edgeIndices = new GenericList<Integer>();
		vertices = new GenericList<Point3D>();
		setTypeCode(20);
	}

	public GenericList<Point3D> getVertices() {
		return vertices;
	}

	public GenericList<Integer> getFaceIndices() {
		return faceIndices;
	}

	public GenericList<Integer> getEdgeIndices() {
		return edgeIndices;
	}

	public void setSubdivisionLevel(short value) {
		subdivisionLevel.setValue(value);
	}

	/**
	 * Writes vertexCountData, the code-91 value, not vertexIndexCount from code 92; keep the two
	 * apart when editing.
	 */
	public void setVertexCount(int value) {
		vertexCountData.setValue(value);
	}

	public void setFaceIndexCount(int value) {
		faceIndexCount.setValue(value);
	}

	public void setSmoothness(short value) {
		smoothness.setValue(value);
	}

	/**
	 * Targets the code-92 value registered in the constructor.
	 */
	public void setVertexIndexCount(int value) {
		vertexIndexCount.setValue(value);
	}

	public void setEdgeCount(int value) {
		edgeCount.setValue(value);
	}

	@Override
	public void accept(DxfVisitor visitor) {
		visitor.visit(this);
	}
}
