/*
 * Models a table-of-content entry template: an outline level, a style name and an ordered list of
 * index-entry child elements of seven kinds. parseContent reads the two attributes, then builds
 * each known child from the reader, wraps it in a ColorChoice2 tagged with its element name and
 * appends it to entries. writeElement writes both attributes and then replays entries in order,
 * using each tag to pick the concrete type to cast to. createEntry, reached through entryFactory,
 * adds an empty child of a named kind to the same list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class TableOfContentEntryTemplate extends XmlElementBase
{
  /**
   * Holds an unsigned 32-bit value in a long; with no unset marker, an element parsed without the
   * attribute keeps 0 and writes it.
   */
  private long outlineLevel;
  private String styleName;
  /**
   * Keeps children in document order; each name tag decides the cast used when writing.
   */
  private ResizableList<ColorChoice2> entries;
  private ColorChoice2.ElementFactory entryFactory;
  /**
   * Indices 0 to 6 are child local names and 7 and 8 are full attribute names, so one table serves
   * parsing, writing and createEntry.
   */
  private static final NameTable ATTRIBUTE_NAMES = new NameTable("index-entry-chapter", "index-entry-page-number", "index-entry-text", "index-entry-span", "index-entry-tab-stop", "index-entry-link-start", "index-entry-link-end", "text:outline-level", "text:style-name");

  @Override
  protected void parseContent(XmlReader reader)
  {
    String name = reader.getName();
    readAttributes(reader);

    if (reader.isEmptyElement())
      return;

    int skipped = 0;

    // After a skip, short-circuit evaluation keeps hasNextNode from moving past the node skipNode
    // left the reader on.
    while ((skipped != 0 && !reader.isEndOfNode()) || reader.hasNextNode()) {
      if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), name)))
        break;
      skipped = 0;

      if (reader.getNodeType() == 1) {
        // Each case constructs the child from the reader, which consumes that element, and appends
        // it tagged with its name; skipped stays 0 so hasNextNode then moves on.
        switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
        {
        case 0:
          StyleDisplayElement chapter = new StyleDisplayElement(reader);
          this.entries.addItem(ColorChoice2.create("index-entry-chapter", chapter));
          break;
        case 1:
          StyleNameElement pageNumber = new StyleNameElement(reader);
          this.entries.addItem(ColorChoice2.create("index-entry-page-number", pageNumber));
          break;
        case 2:
          FrameStyleRef text = new FrameStyleRef(reader);
          this.entries.addItem(ColorChoice2.create("index-entry-text", text));
          break;
        case 3:
          IndexEntrySpan span = new IndexEntrySpan(reader);
          this.entries.addItem(ColorChoice2.create("index-entry-span", span));
          break;
        case 4:
          TabStop tabStop = new TabStop(reader);
          this.entries.addItem(ColorChoice2.create("index-entry-tab-stop", tabStop));
          break;
        case 5:
          CharacterStyleRef linkStart = new CharacterStyleRef(reader);
          this.entries.addItem(ColorChoice2.create("index-entry-link-start", linkStart));
          break;
        case 6:
          ParagraphStyleRef linkEnd = new ParagraphStyleRef(reader);
          this.entries.addItem(ColorChoice2.create("index-entry-link-end", linkEnd));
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
      case 7:
        // The mask keeps the low 32 bits, so a parsed -1 becomes 4294967295 and 4294967296 becomes
        // 0.
        this.outlineLevel = (LongConverter.parse(reader.getValue()) & 0xFFFFFFFFL);
        break;
      case 8:
        this.styleName = reader.getValue(); break;
      }
    }
    reader.finishStartTag();
  }

  public TableOfContentEntryTemplate(XmlReader reader)
  {
    initFromReader(reader);
  }

  public TableOfContentEntryTemplate()
  {
    initEmpty();
  }

  @Override
  protected void initDefaults()
  {
    this.entries = new ResizableList<>();
  }

  @Override
  protected void initDelegates()
  {
    this.entryFactory = new ColorChoice2.ElementFactory()
    {
      @Override
      public String getDelegateId()
      {
        // Returns a fixed identifier string; createElement forwards the requested element name to
        // createEntry.
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TableOfContentEntryTemplateElementData.AddIndexEntriesInternal(System.String)";
      }

      @Override
      public ColorChoice2 createElement(String value) {
        return TableOfContentEntryTemplate.this.createEntry(value);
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

    // Both attributes are written on every call; style name goes out as whatever the field holds.
    writer.writeAttributeString("text:outline-level", LongConverter.format(this.outlineLevel));

    writer.writeAttributeString("text:style-name", this.styleName);

    // The iterator is disposed in the finally block when it implements Disposable, even if writing
    // a child throws.
    Iterator i$ = this.entries.iterator(); try { while (i$.hasNext()) {
        ColorChoice2 entry = (ColorChoice2)i$.next();
        // The tag's index picks the cast; a tag outside 0 to 6 writes nothing for that entry.
        switch (ATTRIBUTE_NAMES.indexOf(entry.getName()))
        {
        case 0:
          ((StyleDisplayElement)entry.getValue()).writeElement("text", writer, entry.getName());
          break;
        case 1:
          ((StyleNameElement)entry.getValue()).writeElement("text", writer, entry.getName());
          break;
        case 2:
          ((FrameStyleRef)entry.getValue()).writeElement("text", writer, entry.getName());
          break;
        case 3:
          ((IndexEntrySpan)entry.getValue()).writeElement("text", writer, entry.getName());
          break;
        case 4:
          ((TabStop)entry.getValue()).writeElement("text", writer, entry.getName());
          break;
        case 5:
          ((CharacterStyleRef)entry.getValue()).writeElement("text", writer, entry.getName());
          break;
        case 6:
          ((ParagraphStyleRef)entry.getValue()).writeElement("text", writer, entry.getName()); } }  } finally { if (TypeUtils.isInstanceOf(i$, Disposable.class)) {
        ((Disposable)i$).dispose();
      }
    }
    writer.writeEndElement();
  }

  /**
   * Maps an element name to a new empty child of the matching type, appends it to entries and
   * returns it; for example "index-entry-tab-stop" gives index 4 and a TabStop. Any other name,
   * including the attribute names at 7 and 8, throws BaseException with "Wrong element: " and the
   * name.
   */
  private ColorChoice2 createEntry(String elementName)
  {
    ColorChoice2 entry;
    switch (ATTRIBUTE_NAMES.indexOf(elementName))
    {
    case 6:
      entry = ColorChoice2.create("index-entry-link-end", new ParagraphStyleRef());
      break;
    case 0:
      entry = ColorChoice2.create("index-entry-chapter", new StyleDisplayElement());
      break;
    case 1:
      entry = ColorChoice2.create("index-entry-page-number", new StyleNameElement());
      break;
    case 2:
      entry = ColorChoice2.create("index-entry-text", new FrameStyleRef());
      break;
    case 3:
      entry = ColorChoice2.create("index-entry-span", new IndexEntrySpan());
      break;
    case 4:
      entry = ColorChoice2.create("index-entry-tab-stop", new TabStop());
      break;
    case 5:
      entry = ColorChoice2.create("index-entry-link-start", new CharacterStyleRef());
      break;
    default:
      throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName)); }

    this.entries.addItem(entry);
    return entry;
  }

  public static abstract class TemplateEntryVariantBase extends Delegate
  {
  }

  public static abstract class TemplateEntryBase extends Delegate
  {
  }
}
