/*
 * Holds a sort key and an ascending flag, read from the text:key and text:sort-ascending
 * attributes, and writes them back as an element with no children. readAttributes fills the two
 * fields and parseContent then skips every child element. writeElement emits the key every time
 * but emits the flag only when it is false, the opposite of the true set in initDefaults.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class SortKeyElement2 extends XmlElementBase {
   private int key;
   private boolean sortAscending;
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
               // Only a default branch exists, so child elements are never parsed; each one is
               // skipped whole and none is stored.
               switch(index) {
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
         // Attributes with the xmlns prefix are namespace declarations and are passed over, so
         // they never reach the lookup.
         if (!"xmlns".equals(reader.getPrefix())) {
            // Indexes 0 and 1 are the two attribute entries of names; any other result falls
            // through the switch and is ignored, and a repeated attribute overwrites the earlier
            // value.
            int index = names.indexOf(this.readLocalName(reader));
            switch(index) {
            case 0:
               this.key = BibEntryFieldAlt.parse(reader.getValue());
               break;
            case 1:
               this.sortAscending = LongConverter.toBoolean(reader.getValue());
            }
         }
      }

      // Moves the reader from the last attribute back to the element node, where parseContent next
      // calls isEmptyElement.
      reader.moveToElement();
   }

   public SortKeyElement2(XmlReader reader) {
      this.initFromReader(reader);
   }

   public SortKeyElement2() {
      this.initEmpty();
   }

   @Override
   protected void initDefaults() {
      this.key = 0;
      // True is the value writeElement leaves out, so an instance that keeps this default writes
      // no sort-ascending attribute.
      this.sortAscending = true;
   }

   @Override
   protected void initDelegates() {
   }

   @Override
   protected void initEmptyState() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      writer.writeAttributeString("text:key", BibEntryFieldAlt.toXmlValue(this.key));
      if (!this.sortAscending) {
         // This branch runs only when sortAscending is false, so the attribute text written here
         // is always "false".
         writer.writeAttributeString("text:sort-ascending", this.sortAscending ? "true" : "false");
      }

      writer.writeEndElement();
   }

   public abstract static class ReadDelegate extends Delegate {
   }

   public abstract static class WriteDelegate extends Delegate {
   }

   static {
      names = new NameTable(new String[]{"text:key", "text:sort-ascending"});
   }

    public static abstract class AddHandler extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class DelegateSetter extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
