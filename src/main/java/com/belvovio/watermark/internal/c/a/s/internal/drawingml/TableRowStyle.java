/*
 * Models table-row style properties: row heights, an optional optimal-height flag, a background
 * colour, break and keep-together values, and an optional background-image child. Every other
 * child element is kept as a ChildElement. readAttributes fills the attribute fields, and
 * parseContent builds the background image and appends every other child element to anyElements.
 * writeElement writes the attributes that are set, then the background image, then the kept
 * children. No child element is skipped here, so unknown content reaches output through
 * ChildElement.writeElement.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class TableRowStyle extends XmlElementBase {
   private String rowHeight;
   private String minRowHeight;
   // -1 while the attribute is absent, otherwise 1 for true
   private byte useOptimalRowHeight;
   private String backgroundColor;
   private int breakBefore;
   private int breakAfter;
   private int keepTogether;
   private BackgroundImage backgroundImage;
   /**
    * Created in initDefaults; parseContent appends to it and writeElement iterates over it, so
    * both need it to be non-null.
    */
   private ResizableList<ChildElement> anyElements;
   private BackgroundImage.ReadHandler addBackgroundImageDelegate;
   private BackgroundImage.WriteHandler setBackgroundImageDelegate;
   private UnsupportedOuterXmlElementData.Adder addAnyElementDelegate;
   private ChildElement.AnyElementAppendDelegate appendAnyElementDelegate;
   private static final NameTable names;

   @Override
   protected void parseContent(XmlReader reader) {
      String elementName = reader.getLocalName();
      this.readAttributes(reader);
      if (!reader.isEmptyElement()) {
         boolean skipped = false;

         // skipped is never set to true in this loop, so every pass calls read().
         while(true) {
            if ((!skipped || reader.isEof()) && !reader.read()) {
               return;
            }

            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), elementName)) {
               return;
            }

            skipped = false;
            if (reader.getNodeType() == 1) {
               int index = names.indexOf(reader.getLocalName());
               // Index 0 is background-image. Every other result, including a miss or an attribute
               // entry, goes to default, so that child is stored instead of skipped.
               switch(index) {
               case 0:
                  // A repeated background-image child replaces the earlier one.
                  this.backgroundImage = new BackgroundImage(reader);
                  break;
               default:
                  // any other child element is kept as it is
                  ChildElement child = new ChildElement(reader);
                  this.anyElements.addItem(child);
               }
            }
         }
      }
   }

   private void readAttributes(XmlReader reader) {
      while(true) {
         while(reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix())) {
               // Indexes 1 to 7 are the attribute entries; 0 and unknown names are ignored, and
               // the prefix test above has already filtered out namespace declarations.
               int index = names.indexOf(this.readLocalName(reader));
               switch(index) {
               case 1:
                  this.rowHeight = reader.getValue();
                  break;
               case 2:
                  this.minRowHeight = reader.getValue();
                  break;
               case 3:
                  this.useOptimalRowHeight = this.parseOptionalBoolean(reader.getValue());
                  break;
               case 4:
                  this.backgroundColor = reader.getValue();
                  break;
               case 5:
                  // breakBefore and breakAfter use different parsers, ColumnBreakValue and
                  // ColumnBreakMode, and writeElement uses the matching toXmlValue for each.
                  this.breakBefore = ColumnBreakValue.parse(reader.getValue());
                  break;
               case 6:
                  this.breakAfter = ColumnBreakMode.parse(reader.getValue());
                  break;
               case 7:
                  this.keepTogether = ConditionalBreak.parse(reader.getValue());
               }
            }
         }

         reader.moveToElement();
         return;
      }
   }

   public TableRowStyle(XmlReader reader) {
      this.initFromReader(reader);
   }

   public TableRowStyle() {
      this.initEmpty();
   }

   @Override
   protected void initDefaults() {
      // -1 and the three zeros are the values writeElement treats as unset, so an instance left at
      // these defaults writes none of those attributes.
      this.useOptimalRowHeight = -1;
      this.breakBefore = 0;
      this.breakAfter = 0;
      this.keepTogether = 0;
      this.anyElements = new ResizableList();
   }

   @Override
   protected void initDelegates() {
      this.addBackgroundImageDelegate = new BackgroundImage.ReadHandler() {
         @Override
         public String getDelegateId() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTableRowPropertiesContentElementData.AddBackgroundImageInternal()";
         }
      };
      this.setBackgroundImageDelegate = new BackgroundImage.WriteHandler() {
         @Override
         public String getDelegateId() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTableRowPropertiesContentElementData.SetBackgroundImageInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_BackgroundImageElementData)";
         }
      };
      this.addAnyElementDelegate = new UnsupportedOuterXmlElementData.Adder() {
         @Override
         public String getDelegateId() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTableRowPropertiesContentElementData.AddAnyElementInternal()";
         }
      };
      this.appendAnyElementDelegate = new ChildElement.AnyElementAppendDelegate() {
         @Override
         public String getDelegateId() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTableRowPropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
         }
      };
   }

   @Override
   protected void initEmptyState() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      if (this.rowHeight != null) {
         writer.writeAttributeString("style:row-height", this.rowHeight);
      }

      if (this.minRowHeight != null) {
         writer.writeAttributeString("style:min-row-height", this.minRowHeight);
      }

      if (this.useOptimalRowHeight != -1) {
         // Any stored value other than -1 or 1 is written as "false".
         writer.writeAttributeString("style:use-optimal-row-height", this.useOptimalRowHeight == 1 ? "true" : "false");
      }

      if (this.backgroundColor != null) {
         writer.writeAttributeString("fo:background-color", this.backgroundColor);
      }

      if (this.breakBefore != 0) {
         writer.writeAttributeString("fo:break-before", ColumnBreakValue.toXmlValue(this.breakBefore));
      }

      if (this.breakAfter != 0) {
         writer.writeAttributeString("fo:break-after", ColumnBreakMode.toXmlValue(this.breakAfter));
      }

      if (this.keepTogether != 0) {
         writer.writeAttributeString("fo:keep-together", ConditionalBreak.toXmlValue(this.keepTogether));
      }

      if (this.backgroundImage != null) {
         this.backgroundImage.writeElement("style", writer, "background-image");
      }

      // Kept children are written after the background image, in the order the list enumerates
      // them.
      Iterator iterator = this.anyElements.getEnumerator();

      try {
         while(iterator.hasNext()) {
            ChildElement child = (ChildElement)iterator.next();
            child.writeElement("", writer, "");
         }
      } finally {
         // The finally block disposes the iterator when it implements Disposable, even if a
         // child's writeElement throws.
         if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
            ((Disposable)iterator).dispose();
         }

      }

      writer.writeEndElement();
   }

   /**
    * Returns the raw attribute text; null means writeElement omits style:row-height.
    */
   public final String getRowHeight() {
      return this.rowHeight;
   }

   /**
    * The value is not validated, and passing null removes the attribute from the next write.
    */
   public final void setRowHeight(String rowHeight) {
      this.rowHeight = rowHeight;
   }

   static {
      // Entry 0 is the only child element name; entries 1 to 7 are the prefixed attribute names
      // matched in readAttributes.
      names = new NameTable(new String[]{"background-image", "style:row-height", "style:min-row-height", "style:use-optimal-row-height", "fo:background-color", "fo:break-before", "fo:break-after", "fo:keep-together"});
   }
}
