/*
 * Writes an XMP resource event as six child elements in a fixed order: action, changed, instance
 * ID, parameters, software agent and time stamp, each followed by a newline. Unlike the base
 * ComplexType output, which skips null items, every element is written whatever its value. The
 * stEvt prefix and ResourceEvent namespace passed to the base constructor satisfy its non-empty
 * checks.
 */
package com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.complex.resourceevent;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.engine.system.resourceevent.ResourceEventKeys;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.basic.DateType;
import com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.complex.ComplexType;

/**
 * XMP Resource Event Type.
 */
public final class ResourceEventType extends ComplexType {

    // #region Fields

    private String action;
    private String changed;
    /**
     * The instance GUID and the time stamp start as default-constructed values, and their getters
     * are visible only within this package.
     */
    private Guid instant = new Guid();
    private String parameters;
    private String softwareAgentName;
    private DateTime timeStamp = new DateTime();

    // #endregion

    // #region Properties

    /**
     * Gets the action.
     */
    public String getAction() {
        return this.action;
    }

    /**
     * Gets the changed.
     */
    public String getChanged() {
        return this.changed;
    }

    /**
     * Gets the instant.
     */
    Guid getInstant() {
        return this.instant.copy();
    }

    /**
     * Gets the parameters.
     */
    public String getParameters() {
        return this.parameters;
    }

    /**
     * Gets the name of the software agent.
     */
    public String getSofwareAgentName() {
        return this.softwareAgentName;
    }

    /**
     * Gets the time stamp.
     */
    DateTime getTimeStamp() {
        return this.timeStamp.copy();
    }

    /**
     * Gets the XMP representation of the value.
     */
    @Override
    public String getXmpRepresentation() {
        TextBuilder builder = new TextBuilder();
        // The time stamp is wrapped in a DateType built from a DateTime, whose default pattern is
        // "yyyy-MM-dd", and the wrapper object itself is handed to appendFormat.
        DateType b1 = new DateType(this.getTimeStamp().copy());
        // Each line follows the form "<key>value</key>" plus a newline; for example, an action of
        // saved under key K yields "<K>saved</K>" followed by a line break.
        builder.appendFormat("<{0}>{1}</{0}>{2}", ResourceEventKeys.ACTION, this.getAction(), TypeHelper.toText(Character.valueOf('\n')));
        builder.appendFormat("<{0}>{1}</{0}>{2}", ResourceEventKeys.CHANGED, this.getChanged(), TypeHelper.toText(Character.valueOf('\n')));
        // The GUID is turned into text with TypeHelper.toText before formatting, while the string
        // fields are passed as they are, null included.
        builder.appendFormat("<{0}>{1}</{0}>{2}", ResourceEventKeys.INSTANCE_ID, TypeHelper.toText(this.getInstant()), TypeHelper.toText(Character.valueOf('\n')));
        builder.appendFormat("<{0}>{1}</{0}>{2}", ResourceEventKeys.PARAMETERS, this.getParameters(), TypeHelper.toText(Character.valueOf('\n')));
        builder.appendFormat("<{0}>{1}</{0}>{2}", ResourceEventKeys.SOFTWARE_AGENT, this.getSofwareAgentName(), TypeHelper.toText(Character.valueOf('\n')));
        builder.appendFormat("<{0}>{1}</{0}>{2}", ResourceEventKeys.TIME_STAMP, b1, TypeHelper.toText(Character.valueOf('\n')));
        return builder.toString();
    }

    // #endregion

    // #region Constructors
    public ResourceEventType()
    {
        super("stEvt", "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#");
    }

    // #endregion
}
