/*
 * Reads an element but keeps none of its attributes or child elements, then writes it back as an
 * empty element under the given prefix and name. parseContent walks the reader until it meets a
 * type-15 node with the element's own local name, or until the input runs out. It skips each
 * type-1 child together with its content, so a read followed by writeElement keeps only the
 * element itself.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class PlainElement extends XmlElementBase {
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

            // Only a type-15 node whose local name equals the one captured on entry ends the loop;
            // other nodes fall through.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), elementName)) {
               return;
            }

            skipped = false;
            if (reader.getNodeType() == 1) {
               int index = names.indexOf(reader.getLocalName());
               // The switch has only a default branch, so whatever index names returns, every
               // type-1 child is skipped with its subtree and nothing is stored.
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
   }

   public PlainElement(XmlReader reader) {
      this.initFromReader(reader);
   }

   public PlainElement() {
      this.initEmpty();
   }

   @Override
   protected void initDefaults() {
   }

   @Override
   protected void initDelegates() {
   }

   @Override
   protected void initEmptyState() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      // Nothing read is kept, so the output is an element with no attributes and no children.
      writer.writeStartElement(prefix, localName, null);
      writer.writeEndElement();
   }

   public abstract static class NodeBase extends Delegate {
   }

   public abstract static class ItemBase extends Delegate {
   }

   static {
      names = new NameTable(new String[]{""});
   }
}
