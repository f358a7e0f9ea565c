package com.belvovio.watermark.internal.chart.layout;

/**
 * A command behaviour (p:cmd, ECMA-376 Part 1, 19.5): an event, a call or a verb sent to the
 * target (an OLE object or a media), with the behaviour timing and attribute names of its base.
 */
public class PictureShape extends ShapeElement {
    private byte commandType;
    private String command;

    /** Event, call or verb (@type, as the element keeps it). */
    public final byte getCommandType() {
        return commandType;
    }

    public final void setCommandType(byte value) {
        commandType = value;
    }

    /** The command (@cmd, such as "playFrom(0.0)" or a verb number). */
    public final String getCommand() {
        return command;
    }

    public final void setCommand(String value) {
        command = value;
    }
}
