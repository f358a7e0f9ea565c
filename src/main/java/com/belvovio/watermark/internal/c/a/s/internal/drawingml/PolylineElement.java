/*
 * Holds a polyline element's five attributes, with the point list kept as one string, and writes
 * them back out. parseContent reads the attributes through readAttributes and then skips any child
 * elements, which are not kept. writeElement emits the stored attributes, leaving out width and
 * height when they are null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class PolylineElement extends XmlElementBase
{
  /**
   * Parsed with LongConverter.toBoolean. It is false unless set and is always written.
   */
  private boolean recreateOnEdit;
  private String width;
  private String height;
  private String viewBox;
  private String points;
  private static final NameTable attributeNames;

  @Override
  protected void parseContent(XmlReader reader)
  {
    // Saved so the child loop can recognise this element's own closing node.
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
        // No case is listed, so every child element goes to the default branch and its subtree is
        // skipped.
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

      // The lookup uses the prefixed name. An attribute such as draw:points with a different
      // prefix would not match and is dropped.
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
        // The points string is stored exactly as read, with no parsing.
        this.points = reader.getValue();
      }

    }

    // Brings the reader back from the attributes to the element node before the empty-element
    // check.
    reader.moveToElement();
  }

  public PolylineElement(XmlReader reader)
  {
    // Initialisation runs through the base class; this class's init hooks have nothing to set.
    initFromReader(reader);
  }

  public PolylineElement()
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
      // recreate-on-edit is always emitted, as "false" when it was never set.
      writer.writeAttributeString("draw:recreate-on-edit", this.recreateOnEdit ? "true" : "false");

      if (this.width != null) {
        writer.writeAttributeString("svg:width", this.width);
      }
      if (this.height != null) {
        writer.writeAttributeString("svg:height", this.height);
      }
      writer.writeAttributeString("svg:viewBox", this.viewBox);
      writer.writeAttributeString("draw:points", this.points);
    }
    writer.writeEndElement();
  }

  static
  {
    // Indices 0 to 4 line up with the cases in readAttributes; reordering the entries changes
    // which field each attribute fills.
    attributeNames = new NameTable(
      new String[] { 
      "draw:recreate-on-edit", "svg:width", "svg:height", "svg:viewBox", "draw:points" });
  }
}
