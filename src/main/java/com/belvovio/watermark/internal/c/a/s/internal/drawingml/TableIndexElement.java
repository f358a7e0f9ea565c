/*
 * Models an element with a style name, a name, an optional protection flag and key, one
 * table-index-source child and one index-body child. readAttributes takes the four attributes, and
 * parseContent builds each of the two known children from the reader and skips any other child
 * element. writeElement writes the attributes first, then both children with the "text" prefix.
 * initEmptyState supplies empty instances of both children, and writeElement calls them with no
 * null check.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class TableIndexElement extends XmlElementBase {
   private String styleName;
   private String name;
   // -1 while the attribute is absent, otherwise 1 for true
   private byte protectedFlag;
   private String protectionKey;
   private TableIndexSource tableIndexSource;
   private IndexBody indexBody;
   private static final NameTable names;

   @Override
   protected void parseContent(XmlReader reader) {
      String elementName = reader.getLocalName();
      this.readAttributes(reader);
      if (!reader.isEmptyElement()) {
         boolean skipped = false;

         nodeLoop:
         while(true) {
            // after skip() the reader already stands on the next node, so no read is needed
            if ((!skipped || reader.isEof()) && !reader.read()) {
               return;
            }

            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), elementName)) {
               return;
            }

            skipped = false;
            if (reader.getNodeType() == 1) {
               int index = names.indexOf(reader.getLocalName());
               switch(index) {
               case 0:
                  // A second table-index-source child replaces the first. skipped stays false, so
                  // the next pass calls read() again.
                  this.tableIndexSource = new TableIndexSource(reader);
                  break;
               case 1:
                  this.indexBody = new IndexBody(reader);
                  break;
               default:
                  reader.skip();
                  skipped = true;
                  continue nodeLoop;
               }
            }
         }
      }
   }

   private void readAttributes(XmlReader reader) {
      while(reader.moveToNextAttribute()) {
         // Namespace declarations carry the xmlns prefix and never reach the switch.
         if (!"xmlns".equals(reader.getPrefix())) {
            int index = names.indexOf(this.readLocalName(reader));
            // Only indexes 2 to 5 have cases; a name that lands on 0, on 1 or on no entry is
            // ignored.
            switch(index) {
            case 2:
               this.styleName = reader.getValue();
               break;
            case 3:
               this.name = reader.getValue();
               break;
            case 4:
               this.protectedFlag = this.parseOptionalBoolean(reader.getValue());
               break;
            case 5:
               this.protectionKey = reader.getValue();
            }
         }
      }

      reader.moveToElement();
   }

   public TableIndexElement(XmlReader reader) {
      this.initFromReader(reader);
   }

   public TableIndexElement() {
      this.initEmpty();
   }

   @Override
   protected void initDefaults() {
      // -1 makes writeElement omit text:protected until a parsed or assigned value replaces it.
      this.protectedFlag = -1;
   }

   @Override
   protected void initDelegates() {
   }

   @Override
   protected void initEmptyState() {
      this.tableIndexSource = new TableIndexSource();
      this.indexBody = new IndexBody();
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      if (this.styleName != null) {
         writer.writeAttributeString("text:style-name", this.styleName);
      }

      // Unlike style-name and protection-key, text:name is passed to the writer even when it is
      // null.
      writer.writeAttributeString("text:name", this.name);
      if (this.protectedFlag != -1) {
         // Any stored value other than -1 or 1, for example 0, is written as "false".
         writer.writeAttributeString("text:protected", this.protectedFlag == 1 ? "true" : "false");
      }

      if (this.protectionKey != null) {
         writer.writeAttributeString("text:protection-key", this.protectionKey);
      }

      // Children are written in this fixed order, source before body, whatever order they had in
      // the input; both fields must be non-null at this point.
      this.tableIndexSource.writeElement("text", writer, "table-index-source");
      this.indexBody.writeElement("text", writer, "index-body");
      writer.writeEndElement();
   }

   static {
      // Entries 0 and 1 are child element names and entries 2 to 5 are attribute names, so one
      // table serves both lookups.
      names = new NameTable(new String[]{"table-index-source", "index-body", "text:style-name", "text:name", "text:protected", "text:protection-key"});
   }
}
