/*
 * Models a text database next element: four attributes and at most one connection-resource child.
 * parseContent reads the attributes, then builds the connection-resource child from the reader and
 * skips any other child. writeElement writes table-name on every call, the other attributes when
 * set, and the child last under the form prefix when one exists. The two delegate fields only
 * carry identifier strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextDatabaseNext extends XmlElementBase
{
  private String tableName;
  /**
   * Converted through CommandKind; 0 is the default and is treated as absent on write.
   */
  private int tableType;
  private String databaseName;
  private String condition;
  /**
   * Stays null when the element has no such child, and a repeated child replaces the earlier one.
   */
  private HrefElement connectionResource;
  private HrefElement.DelegateGetter connectionResourceAdder;
  private HrefElement.DelegateSetter connectionResourceSetter;
  private static final NameTable ATTRIBUTE_NAMES = new NameTable("connection-resource", "text:table-name", "text:table-type", "text:database-name", "text:condition");

  @Override
  protected void parseContent(XmlReader reader)
  {
    String name = reader.getName();
    readAttributes(reader);

    if (reader.isEmptyElement())
      return;

    int skipped = 0;

    // After skipNode the reader already sits on the next node, so the flag makes the condition
    // skip hasNextNode for that pass.
    while ((skipped != 0 && !reader.isEndOfNode()) || reader.hasNextNode()) {
      if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), name)))
        break;
      skipped = 0;

      if (reader.getNodeType() == 1) {
        // Children are matched by local name, while readAttributes matches attributes by full
        // prefixed name.
        switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
        case 0:
          this.connectionResource = new HrefElement(reader);
          break;
        default:
          reader.skipNode();
          skipped = 1;
        }
      }
    }
  }

  private void readAttributes(XmlReader reader) {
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
        this.condition = reader.getValue(); break;
      }
    }
    reader.finishStartTag();
  }

  public TextDatabaseNext(XmlReader reader)
  {
    initFromReader(reader);
  }

  public TextDatabaseNext()
  {
    initEmpty();
  }

  @Override
  protected void initDefaults()
  {
    this.tableType = 0;
  }

  @Override
  protected void initDelegates()
  {
    this.connectionResourceAdder = new HrefElement.DelegateGetter()
    {
      @Override
      public String getDelegateId()
      {
        // Each delegate returns a fixed identifier string and holds no other state.
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TextDatabaseNextAttlistElementData.AddConnectionResourceInternal()";
      }
    };
    this.connectionResourceSetter = new HrefElement.DelegateSetter()
    {
      @Override
      public String getDelegateId()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TextDatabaseNextAttlistElementData.SetConnectionResourceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ConnectionResourceElementData)";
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

    writer.writeAttributeString("text:table-name", this.tableName);

    // A table type that CommandKind.parse turned into 0 is omitted, like a missing one.
    if (this.tableType != 0) {
      writer.writeAttributeString("text:table-type", CommandKind.format(this.tableType));
    }

    if (this.databaseName != null) {
      writer.writeAttributeString("text:database-name", this.databaseName);
    }

    if (this.condition != null) {
      writer.writeAttributeString("text:condition", this.condition);
    }

    // The child goes after all attributes, because attributes must be written before any child
    // content.
    if (this.connectionResource != null) {
      this.connectionResource.writeElement("form", writer, "connection-resource");
    }

    writer.writeEndElement();
  }
}
