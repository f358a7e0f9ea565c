/*
 * Wraps a PDF array of 3D view dictionaries for an annotation and builds one View3D per element
 * when constructed. Without an array, it starts with a new empty array tied to the annotation's
 * document.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.util.TypeConverter;

public class ViewCollection {
  private PdfDocument resources;
  Resources parent;
  private Annotation page;
  private PdfArray viewArray;
  private GenericList<View3D> views;


  ViewCollection(Annotation page, Resources parent, PdfArray viewArray) {
    this.page = page;
    this.parent = parent;
    resources = TypeConverter.cast(page.getPdfCore().getDocument(), PdfDocument.class);
    this.viewArray = viewArray;
    this.views = new GenericList<View3D>();
    // Each element is turned into a PdfEntry and parsed at once, so a malformed view throws here;
    // an empty array leaves views empty.
    if (this.viewArray.size() != 0) {
      for (AnnotationSource view : viewArray) {
        this.views.addItem(new View3D(view.toEntry()));
      }
    }
  }


  ViewCollection(Annotation page, Resources parent) {
    this.page = page;
    this.parent = parent;
    resources = TypeConverter.cast(page.getPdfCore().getDocument(), PdfDocument.class);
    // The new array is created against the document taken from the annotation, so resources must
    // be assigned first.
    this.viewArray = new PdfArrayImpl(this.resources);
    this.views = new GenericList<View3D>();
  }
}
