/*
 * Holds the attribute set of a modify verifier element: three enumerated codes, two unsigned
 * 32-bit numbers, salt and hash strings, and optional provider and extension fields. Parsing reads
 * only attributes and skips every child element. writeElement always writes the seven core
 * attributes. It writes the optional strings only when non-null, and the two optional numbers only
 * when they differ from the 4294967295 sentinel set in initDefaults. copyFrom copies every field,
 * which gives a second instance the same output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ModifyVerifier extends XmlElementBase {
    /**
     * The three codes are ints produced by the codec classes and turned back into names when
     * written.
     */
    private int cryptProviderType;
    private int cryptAlgorithmClass;
    private int cryptAlgorithmType;
    /**
     * Unsigned 32-bit values are held in a long so values above 2147483647 keep their meaning.
     */
    private long cryptAlgorithmSid;
    private long spinCount;
    private String saltData;
    private String hashData;
    private String cryptProvider;
    /**
     * Holds 4294967295 when the attribute has not been set.
     */
    private long algIdExt;
    private String algIdExtSource;
    private long cryptProviderTypeExt;
    private String cryptProviderTypeExtSource;

    @Override
    protected void parseContent(XmlReader reader) {
        String entryName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        boolean successfullyParsed = false;
        // After a skip that did not reach the end of the stream, isReadable is bypassed. Otherwise
        // it advances the reader.
        while ((successfullyParsed && !reader.isEndOfStream()) || reader.isReadable()) {
            successfullyParsed = false;
            // A node of type 15 with this element's name ends parsing. Nodes not of type 1 are
            // passed over.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), entryName)) {
                break;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            // The switch has only a default branch, so every child element is skipped, including
            // one whose name matches an attribute name.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                default:
                    reader.skip();
                    successfullyParsed = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Lookup uses the local name, and the index follows the order of ATTRIBUTE_NAMES.
            switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader))) {
                case 0:
                    // Each codec turns the attribute text into the int code that writeElement
                    // turns back with nameOf.
                    this.cryptProviderType = ProviderTypeCodec.parse(reader.getAttributeValue());
                    break;
                case 1:
                    this.cryptAlgorithmClass = AlgorithmClassCodec.parse(reader.getAttributeValue());
                    break;
                case 2:
                    this.cryptAlgorithmType = AlgorithmTypeCodec.parse(reader.getAttributeValue());
                    break;
                case 3:
                    // The mask keeps only the low 32 bits, so the stored value lies between 0 and
                    // 4294967295. For example, an int result of -1 becomes 4294967295.
                    cryptAlgorithmSid = (LongConverter.parseUnsignedInt(reader.getAttributeValue())) & 0xFFFFFFFFL;
                    break;
                case 4:
                    spinCount = (LongConverter.parseUnsignedInt(reader.getAttributeValue())) & 0xFFFFFFFFL;
                    break;
                case 5:
                    // saltData and hashData are kept as the raw attribute text, without decoding.
                    saltData = reader.getAttributeValue();
                    break;
                case 6:
                    hashData = reader.getAttributeValue();
                    break;
                case 7:
                    cryptProvider = reader.getAttributeValue();
                    break;
                case 8:
                    // A parsed value of 4294967295 equals the sentinel, so it is treated as unset
                    // and not written back.
                    algIdExt = (LongConverter.parseUnsignedInt(reader.getAttributeValue())) & 0xFFFFFFFFL;
                    break;
                case 9:
                    algIdExtSource = reader.getAttributeValue();
                    break;
                case 10:
                    cryptProviderTypeExt = (LongConverter.parseUnsignedInt(reader.getAttributeValue())) & 0xFFFFFFFFL;
                    break;
                case 11:
                    cryptProviderTypeExtSource = reader.getAttributeValue();
                    break;

                default:
                    break;
            }
        }
        reader.closeAttributes();
    }

    public ModifyVerifier(XmlReader reader) {
        initFromReader(reader);
    }

    public ModifyVerifier() {
        initEmpty();
    }

    /**
     * Takes every attribute of the other verifier.
     */
    public final void copyFrom(ModifyVerifier source) {
        // Fields are assigned one by one. Strings are shared by reference, which is enough because
        // Java strings are immutable.
        cryptProviderType = source.cryptProviderType;
        cryptAlgorithmClass = source.cryptAlgorithmClass;
        cryptAlgorithmType = source.cryptAlgorithmType;
        cryptAlgorithmSid = source.cryptAlgorithmSid;
        spinCount = source.spinCount;
        saltData = source.saltData;
        hashData = source.hashData;
        cryptProvider = source.cryptProvider;
        algIdExt = source.algIdExt;
        algIdExtSource = source.algIdExtSource;
        cryptProviderTypeExt = source.cryptProviderTypeExt;
        cryptProviderTypeExtSource = source.cryptProviderTypeExtSource;
    }

    @Override
    protected void initDefaults() {
        // The three codes start at 0, which is written through each codec's nameOf unless parsing
        // replaces it.
        this.cryptProviderType = 0;
        this.cryptAlgorithmClass = 0;
        this.cryptAlgorithmType = 0;
        // 4294967295 marks an optional attribute that is not set
        algIdExt = 4294967295L;
        cryptProviderTypeExt = 4294967295L;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);
        // The seven core attributes are written every time, in this order, whether or not parsing
        // set them.
        writer.writeAttribute("cryptProviderType", ProviderTypeCodec.nameOf(cryptProviderType));
        writer.writeAttribute("cryptAlgorithmClass", AlgorithmClassCodec.nameOf(cryptAlgorithmClass));
        writer.writeAttribute("cryptAlgorithmType", AlgorithmTypeCodec.nameOf(cryptAlgorithmType));
        // Unsigned formatting prints the long as its 0 to 4294967295 value.
        writer.writeAttribute("cryptAlgorithmSid", LongConverter.formatUnsigned(cryptAlgorithmSid));
        writer.writeAttribute("spinCount", LongConverter.formatUnsigned(spinCount));
        writer.writeAttribute("saltData", saltData);
        writer.writeAttribute("hashData", hashData);

        if (cryptProvider != null) {
            writer.writeAttribute("cryptProvider", cryptProvider);
        }
        // Masking before the comparison keeps the test to 32 bits. At the default 4294967295,
        // algIdExt is not written.
        if ((algIdExt & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("algIdExt", LongConverter.formatUnsigned(algIdExt));
        }
        if (algIdExtSource != null) {
            writer.writeAttribute("algIdExtSource", algIdExtSource);
        }
        // cryptProviderTypeExt follows the same sentinel rule as algIdExt.
        if ((cryptProviderTypeExt & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("cryptProviderTypeExt", LongConverter.formatUnsigned(cryptProviderTypeExt));
        }
        if (cryptProviderTypeExtSource != null) {
            writer.writeAttribute("cryptProviderTypeExtSource", cryptProviderTypeExtSource);
        }

        writer.writeEndElement();
    }

    /**
     * The position of each name is the case number used in readAttributes.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("cryptProviderType", "cryptAlgorithmClass",
            "cryptAlgorithmType", "cryptAlgorithmSid", "spinCount", "saltData", "hashData", "cryptProvider",
            "algIdExt", "algIdExtSource", "cryptProviderTypeExt", "cryptProviderTypeExtSource");

    public static abstract class Visitor extends Delegate {
        public abstract void visit(ModifyVerifier modifyVerifier);
    }

    public static abstract class Reader extends Delegate {
    }
}
