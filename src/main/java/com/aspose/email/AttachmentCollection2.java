/*
 * Keeps Attachment3 objects in an ObjectCollection. Every base-class insert and replace is routed
 * through typed methods that reject nulls and use after dispose. Disposing the collection disposes
 * each attachment and empties the list. buildNameList joins the attachments' names into one
 * string, reading a header from the content when an attachment has no name.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

public final class AttachmentCollection2 extends ObjectCollection implements Disposable
{
  /**
   * Set by dispose; afterwards insert and replace throw ObjectDisposedException.
   */
  private boolean disposed = false;

  AttachmentCollection2()
  {
  }

  @Override
  public void dispose()
  {
    // A repeat call returns at once, so the collection disposes each attachment only once.
    if(this.disposed)
      return ;
    Iterator iterator = this.iterator();
    while(iterator.hasNext())
      ((Attachment3) iterator.next()).dispose();
    this.clear();
    this.disposed = true;
  }

  protected void setAttachment(int index, Attachment3 value)
  {
    if(this.disposed)
      throw new ObjectDisposedException(this.getClass().getSimpleName());
    if(value == null)
      throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
    super.setItem(index, value);
  }

  public void insertAttachment(int index, Attachment3 item)
  {
    if(this.disposed)
      throw new ObjectDisposedException(this.getClass().getSimpleName());
    if(item == null)
      throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
    super.insertItem(index, item);
  }

  String buildNameList()
  {
    String s = Strings.EMPTY;
    // A missing or empty item list yields the empty string.
    if(this.getItems() != null && this.getItems().size() != 0)
    {
      for(int index = 0; index < this.getItems().size(); ++index)
      {
        String str1;
        // For an unnamed item whose media type equals a fixed string, a header is parsed from its
        // content stream. Any RuntimeException while parsing gives an empty entry.
        if(Strings.isNullOrEmpty(((Attachment3) this.getItems().get_Item(index)).getName()) && (ie.a(new byte[]{})).equals(((Attachment3) this.getItems().get_Item(index)).getContentHeader().getMediaType()))
        {
          try
          {
            str1 = new MimeParser(((Attachment3) this.getItems().get_Item(index)).getStream()).readHeaders().get_Item(HeaderNames.get(30));
          }
          catch(RuntimeException ex)
          {
            str1 = Strings.EMPTY;
          }
        }
        else
          str1 = ((Attachment3) this.getItems().get_Item(index)).getName();
        String str2 = str1;
        // The first entry is appended as is, and each later one through Strings.format with a
        // fixed pattern.
        String s1 = Strings.concat(s, index == 0 ? str2 : Strings.format(ie.a(new byte[]{}), new Object[]{str2}));
        s = s1;
      }
    }
    return s;
  }

  @Override
  protected void setItem(int index, Object value)
  {
    // Casts to Attachment3, so an item of another type fails with ClassCastException before the
    // null check.
    this.setAttachment(index, (Attachment3) value);
  }

  @Override
  public void insertItem(int index, Object item)
  {
    this.insertAttachment(index, (Attachment3) item);
  }
}
