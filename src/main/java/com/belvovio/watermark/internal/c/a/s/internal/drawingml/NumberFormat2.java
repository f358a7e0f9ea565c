/*
 * Reads and writes one element with a style:num-format string, a style:num-letter-sync flag and
 * text content. parseContent first hands the start tag to parseAttributes, then walks the body,
 * skipping each child element and joining the text nodes into one string. writeElement emits only
 * the attributes that hold a value, then that text. The letterSync byte uses -1, set in
 * initDefaults, to tell an absent attribute apart from a parsed false.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class NumberFormat2 extends XmlElementBase
{
  private String numFormat;
  private byte letterSync;
  private String text;
  private static final NameTable ATTRIBUTE_NAMES = new NameTable("style:num-format", "style:num-letter-sync");

  @Override
  protected void parseContent(XmlReader reader)
  {
    String name = reader.getName();
    parseAttributes(reader);

    if (reader.isEmptyElement())
      return;

    int skipped = 0;

    // When the previous pass skipped a node, short-circuit evaluation leaves hasNextNode uncalled,
    // so the node that skipNode left the reader on is examined rather than stepped over; otherwise
    // hasNextNode advances the reader.
    while ((skipped != 0 && !reader.isEndOfNode()) || reader.hasNextNode()) {
      if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), name)))
        break;
      skipped = 0;

      if (reader.getNodeType() == 1) {
        // The switch has no cases, so every child element is skipped, and the continue keeps
        // element nodes away from the text handling below.
        switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
        default:
          reader.skipNode();
          skipped = 1;
        } continue;
      }

      // Nodes of types 3, 13 and 14 are appended in reading order, so text split across several
      // nodes ends up as one string.
      if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14))
      {
        this.text = StringHelper.concat(this.text, reader.getValue());
      }
    }
  }

  /**
   * The xmlns declaration is passed over, other names are matched by their full prefixed name, and
   * unknown attributes are ignored; finishStartTag runs only after every attribute has been read.
   */
  private void parseAttributes(XmlReader reader) { while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }
      switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
      {
      case 0:
        this.numFormat = reader.getValue();
        break;
      case 1:
        this.letterSync = parseBoolean(reader.getValue()); break;
      }
    }reader.finishStartTag();
  }

  public NumberFormat2(XmlReader reader)
  {
    initFromReader(reader);
  }

  public NumberFormat2()
  {
    initEmpty();
  }

  @Override
  protected void initDefaults()
  {
    // -1 marks the attribute as not set
    this.letterSync = -1;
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

    if (this.numFormat != null) {
      writer.writeAttributeString("style:num-format", this.numFormat);
    }

    // The marker -1 omits the attribute, 1 writes "true", and any other value, for example 0,
    // writes "false".
    if (this.letterSync != -1) {
      writer.writeAttributeString("style:num-letter-sync", (this.letterSync == 1) ? "true" : "false");
    }

    if (this.text != null){
    	writer.writeString(this.text);
    }
    writer.writeEndElement();
  }
}
