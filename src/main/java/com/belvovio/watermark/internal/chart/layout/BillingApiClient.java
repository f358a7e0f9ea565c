/*
 * Talks to a billing HTTP API for one BillingSettings object. createRequest builds a connection
 * whose Content-Type and Accept follow the settings format. sendPut writes a SubscriptionItemList
 * as an XML body and signs it through headers. getProducts signs the URL itself, fetches it and
 * turns the XML reply into a SubscriptionPage. Both send methods store their connection in the
 * shared request field before signing, because setSignature writes its headers to that field. A
 * reply with any status other than 200 or 201 becomes a CodedException before any parsing happens.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util2.StreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter;
import com.belvovio.watermark.internal.net.ntlm.AuthOptions;
import com.belvovio.watermark.internal.net.ntlm.HttpConnection;
import com.belvovio.watermark.internal.net.ntlm.WebResponse;

import java.util.Iterator;

/**
 * Holds no credentials of its own: the three getters read through to settings on each call rather
 * than caching the values.
 */
class BillingApiClient {
    /**
     * Connection made by the most recent sendPut or getProducts call; each call replaces it, and
     * setSignature writes to whatever connection it currently holds.
     */
    private HttpConnection request;
    private BillingSettings settings;

    public final BillingEnvironment getEnvironment() {
        return settings.getEnvironment();
    }

    public final String getClientKey() {
        return settings.getClientKey();
    }

    public final String getSecretKey() {
        return settings.getSecretKey();
    }

    public BillingApiClient(BillingSettings settings) {
        this.settings = settings;
    }

    /**
     * Adds signature and clientkey headers to the current request, with the signature computed
     * over the exact payload string. When either key is null or empty it returns without touching
     * the request, so the request goes out unsigned. When both keys are present, request must
     * already hold a connection, which sendPut ensures by calling createRequest first.
     */
    protected final void setSignature(String payload) {
        if (StringHelper.isNullOrEmpty(getClientKey()) || StringHelper.isNullOrEmpty(getSecretKey()))
            return;
        String signature = RequestSigner.computeSignature(payload, getSecretKey());
        request.getHeaders().set_Item("signature", signature);
        request.getHeaders().set_Item("clientkey", getClientKey());
    }

    /**
     * Counterpart to setSignature that signs a string instead of setting headers. With both keys
     * present the input is replaced by what RequestSigner.signPayload returns; with either key
     * null or empty the input comes back unchanged.
     */
    protected final String signPayload(String payload) {
        return StringHelper.isNullOrEmpty(getClientKey()) || StringHelper.isNullOrEmpty(getSecretKey()) ? payload : RequestSigner.signPayload(payload, getClientKey(), getSecretKey());
    }

    /**
     * Builds a connection for url without sending it; the caller then sets the method and, for a
     * body, signs and writes it.
     */
    public final HttpConnection createRequest(String url) {
        HttpConnection request = ((HttpConnection) AuthOptions.create(url));
        // 60 * 60 * 1000 evaluates to 3,600,000.
        request.setTimeout(60 * 60 * 1000);
        String contentType;
        // Format 0 selects XML; 1 and every other value fall through to JSON, so an unknown format
        // never fails here. The same type is used for both Content-Type and Accept.
        switch (settings.getFormat()) {
            case 0:
                contentType = "application/xml";
                break;
            case 1:
            default:
                contentType = "application/json";
                break;
        }
        request.setContentType(contentType);
        request.setAccept(contentType);

        return request;
    }

    /**
     * Accepts only 200 and 201. Any other code, such as 204 or 404, throws CodedException carrying
     * the code and the body text, so callers read the body before calling this.
     */
    public final void checkResponse(WebResponse response, String stringResponse) {
        if (response.getStatusCode() != 200 && response.getStatusCode() != 201) {
            throw new CodedException(response.getStatusCode(), stringResponse);
        }
    }

    public final void sendPut(String url, SubscriptionItemList items) {
        request = createRequest(url);
        request.setMethod("PUT");

        // The signature is computed over this exact string, and the same string is written below.
        // Rebuilding or altering the body after setSignature would leave the header signature
        // describing different text.
        String payload = items.toXml();
        // Signing happens before the body stream is opened, so the headers are in place by the
        // time the body is written.
        setSignature(payload);

        // flush and close run inside the try so the whole body reaches the request stream; dispose
        // in finally still releases the writer if writing throws.
        StreamWriter writer = new StreamWriter(request.getRequestStream());
        try {
            writer.writeString(payload);
            writer.flush();
            writer.close();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }

        // The reply is read in full before the status check, so the text of an error reply ends up
        // in the exception.
        WebResponse response = ((WebResponse) request.getResponse());
        String stringResponse;
        StreamReader reader = new StreamReader(response.getResponseStream());
        try {
            stringResponse = reader.readToEnd();
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }

        checkResponse(response, stringResponse);
    }

    /**
     * Fetches one page of subscription entries. Because a GET carries no body, the URL itself is
     * signed via signPayload and no signature headers are added. Each direct child of the reply's
     * root element is parsed as one entry, in document order; a reply without a root element
     * yields an empty page.
     */
    public final SubscriptionPage getProducts(String url) {
        request = createRequest(signPayload(url));
        request.setMethod("GET");

        String stringResponse = StringHelper.empty;
        WebResponse response = ((WebResponse) request.getResponse());
        Stream stream = response.getResponseStream();
        StreamReader reader = new StreamReader(stream);
        // The whole reply is held in memory before the status check. Buffered data is then
        // discarded and the stream closed before parsing begins.
        stringResponse = reader.readToEnd();
        reader.discardBufferedData();
        stream.close();

        // Checking before loadXml keeps an error reply from being parsed as subscription XML.
        checkResponse(response, stringResponse);
        XmlDocument document = new XmlDocument();
        document.loadXml(stringResponse);

        XmlNode root = document.getDocumentElement();

        SubscriptionPage page = new SubscriptionPage();

        if (root != null) {
            Iterator rootNodes = root.getChildNodes().iterator();
            try {
                while (rootNodes.hasNext()) {
                    XmlNode xmlNode = ((XmlNode) rootNodes.next());

                    page.addItem(parseProduct(xmlNode));
                }
            } finally {
                // The iterator is disposed only when it implements Disposable; the same guard
                // follows every nested loop below.
                if (TypeUtils.isInstanceOf(rootNodes, Disposable.class)) {
                    ((Disposable) rootNodes).dispose();
                }
            }
        }

        return page;
    }

    /**
     * Builds one SubscriptionEntry from its child elements, matched by exact name. Unknown names
     * are skipped, and a repeated scalar element overwrites the earlier value. product_id and
     * pricing_plan_id are stored wrapped in ValueHolder, while id is set as a plain long. For
     * example, children id 7, status active and product holding id 3 and name Pro give an entry
     * with id 7, status active and a product with id 3 and name Pro.
     */
    private SubscriptionEntry parseProduct(XmlNode node) {
        SubscriptionEntry result = new SubscriptionEntry();

        Iterator entryNodes = node.getChildNodes().iterator();
        try {
            while (entryNodes.hasNext()) {
                XmlNode xmlNode = ((XmlNode) entryNodes.next());

                if ("product_id".equals(xmlNode.getName())) {
                    result.setProductId(new ValueHolder<Long>(LongConverter.parseLong(xmlNode.getInnerText())));
                } else if ("pricing_plan_id".equals(xmlNode.getName())) {
                    result.setPricingPlanId(new ValueHolder<Long>(LongConverter.parseLong(xmlNode.getInnerText())));
                } else if ("product".equals(xmlNode.getName())) {
                    // The product is attached to the entry before its children are read, so even
                    // an empty product element leaves the entry with a product.
                    SubscriptionProduct product = new SubscriptionProduct();
                    result.setProduct(product);
                    Iterator productNodes = xmlNode.getChildNodes().iterator();
                    try {
                        while (productNodes.hasNext()) {
                            XmlNode productNode = ((XmlNode) productNodes.next());

                            if ("id".equals(productNode.getName())) {
                                product.setId(LongConverter.parseLong(productNode.getInnerText()));
                            } else if ("name".equals(productNode.getName())) {
                                product.setName(productNode.getInnerText());
                            } else if ("pricing_plans".equals(productNode.getName())) {
                                // Every child of pricing_plans, whatever its name, becomes one
                                // PricingPlan. The plan is added to the product before its own
                                // fields are read.
                                Iterator planNodes = productNode.getChildNodes().iterator();
                                try {
                                    while (planNodes.hasNext()) {
                                        XmlNode planNode = ((XmlNode) planNodes.next());

                                        PricingPlan pricingPlan = new PricingPlan();
                                        product.getPricingPlans().addItem(pricingPlan);
                                        Iterator pricingPlanNodes = planNode.getChildNodes().iterator();
                                        try {
                                            while (pricingPlanNodes.hasNext()) {
                                                XmlNode pricingPlanNode = ((XmlNode) pricingPlanNodes.next());

                                                if ("id".equals(pricingPlanNode.getName())) {
                                                    pricingPlan.setId(LongConverter.parseLong(pricingPlanNode.getInnerText()));
                                                } else if ("name".equals(pricingPlanNode.getName())) {
                                                    pricingPlan.setName(pricingPlanNode.getInnerText());
                                                } else if ("product_items".equals(pricingPlanNode.getName())) {
                                                    // Likewise every child of product_items becomes one
                                                    // ProductItem of the current plan, of which only id
                                                    // and name are read.
                                                    Iterator productItemNodes = pricingPlanNode.getChildNodes().iterator();
                                                    try {
                                                        while (productItemNodes.hasNext()) {
                                                            XmlNode productItemNode = ((XmlNode) productItemNodes.next());

                                                            ProductItem productItem = new ProductItem();
                                                            pricingPlan.getProductItems().addItem(productItem);
                                                            Iterator productItemDetailNodes = productItemNode.getChildNodes().iterator();
                                                            try {
                                                                while (productItemDetailNodes.hasNext()) {
                                                                    XmlNode productItemDetailNode = ((XmlNode) productItemDetailNodes.next());

                                                                    if ("id".equals(productItemDetailNode.getName())) {
                                                                        productItem.setId(LongConverter.parseLong(productItemDetailNode.getInnerText()));
                                                                    } else if ("name".equals(productItemDetailNode.getName())) {
                                                                        productItem.setName(productItemDetailNode.getInnerText());
                                                                    }
                                                                }
                                                            } finally {
                                                                if (TypeUtils.isInstanceOf(productItemDetailNodes, Disposable.class)) {
                                                                    ((Disposable) productItemDetailNodes).dispose();
                                                                }
                                                            }
                                                        }
                                                    } finally {
                                                        if (TypeUtils.isInstanceOf(productItemNodes, Disposable.class)) {
                                                            ((Disposable) productItemNodes).dispose();
                                                        }
                                                    }
                                                }
                                            }
                                        } finally {
                                            if (TypeUtils.isInstanceOf(pricingPlanNodes, Disposable.class)) {
                                                ((Disposable) pricingPlanNodes).dispose();
                                            }
                                        }
                                    }
                                } finally {
                                    if (TypeUtils.isInstanceOf(planNodes, Disposable.class)) {
                                        ((Disposable) planNodes).dispose();
                                    }
                                }
                            }
                        }
                    } finally {
                        if (TypeUtils.isInstanceOf(productNodes, Disposable.class)) {
                            ((Disposable) productNodes).dispose();
                        }
                    }
                } else if ("subscription_items".equals(xmlNode.getName())) {
                    // Item lists are built by parseSubscriptionItems; a second subscription_items
                    // element replaces the first list.
                    result.setSubscriptionItems(parseSubscriptionItems(xmlNode));
                } else if ("id".equals(xmlNode.getName())) {
                    result.setId(LongConverter.parseLong(xmlNode.getInnerText()));
                } else if ("status".equals(xmlNode.getName())) {
                    result.setStatus(xmlNode.getInnerText());
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(entryNodes, Disposable.class)) {
                ((Disposable) entryNodes).dispose();
            }
        }

        return result;
    }

    /**
     * Turns each child of node, whatever its name, into one SubscriptionItem in document order; an
     * element with no children gives an empty list. Inside an item, unknown element names are
     * ignored.
     */
    private SubscriptionItemList parseSubscriptionItems(XmlNode node) {
        SubscriptionItemList result = new SubscriptionItemList();

        Iterator itemNodes = node.getChildNodes().iterator();
        try {
            while (itemNodes.hasNext()) {
                XmlNode xmlNode = ((XmlNode) itemNodes.next());

                SubscriptionItem subscriptionItem = new SubscriptionItem();
                result.addItem(subscriptionItem);
                Iterator subscriptionItemNodes = xmlNode.getChildNodes().iterator();
                try {
                    while (subscriptionItemNodes.hasNext()) {
                        XmlNode subscriptionItemNode = ((XmlNode) subscriptionItemNodes.next());

                        if ("subscription_id".equals(subscriptionItemNode.getName())) {
                            subscriptionItem.setSubscriptionId(LongConverter.parseLong(subscriptionItemNode.getInnerText()));
                        } else if ("product_item_id".equals(subscriptionItemNode.getName())) {
                            subscriptionItem.setProductItemId(LongConverter.parseLong(subscriptionItemNode.getInnerText()));
                        } else if ("quantity".equals(subscriptionItemNode.getName())) {
                            // Quantity is parsed as a decimal and then converted to double, so a
                            // value such as 2.5 keeps its fraction, unlike the fields parsed with
                            // parseLong.
                            subscriptionItem.setQuantity(LongConverter.parseDecimal(subscriptionItemNode.getInnerText()).toDouble());
                        } else if ("description".equals(subscriptionItemNode.getName())) {
                            subscriptionItem.setDescription(subscriptionItemNode.getInnerText());
                        } else if ("name".equals(subscriptionItemNode.getName())) {
                            subscriptionItem.setName(subscriptionItemNode.getInnerText());
                        } else if ("unit_name".equals(subscriptionItemNode.getName())) {
                            subscriptionItem.setUnitName(subscriptionItemNode.getInnerText());
                        } else if ("is_quantity_accumulated".equals(subscriptionItemNode.getName())) {
                            subscriptionItem.setQuantityAccumulated(LongConverter.parseBoolean(subscriptionItemNode.getInnerText()));
                        }
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(subscriptionItemNodes, Disposable.class)) {
                        ((Disposable) subscriptionItemNodes).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(itemNodes, Disposable.class)) {
                ((Disposable) itemNodes).dispose();
            }
        }

        return result;
    }
}
