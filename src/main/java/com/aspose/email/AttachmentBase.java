/*
 * Keeps an attachment's content and headers in one MimeEntity and exposes them as streams, a
 * content ID, a Content-Type and a content location. Constructors fill the entity from a stream, a
 * file path or an existing entity; setTextContent and setBytes replace the content later.
 * getStream, setStream and copyStreamTo refuse to run once disposed. dispose releases the entity
 * and drops the reference, after which getData returns null. Subclasses supply writeRecord, and
 * the methods named a and b near the end forward to named ones.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.Disposable;

import java.io.InputStream;

/// <summary>
/// Base class for attachments.
/// </summary>
public abstract class AttachmentBase implements Disposable
{
  /**
   * Set by dispose(true) and never cleared.
   */
  boolean disposed = false;
  /**
   * Starts as an empty entity; the MIME-part constructor replaces it, and dispose sets it to null.
   */
  MimeEntity data = new MimeEntity();
  /**
   * Starts at -1; Attachment3.copy carries it to clones.
   */
  int index = -1;
  /** The position of the attachment's record in a TNEF stream's attachment list, -1 before it is written. */
  int d = -1;
  private boolean flag;

  AttachmentBase()
  {
  }

  /**
   * Uses the given entity itself instead of the default one; null is rejected.
   */
  AttachmentBase(MimeEntity mimePart)
  {
    super();
    if(mimePart == null)
      throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
    this.data = mimePart;
  }

  AttachmentBase(Stream stream, String name, String mediaType)
  {
    super();
    // When j.d returns true for the media type, the stream is read through az.m into a new memory
    // stream, and that memory stream is stored. Otherwise the given stream goes straight to
    // setContent.
    if(!Strings.isNullOrEmpty(mediaType) && j.d(mediaType, ie.a(new byte[]{}), (short) 5))
    {
      MemoryStream memoryStream = new MemoryStream();
      az.m(stream).r(memoryStream);
      this.data.setContent(memoryStream, name, mediaType);
    }
    else
      this.data.setContent(stream, name, mediaType);
  }

  /**
   * Passes an empty media type, so loadFromPath takes its file-stream branch.
   */
  protected AttachmentBase(String filePath)
  {
    super();
    this.loadFromPath(filePath, Strings.EMPTY);
  }

  AttachmentBase(Stream stream)
  {
    super();
    this.data.setContentStream(stream);
  }

  AttachmentBase(Stream stream, String mediaType)
  {
    super();
    this.data.setContent(stream, null, mediaType);
  }

  AttachmentBase(Stream stream, ContentType contentType)
  {
    super();
    this.data.setContent(stream, contentType);
  }

  Stream getStream()
  {
    if(this.disposed)
      throw new ObjectDisposedException(this.getClass().getSimpleName());
    return this.data.getContentStream();
  }

  /// <summary>
  /// 
  /// Gets the content of the attachment.
  /// 
  /// </summary>
  /// <value>A Stream that represents the attachment contents.</value>
  public InputStream getInputStream()
  {
    return this.getStream().toInputStream();
  }

  void setStream(Stream value)
  {
    // Checks disposal first, then rejects a null stream.
    if(this.disposed)
      throw new ObjectDisposedException(this.getClass().getSimpleName());
    if(value == null)
      throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}), ie.a(new byte[]{}));
    this.data.setContentStream(value);
  }

  /// <summary>
  /// 
  /// Sets the content of the attachment.
  /// 
  /// </summary>
  /// <value>A Stream that represents the attachment contents.</value>
  public void setInputStream(InputStream value)
  {
    this.setStream(Stream.fromInputStream(value));
  }

  /// <summary>
  /// Gets or sets a value that associates the header countent id field with another part of the message.
  /// 
  /// </summary>
  /// <value>The content identifier without &lt; or &gt; characters in it.</value>
  public String getContentId()
  {
    // A missing or empty id is replaced by a new GUID, stored through setContentId. That GUID is
    // returned as generated, so this getter writes to the entity.
    String contentId = this.data.getIdentifier();
    if(Strings.isNullOrEmpty(contentId))
    {
      String guid = com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.newGuid().toString();
      this.setContentId(guid);
      return guid;
    }
    // Codes 60 and 62 are '<' and '>'. Only an id of two or more characters that starts and ends
    // with them has its inner part cut out by Strings.substring; any other id is returned as
    // stored.
    return contentId.length() < 2 || (int) contentId.charAt(0) != 60 || (int) contentId.charAt(contentId.length() - 1) != 62 ? contentId : Strings.substring(contentId, 1, contentId.length() - 2);
  }

  /// <summary>
  /// Gets or sets a value that associates the header countent id field with another part of the message.
  /// 
  /// </summary>
  /// <value>The content identifier without &lt; or &gt; characters in it.</value>
  public void setContentId(String value)
  {
    // Null or empty clears the identifier. A value for which j.a returns -1 is stored between two
    // fixed strings. Any other value must pass the startsWith and endsWith checks or an
    // ArgumentException is thrown; if it passes, it is stored unchanged.
    if(Strings.isNullOrEmpty(value))
    {
      this.data.setIdentifier((String) null);
    }
    else
    {
      if(j.a(value, new char[]{}) == -1)
      {
        this.data.setIdentifier(Strings.concat(new String[]{ie.a(new byte[]{}), value, ie.a(new byte[]{})}));
      }
      else
      {
        if(!Strings.startsWith(value, ie.a(new byte[]{})) || !Strings.endsWith(value, ie.a(new byte[]{})))
          throw new com.belvovio.watermark.internal.exceptions.ArgumentException("The ContentID cannot contain a \'&lt;\' or \'&gt;\' character.", ie.a(new byte[]{}));
        this.data.setIdentifier(value);
      }
    }
  }

  public ContentType getContentHeader()
  {
    return this.data.getContentType();
  }

  public void setContentHeader(ContentType value)
  {
    this.data.setContentType(value);
  }

  /// <summary>
  /// Sets value of attachment's transfer encoding
  /// 
  /// </summary>
  /// <value>The new transfer encoding.</value>
  public void setTransferEncoding(int value)
  {
    this.data.setTransferEncoding(value);
  }

  com.belvovio.watermark.internal.c.a.e.i.b.q getContentLink()
  {
    com.belvovio.watermark.internal.c.a.e.i.b.q[] results = {null};
    // A failed parse of the content location yields null, not an exception.
    boolean parseFailed = !com.belvovio.watermark.internal.c.a.e.i.b.q.a(this.data.getContentLocation(), 0, results);
    com.belvovio.watermark.internal.c.a.e.i.b.q result = results[0];
    if(parseFailed)
      return null;
    return result;
  }

  void setContentLink(com.belvovio.watermark.internal.c.a.e.i.b.q parsedCharset)
  {
    // Null clears the content location. Otherwise q.q() chooses whether q.b() or q.r() is stored.
    this.data.setContentLocation(parsedCharset == null ? null : (parsedCharset.q() ? parsedCharset.b() : parsedCharset.r()));
  }

  MimeEntity getData()
  {
    return this.data;
  }

  boolean isFlag()
  {
    return this.flag;
  }

  void setFlag(boolean value)
  {
    this.flag = value;
  }

  void copyStreamTo(Stream outputStream)
  {
    if(outputStream == null)
      throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
    if(this.disposed)
      throw new ObjectDisposedException(this.getClass().getSimpleName());
    // Rewinds first so the 128-byte probe reads the start of the content.
    this.data.rewind();
    byte[] bytes1 = new byte[512];
    byte[] bytes2 = new byte[128];
    this.data.getContentStream().read(bytes2, 0, 128);
    // Skip a 128-byte header when one is detected.
    this.data.getContentStream().seek(hz.a(bytes2) ? 128L : 0L, 0);
    int count;
    // Copies in 512-byte chunks until read returns zero or less.
    while((count = this.data.getContentStream().read(bytes1, 0, 512)) > 0)
      outputStream.write(bytes1, 0, count);
    // Leaves the content stream at position 0 for the next reader.
    this.data.getContentStream().seek(0L, 0);
  }

  /// <summary>
  /// Releases all resources used by this object.
  /// </summary>
  @Override
  public void dispose()
  {
    this.dispose(true);
  }

  private void loadFromPath(String filePath, String mediaType)
  {
    // Null and empty paths are rejected with different exception types.
    if(filePath == null)
      throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
    if(Strings.areEqual(filePath, Strings.EMPTY))
    {
      Object[] objArray = new Object[0];
      String message = Strings.format("The parameter \'{0}\' cannot be an empty string.", objArray);
      throw new com.belvovio.watermark.internal.exceptions.ArgumentException(message, ie.a(new byte[]{}));
    }
    // The same j.d test as the three-argument constructor, with the file read through az.V.
    if(!Strings.isNullOrEmpty(mediaType) && j.d(mediaType, ie.a(new byte[]{}), (short) 5))
    {
      MemoryStream memoryStream = new MemoryStream();
      az.V(filePath).r(memoryStream);
      this.data.setContent(memoryStream, null, mediaType);
    }
    else
    {
      // The file stream and a new memory stream are passed to gy.a, and the memory stream becomes
      // the content. The file stream is disposed in finally, even if that call throws.
      com.belvovio.watermark.internal.io.FileStream fileStream = new com.belvovio.watermark.internal.io.FileStream(filePath, 3, 1, 1);
      try
      {
        MemoryStream memoryStream = new MemoryStream();
        gy.a(fileStream, memoryStream);
        this.data.setContent(memoryStream, null, mediaType);
      }
      finally
      {
        if(fileStream != null)
          fileStream.dispose();
      }
    }
  }

  void setTextContent(String text, ContentType contentType)
  {
    this.setTextContent(text, null, contentType, -1);
  }

  /**
   * Rejects null text or Content-Type and disposes any current content stream before replacing it.
   * The chosen encoding's body name is written into the caller's Content-Type as its charset. A
   * transferEncoding of -1 means choose: 1 when dP.c(encoding) holds, else 0.
   */
  void setTextContent(String text, Encoding encoding, ContentType contentType, int transferEncoding)
  {
    if(text == null)
      throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
    if(contentType == null)
      throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
    if(this.data.getContentStream() != null)
      this.data.getContentStream().dispose();
    if(encoding == null)
      encoding = AttachmentBase.selectEncoding(text, contentType);
    contentType.setCharSet(encoding.getBodyName());
    byte[] bytes = encoding.getBytes(text);
    this.data.setContent(new MemoryStream(bytes), contentType);
    if(transferEncoding != -1)
      this.data.setTransferEncoding(transferEncoding);
    else
      this.data.setTransferEncoding(dP.c(encoding) ? 1 : 0);
  }

  /**
   * A charset on the Content-Type is looked up with jm.a. If jm.a cannot resolve it, UTF-8 is
   * returned rather than an exception thrown. Without a charset, text for which dP.a(text, false)
   * holds gets ASCII, and other text gets kw.W(dP.a).
   */
  static Encoding selectEncoding(String text, ContentType contentType)
  {
    if(contentType != null && contentType.getCharSet() != null)
    {
      Encoding[] results = {null};
      boolean lookupFailed = !jm.a(contentType.getCharSet(), results);
      Encoding result = results[0];
      if(lookupFailed)
        return Encoding.getUTF8();
      return result;
    }
    else
    {
      if(dP.a(text, false))
        return Encoding.getASCII();
      return kw.W(dP.a);
    }
  }

  /**
   * Disposes the current content stream, then installs the bytes with a new Content-Type and
   * disposition whose names come from fixed strings, and sets transfer encoding 1.
   */
  void setBytes(byte[] bytes)
  {
    if(this.data.getContentStream() != null)
      this.data.getContentStream().dispose();
    ContentType contentType = new ContentType(hj.a_4);
    contentType.setName(ie.a(new byte[]{}));
    this.data.setContentDisposition(new ContentDisposition(ie.a(new byte[]{})));
    this.data.getContentDisposition().setFileName(ie.a(new byte[]{}));
    this.data.setContent(new MemoryStream(bytes), contentType);
    this.data.setTransferEncoding(1);
  }

  void reset()
  {
    this.data.rewind();
  }

  abstract Attachment2 writeRecord(int placeholder, int attachmentIndex, int bodyIndex, boolean saveRenderingProperties);

  /** The attachment as a record of an Outlook message ({@link #writeRecord}). */
  Attachment2 a(int placeholder, int attachmentIndex, int bodyIndex, boolean saveRenderingProperties)
  {
    return writeRecord(placeholder, attachmentIndex, bodyIndex, saveRenderingProperties);
  }

  /** Writes the content into the stream ({@link #copyStreamTo}). */
  void b(Stream outputStream)
  {
    copyStreamTo(outputStream);
  }

  /** Sets the content stream ({@link #setStream}). */
  void a(Stream value)
  {
    setStream(value);
  }

  /** Sets the Content-Type ({@link #setContentHeader}). */
  void a(ContentType value)
  {
    setContentHeader(value);
  }

  /** Sets the attachment's flag ({@link #setFlag}). */
  void a(boolean value)
  {
    setFlag(value);
  }

  protected void dispose(boolean disposing)
  {
    // Does nothing when disposing is false or on a repeat call. The first call disposes the entity
    // and nulls it, so getData then returns null and Attachment3.ensureFileInfo returns early.
    if(!disposing || this.disposed)
      return ;
    this.disposed = true;
    this.data.dispose();
    this.data = null;
  }
}
