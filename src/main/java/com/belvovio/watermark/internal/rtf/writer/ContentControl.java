/*
 * Represents a structured document tag node in the document tree. It holds a type-specific
 * definition object, a placeholder binding, a data-binding configuration, locking flags and start
 * and end character formatting. The public constructor validates the numeric SDT type and level,
 * builds the matching definition, looks up a placeholder for that type in the document's registry
 * and takes an id from the document's id registry. Typed accessors such as getListItems,
 * setChecked and the date getters check the type first and throw IllegalStateException for any
 * other type. copy clones the per-control state and re-reserves the id in the copy's document, and
 * visitors reach the control through start and end callbacks around its children.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.DateValue;
import com.belvovio.watermark.internal.util.StringUtil;

/**
 * Implementing ShapeRouteSettings lets matchesNode compare two such nodes by level alone.
 */
public class ContentControl extends BlockElement<RtfNode> implements ShapeRouteSettings {

    private String placeholderName;
    private ControlBase typeDefinition;
    private DataBinding configuration;
    private DocPart binding;
    /**
     * -1 means no id has been assigned yet; ensureId and copy both test for this value.
     */
    private int id = -1;
    /**
     * The public constructor allows 1 to 4, and allows 3 only for type 11.
     */
    private int level;

    /**
     * The public constructor sets this only when a placeholder was found and the level is not 3.
     */
    private boolean showingPlaceholder;

    /**
     * Tag and title start empty, and their setters reject null, so neither getter returns null.
     */
    private String tag = "";
    private String title = "";
    private boolean temporary;

    private int displayOrder;

    private boolean lockContentControl;
    private boolean lockContents;
    /**
     * Set by setExplicitTabIndex, so an explicit index of 0 can be told apart from one that was
     * never set.
     */
    private boolean explicitTabIndexSet;

    private boolean dirty;
    private int explicitTabIndex;
    private int tabIndex;
    private CharacterProperties startContent;
    private CharacterProperties endContent;

    /**
     * The copy always clears this cache.
     */
    private FontFormat cachedNode;

    private Color2 customColor;
    private String dataPrefix;
    private String dataNamespace;
    private String dataXPath;

    private int ordinal;

    @Override
    final RtfNode copy(boolean deep, CopyContext options)
    {
        // After the base copy, the fields below are overwritten on the copy: the type definition
        // and both character property sets are cloned, while the binding DocPart stays a shared
        // reference.
        ContentControl copy = (ContentControl)super.copy(deep, options);
        copy.typeDefinition = this.typeDefinition.cloneControl();
        copy.startContent = (CharacterProperties)this.startContent.deepClone();
        copy.endContent = (CharacterProperties)this.endContent.deepClone();
        if (this.binding != null)
            copy.binding = this.binding;
        // An id is carried over only when the source has one, and the copy keeps whatever
        // reserveId returns for that id in the copy's own document.
        if (this.id != -1)
            copy.id = copy.getDocument().getIdRegistry().reserveId(this.id);
        if (this.configuration != null)
            copy.configuration = this.configuration.cloneBinding();
        copy.cachedNode = null;

        return copy;
    }

    public ContentControl(DocumentContext ownerDocument, int sdtType, int level) throws Exception
    {
        // The package constructor runs first, so the DefaultControl and both property sets exist
        // before validation; a validation failure throws before any id is taken from the registry.
        this(ownerDocument, level);

        // check SDT type

        boolean validType = false;
        // Types 4 to 7 and 9 to 13 are accepted; for example, 8 fails here with
        // IllegalArgumentException.
        switch (sdtType)
        {
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                validType = true;
                break;
        }
        if (!validType)
            throw new IllegalArgumentException("Creation of such SdtType is not allowed.");

        // check sdt type - level combination
        boolean validLevel = false;
        // A level outside 1 to 4 throws at once; level 3 passes only with type 11, so (12, 3)
        // fails with "Can not create such SdtType at this level."
        switch (level)
        {
            case 1:
            case 2:
            case 4:
                validLevel = true;
                break;
            case 3:
                validLevel = (sdtType == 11);
                break;
            default:
                throw new IllegalArgumentException("Parameter name: level");
        }
        if (!validLevel)
            throw new IllegalArgumentException("Can not create such SdtType at this level.");

        // instantiate
        ControlBase type = null;

        switch (sdtType)
        {
            case 4:
                type = new DropDownListProperties();
                break;
            case 5:
                type = new SdtDropDownProperties();
                break;
            case 6:
                type = new DateControl();
                break;
            case 7:
                type = new DocPartListProperties();
                break;
            case 9:
                type = new GroupProperties();
                break;
            case 10:
                type = new PictureProperties();
                break;
            case 11:
                // Types 11 and 12 share one class and differ only in the constructor flag; 11 is
                // the one type allowed at level 3.
                type = new TextControl(true);
                break;
            case 12:
                type = new TextControl(false);
                break;
            case 13:
                type = new SdtCheckBoxProperties();
                break;
            default:
                throw new IllegalArgumentException("Parameter name: type");
        }
        this.typeDefinition = type;

        // binding related stuff

        DocPart binding = this.getDocument().getPlaceholderRegistry().findForSdtType(this.getSdtType());
        if (binding != null)
        {

            // setup binding
            this.binding = binding;
            this.placeholderName = binding.getName();

            // Level-3 controls keep the binding and its name but do not start out showing
            // placeholder text.
            if (this.level != 3)
                this.showingPlaceholder = true;
        }
        // Runs once the type definition and binding are in place and before the id is taken.
        TableLayout.updateSdtContent(this);

        // add global value

        this.id = ownerDocument.getIdRegistry().nextId();
    }

    ContentControl(DocumentContext ownerDocument, int level)
    {
        super(ownerDocument);
        this.level = level;
        this.typeDefinition = new DefaultControl();
        this.startContent = new CharacterProperties();
        this.endContent = new CharacterProperties();
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitSdtStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitSdtEnd(this);
    }

    @Override
    final boolean matchesNode(RtfNode node)
    {
        // Two ShapeRouteSettings nodes match only when their levels are equal. Any other node is
        // judged by the TableLayout predicate for this control's level, and an unknown level gives
        // false.
        if (node instanceof ShapeRouteSettings)
        {
            if (this.getLevel_IMarkupNode() != ((ShapeRouteSettings) node).getLevel_IMarkupNode())
                return false;
        }
        else switch (this.getLevel_IMarkupNode())
        {
            case 1:
                return TableLayout.isStructuralNode(node);
            case 2:
                return TableLayout.isLevel2Marker(node);
            case 3:
                return TableLayout.isLevel3Marker(node);
            case 4:
                return TableLayout.isLevel4Marker(node);
            default:
                return false;
        }

        return true;
    }

    /**
     * Takes a new id only when none is set, so repeated calls keep the first id.
     */
    final void ensureId()
    {
        if (id == -1)
            id = this.getDocument().getIdRegistry().nextId();
    }

    final void setId(int id)
    {
        // Stores the registry's answer rather than the argument itself.
        this.id = this.getDocument().getIdRegistry().reserveId(id);
    }

    final void updateBinding(boolean alwaysUpdate)
    {
        // A placeholder is created only when it is forced or missing, and only if the name is
        // non-empty. Registration happens in every case, including when no name is set.
        if ((alwaysUpdate || binding == null) && StringUtil.isNotNullOrEmpty(this.getPlaceholderName()))
            binding = this.getDocument().getPlaceholderRegistry().createPlaceholder(this, true);
        this.getDocument().getPlaceholderRegistry().register(this);
    }

    final void setPlaceholderName(String name)
    {
        // Null or empty names are ignored and the current name is kept.
        if (StringUtil.isNotNullOrEmpty(name))
            this.placeholderName = name;
    }

    private void ensureSdtType()
    {
        if (typeDefinition == null)
            throw new IllegalStateException("Please report exception.");
    }

    @Override
    public int getNodeType() {
        return 28;
    }

    public DocPart getBinding() {
        return binding;
    }

    public String getPlaceholderName() {
        return placeholderName;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Throws if typeDefinition has been set to null; the typed accessors call ensureSdtType first
     * for that case.
     */
    public int getSdtType()
    {
        return typeDefinition.getType();
    }

    public int getId() {
        return id;
    }

    public boolean getLockContentControl() {
        return lockContentControl;
    }

    public void setLockContentControl(boolean value) {
        this.lockContentControl = value;
    }

    public boolean getLockContents() {
        return lockContents;
    }

    public void setLockContents(boolean value) {
        this.lockContents = value;
    }

    public boolean isShowingPlaceholderText() {
        return showingPlaceholder;
    }

    public void isShowingPlaceholderText(boolean value) {
        this.showingPlaceholder = value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String value) {
        ColorUtils.requireNotNull((Object) value, "value");
        this.tag = value;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void isTemporary(boolean value) {
        this.temporary = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        ColorUtils.requireNotNull((Object) value, "value");
        this.title = value;
    }

    public DropDownData getListItems()
    {
        ensureSdtType();
        // The cast relies on the definitions for types 4 and 5 both being DropDownControl.
        if (getSdtType() != 5 && getSdtType() != 4)
            throw new IllegalStateException("ListItems is only accessible for ComboBox or DropDownList SDT types.");
        return ((DropDownControl)typeDefinition).getListItems();
    }

    public void setChecked(boolean value)
    {
        ensureSdtType();
        // The definition is updated before insertCheckBox runs, so the inserted content follows
        // the new state.
        if (getSdtType() == 13)
        {
            ((SdtCheckBoxProperties)typeDefinition).setChecked(value);
            TableLayout.insertCheckBox(this);
        }
        else
            throw new IllegalStateException("Checked is only accessible for Checkbox SDT type.");
    }

    public int getDateDisplayLocale()
    {
        ensureSdtType();
        // Only type 6 builds a DateControl, which the cast below needs; each date accessor repeats
        // this check.
        if (getSdtType() == 6)
            return ((DateControl)typeDefinition).getDisplayLocale();
        else
            throw new IllegalStateException("DateDisplayLocale is only accessible for Date SDT type.");
    }

    public String getDateDisplayFormat()
    {
        ensureSdtType();
        if (getSdtType() == 6)
            return ((DateControl)typeDefinition).getDisplayFormat();
        else
            throw new IllegalStateException("DateDisplayFormat is only accessible for Date SDT type.");
    }

    final DateValue getFullDate()
    {
        ensureSdtType();
        if (getSdtType() == 6)
            return ((DateControl)typeDefinition).getFullDate();
        else
            throw new IllegalStateException("FullDate is only accessible for Date SDT type.");
    }

    final Color2 getCustomColor()
    {
        return customColor;
    }

    final void setCustomColor(Color2 value)
    {
        customColor = value;
    }

    /** The theme colour of the control (w15:color themeColor, themeShade, themeTint), as written. */
    private String themeColor;
    private String themeShade;
    private String themeTint;
    /** w15:appearance as EnumMapper.parseAppearance gives it. */
    private int appearance;
    /** w:label. */
    private int label;
    /** w15:repeatingSectionItem. */
    private boolean repeatingSectionItem;
    /** 1 for a control a web extension created (w15:webExtensionCreated), 2 for one it links. */
    private int webExtensionKind;

    final void setThemeColor(String value)
    {
        themeColor = value;
    }

    final void setThemeShade(String value)
    {
        themeShade = value;
    }

    final void setThemeTint(String value)
    {
        themeTint = value;
    }

    final void setAppearance(int value)
    {
        appearance = value;
    }

    final void setLabel(int value)
    {
        label = value;
    }

    final void setRepeatingSectionItem(boolean value)
    {
        repeatingSectionItem = value;
    }

    final void setWebExtensionKind(int value)
    {
        webExtensionKind = value;
    }

    final String getDataPrefix()
    {
        return dataPrefix;
    }

    final void setDataPrefix(String value)
    {
        dataPrefix = value;
    }

    final String getDataNamespace()
    {
        return dataNamespace;
    }

    final void setDataNamespace(String value)
    {
        dataNamespace = value;
    }

    final String getDataXPath()
    {
        return dataXPath;
    }

    final void setDataXPath(String value)
    {
        dataXPath = value;
    }

    final int getOrdinal()
    {
        return ordinal;
    }

    final void setOrdinal(int value)
    {
        ordinal = value;
    }

    final boolean isGroupContent()
    {
        return getSdtType() == 14;
    }

    final boolean isDirty()
    {
        return dirty;
    }

    // The argument is ignored; the control is always marked dirty.
    final void markDirty(boolean value)
    {
        this.dirty = true;
    }

    final int getDisplayOrder()
    {
        return displayOrder;
    }

    final void setDisplayOrder(int value)
    {
        displayOrder = value;
    }

    final int getExplicitTabIndex()
    {
        return explicitTabIndex;
    }

    final void setExplicitTabIndex(int value)
    {
        explicitTabIndex = value;
        // Every call marks the index as explicit, even one that passes 0.
        explicitTabIndexSet = true;
    }

    final boolean isExplicitTabIndexSet()
    {
        return explicitTabIndexSet;
    }

    final int getTabIndex()
    {
        return tabIndex;
    }

    final void setTabIndex(int value)
    {
        tabIndex = value;
    }

    final CharacterProperties getStartContent()
    {
        return startContent;
    }

    final CharacterProperties getEndContent()
    {
        return endContent;
    }

    final DataBinding getConfiguration()
    {
        return configuration;
    }

    final void setConfiguration(DataBinding value)
    {
        configuration = value;
    }

    final ControlBase getTypeDefinition()
    {
        return typeDefinition;
    }

    final void setTypeDefinition(ControlBase value)
    {
        typeDefinition = value;
    }

    @Override
    @Deprecated
    public int getLevel_IMarkupNode() {
        // matchesNode compares levels through this method, so it must stay in step with getLevel.
        return this.getLevel();
    }

    /**
     * The document the control belongs to: the one its bound data is looked up in (its custom
     * XML parts) and the one the content made for it belongs to.
     */
    DocumentContext getTarget()
    {
        return getDocument();
    }
}
