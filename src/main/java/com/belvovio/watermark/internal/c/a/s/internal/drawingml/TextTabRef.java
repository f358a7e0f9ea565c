/*
 * Reads and writes an element with a single text:tab-ref attribute held as an unsigned 32-bit
 * number in a long. parseContent reads the attribute and then skips every child element, so
 * nothing from the body is kept. writeElement writes the attribute only when it differs from
 * 4294967295, the value initDefaults uses as the unset marker.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextTabRef extends XmlElementBase
{
  /**
   * Only the low 32 bits carry meaning; 4294967295 stands for absent.
   */
  private long tabReference;
  private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:tab-ref");

  @Override
  protected void parseContent(XmlReader reader)
  {
    String name = reader.getName();
    parseAttributes(reader);

    if (reader.isEmptyElement())
      return;

    int skipped = 0;

    // When a child was just skipped, the condition does not call hasNextNode, so the node that
    // follows it is still checked.
    while ((skipped != 0 && !reader.isEndOfNode()) || reader.hasNextNode()) {
      if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), name)))
        break;
      skipped = 0;

      if (reader.getNodeType() == 1)
        switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
        default:
          reader.skipNode();
          skipped = 1;
        }
    }
  }

  private void parseAttributes(XmlReader reader)
  {
    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }
      switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
      case 0:
        // The mask keeps the low 32 bits; a parsed -1 becomes 4294967295 and is then treated as
        // absent on write.
        this.tabReference = (LongConverter.parse(reader.getValue()) & 0xFFFFFFFFL); break;
      }
    }
    reader.finishStartTag();
  }

  public TextTabRef(XmlReader reader)
  {
    initFromReader(reader);
  }

  public TextTabRef()
  {
    initEmpty();
  }

  @Override
  protected void initDefaults()
  {
    // the maximum unsigned 32-bit value marks the attribute as not set
    this.tabReference = 4294967295L;
  }

  @Override
  protected void initDelegates()
  {
  }

  @Override
  protected void initEmptyState()
  {
  }

  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName)
  {
    writer.writeStartElement(prefix, localName, null);

    // Masking before the compare means any stored value whose low 32 bits are all set, such as a
    // parsed -1, is left out.
    if ((this.tabReference & 0xFFFFFFFFL) != 4294967295L) {
      writer.writeAttributeString("text:tab-ref", LongConverter.format(this.tabReference));
    }

    writer.writeEndElement();
  }
}
