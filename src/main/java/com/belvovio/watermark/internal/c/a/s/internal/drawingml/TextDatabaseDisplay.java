/*
 * Models a text database display element: five attributes plus mixed content of
 * connection-resource children and text. parseContent reads the attributes, then stores each
 * connection-resource child and each text node as separate entries in items, in document order.
 * writeElement writes the attributes and replays items in that order, so text stays where it stood
 * around the children. createItem, reached through itemFactory, appends an empty item of a named
 * kind.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class TextDatabaseDisplay extends XmlElementBase
{
  private String tableName;
  /**
   * Converted through CommandKind; 0 is both the default and the value the writer treats as
   * absent.
   */
  private int tableType;
  private String databaseName;
  private String dataStyleName;
  private String columnName;
  /**
   * Text runs and child elements share this one list, each tagged with "_TEXT" or its element
   * name.
   */
  private ResizableList<ColorChoice2> items;
  private ColorChoice2.ElementFactory itemFactory;
  /**
   * Index 0 is a child local name, 1 to 5 are full attribute names, and 6 is the "_TEXT" tag for
   * text items rather than a name found in the XML.
   */
  private static final NameTable ATTRIBUTE_NAMES = new NameTable("connection-resource", "text:table-name", "text:table-type", "text:database-name", "style:data-style-name", "text:column-name", "_TEXT");

  @Override
  protected void parseContent(XmlReader reader)
  {
    String name = reader.getName();
    parseAttributes(reader);

    if (reader.isEmptyElement())
      return;

    int skipped = 0;

    // After a skip, hasNextNode is not called, so the node skipNode left the reader on is still
    // examined.
    while ((skipped != 0 && !reader.isEndOfNode()) || reader.hasNextNode()) {
      if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), name)))
        break;
      skipped = 0;

      if (reader.getNodeType() == 1) {
        // Only connection-resource is kept; the continue stops element nodes from reaching the
        // text handling below.
        switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
        {
        case 0:
          HrefElement connectionResource = new HrefElement(reader);
          this.items.addItem(ColorChoice2.create("connection-resource", connectionResource));
          break;
        default:
          reader.skipNode();
          skipped = 1;
        } continue;
      }

      // Each text node becomes its own item instead of being joined, so text before and after a
      // connection-resource keeps its place around it.
      if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14))
      {
        String text = reader.getValue();
        this.items.addItem(ColorChoice2.createText("_TEXT", text));
      }
    }
  }

  private void parseAttributes(XmlReader reader) {
    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }
      switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
      {
      case 1:
        this.tableName = reader.getValue();
        break;
      case 2:
        this.tableType = CommandKind.parse(reader.getValue());
        break;
      case 3:
        this.databaseName = reader.getValue();
        break;
      case 4:
        this.dataStyleName = reader.getValue();
        break;
      case 5:
        this.columnName = reader.getValue(); break;
      }
    }
    reader.finishStartTag();
  }

  public TextDatabaseDisplay(XmlReader reader)
  {
    initFromReader(reader);
  }

  public TextDatabaseDisplay()
  {
    initEmpty();
  }

  @Override
  protected void initDefaults()
  {
    this.tableType = 0;
    this.items = new ResizableList<>();
  }

  @Override
  protected void initDelegates()
  {
    this.itemFactory = new ColorChoice2.ElementFactory()
    {
      @Override
      public String getDelegateId()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TextDatabaseDisplayAttlistElementData.AddMixedContentElementInternal(System.String)";
      }

      @Override
      public ColorChoice2 createElement(String name) {
        return TextDatabaseDisplay.this.createItem(name);
      }
    };
  }

  @Override
  protected void initEmptyState()
  {
  }

  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName)
  {
    writer.writeStartElement(prefix, localName, null);

    // table-name and column-name are written on every call; the other three attributes only when
    // set.
    writer.writeAttributeString("text:table-name", this.tableName);

    // A value that CommandKind.parse mapped to 0 is left out here, the same as a missing
    // attribute.
    if (this.tableType != 0) {
      writer.writeAttributeString("text:table-type", CommandKind.format(this.tableType));
    }

    if (this.databaseName != null) {
      writer.writeAttributeString("text:database-name", this.databaseName);
    }

    if (this.dataStyleName != null) {
      writer.writeAttributeString("style:data-style-name", this.dataStyleName);
    }

    writer.writeAttributeString("text:column-name", this.columnName);

    Iterator i$ = this.items.iterator(); try { while (i$.hasNext()) {
        ColorChoice2 item = (ColorChoice2)i$.next();
        // Tag 6 writes the stored string as text and tag 0 writes the child under the form prefix;
        // any other tag writes nothing.
        switch (ATTRIBUTE_NAMES.indexOf(item.getName()))
        {
        case 6:
          writer.writeString((String)item.getValue());
          break;
        case 0:
          ((HrefElement)item.getValue()).writeElement("form", writer, item.getName()); } }  } finally { if (TypeUtils.isInstanceOf(i$, Disposable.class)) {
        ((Disposable)i$).dispose();
      }
    }
    writer.writeEndElement();
  }

  /**
   * Returns a new item for "_TEXT" (empty text) or "connection-resource" (empty HrefElement) after
   * appending it to items; any other name throws BaseException with "Wrong element: " and the
   * name.
   */
  private ColorChoice2 createItem(String elementName)
  {
    ColorChoice2 item;
    switch (ATTRIBUTE_NAMES.indexOf(elementName))
    {
    case 6:
      item = ColorChoice2.createText("_TEXT", StringHelper.EMPTY);
      break;
    case 0:
      item = ColorChoice2.create("connection-resource", new HrefElement());
      break;
    default:
      throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName)); }

    this.items.addItem(item);
    return item;
  }
}
