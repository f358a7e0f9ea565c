/*
 * Models a container of custData entries plus at most one tags element, either loaded from XML or
 * built empty and filled in code. When parsed, each custData child becomes a CustomerData appended
 * in document order, and a tags child replaces any stored one; other children are skipped. When
 * built in code, the add delegates returned by the getters call the private addCustData and
 * addTags methods, which create empty children and attach them. writeElement emits every stored
 * entry and then the tags element, each with the p prefix.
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

public class CustomerDataList extends XmlElementBase {
    /**
     * Created in initDefaults; both parseContent and addCustData append to it, and its order sets
     * the output order.
     */
    private ResizableList<CustomerData> customerDataList;
    /**
     * Null until a tags child is parsed or addTags runs; writeElement leaves it out while it is
     * null.
     */
    private TagsElement tags;
    private CustomerData.CustomerDataAddDelegate addCustDataDelegate;
    private CustomerData.CustomerDataSetDelegate appendCustDataDelegate;
    private TagsElement.AddDelegate addTagsDelegate;
    private TagsElement.SetDelegate setTagsDelegate;
    /**
     * Index 0 and index 1 correspond to the two case labels in parseContent.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable("custData", "tags");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        boolean flagSkip = false;
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // After skipElement has advanced the reader, flagSkip re-enters the loop on the node
        // already current, as long as the reader is not finished, instead of asking hasChildren
        // again.
        while ((flagSkip && !reader.isFinished()) || reader.hasChildren()) {
            flagSkip = false;
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), startName)))
                break;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Lookup uses the local name, so a child's namespace prefix does not change which case
            // runs.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    CustomerData customerData = new CustomerData(reader);
                    this.customerDataList.addItem(customerData);
                    break;
                case 1:
                    // A second tags child replaces the first instead of failing, unlike addTags,
                    // which throws.
                    this.tags = new TagsElement(reader);
                    break;
                default:
                    reader.skipElement();
                    flagSkip = true;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public CustomerDataList(XmlReader reader) {
        initFromReader(reader);
    }

    public CustomerDataList() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.customerDataList = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate pairs an identifier string from getDelegateId with a callback into this
        // instance through CustomerDataList.this.
        this.addCustDataDelegate = new CustomerData.CustomerDataAddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomerDataListElementData.AddCustDataInternal()";
            }

            @Override
            public CustomerData create() {
                return CustomerDataList.this.addCustData();
            }
        };
        this.appendCustDataDelegate = new CustomerData.CustomerDataSetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomerDataListElementData.AppendCustDataInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomerDataElementData)";
            }
        };
        this.addTagsDelegate = new TagsElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomerDataListElementData.AddTagsInternal()";
            }

            @Override
            public TagsElement add() {
                return CustomerDataList.this.addTags();
            }
        };
        this.setTagsDelegate = new TagsElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomerDataListElementData.SetTagsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TagsDataElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String defaultPrefix, XmlWriter writer, String agrument) {
        writer.writeStartElement(defaultPrefix, agrument, null);
        // The finally block disposes the iterator when it implements Disposable, even if writing
        // an entry throws.
        Iterator iterator = this.customerDataList.getEnumerator();
        try {
            while (iterator.hasNext()) {
                CustomerData item = (CustomerData) iterator.next();
                // Entries are always written as p:custData, whatever prefix was passed for the
                // list itself.
                item.writeElement("p", writer, "custData");
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Tags are written after all entries, whatever their position was in the parsed input.
        if (this.tags != null) {
            this.tags.writeElement("p", writer, "tags");
        }
        writer.writeEndElement();
    }

    public final CustomerData.CustomerDataAddDelegate getAddCustDataDelegate() {
        return this.addCustDataDelegate;
    }

    /**
     * Each call appends a new empty entry and returns it for the caller to fill; the number of
     * entries has no limit.
     */
    private CustomerData addCustData() {
        CustomerData newItem = new CustomerData();
        this.customerDataList.addItem(newItem);
        return newItem;
    }

    public final TagsElement.AddDelegate getAddTagsDelegate() {
        return this.addTagsDelegate;
    }

    private TagsElement addTags() {
        if (this.tags != null) {
            // Enforces the single-tags rule for lists built in code, including one that already
            // holds a parsed tags element.
            throw new BaseException("Only one <tags> element can be added.");
        }
        this.tags = new TagsElement();
        return this.tags;
    }

    public final CustomerData[] getCustData() {
        // The zero-length array only fixes the element type; the result holds the entries in list
        // order, so two parsed entries give an array of length 2 in document order.
        return this.customerDataList.toArray(new CustomerData[0]);
    }

    public final TagsElement getTags() {
        return this.tags;
    }

    public static abstract class CustomerDataListSetDelegate extends Delegate {
    }

    public static abstract class CustomerDataListAddDelegate extends Delegate {
        public abstract CustomerDataList create();
    }
}
