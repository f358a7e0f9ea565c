/*
 * Holds one style label: a name attribute, up to six color lists for fill, line and effect and
 * their text counterparts, each read and written by ColorsParser, and an optional extension list.
 * parseContent takes the name in readAttributes, then walks the children up to this element's end
 * tag. It builds a ColorsParser or an ExtensionList3 for each known child and skips the rest.
 * writeElement writes the name on every call, then each non-null child in a fixed order that does
 * not depend on input order. initDelegates builds an adder and a setter for every color list and
 * for the extension list; only the extension-list pair calls back into this instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class StyleLabelElement extends XmlElementBase {


        /**
         * Comes from the name attribute. initDefaults sets nothing, so this and every other field
         * stays null until parsed or set.
         */
        private String name;
        /**
         * Each list is null when its child element was absent; if a child appears twice, the later
         * one replaces the earlier.
         */
        private ColorsParser fillClrLst;
        private ColorsParser linClrLst;
        private ColorsParser effectClrLst;
        private ColorsParser txLinClrLst;
        private ColorsParser txFillClrLst;
        private ColorsParser txEffectClrLst;

        /**
         * Null means no extLst child is written; addExtLst creates it at most once, while parsing
         * or setExtLst may replace it.
         */
        private ExtensionList3 extLst;

        /**
         * Adder and setter pairs for the six color lists; initDelegates gives each one a fixed
         * identifier and no other behavior.
         */
        private ColorsParser.ColorAdder fillClrLstAdder;
        private ColorsParser.ColorSetter fillClrLstSetter;
        private ColorsParser.ColorAdder linClrLstAdder;
        private ColorsParser.ColorSetter linClrLstSetter;
        private ColorsParser.ColorAdder effectClrLstAdder;
        private ColorsParser.ColorSetter effectClrLstSetter;
        private ColorsParser.ColorAdder txLinClrLstAdder;
        private ColorsParser.ColorSetter txLinClrLstSetter;
        private ColorsParser.ColorAdder txFillClrLstAdder;
        private ColorsParser.ColorSetter txFillClrLstSetter;
        private ColorsParser.ColorAdder txEffectClrLstAdder;
        private ColorsParser.ColorSetter txEffectClrLstSetter;

        private ExtensionListData.ExtLstFactory extLstFactory;

        private ExtensionListData.ExtLstSetter extLstSetter;

        @Override
        protected void parseContent(XmlReader xmlReader) {
            // The name is taken before the attributes are read so this element's own end tag can
            // be recognised.
            String elementName = xmlReader.getLocalName();
            readAttributes(xmlReader);
            // A self-closing element has no children and no end tag, so the method returns before
            // reading on.
            if (xmlReader.isEmptyElement()) {
                return;
            }

            boolean skipped = false;

            // after a skip the reader already stands on the next node
            while ((skipped && !xmlReader.isEof()) || xmlReader.read()) {
                skipped = false;

                // node type 15 is the end element, 1 a start element
                if (xmlReader.getNodeType() == 15) {
                    if (StringHelper.equals(xmlReader.getLocalName(), elementName)) {
                        return;
                    }
                }
                if (xmlReader.getNodeType() != 1) {
                    continue;
                }
                // Indexes 0 to 5 are the color lists and 6 is extLst. Index 7, the name attribute,
                // and unknown names go to the default branch and are skipped.
                switch (attributeNames.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        // ColorsParser reads the child from the reader; skipped stays false, so
                        // the loop reads on from where the parser stops.
                        this.fillClrLst = new ColorsParser(xmlReader);
                        break;
                    case 1:
                        this.linClrLst = new ColorsParser(xmlReader);
                        break;
                    case 2:
                        this.effectClrLst = new ColorsParser(xmlReader);
                        break;
                    case 3:
                        this.txLinClrLst = new ColorsParser(xmlReader);
                        break;
                    case 4:
                        this.txFillClrLst = new ColorsParser(xmlReader);
                        break;
                    case 5:
                        this.txEffectClrLst = new ColorsParser(xmlReader);
                        break;
                    case 6:
                        this.extLst = new ExtensionList3(xmlReader);
                        break;
                    default:
                        // The whole subtree of an unknown child is passed over.
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }

        private void readAttributes(XmlReader xmlReader) {
            while (xmlReader.moveToNextAttribute()) {
                // Namespace declarations are skipped, since they carry no label data.
                if (!"xmlns".equals(xmlReader.getPrefix())) {
                    // name at index 7 is the only attribute handled; other names, including the
                    // child names at 0 to 6, are ignored.
                    switch (attributeNames.indexOf(readLocalName(xmlReader))) {
                        case 7:
                            this.name = xmlReader.getValue();
                            break;
                    }
                }
            }
            // Moves the reader back to the element node, where parseContent checks isEmptyElement
            // and reads the children.
            xmlReader.moveToElement();
        }

        public StyleLabelElement(XmlReader xmlReader) {
            initFromReader(xmlReader);
        }

        public StyleLabelElement() {
            initEmpty();
        }

        static {
            // Indexes 0 to 6 are child element names and 7 is the only attribute; parseContent and
            // readAttributes each look up their part of this table.
            attributeNames = new NameTable(new String[]{"fillClrLst", "linClrLst", "effectClrLst", "txLinClrLst", "txFillClrLst", "txEffectClrLst", "extLst", "name"});
        }

        /**
         * Nothing is set here, so an element built without a reader starts with every field null,
         * and writeElement then writes only the name.
         */
        @Override
        protected void initDefaults() {
        }

        @Override
        protected void initDelegates() {
            // The twelve color delegates only report a fixed identifier string naming their list
            // and operation; none of them refers to this instance.
            this.fillClrLstAdder = new ColorsParser.ColorAdder() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.AddFillClrLstInternal()";
                }
            };
            this.fillClrLstSetter = new ColorsParser.ColorSetter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.SetFillClrLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ColorsElementData)";
                }
            };
            this.linClrLstAdder = new ColorsParser.ColorAdder() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.AddLinClrLstInternal()";
                }
            };
            this.linClrLstSetter = new ColorsParser.ColorSetter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.SetLinClrLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ColorsElementData)";
                }
            };
            this.effectClrLstAdder = new ColorsParser.ColorAdder() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.AddEffectClrLstInternal()";
                }
            };
            this.effectClrLstSetter = new ColorsParser.ColorSetter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.SetEffectClrLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ColorsElementData)";
                }
            };
            this.txLinClrLstAdder = new ColorsParser.ColorAdder() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.AddTxLinClrLstInternal()";
                }
            };
            this.txLinClrLstSetter = new ColorsParser.ColorSetter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.SetTxLinClrLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ColorsElementData)";
                }
            };
            this.txFillClrLstAdder = new ColorsParser.ColorAdder() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.AddTxFillClrLstInternal()";
                }
            };
            this.txFillClrLstSetter = new ColorsParser.ColorSetter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.SetTxFillClrLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ColorsElementData)";
                }
            };
            this.txEffectClrLstAdder = new ColorsParser.ColorAdder() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.AddTxEffectClrLstInternal()";
                }
            };
            this.txEffectClrLstSetter = new ColorsParser.ColorSetter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.SetTxEffectClrLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ColorsElementData)";
                }
            };
            // Unlike the color delegates, these two forward to this instance: the factory to
            // addExtLst and the setter to setExtLst.
            this.extLstFactory = new ExtensionListData.ExtLstFactory() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.AddExtLstInternal()";
                }

                @Override
                public ExtensionListData createExtLst() {
                    return StyleLabelElement.this.addExtLst();
                }
            };
            this.extLstSetter = new ExtensionListData.ExtLstSetter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CTStyleLabelElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
                }

                @Override
                public void applyExtLst(ExtensionListData extensionListData) {
                    StyleLabelElement.this.setExtLst(extensionListData);
                }
            };
        }

        @Override
        protected void initEmptyState() {
        }

        @Override
        public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
            xmlWriter.writeStartElement(prefix, localName, null);
            // name is written on every call, before any child element.
            xmlWriter.writeAttributeString("name", this.name);
            // Children are written in this fixed order, so input with txFillClrLst before
            // fillClrLst comes back with fillClrLst first. Each child gets the dgm prefix whatever
            // prefix this element uses.
            if (this.fillClrLst != null) {
                this.fillClrLst.writeElement("dgm", xmlWriter, "fillClrLst");
            }
            if (this.linClrLst != null) {
                this.linClrLst.writeElement("dgm", xmlWriter, "linClrLst");
            }
            if (this.effectClrLst != null) {
                this.effectClrLst.writeElement("dgm", xmlWriter, "effectClrLst");
            }
            if (this.txLinClrLst != null) {
                this.txLinClrLst.writeElement("dgm", xmlWriter, "txLinClrLst");
            }
            if (this.txFillClrLst != null) {
                this.txFillClrLst.writeElement("dgm", xmlWriter, "txFillClrLst");
            }
            if (this.txEffectClrLst != null) {
                this.txEffectClrLst.writeElement("dgm", xmlWriter, "txEffectClrLst");
            }
            if (this.extLst != null) {
                // The extension list is always the last child written.
                this.extLst.writeElement("dgm", xmlWriter, "extLst");
            }
            xmlWriter.writeEndElement();
        }

        private ExtensionListData addExtLst() {
            if (this.extLst != null) {
                // A second call throws rather than replacing the list; setExtLst is the replacing
                // path.
                throw new BaseException("Only one <extLst> element can be added.");
            }
            this.extLst = new ExtensionList3();
            return this.extLst;
        }

        private void setExtLst(ExtensionListData extensionListData) {
            // The cast throws ClassCastException for any other ExtensionListData type, and null
            // removes the list from the output.
            this.extLst = (ExtensionList3) extensionListData;
        }

        public final String getName() {
            return this.name;
        }

        /**
         * Returns the stored ColorsParser itself, or null when no fillClrLst child was read.
         */
        public final ColorsParser getFillClrLst() {
            return this.fillClrLst;
        }

        public final ColorsParser getLinClrLst() {
            return this.linClrLst;
        }

        public final ColorsParser getTxFillClrLst() {
            return this.txFillClrLst;
        }

        public static abstract class ColorSetter extends Delegate {

        }

        private static final NameTable attributeNames;

        public static abstract class ColorAdder extends Delegate {
        }
    }
