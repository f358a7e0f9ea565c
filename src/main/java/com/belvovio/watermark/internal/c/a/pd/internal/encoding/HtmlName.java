/*
 * Interns element names so each distinct normalized name maps to one HtmlName instance, which lets
 * equality be a reference comparison. Names from the tag groups of HtmlTags are created at class
 * load and moved into a built-in table; any other name is created on first lookup and kept in a
 * custom table. lookup checks the raw key, then the trimmed lower-case key, in both tables before
 * creating a new entry under the lock.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.encoding;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.HtmlTags;
import com.belvovio.watermark.internal.c.a.pd.internal.validation.Preconditions;
import com.belvovio.watermark.internal.util.TypeConverter;

public class HtmlName {
    /**
     * Both maps must stay declared above the static block: Java runs static initializers in text
     * order, and the block uses them.
     */
    private final static GenericDictionary<String, HtmlName> builtInNames = new GenericDictionary<String, HtmlName>();

    private final static GenericDictionary<String, HtmlName> customNames = new GenericDictionary<String, HtmlName>();

    private final static Object lock = new Object();

    static {
        // Each group name is looked up, which first creates it in customNames, then register moves
        // it to builtInNames. Only void elements get builtIn set; a name already registered by an
        // earlier group is found in builtInNames and kept as is.
        for (String name : HtmlTags.TagGroups.voidElements) {
            HtmlName htmlName = lookup(name);
            htmlName.builtIn = true;
            register(htmlName);
        }
        for (String name : HtmlTags.TagGroups.metadataElements) {
            register(lookup(name));

        }
        for (String name : HtmlTags.TagGroups.sectioningElements) {
            register(lookup(name));
        }
        for (String name : HtmlTags.TagGroups.blockElements) {
            register(lookup(name));
        }
        for (String name : HtmlTags.TagGroups.phrasingElements) {
            register(lookup(name));
        }
        for (String name : HtmlTags.TagGroups.editElements) {
            register(lookup(name));
        }
        for (String name : HtmlTags.TagGroups.hyperlinkElements) {
            register(lookup(name));
        }
        for (String name : HtmlTags.TagGroups.tableElements) {
            register(lookup(name));
        }
        for (String name : HtmlTags.TagGroups.formElements) {
            register(lookup(name));
        }
        for (String name : HtmlTags.TagGroups.scriptElements) {
            register(lookup(name));
        }
    }

    /**
     * The name
     */
    private final String name;

    /**
     * Gets the name for this element type.
     *
     * @return The name.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets a value indicating whether the element is built in.
     *
     * @return true if the element is built in.
     */
    public boolean isBuiltIn() {
        return builtIn;
    }

    /**
     * True if the name is built in, else false.
     */
    private boolean builtIn;
    /**
     * True if the name is registered, else false.
     */
    private boolean registered;

    private HtmlName(String name) {
        this.name = name;
    }

    public static HtmlName lookup(String name) {
        // A null name fails this precondition check; a name that is empty after trimming fails
        // checkNotEmpty below.
        Preconditions.checkNotNull((Object) name, "name");

        if (builtInNames.containsKey(name)) {
            return builtInNames.get_Item(name);
        }
        if (customNames.containsKey(name)) {
            return customNames.get_Item(name);
        }
        // Example: lookup(" My-Tag ") misses on the raw key, is normalized to my-tag, and returns
        // the same instance that every later lookup of my-tag or MY-TAG gets.
        name = Strings.toLower(Strings.trim(name));
        Preconditions.checkNotEmpty(name, "name");
        if (builtInNames.containsKey(name)) {
            return builtInNames.get_Item(name);
        }
        if (customNames.containsKey(name)) {
            return customNames.get_Item(name);
        }

        // Only creation is locked; the table is checked again inside so a caller that waited
        // returns the instance another caller just added.
        synchronized (lock) {
            if (customNames.containsKey(name)) {
                return customNames.get_Item(name);
            }
            HtmlName htmlName = new HtmlName(name);
            customNames.addItem(name, htmlName);

            return htmlName;
        }
    }

    public static String nameOf(HtmlName self) {
        return self.getName();
    }

    public static HtmlName forNode(Element2 node) {
        return lookup(node.getTagName());
    }

    /**
     * Called only from the static block; keeps the first instance stored under a name and marks
     * the given one registered.
     */
    private static void register(HtmlName name) {
        if (customNames.containsKey(name.getName())) {
            customNames.removeItemByKey(name.getName());
        }

        name.registered = true;

        if (!builtInNames.containsKey(name.getName())) {
            builtInNames.addItem(name.getName(), name);
        }
    }

    public boolean matchesNode(Element2 element) {
        return isEqualTo(element.getHtmlName());
    }

    /**
     * Reference equality is enough because lookup returns one instance per normalized name; any
     * object that is not this instance compares unequal.
     */
    public boolean isEqualTo(HtmlName other) {
        return ObjectHelper.referenceEquals(this, other);
    }

    @Override
    public boolean equals(Object obj) {
        return isEqualTo(TypeConverter.tryCast(obj, HtmlName.class));
    }

    @Override
    public int hashCode() {
		int hashCode = name.hashCode();
		hashCode = (31 * hashCode) + (builtIn ? 1 : 0);
		hashCode = (31 * hashCode) + (registered ? 1 : 0);
		return hashCode;
    }

    @Override
    public String toString() {
        return name;
    }
}
