/*
 * Wraps a MIME entity from AttachmentBase as a named attachment and turns it into other forms.
 * Every constructor fills the entity first and then calls ensureFileInfo, so a Content-Disposition
 * exists for later name and file-info reads. Reads of the name try an override, then the
 * Content-Type name, then the disposition file name. Writes go to the disposition when it already
 * has a file name, and to the Content-Type otherwise. writeRecord, toTextValue and
 * toPropertyStream each read the content bytes and pair them with getName().
 */
package com.aspose.email;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.InputStream;

public class Attachment3 extends AttachmentBase
{
  /**
   * Used by getEncoding when the encoding field is null. In applyName it encodes names that
   * dP.a(value, true) rejects. copy() carries it to the clone.
   */
  private Encoding defaultEncoding;
  /**
   * Read first by getEncoding; when it is null the default field is returned instead.
   */
  private Encoding encoding;
  private boolean nameSet = false;
  /**
   * When non-null, getName returns it in place of any name stored on the entity; setName does not
   * write it.
   */
  private String nameOverride;

  /**
   * setName runs before ensureFileInfo. So unless the base constructor already left a disposition
   * with a file name, the name lands on the Content-Type and not on the disposition.
   */
  Attachment3(Stream stream, String name)
  {
    super(stream, null, null);
    this.setName(name);
    this.ensureFileInfo();
  }

  /// <summary>
  /// Initializes a new instance and loads the attachment from the stream.
  /// 
  /// </summary>
  /// <param name="stream">The attachment contents.</param><param name="name">Name of the attachment.</param>
  public Attachment3(InputStream stream, String name)
  {
    this(Stream.fromInputStream(stream), name);
  }

  /**
   * The name is used only when non-null. When a media type is given and j.d returns true for it
   * (the same test the base constructor applies), the name is first rewritten by Strings.replace.
   */
  Attachment3(Stream stream, String name, String mediaType)
  {
    super(stream, null, mediaType);
    if(name != null)
      this.setName(mediaType != null && j.d(mediaType, ie.a(new byte[]{}), (short) 5) ? Strings.replace(name, ie.a(new byte[]{}), ie.a(new byte[]{})) : name);
    this.ensureFileInfo();
  }

  Attachment3(Stream stream, ContentType contentType)
  {
    super(stream, contentType);
    this.ensureFileInfo();
  }

  Attachment3()
  {
    super();
    this.ensureFileInfo();
  }

  /**
   * With a Content-Type, the content is set from it and the name is applied only if the entity
   * then has none. Without one, the name is set at once. A content ID or file name is stored only
   * when non-empty, and fileName goes to the content location, not the disposition.
   */
  Attachment3(MemoryStream stream, ContentType contentType, String name, String fileName, String contentID)
  {
    super();
    if(contentType != null)
    {
      this.getData().setContent(stream, contentType);
    }
    else
    {
      this.getData().setContent(stream, null, null);
      this.setName(name);
    }
    if(Strings.isNullOrEmpty(this.getName()))
      this.setName(name);
    if(!Strings.isNullOrEmpty(contentID))
      this.setContentId(contentID);
    if(!Strings.isNullOrEmpty(fileName))
      this.getData().setContentLocation(fileName);
    this.ensureFileInfo();
  }

  Attachment3(MimeEntity mimePart)
  {
    super(mimePart);
    this.ensureFileInfo();
  }

  /// <summary>
  /// Gets or sets the name.
  /// 
  /// </summary>
  /// <value>The name.</value>
  public String getName()
  {
    // Lookup order is override, then Content-Type name, then disposition file name, then empty.
    // The result is passed through dP.d when dP.g holds for it.
    String name = this.getNameOverride();
    if(name == null)
      name = this.resolveName();
    String str = name;
    return dP.g(str) ? dP.d(str) : str;
  }

  public void setName(String value)
  {
    this.applyName(value);
  }

  /** Sets the name ({@link #setName}). */
  void a(String value)
  {
    this.setName(value);
  }

  /// <summary>
  /// Gets the content disposition of the attachment, creating it when missing.
  /// 
  /// </summary>
  public ContentDisposition getFileInfo()
  {
    ContentDisposition contentDisposition = this.getData().getContentDisposition();
    // Created lazily and stored on the entity, so later calls return the same object and changes
    // made to it are kept.
    if(contentDisposition == null)
    {
      contentDisposition = new ContentDisposition();
      this.getData().setContentDisposition(contentDisposition);
    }
    return contentDisposition;
  }

  void setNameSet(boolean value)
  {
    this.nameSet = value;
  }

  String getNameOverride()
  {
    return this.nameOverride;
  }

  void setNameOverride(String value)
  {
    this.nameOverride = value;
  }

  /** The encoding of the attachment's name ({@link #getEncoding()}). */
  Encoding cM()
  {
    return getEncoding();
  }

  /**
   * Returns null when neither encoding field is set.
   */
  Encoding getEncoding()
  {
    Encoding encoding = this.encoding;
    if(encoding == null)
      encoding = this.defaultEncoding;
    return encoding;
  }

  /**
   * The no-argument constructor gives a fresh entity, which is then replaced by a clone of this
   * one. Only the default encoding and index are copied, so nameOverride, encoding, d and flag
   * start at their defaults.
   */
  Attachment3 copy()
  {
    Attachment3 attachment = new Attachment3();
    attachment.defaultEncoding = this.defaultEncoding;
    attachment.data = this.data.cloneEntity();
    attachment.index = this.index;
    return attachment;
  }

  /** The attachment as an inline ATTACH value of a calendar (RFC 5545 3.8.1.1), named as {@link #toPropertyStream()} names it. */
  EncodedTextValue toTextValue()
  {
    // Returns null when there is no content. The content stream must be a MemoryStream or the cast
    // fails. The bytes are copied, so the value holds its own array.
    if(this.getData().getContentStream() == null)
      return null;
    byte[] array = ((MemoryStream) this.getData().getContentStream()).toArray();
    EncodedTextValue value = new EncodedTextValue(java.util.Arrays.copyOf(array, array.length));
    value.getAttributes().add(new lb(ie.a(new byte[]{}), this.getName()));
    return value;
  }

  is toPropertyStream()
  {
    // Follows the same steps as toTextValue: null without content, a MemoryStream required, the
    // bytes copied into a new array before wrapping, and the name added as an attribute.
    if(this.getData().getContentStream() == null)
      return null;
    byte[] array = ((MemoryStream) this.getData().getContentStream()).toArray();
    byte[] numArray = new byte[array.length];
    com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(array), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(numArray), 0, array.length);
    is encodedTextValue = new is(numArray);
    encodedTextValue.qa().a(new lb(ie.a(new byte[]{}), this.getName()));
    return encodedTextValue;
  }

  @Override
  Attachment2 writeRecord(int placeholder, int attachmentIndex, int bodyIndex, boolean saveRenderingProperties)
  {
    Attachment2 record;
    // Taken when a Content-Type exists and j.d returns true for its media type: the content is
    // parsed by az.m and embedded as a message. Otherwise the raw bytes are attached.
    if(this.getContentHeader() != null && j.d(this.getContentHeader().getMediaType(), ie.a(new byte[]{}), (short) 5))
    {
      az message = az.m(this.getStream());
      record = new Attachment2(this.getName(), MsgMessage.fromMessage(message), bodyIndex, placeholder, saveRenderingProperties);
    }
    else
    {
      MemoryStream memoryStream = new MemoryStream();
      try
      {
        // Goes through copyStreamTo, so its 128-byte skip applies and the content stream is left
        // at position 0.
        this.copyStreamTo(memoryStream);
        record = new Attachment2(this.getName(), memoryStream.toArray(), bodyIndex, placeholder, saveRenderingProperties, attachmentIndex);
      }
      finally
      {
        // The buffer is released even when building the record fails; toArray has already taken
        // its bytes.
        if(memoryStream != null)
          memoryStream.dispose();
      }
    }
    if(this.getContentHeader() != null && !Strings.isNullOrEmpty(this.getContentHeader().getMediaType()))
    {
      // When placeholder is 1, the media type is stored as Unicode bytes under one tag. For any
      // other value it is stored as ASCII bytes under the other tag.
      if(placeholder == 1)
      {
        byte[] bytes = Encoding.getUnicode().getBytes(this.getContentHeader().getMediaType());
        record.addProperty(new PropertyValue(923664415L, bytes));
      }
      else
      {
        byte[] bytes = Encoding.getASCII().getBytes(this.getContentHeader().getMediaType());
        record.addProperty(new PropertyValue(923664414L, bytes));
      }
    }
    String headerValue = this.getData().getHeaders().get_Item(HeaderNames.get(5));
    if(!Strings.isNullOrEmpty(headerValue))
    {
      // The header value after j.d and then j.e; only a non-empty result adds the two properties
      // below.
      String trimmed = j.e(j.d(headerValue, new char[]{}), new char[]{});
      if(trimmed.length() > 0)
      {
        // Here placeholder 0 picks ASCII and every other value picks Unicode, the reverse of the
        // media-type test. For placeholder 2, the media type is written as ASCII and this header
        // value as Unicode.
        long tag = placeholder == 0 ? 923926558L : 923926559L;
        Encoding valueEncoding = placeholder == 0 ? Encoding.getASCII() : Encoding.getUnicode();
        record.addProperty(new PropertyValue(tag, valueEncoding.getBytes(trimmed)));
        record.addProperty(PropertyValue.createInt(924057603L, 4L));
      }
    }
    // Added in every case. The value is record.c() when the key is already present, and record.c()
    // plus 4 otherwise.
    record.addProperty(PropertyValue.createInt(236978179L, record.getEntries().containsKey(236978179L) ? record.c() : record.c() + 4));
    return record;
  }

  /**
   * Reports through the one-element array whether the disposition carried a non-empty file name.
   * The returned name falls back to the Content-Type name, then to empty.
   */
  private String resolveFileName(boolean[] foundInFileInfo)
  {
    ContentDisposition mimeContentDisposition = this.getData().getContentDisposition();
    if(mimeContentDisposition != null && !Strings.isNullOrEmpty(mimeContentDisposition.getFileName()))
    {
      foundInFileInfo[0] = true;
      return mimeContentDisposition.getFileName();
    }
    foundInFileInfo[0] = false;
    ContentType contentType = this.getData().getContentType();
    return contentType != null && !Strings.isNullOrEmpty(contentType.getName()) ? contentType.getName() : Strings.EMPTY;
  }

  /**
   * Prefers the Content-Type name over the disposition file name, the reverse of resolveFileName.
   */
  private String resolveName()
  {
    if(this.getData().getContentType() != null && !Strings.isNullOrEmpty(this.getData().getContentType().getName()))
      return this.getData().getContentType().getName();
    return this.getData().getContentDisposition() != null && !Strings.isNullOrEmpty(this.getData().getContentDisposition().getFileName()) ? this.getData().getContentDisposition().getFileName() : Strings.EMPTY;
  }

  private void applyName(String value)
  {
    boolean[] foundInFileInfo = {false};
    // Called only for its flag; the returned name is discarded.
    this.resolveFileName(foundInFileInfo);
    boolean flag = foundInFileInfo[0];
    // A non-empty name for which dP.a(value, true) is false is rewritten with the default
    // encoding, or with kw.W(dP.a) when none is set.
    if(!Strings.isNullOrEmpty(value) && !dP.a(value, true))
    {
      Encoding encoding = this.defaultEncoding;
      if(encoding == null)
        encoding = kw.W(dP.a);
      Encoding text = encoding;
      value = dP.a(value, text, dP.c(text));
    }
    ContentType contentType = this.getData().getContentType();
    // With a disposition file name present, the disposition is updated, and the Content-Type name
    // too, but only if it already held one. Otherwise a Content-Type is created when missing and
    // takes the name.
    if(flag)
    {
      this.getData().getContentDisposition().setFileName(value);
      if(contentType != null && !Strings.isNullOrEmpty(contentType.getName()))
        contentType.setName(value);
    }
    else
    {
      if(contentType == null)
      {
        contentType = new ContentType(ie.a(new byte[]{}));
        this.getData().setContentType(contentType);
      }
      contentType.setName(value);
    }
  }

  /**
   * Returns early when the entity is null (as after dispose) or already has a disposition, so an
   * existing disposition is never replaced.
   */
  private void ensureFileInfo()
  {
    if(this.getData() == null || this.getData().getContentDisposition() != null)
      return ;
    this.getData().setContentDisposition(new ContentDisposition());
  }
}
