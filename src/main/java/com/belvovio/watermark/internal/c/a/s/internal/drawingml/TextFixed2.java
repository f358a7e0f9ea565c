/*
 * Reads and writes an element with one text:fixed flag and text content. parseContent reads the
 * attribute, then skips each child element and joins the text nodes into one string; writeElement
 * writes the flag when set and then the text. The byte uses -1 from initDefaults to mark an absent
 * flag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextFixed2 extends XmlElementBase
{
  private byte fixed;

  private String text;

  private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:fixed");

  @Override
  protected void parseContent(XmlReader reader)
  {
    String name = reader.getName();
    readAttributes(reader);

    if (reader.isEmptyElement())
      return;

    int skipped = 0;

    // After a skip the condition avoids hasNextNode, so the node skipNode left the reader on is
    // not passed over.
    while ((skipped != 0 && !reader.isEndOfNode()) || reader.hasNextNode()) {
      if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), name)))
        break;
      skipped = 0;

      if (reader.getNodeType() == 1) {
        // The switch has only a default, so every child element is skipped and the continue keeps
        // it from the text step.
        switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
        default:
          reader.skipNode();
          skipped = 1;
        } continue;
      }

      // Text nodes of types 3, 13 and 14 are appended in reading order into one string.
      if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14))
      {
        this.text = StringHelper.concat(this.text, reader.getValue());
      }
    }
  }

  private void readAttributes(XmlReader reader) { while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }
      switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
      case 0:
        this.fixed = parseBoolean(reader.getValue()); break;
      }
    }reader.finishStartTag();
  }

  public TextFixed2(XmlReader reader)
  {
    initFromReader(reader);
  }

  public TextFixed2()
  {
    initEmpty();
  }

  @Override
  protected void initDefaults()
  {
    // -1 marks the attribute as not set
    this.fixed = -1;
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

    // -1 leaves the attribute out, 1 writes "true" and any other value writes "false".
    if (this.fixed != -1) {
      writer.writeAttributeString("text:fixed", (this.fixed == 1) ? "true" : "false");
    }

    if (this.text != null){
    	writer.writeString(this.text);
    }
    writer.writeEndElement();
  }
}
