/*
 * Models the source settings of a table index: a scope, tab-stop and caption options, and optional
 * title-template and entry-template children. readAttributes fills the five attribute fields, and
 * parseContent builds the two known children while skipping all other child elements. writeElement
 * writes each attribute only when it differs from the value set in initDefaults, then writes
 * whichever children are non-null. initDelegates creates four handler objects whose only behaviour
 * is returning a fixed identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class TableIndexSource extends XmlElementBase {
   private int indexScope;
   private boolean relativeTabStopPosition;
   private boolean useCaption;
   private String captionSequenceName;
   private int captionSequenceFormat;
   private IndexTitleTemplate indexTitleTemplate;
   private IllustrationIndexElement2 entryTemplate;
   private IndexTitleTemplate.AddHandler addIndexTitleTemplateDelegate;
   private IndexTitleTemplate.DelegateSetter setIndexTitleTemplateDelegate;
   private IllustrationIndexElement2.ElementDelegate addEntryTemplateDelegate;
   private IllustrationIndexElement2.ElementListener setEntryTemplateDelegate;
   /**
    * Parsed once from "document" in the static block. It is both the default scope and the scope
    * value that writeElement leaves out.
    */
   public static final int documentScope;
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
               // Entry 0 builds an IndexTitleTemplate, and entry 1, table-index-entry-template,
               // builds an IllustrationIndexElement2; any other index goes to the default branch
               // and is skipped.
               int index = names.indexOf(reader.getLocalName());
               switch(index) {
               case 0:
                  // A repeated child of the same name replaces the earlier one. Because skipped
                  // stays false, the next pass calls read() again.
                  this.indexTitleTemplate = new IndexTitleTemplate(reader);
                  break;
               case 1:
                  this.entryTemplate = new IllustrationIndexElement2(reader);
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
      // The outer loop runs only once: after the inner loop has gone through the attributes,
      // moveToElement and return end it.
      while(true) {
         while(reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix())) {
               // Indexes 2 to 6 are the attribute entries of names. Names that land on 0, on 1 or
               // on no entry are ignored, and a repeated attribute keeps its last value.
               int index = names.indexOf(this.readLocalName(reader));
               switch(index) {
               case 2:
                  // An index-scope of "document" parses to the same value as documentScope, so
                  // writeElement drops it again on output.
                  this.indexScope = RefScope.parse(reader.getValue());
                  break;
               case 3:
                  this.relativeTabStopPosition = LongConverter.toBoolean(reader.getValue());
                  break;
               case 4:
                  this.useCaption = LongConverter.toBoolean(reader.getValue());
                  break;
               case 5:
                  this.captionSequenceName = reader.getValue();
                  break;
               case 6:
                  this.captionSequenceFormat = LabelType.parse(reader.getValue());
               }
            }
         }

         reader.moveToElement();
         return;
      }
   }

   public TableIndexSource(XmlReader reader) {
      this.initFromReader(reader);
   }

   public TableIndexSource() {
      this.initEmpty();
   }

   @Override
   protected void initDefaults() {
      // These four values are exactly the ones writeElement tests for, so a field left at its
      // default produces no attribute; captionSequenceName stays null and is skipped in the same
      // way.
      this.indexScope = documentScope;
      this.relativeTabStopPosition = true;
      this.useCaption = true;
      this.captionSequenceFormat = 0;
   }

   @Override
   protected void initDelegates() {
      // Each of the four anonymous handlers overrides only getDelegateId and returns a constant
      // string.
      this.addIndexTitleTemplateDelegate = new IndexTitleTemplate.AddHandler() {
         @Override
         public String getDelegateId() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TableIndexSourceElementData.AddIndexTitleTemplateInternal()";
         }
      };
      this.setIndexTitleTemplateDelegate = new IndexTitleTemplate.DelegateSetter() {
         @Override
         public String getDelegateId() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TableIndexSourceElementData.SetIndexTitleTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_IndexTitleTemplateElementData)";
         }
      };
      this.addEntryTemplateDelegate = new IllustrationIndexElement2.ElementDelegate() {
         @Override
         public String getDelegateId() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TableIndexSourceElementData.AddTableIndexEntryTemplateInternal()";
         }
      };
      this.setEntryTemplateDelegate = new IllustrationIndexElement2.ElementListener() {
         @Override
         public String getDelegateId() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TableIndexSourceElementData.SetTableIndexEntryTemplateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TextIllustrationIndexEntryContentElementData)";
         }
      };
   }

   @Override
   protected void initEmptyState() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // A scope equal to documentScope writes no text:index-scope; any other scope is turned back
      // into text by RefScope.toXmlValue.
      if (this.indexScope != documentScope) {
         writer.writeAttributeString("text:index-scope", RefScope.toXmlValue(this.indexScope));
      }

      if (!this.relativeTabStopPosition) {
         // This branch is reached only when the flag is false, so the text is always "false"; the
         // same holds for use-caption below.
         writer.writeAttributeString("text:relative-tab-stop-position", this.relativeTabStopPosition ? "true" : "false");
      }

      if (!this.useCaption) {
         writer.writeAttributeString("text:use-caption", this.useCaption ? "true" : "false");
      }

      if (this.captionSequenceName != null) {
         writer.writeAttributeString("text:caption-sequence-name", this.captionSequenceName);
      }

      // Zero is the initDefaults value and is never written; a nonzero value is converted by
      // LabelType.toXmlValue.
      if (this.captionSequenceFormat != 0) {
         writer.writeAttributeString("text:caption-sequence-format", LabelType.toXmlValue(this.captionSequenceFormat));
      }

      // Unlike the children of TableIndexElement, both templates here are optional, and a null one
      // is left out. The title template is written before the entry template.
      if (this.indexTitleTemplate != null) {
         this.indexTitleTemplate.writeElement("text", writer, "index-title-template");
      }

      if (this.entryTemplate != null) {
         this.entryTemplate.writeElement("text", writer, "table-index-entry-template");
      }

      writer.writeEndElement();
   }

   static {
      // Static initialisation finishes before any instance exists, so documentScope is set before
      // initDefaults can read it.
      documentScope = RefScope.parse("document");
      names = new NameTable(new String[]{"index-title-template", "table-index-entry-template", "text:index-scope", "text:relative-tab-stop-position", "text:use-caption", "text:caption-sequence-name", "text:caption-sequence-format"});
   }
}
