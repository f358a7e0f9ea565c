/*
 * Holds a path element's five attributes read from XML and writes them back out. parseContent
 * reads the attributes through readAttributes and then skips every child element, because the name
 * table lists attribute names only. No child content is stored, so none of it is written back by
 * writeElement.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class PathElement extends XmlElementBase
{
  /**
   * Parsed with LongConverter.toBoolean. It stays false unless set and is always written.
   */
  private boolean recreateOnEdit;
  private String width;
  private String height;
  private String viewBox;
  private String d;
  private static final NameTable attributeNames;

  @Override
  protected void parseContent(XmlReader reader)
  {
    // Captured so the loop can stop at this element's own closing node.
    String elementName = reader.getLocalName();

    readAttributes(reader);
    if (reader.isEmptyElement()) {
      return;
    }
    boolean unknownSkipped = false;
    // After a skip the reader already stands on the next node, so no extra read is needed.
    while ((unknownSkipped && !reader.isEof()) || (reader.read())) {
      if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getLocalName(), elementName))) {
        break;
      }

      unknownSkipped = false;
      switch (reader.getNodeType())
      {
      case 1:
        // The table holds only attribute names, so every child takes the default branch and is
        // skipped as a whole.
        switch (attributeNames.indexOf(reader.getLocalName()))
        {
        default:
          reader.skip();
          unknownSkipped = true;
        }

      }

    }
  }

  private void readAttributes(XmlReader reader)
  {
    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }

      // Matched by prefixed name. Unknown names and namespace declarations are ignored.
      switch (attributeNames.indexOf(reader.getName())) {
      case 0:
        this.recreateOnEdit = LongConverter.toBoolean(reader.getValue());

        break;
      case 1:
        this.width = reader.getValue();

        break;
      case 2:
        this.height = reader.getValue();

        break;
      case 3:
        this.viewBox = reader.getValue();

        break;
      case 4:
        this.d = reader.getValue();
      }

    }

    // Returns the reader to the element node before the empty-element check.
    reader.moveToElement();
  }

  public PathElement(XmlReader reader)
  {
    // The three init hooks below are empty, so construction does nothing beyond what the base
    // class does.
    initFromReader(reader);
  }

  public PathElement()
  {
    initEmpty();
  }

  @Override
  protected void initDefaults()
  {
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
    writer.writeStartElement(prefix, localName, null); {
      writer.writeAttributeString("draw:recreate-on-edit", this.recreateOnEdit ? "true" : "false");

      // Width and height are left out when null.
      if (this.width != null) {
        writer.writeAttributeString("svg:width", this.width);
      }
      if (this.height != null) {
        writer.writeAttributeString("svg:height", this.height);
      }
      writer.writeAttributeString("svg:viewBox", this.viewBox);
      writer.writeAttributeString("svg:d", this.d);
    }
    writer.writeEndElement();
  }

  static
  {
    // The index order here must match cases 0 to 4 in readAttributes.
    attributeNames = new NameTable(
      new String[] { 
      "draw:recreate-on-edit", "svg:width", "svg:height", "svg:viewBox", "svg:d" });
  }
}
