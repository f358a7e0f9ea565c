/*
 * Holds named long control codes as constants and registers each one with EnumBase under a
 * PascalCase name, giving a Long-valued enumeration. The fields are plain constants for direct
 * use. The static block runs once when the class is initialized, feeds the same values to a
 * ConstantsBuilder and passes that builder to register. Adding a code needs both a field and a
 * matching addConstant line; a field without that line is never registered.
 */
package com.belvovio.watermark.internal.c.a.s.internal.interop;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumBase;

public final class IoControlCodes extends EnumBase
{
	/**
	 * Private, so the class is only used through its static members and the registration below.
	 */
	private IoControlCodes()
	{
	}

    /**
     * Literals above Integer.MAX_VALUE, written with an L suffix, pass 10 as the second argument
     * to TypeUtils.toLong, and literals that fit in an int pass 9. New entries follow the same
     * pattern: 3355443225L goes with 10, and 671088663 goes with 9.
     */
    public static final long absorbRouterAlert = TypeUtils.toLong(0x98000005L, 10);
    public static final long addMulticastGroupOnInterface = TypeUtils.toLong(0x9800000aL, 10);
    public static final long addressListChange = TypeUtils.toLong(671088663, 9);
    public static final long addressListQuery = TypeUtils.toLong(1207959574, 9);
    public static final long addressListSort = TypeUtils.toLong(3355443225L, 10);
    public static final long associateHandle = TypeUtils.toLong(2281701377L, 10);
    public static final long asyncIO = TypeUtils.toLong(2147772029L, 10);
    public static final long bindToInterface = TypeUtils.toLong(2550136840L, 10);
    public static final long dataToRead = TypeUtils.toLong(1074030207, 9);
    public static final long deleteMulticastGroupFromInterface = TypeUtils.toLong(2550136843L, 10);
    public static final long enableCircularQueuing = TypeUtils.toLong(671088642, 9);
    public static final long flush = TypeUtils.toLong(671088644, 9);
    public static final long getBroadcastAddress = TypeUtils.toLong(1207959557, 9);
    public static final long getExtensionFunctionPointer = TypeUtils.toLong(3355443206L, 10);
    public static final long getGroupQos = TypeUtils.toLong(3355443208L, 10);
    public static final long getQos = TypeUtils.toLong(3355443207L, 10);
    public static final long keepAliveValues = TypeUtils.toLong(2550136836L, 10);
    public static final long limitBroadcasts = TypeUtils.toLong(2550136839L, 10);
    public static final long multicastInterface = TypeUtils.toLong(2550136841L, 10);
    public static final long multicastScope = TypeUtils.toLong(2281701386L, 10);
    public static final long multipointLoopback = TypeUtils.toLong(2281701385L, 10);
    public static final long namespaceChange = TypeUtils.toLong(2281701401L, 10);
    public static final long nonBlockingIO = TypeUtils.toLong(2147772030L, 10);
    public static final long oobDataRead = TypeUtils.toLong(1074033415, 9);
    public static final long queryTargetPnpHandle = TypeUtils.toLong(1207959576, 9);
    public static final long receiveAll = TypeUtils.toLong(2550136833L, 10);
    public static final long receiveAllIgmpMulticast = TypeUtils.toLong(2550136835L, 10);
    public static final long receiveAllMulticast = TypeUtils.toLong(2550136834L, 10);
    public static final long routingInterfaceChange = TypeUtils.toLong(2281701397L, 10);
    public static final long routingInterfaceQuery = TypeUtils.toLong(3355443220L, 10);
    public static final long setGroupQos = TypeUtils.toLong(2281701388L, 10);
    public static final long setQos = TypeUtils.toLong(2281701387L, 10);
    public static final long translateHandle = TypeUtils.toLong(3355443213L, 10);
    public static final long unicastInterface = TypeUtils.toLong(2550136838L, 10);
    
    // static initializer
	static
    {
		// Static field initializers and static blocks run in textual order, so every field above
		// already holds its value when this block reads it. The block must stay below the fields.
		register(new ConstantsBuilder(IoControlCodes.class, Long.class)
		{
			{
			    // Each registered name is its field name with a capital first letter, and the
			    // entries are listed in the same order as the fields.
			    addConstant("AbsorbRouterAlert", absorbRouterAlert);
			    addConstant("AddMulticastGroupOnInterface", addMulticastGroupOnInterface);
			    addConstant("AddressListChange", addressListChange);
			    addConstant("AddressListQuery", addressListQuery);
			    addConstant("AddressListSort", addressListSort);
			    addConstant("AssociateHandle", associateHandle);
			    addConstant("AsyncIO", asyncIO);
			    addConstant("BindToInterface", bindToInterface);
			    addConstant("DataToRead", dataToRead);
			    addConstant("DeleteMulticastGroupFromInterface", deleteMulticastGroupFromInterface);
			    addConstant("EnableCircularQueuing", enableCircularQueuing);
			    addConstant("Flush", flush);
			    addConstant("GetBroadcastAddress", getBroadcastAddress);
			    addConstant("GetExtensionFunctionPointer", getExtensionFunctionPointer);
			    addConstant("GetGroupQos", getGroupQos);
			    addConstant("GetQos", getQos);
			    addConstant("KeepAliveValues", keepAliveValues);
			    addConstant("LimitBroadcasts", limitBroadcasts);
			    addConstant("MulticastInterface", multicastInterface);
			    addConstant("MulticastScope", multicastScope);
			    addConstant("MultipointLoopback", multipointLoopback);
			    addConstant("NamespaceChange", namespaceChange);
			    addConstant("NonBlockingIO", nonBlockingIO);
			    addConstant("OobDataRead", oobDataRead);
			    addConstant("QueryTargetPnpHandle", queryTargetPnpHandle);
			    addConstant("ReceiveAll", receiveAll);
			    addConstant("ReceiveAllIgmpMulticast", receiveAllIgmpMulticast);
			    addConstant("ReceiveAllMulticast", receiveAllMulticast);
			    addConstant("RoutingInterfaceChange", routingInterfaceChange);
			    addConstant("RoutingInterfaceQuery", routingInterfaceQuery);
			    addConstant("SetGroupQos", setGroupQos);
			    addConstant("SetQos", setQos);
			    addConstant("TranslateHandle", translateHandle);
			    addConstant("UnicastInterface", unicastInterface);
			}
	    });
	}
}
