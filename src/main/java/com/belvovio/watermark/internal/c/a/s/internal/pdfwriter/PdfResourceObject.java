package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.cache.PageCacheEntry;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/// <summary>
/// Base class for PDF objects that are indirectly referenced from
/// PDF content streams and dictionaries.
/// </summary>
public abstract class PdfResourceObject {
  /**
   * Taken from the document once, at construction, so each object keeps one number for its
   * lifetime.
   */
  private final int objectNumber;
  
  private java.lang.String resourceName;
  /// <summary>
  /// Gets the document to which this object belongs.
  /// </summary>
  protected FieldEndNode document;
  
  protected PdfResourceObject(FieldEndNode document) {
    this.document = document;
    objectNumber = document.allocateNumber();
  }
  
  /// <summary>
  /// Gets the document to which this object belongs.
  /// </summary>
  public final FieldEndNode getDocument() {
    return document;
  }
  
  /// <summary>
  /// Gets the object number of this indirect object.
  /// </summary>
  public final int getObjectNumber() {
    return objectNumber;
  }
  
  /// <summary>
  /// Gets reference in format "N 0 R", where N is object number.
  /// </summary>
  public final java.lang.String getReference() {
    // The generation is always 0: object 12 yields "12 0 R".
    return StringHelper.format("{0} 0 R", objectNumber);
  }
  
  /// <summary>
  /// Indicates whether this indirect object has a resource type.
  /// </summary>
  public final boolean isResource() {
    // Resource subclasses override getResourceIndex to return a nonzero index.
    return getResourceIndex() != 0;
  }
  
  /// <summary>
  /// Gets the name used to identify this resource in PDF content streams,
  /// or null if this is not a resource.
  /// </summary>
  public final java.lang.String getResourceName() {
    // Generated on first request and then cached, so the name stays fixed as the registry grows.
    if ((resourceName == null) && isResource()) {
      resourceName = generateResourceName();
    }
    
    return resourceName;
  }
  
  /// <summary>
  /// Gets the index of this resource type, or 0 if this object is not a resource.
  /// </summary>
  public int getResourceIndex() {
    return 0;
  }
  

  /// <summary>
  /// Accepts an object visitor.
  /// </summary>
  /// <param name="visitor">The visitor.</param>
  public abstract void accept(final PdfObjectWriter visitor);
  
  /// <summary>
  /// Generates a resource name for an object depending on its resource index.
  /// </summary>
  /// <returns>A new resource name.</returns>
  protected java.lang.String generateResourceName() {
    if (!isResource()) {
      throw new InvalidOperationException("Tried to generate a resource name not being a resource.");
    }
    
    // The type's prefix plus one more than the registry's count for that type. With two
    // registered, the suffix is 3.
    return StringHelper.format("{0}{1}", ResourcePrefix.prefixFor(getResourceIndex()), document.getRegistry().getCount(getResourceIndex()) + 1);
  }
  
  /// <summary>
  /// Gets the cached representation of this resource, or null if caching is off.
  /// </summary>
  protected final PageCacheEntry getCachedPage() {
    // Looks up by this object's number. With caching off, no lookup happens.
    return document.getSettings().isCaching() ? document.getCache().getPage(getObjectNumber(), 0) : null;
  }
}
