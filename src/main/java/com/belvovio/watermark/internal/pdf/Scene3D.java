/*
 * Gathers the parsed parts of a 3D annotation's geometry entry. These are the stream itself, its
 * source object and element count, bounds computed from the stream, and a Renderer built from the
 * annotation and this scene.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.filters.FilterFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.PdfFilter;
import com.belvovio.watermark.internal.pdf.internal.filters.Transform;
import com.belvovio.watermark.internal.pdf.internal.filters.TransformFactory;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.IDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStreamImpl;
import com.belvovio.watermark.internal.util.TypeConverter;

public class Scene3D {
  Renderer mesh;
  AnnotationSource header;
  IDictionary<Integer, Integer> indexMap;
  int count;
  private Bounds bounds;
  private PdfDocument pageDict;
  PdfStreamImpl annotation;

  private PdfFilter matrix;

  private Transform transform;

  AppearanceHandler material;


  /**
   * The order matters because count is read from header, which comes from geometry. Renderer also
   * receives this scene before bounds is assigned, so bounds is still null at that point. indexMap
   * starts empty, and matrix and transform come from their factories with the argument 2.
   */
  Scene3D(Annotation annotation, PdfEntry geometry) {
    this.pageDict = TypeConverter.cast(annotation.getPdfCore().getDocument(), PdfDocument.class);
    this.indexMap = new GenericDictionary<Integer, Integer>();
    this.matrix = FilterFactory.create(2);
    this.transform = TransformFactory.create(2);
    this.annotation = TypeConverter.cast(geometry.getValue(), PdfStreamImpl.class);
    this.header = geometry.getObject();
    this.count = this.header.getCount();
    mesh = new Renderer(annotation, this);
    bounds = new Bounds(this.annotation);
  }
}
