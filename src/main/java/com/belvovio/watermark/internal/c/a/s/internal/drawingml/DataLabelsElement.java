/*
 * Models a data-labels element: a label position attribute, optional single children for number
 * format, shape properties, text properties, visibility, separator text and an extension list,
 * plus repeating dataLabel and dataLabelHidden entries. parseContent reads pos through
 * readAttributes, then builds each recognized child from the reader. A single child replaces any
 * earlier one, while a repeated child is appended to a list created in initDefaults. writeElement
 * emits everything in a fixed order under the cx prefix. initDelegates prepares delegate objects;
 * the spPr and txPr delegates route to addSpPr, setSpPr, addTxPr and setTxPr.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class DataLabelsElement extends XmlElementBase {
    private int position; // Value type: LabelPosition
    private NumberFormatElement numFmt;
    private ShapeProperties spPr;
    private TextBody txPr;
    private DataLabelVisibilitiesElement visibility;
    private String separator;
    /**
     * Created in initDefaults before parsing begins. parseContent appends to it in document order,
     * and writeElement writes the entries back in that same order.
     */
    private ResizableList<DataLabelElement> dataLabels;
    private ResizableList<DataPointIndexElement> dataLabelHiddenList;
    private ExtensionListParser extLst;

    /**
     * Declares no members beyond what Delegate provides; Adder below is the same.
     */
    public static abstract class Setter extends Delegate {
    }

    public static abstract class Adder extends Delegate {
    }

	/**
	 * Delegate objects built in initDelegates; each reports an identifier string through
	 * getDelegateId.
	 */
	private NumberFormatElement.Adder numFmtAdder;
	private NumberFormatElement.Setter numFmtSetter;
	private ShapeProperties.Factory spPrFactory;
	private ShapeProperties.Setter spPrSetter;
	private TextBody.Factory txPrFactory;
	private TextBody.Visitor txPrVisitor;
	private DataLabelVisibilitiesElement.Factory visibilityFactory;
	private DataLabelVisibilitiesElement.Mutator visibilitySetter;
	private DataLabelElement.Factory dataLabelFactory;
	private DataLabelElement.Mutator dataLabelMutator;
	private DataPointIndexElement.Factory dataLabelHiddenFactory;
	private DataPointIndexElement.Mutator dataLabelHiddenMutator;
	private ExtensionListParser.AddExtLstDelegate extLstAdder;
	private ExtensionListParser.SetExtLstDelegate extLstSetter;
	
    // Child element names followed by the "pos" attribute.
    private static final NameTable CHILD_NAMES = new NameTable(
        "numFmt",
        "spPr",
        "txPr",
        "visibility",
        "separator",
        "dataLabel",
        "dataLabelHidden",
        "extLst",
        "pos");

    /**
     * One table serves both lookups: indexes 0 to 7 select child elements here, and index 8
     * selects the pos attribute in readAttributes, so reordering the table changes both switches.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        // Local name of this element, used to recognise its closing tag.
        String rootName = reader.getLocalName();
        boolean isEmptyElement = false;

        readAttributes(reader);

        // An empty element carries attributes only, so the child loop is never entered.
        if (reader.isEmptyElement()) {
            return;}

        // After a skip the reader already stands on the next node, so no read is needed.
        while ((isEmptyElement && !reader.isEof()) || reader.read()) {
            isEmptyElement = false;

            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getLocalName(), rootName)) {
                break;}

            if (reader.getNodeType() == (1)) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {

                    // Each single child is built from the reader at its start tag; a second
                    // occurrence replaces the first rather than raising an error.
                    case 0:
                    numFmt = new NumberFormatElement(reader);
                    break;

                    case 1:
                    spPr = new ShapeProperties(reader);
                    break;

                    case 2:
                    txPr = new TextBody(reader);
                    break;

                    case 3:
                    visibility = new DataLabelVisibilitiesElement(reader);
                    break;

                    case 4:
                    // Starts the separator with the text the reader returns; for an empty
                    // separator element, the gathering step below is skipped and the outer loop
                    // reads on.
                    separator = reader.readString();

                    if (reader.isEmptyElement()) {
                        continue;}

                    // Further text is read and appended until a node of type 15 is reached, so
                    // content that arrives in several pieces ends up as one concatenated string.
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        separator = StringHelper.concat(separator, reader.readString());
                    }
                    break;

                    case 5:
                    // A dataLabel is appended, never replaced, so every occurrence is kept.
                    DataLabelElement dataLabel = new DataLabelElement(reader);
                    dataLabels.addItem(dataLabel);
                    break;

                    case 6:
                    DataPointIndexElement dataLabelHidden = new DataPointIndexElement(reader);
                    dataLabelHiddenList.addItem(dataLabelHidden);
                    break;

                    case 7:
                    extLst = new ExtensionListParser(reader);
                    break;

                    // Unknown children, including a child element that happens to be named pos,
                    // are skipped with their whole subtree.
                    default:
                        reader.skip();
                        isEmptyElement = true;
                    break;
                }
            }
        }
    }

    /**
     * Stores only index 8, the pos attribute. An attribute whose name matches a child entry has no
     * case and is ignored, like any other attribute.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (CHILD_NAMES.indexOf(readLocalName(reader))) {
                case 8:
                position = LabelPositionConverter.parse(reader.getValue());
                break;
            }
        }
        // Moves back from the attributes to the element so the isEmptyElement test in parseContent
        // applies to this element.
        reader.moveToElement();
    }

    public DataLabelsElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DataLabelsElement() {
        initEmpty();
    }

    /**
     * Creates empty lists so that parsing and writing never find them unset; position 0 is the
     * value writeElement omits.
     */
    @Override
    protected void initDefaults() {
      position = 0;
        dataLabels = new ResizableList<DataLabelElement>();
        dataLabelHiddenList = new ResizableList<DataPointIndexElement>();
    }

    /**
     * Builds the delegate objects. Only the spPr and txPr ones forward calls: create goes to
     * addSpPr or addTxPr, and set or visit goes to setSpPr or setTxPr. The rest supply an
     * identifier string and nothing else.
     */
    @Override
    protected void initDelegates() {
      numFmtAdder = new NumberFormatElement.Adder()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddNumFmtInternal()";
        }
      };

      numFmtSetter = new NumberFormatElement.Setter()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.SetNumFmtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumberFormatElementData)";
        }
      };

      spPrFactory = new ShapeProperties.Factory()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddSpPrInternal()";
        }


        @Override
        public ShapeProperties create() {
          return addSpPr();
        }
      };

      spPrSetter = new ShapeProperties.Setter()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
        }


        @Override
        public void set(ShapeProperties value) {
          setSpPr(value);
        }
      };

      txPrFactory = new TextBody.Factory()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddTxPrInternal()";
        }


        @Override
        public TextBody createOwner() {
          return addTxPr();
        }
      };

      txPrVisitor = new TextBody.Visitor()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
        }


        @Override
        public void visit(TextBody value) {
          setTxPr(value);
        }
      };

      visibilityFactory = new DataLabelVisibilitiesElement.Factory()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddVisibilityInternal()";
        }
      };

      visibilitySetter = new DataLabelVisibilitiesElement.Mutator()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.SetVisibilityInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelVisibilitiesElementData)";
        }
      };

      dataLabelFactory = new DataLabelElement.Factory()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddDataLabelInternal()";
        }
      };

      dataLabelMutator = new DataLabelElement.Mutator()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AppendDataLabelInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData)";
        }
      };

      dataLabelHiddenFactory = new DataPointIndexElement.Factory()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddDataLabelHiddenInternal()";
        }
      };

      dataLabelHiddenMutator = new DataPointIndexElement.Mutator()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AppendDataLabelHiddenInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelHiddenElementData)";
        }
      };

      extLstAdder = new ExtensionListParser.AddExtLstDelegate()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddExtLstInternal()";
        }
      };

      extLstSetter = new ExtensionListParser.SetExtLstDelegate()
      {
        @Override
        public String getDelegateId() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
        }
      };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes pos only when it is not 0, then the children in a fixed order whatever order they
     * were read in, each under the cx prefix with its element name; absent single children are
     * left out.
     */
    @Override
    public void writeElement(String namespace, XmlWriter writer, String elementLocalName) {
      String ns = namespace;
      String localName = elementLocalName;
      writer.writeStartElement(ns, localName, null);
      if (position != 0) {
        writer.writeAttributeString("pos", LabelPositionConverter.format(position));
      }
      if (numFmt != null) {
        numFmt.writeElement("cx", writer, "numFmt");
      }
      if (spPr != null) {
        spPr.writeElement("cx", writer, "spPr");
      }
      if (txPr != null) {
        txPr.writeElement("cx", writer, "txPr");
      }
      if (visibility != null) {
        visibility.writeElement("cx", writer, "visibility");
      }
      if (separator != null) {
        writeTextElement("cx", writer, "separator", separator, false);
      }
      // The iterator is disposed in the finally block if it implements Disposable, even when
      // writing a label throws.
      Iterator iterator = dataLabels.getIterator();
      try {
        while (iterator.hasNext()) {
          ((DataLabelElement) iterator.next()).writeElement("cx", writer, "dataLabel");
        }
      } finally {
        if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
          ((Disposable) iterator).dispose();
        }
      }
      // Hidden entries are written after all dataLabel entries, so the two kinds come out grouped
      // even if they were interleaved in the input.
      Iterator hiddenIterator = dataLabelHiddenList.getIterator();
      try {
        while (hiddenIterator.hasNext()) {
          ((DataPointIndexElement) hiddenIterator.next()).writeElement("cx", writer, "dataLabelHidden");
        }
      } finally {
        if (TypeUtils.isInstanceOf(hiddenIterator, Disposable.class)) {
          ((Disposable) hiddenIterator).dispose();
        }
      }
      if (extLst != null) {
        extLst.writeElement("cx", writer, "extLst");
      }
      writer.writeEndElement();
    }

    /**
     * Creates a blank spPr only once. A second call, for example spPrFactory.create after parsing
     * has already set spPr, throws BaseException and leaves the existing value in place.
     */
    private ShapeProperties addSpPr() {
      if (spPr != null) {
        throw new BaseException("Only one <spPr> element can be added.");
      }
      spPr = new ShapeProperties();
      return spPr;
    }

    /**
     * Replaces spPr unconditionally, including with null, unlike addSpPr.
     */
    private void setSpPr(ShapeProperties value) {
      spPr = value;
    }

    /**
     * Applies the same one-time rule to txPr: if a TextBody is already present, this throws
     * instead of creating another.
     */
    private TextBody addTxPr() {
      if (txPr != null) {
        throw new BaseException("Only one <txPr> element can be added.");
      }
      txPr = new TextBody();
      return txPr;
    }

    private void setTxPr(TextBody value) {
      txPr = value;
    }


	/**
	 * Abstract delegate whose create returns a DataLabelsElement; implementations decide where
	 * that instance comes from.
	 */
	public static abstract class Factory extends com.belvovio.watermark.internal.system.Delegate
	{
		public abstract DataLabelsElement create();
	}
}
