/*
 * Models a table-of-content element: four text attributes plus one table-of-content-source child
 * and one index-body child. Parsing reads the attributes, then builds each known child straight
 * from the reader and skips any other child. Writing emits the attributes, then the source child,
 * then the body child, both under the text prefix, in that fixed order whatever the input order
 * was. The no-argument constructor path gets fresh child objects from initEmptyState, which
 * writeElement then uses.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TableOfContent extends XmlElementBase
{
  private String styleName;
  private String name;
  private byte isProtected;
  private String protectionKey;
  private TableOfContentSource sourceElement;
  private IndexBody bodyElement;
  /**
   * Indices 0 and 1 are child local names and 2 to 5 are full attribute names; parseContent looks
   * children up by local name and parseAttributes by full name, and each switch acts only on its
   * own range.
   */
  private static final NameTable ATTRIBUTE_NAMES = new NameTable("table-of-content-source", "index-body", "text:style-name", "text:name", "text:protected", "text:protection-key");

  @Override
  protected void parseContent(XmlReader reader)
  {
    String elementName = reader.getName();
    parseAttributes(reader);

    if (reader.isEmptyElement())
      return;

    int skipped = 0;

    // A skipped child leaves skipped at 1, so the next test avoids hasNextNode and the node after
    // the skipped one is not passed over.
    while ((skipped != 0 && !reader.isEndOfNode()) || reader.hasNextNode()) {
      if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), elementName)))
        break;
      skipped = 0;

      if (reader.getNodeType() == 1) {
        // A repeated child replaces the earlier one, so only the last source or body element read
        // is kept.
        switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
        case 0:
          this.sourceElement = new TableOfContentSource(reader);
          break;
        case 1:
          this.bodyElement = new IndexBody(reader);
          break;
        default:
          reader.skipNode();
          skipped = 1;
        }
      }
    }
  }

  private void parseAttributes(XmlReader reader)
  {
    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }
      switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
      {
      case 2:
        this.styleName = reader.getValue();
        break;
      case 3:
        this.name = reader.getValue();
        break;
      case 4:
        // The byte is -1 when the attribute is absent, and the writer turns 1 into "true" and
        // anything else into "false".
        this.isProtected = parseBoolean(reader.getValue());
        break;
      case 5:
        this.protectionKey = reader.getValue(); break;
      }
    }
    reader.finishStartTag();
  }

  public TableOfContent(XmlReader reader)
  {
    initFromReader(reader);
  }

  public TableOfContent()
  {
    initEmpty();
  }

  @Override
  protected void initDefaults()
  {
    // -1 marks the attribute as not set
    this.isProtected = -1;
  }

  @Override
  protected void initDelegates()
  {
  }

  @Override
  protected void initEmptyState()
  {
    this.sourceElement = new TableOfContentSource();
    this.bodyElement = new IndexBody();
  }

  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName)
  {
    writer.writeStartElement(prefix, localName, null);

    if (this.styleName != null) {
      writer.writeAttributeString("text:style-name", this.styleName);
    }

    // Written on every call, while style name, protection and protection key are each written only
    // when set.
    writer.writeAttributeString("text:name", this.name);

    if (this.isProtected != -1) {
      writer.writeAttributeString("text:protected", (this.isProtected == 1) ? "true" : "false");
    }

    if (this.protectionKey != null) {
      writer.writeAttributeString("text:protection-key", this.protectionKey);
    }

    // Both child fields are used here without a null check; initEmptyState fills them for an empty
    // instance.
    this.sourceElement.writeElement("text", writer, "table-of-content-source");

    this.bodyElement.writeElement("text", writer, "index-body");

    writer.writeEndElement();
  }
}
