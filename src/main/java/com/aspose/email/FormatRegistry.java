/*
 * Maps format names to handler objects and uses them to build FormatResult values, falling back to
 * an unknown result when no handler matches. A single instance, created eagerly, fills a
 * name-keyed table in its private constructor, binding sixty keys from FormatResult to nested
 * handlers, each of a different class. The public create looks the name up and delegates to the
 * handler found, which builds one concrete result type from the context and value. Names with no
 * handler get an UnknownFormatResult, which keeps the context and value only when the name carries
 * the custom prefix plus at least one more character.
 */
package com.aspose.email;

/**
 * Extends FormatFactory itself, so callers can treat the whole registry as one factory that
 * dispatches on the name argument.
 */
final class FormatRegistry extends FormatFactory {

	/**
	 * Keys are the FormatResult name constants and values are FormatFactory handlers; create casts
	 * every value it reads back to FormatFactory, so anything else stored here would fail at that
	 * cast. The field is not private, so other classes in the package can reach the table.
	 */
	com.belvovio.watermark.internal.lookup.Collections.Dictionary handlers = new com.belvovio.watermark.internal.lookup.Collections.Hashtable2();
	/**
	 * Built during class initialisation, so the table is already filled by the time getInstance
	 * first returns it.
	 */
	private static FormatRegistry instance = new FormatRegistry();

	/**
	 * Every caller gets the same object and therefore shares one handler table; no second registry
	 * can be made outside this class.
	 */
	public static FormatRegistry getInstance() {
		return instance;
	}

	/**
	 * Runs once, through the static instance field. Handler numbers run opposite to the key
	 * numbers: Handler01 serves FORMAT_TYPE_63, Handler02 serves FORMAT_TYPE_62, and so on down to
	 * Handler60 for FORMAT_TYPE_04.
	 */
	private FormatRegistry() {
		// Worked case: a name equal to FORMAT_TYPE_63 finds Handler01 here, and create then
		// returns new FormatType63(context, value).
		handlers.set_Item(FormatResult.FORMAT_TYPE_63, createFormatHandler01());
		handlers.set_Item(FormatResult.FORMAT_TYPE_62, createFormatHandler02());
		handlers.set_Item(FormatResult.FORMAT_TYPE_61, createFormatHandler03());
		handlers.set_Item(FormatResult.FORMAT_TYPE_60, createFormatHandler04());
		handlers.set_Item(FormatResult.FORMAT_TYPE_59, createFormatHandler05());
		handlers.set_Item(FormatResult.FORMAT_TYPE_58, createFormatHandler06());
		handlers.set_Item(FormatResult.FORMAT_TYPE_57, createFormatHandler07());
		handlers.set_Item(FormatResult.FORMAT_TYPE_56, createFormatHandler08());
		handlers.set_Item(FormatResult.FORMAT_TYPE_55, createFormatHandler09());
		handlers.set_Item(FormatResult.FORMAT_TYPE_54, createFormatHandler10());
		handlers.set_Item(FormatResult.FORMAT_TYPE_53, createFormatHandler11());
		// One of four keys with a descriptive name instead of a number; it sits where
		// FORMAT_TYPE_12's reverse-numbered twin would fall in the handler sequence and yields a
		// ContentInfo.
		handlers.set_Item(FormatResult.CONTENT_INFO, createFormatHandler12());
		handlers.set_Item(FormatResult.FORMAT_TYPE_52, createFormatHandler13());
		handlers.set_Item(FormatResult.FORMAT_TYPE_51, createFormatHandler14());
		handlers.set_Item(FormatResult.FORMAT_TYPE_50, createFormatHandler15());
		// After this entry the list steps from FORMAT_TYPE_49 straight to FORMAT_TYPE_47; only the
		// keys written here get handlers, and any other name falls through to the unknown-result
		// path in create.
		handlers.set_Item(FormatResult.FORMAT_TYPE_49, createFormatHandler16());
		handlers.set_Item(FormatResult.FORMAT_TYPE_47, createFormatHandler17());
		handlers.set_Item(FormatResult.FORMAT_TYPE_46, createFormatHandler18());
		handlers.set_Item(FormatResult.FORMAT_TYPE_45, createFormatHandler19());
		handlers.set_Item(FormatResult.FORMAT_TYPE_44, createFormatHandler20());
		handlers.set_Item(FormatResult.FORMAT_TYPE_43, createFormatHandler21());
		handlers.set_Item(FormatResult.FORMAT_TYPE_42, createFormatHandler22());
		handlers.set_Item(FormatResult.FORMAT_TYPE_41, createFormatHandler23());
		handlers.set_Item(FormatResult.FORMAT_TYPE_40, createFormatHandler24());
		handlers.set_Item(FormatResult.FORMAT_TYPE_39, createFormatHandler25());
		handlers.set_Item(FormatResult.FORMAT_TYPE_38, createFormatHandler26());
		handlers.set_Item(FormatResult.FORMAT_TYPE_37, createFormatHandler27());
		handlers.set_Item(FormatResult.FORMAT_TYPE_36, createFormatHandler28());
		handlers.set_Item(FormatResult.FORMAT_TYPE_35, createFormatHandler29());
		handlers.set_Item(FormatResult.FORMAT_TYPE_34, createFormatHandler30());
		handlers.set_Item(FormatResult.FORMAT_TYPE_33, createFormatHandler31());
		handlers.set_Item(FormatResult.FORMAT_TYPE_32, createFormatHandler32());
		handlers.set_Item(FormatResult.FORMAT_TYPE_31, createFormatHandler33());
		handlers.set_Item(FormatResult.FORMAT_TYPE_30, createFormatHandler34());
		handlers.set_Item(FormatResult.FORMAT_TYPE_29, createFormatHandler35());
		handlers.set_Item(FormatResult.FORMAT_TYPE_28, createFormatHandler36());
		// Binds FORMAT_OPTIONS to Handler37, whose results are FormatOptionsProperty objects
		// rather than a numbered FormatType.
		handlers.set_Item(FormatResult.FORMAT_OPTIONS, createFormatHandler37());
		handlers.set_Item(FormatResult.FORMAT_TYPE_26, createFormatHandler38());
		handlers.set_Item(FormatResult.FORMAT_TYPE_25, createFormatHandler39());
		handlers.set_Item(FormatResult.FORMAT_TYPE_24, createFormatHandler40());
		handlers.set_Item(FormatResult.FORMAT_TYPE_23, createFormatHandler41());
		handlers.set_Item(FormatResult.FORMAT_TYPE_22, createFormatHandler42());
		handlers.set_Item(FormatResult.FORMAT_TYPE_21, createFormatHandler43());
		handlers.set_Item(FormatResult.FORMAT_TYPE_20, createFormatHandler44());
		// Binds BODY_PROPERTIES to Handler45, which builds BodyProperties from the context and
		// value.
		handlers.set_Item(FormatResult.BODY_PROPERTIES, createFormatHandler45());
		handlers.set_Item(FormatResult.FORMAT_TYPE_18, createFormatHandler46());
		handlers.set_Item(FormatResult.FORMAT_TYPE_17, createFormatHandler47());
		handlers.set_Item(FormatResult.FORMAT_TYPE_16, createFormatHandler48());
		handlers.set_Item(FormatResult.FORMAT_TYPE_15, createFormatHandler49());
		handlers.set_Item(FormatResult.FORMAT_TYPE_14, createFormatHandler50());
		handlers.set_Item(FormatResult.FORMAT_TYPE_13, createFormatHandler51());
		// Binds FONT_INFO to Handler52, which builds FontInfo; the numbered keys resume below with
		// FORMAT_TYPE_11.
		handlers.set_Item(FormatResult.FONT_INFO, createFormatHandler52());
		
		handlers.set_Item(FormatResult.FORMAT_TYPE_11, createFormatHandler53());
		handlers.set_Item(FormatResult.FORMAT_TYPE_10, createFormatHandler54());
		handlers.set_Item(FormatResult.FORMAT_TYPE_09, createFormatHandler55());
		handlers.set_Item(FormatResult.FORMAT_TYPE_08, createFormatHandler56());
		handlers.set_Item(FormatResult.FORMAT_TYPE_07, createFormatHandler57());
		handlers.set_Item(FormatResult.FORMAT_TYPE_06, createFormatHandler58());
		handlers.set_Item(FormatResult.FORMAT_TYPE_05, createFormatHandler59());
		// Last registration: FORMAT_TYPE_04 goes to Handler60, the lowest-numbered key in the
		// table.
		handlers.set_Item(FormatResult.FORMAT_TYPE_04, createFormatHandler60());

	}

	/**
	 * Each createFormatHandlerNN wraps exactly one handler constructor and passes this registry
	 * along; they are called only from the constructor above, and returning the abstract type lets
	 * the table hold any handler uniformly.
	 */
	private FormatFactory createFormatHandler01() {
		return new FormatHandler01(this);
	}

	private FormatFactory createFormatHandler02() {
		return new FormatHandler02(this);
	}

	private FormatFactory createFormatHandler03() {
		return new FormatHandler03(this);
	}

	private FormatFactory createFormatHandler04() {
		return new FormatHandler04(this);
	}

	private FormatFactory createFormatHandler05() {
		return new FormatHandler05(this);
	}

	private FormatFactory createFormatHandler06() {
		return new FormatHandler06(this);
	}

	private FormatFactory createFormatHandler07() {
		return new FormatHandler07(this);
	}

	private FormatFactory createFormatHandler08() {
		return new FormatHandler08(this);
	}

	private FormatFactory createFormatHandler09() {
		return new FormatHandler09(this);
	}

	private FormatFactory createFormatHandler10() {
		return new FormatHandler10(this);
	}

	private FormatFactory createFormatHandler11() {
		return new FormatHandler11(this);
	}

	/**
	 * Supplies the handler for CONTENT_INFO, the first non-numbered key in the registration order.
	 */
	private FormatFactory createFormatHandler12() {
		return new FormatHandler12(this);
	}

	private FormatFactory createFormatHandler13() {
		return new FormatHandler13(this);
	}

	private FormatFactory createFormatHandler14() {
		return new FormatHandler14(this);
	}

	private FormatFactory createFormatHandler15() {
		return new FormatHandler15(this);
	}

	private FormatFactory createFormatHandler16() {
		return new FormatHandler16(this);
	}

	private FormatFactory createFormatHandler17() {
		return new FormatHandler17(this);
	}

	private FormatFactory createFormatHandler18() {
		return new FormatHandler18(this);
	}

	private FormatFactory createFormatHandler19() {
		return new FormatHandler19(this);
	}

	private FormatFactory createFormatHandler20() {
		return new FormatHandler20(this);
	}

	private FormatFactory createFormatHandler21() {
		return new FormatHandler21(this);
	}

	private FormatFactory createFormatHandler22() {
		return new FormatHandler22(this);
	}

	private FormatFactory createFormatHandler23() {
		return new FormatHandler23(this);
	}

	private FormatFactory createFormatHandler24() {
		return new FormatHandler24(this);
	}

	private FormatFactory createFormatHandler25() {
		return new FormatHandler25(this);
	}

	private FormatFactory createFormatHandler26() {
		return new FormatHandler26(this);
	}

	private FormatFactory createFormatHandler27() {
		return new FormatHandler27(this);
	}

	private FormatFactory createFormatHandler28() {
		return new FormatHandler28(this);
	}

	private FormatFactory createFormatHandler29() {
		return new FormatHandler29(this);
	}

	private FormatFactory createFormatHandler30() {
		return new FormatHandler30(this);
	}

	private FormatFactory createFormatHandler31() {
		return new FormatHandler31(this);
	}

	private FormatFactory createFormatHandler32() {
		return new FormatHandler32(this);
	}

	private FormatFactory createFormatHandler33() {
		return new FormatHandler33(this);
	}

	private FormatFactory createFormatHandler34() {
		return new FormatHandler34(this);
	}

	private FormatFactory createFormatHandler35() {
		return new FormatHandler35(this);
	}

	private FormatFactory createFormatHandler36() {
		return new FormatHandler36(this);
	}

	/**
	 * Supplies the handler for FORMAT_OPTIONS.
	 */
	private FormatFactory createFormatHandler37() {
		return new FormatHandler37(this);
	}

	private FormatFactory createFormatHandler38() {
		return new FormatHandler38(this);
	}

	private FormatFactory createFormatHandler39() {
		return new FormatHandler39(this);
	}

	private FormatFactory createFormatHandler40() {
		return new FormatHandler40(this);
	}

	private FormatFactory createFormatHandler41() {
		return new FormatHandler41(this);
	}

	private FormatFactory createFormatHandler42() {
		return new FormatHandler42(this);
	}

	private FormatFactory createFormatHandler43() {
		return new FormatHandler43(this);
	}

	private FormatFactory createFormatHandler44() {
		return new FormatHandler44(this);
	}

	/**
	 * Supplies the handler for BODY_PROPERTIES.
	 */
	private FormatFactory createFormatHandler45() {
		return new FormatHandler45(this);
	}

	private FormatFactory createFormatHandler46() {
		return new FormatHandler46(this);
	}

	private FormatFactory createFormatHandler47() {
		return new FormatHandler47(this);
	}

	private FormatFactory createFormatHandler48() {
		return new FormatHandler48(this);
	}

	private FormatFactory createFormatHandler49() {
		return new FormatHandler49(this);
	}

	private FormatFactory createFormatHandler50() {
		return new FormatHandler50(this);
	}

	private FormatFactory createFormatHandler51() {
		return new FormatHandler51(this);
	}

	/**
	 * Supplies the handler for FONT_INFO.
	 */
	private FormatFactory createFormatHandler52() {
		return new FormatHandler52(this);
	}

	private FormatFactory createFormatHandler53() {
		return new FormatHandler53(this);
	}

	private FormatFactory createFormatHandler54() {
		return new FormatHandler54(this);
	}

	private FormatFactory createFormatHandler55() {
		return new FormatHandler55(this);
	}

	private FormatFactory createFormatHandler56() {
		return new FormatHandler56(this);
	}

	private FormatFactory createFormatHandler57() {
		return new FormatHandler57(this);
	}

	private FormatFactory createFormatHandler58() {
		return new FormatHandler58(this);
	}

	private FormatFactory createFormatHandler59() {
		return new FormatHandler59(this);
	}

	/**
	 * Supplies the handler for FORMAT_TYPE_04, the final key registered.
	 */
	private FormatFactory createFormatHandler60() {
		return new FormatHandler60(this);
	}

	/**
	 * Looks the name up once in the handler table and delegates with the same three arguments, so
	 * handlers see exactly what the caller passed. Only when no handler is found does the prefix
	 * test decide between the three-argument and the name-only UnknownFormatResult.
	 */
	@Override
	public FormatResult create(String name, FormatContext context, String value) {
		FormatFactory factory = (FormatFactory) handlers.get_Item(name);
		if (factory != null) {
			return factory.create(name, context, value);
		} else {
			// The prefixed form keeps context and value so the unknown result can still carry
			// them; an unprefixed unknown name keeps only the name.
			if (isPrefixed(name))
				return new UnknownFormatResult(name, context, value);
			else
				return new UnknownFormatResult(name);
		}
	}

	// True when the name starts with the custom prefix and has more text after it.
	private boolean isPrefixed(String name) {
		// The && short-circuits, so the length is compared only after a prefix match. The strict >
		// excludes a name that is just the prefix: with a prefix of length 2, a name of length 2
		// gives false and one of length 3 gives true.
		return com.belvovio.watermark.internal.util.StringHelper.startsWith(name, FormatResult.CUSTOM_PREFIX) && name.length() > FormatResult.CUSTOM_PREFIX.length();
	}

	/**
	 * Serves FORMAT_TYPE_04. Like every handler here it ignores the name, since the table lookup
	 * already chose it, and builds its type from context and value.
	 */
	private static class FormatHandler60 extends FormatFactory {

		private FormatRegistry registry;

		/**
		 * Every handler is built once by its createFormatHandler method in the registry
		 * constructor and receives the shared registry instance.
		 */
		public FormatHandler60(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType04(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_05 and returns a FormatType05 built from the caller's context and value.
	 */
	private static class FormatHandler59 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler59(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType05(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_06; unlike most handlers it passes only the value, so the context
	 * argument has no effect on the FormatType06 it builds.
	 */
	private static class FormatHandler58 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler58(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType06(value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_07; like Handler58 it builds its result from the value alone and drops
	 * the context.
	 */
	private static class FormatHandler57 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler57(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType07(value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_08, producing FormatType08 from context and value.
	 */
	private static class FormatHandler56 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler56(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType08(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_09, producing FormatType09 from context and value.
	 */
	private static class FormatHandler55 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler55(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType09(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_10, producing FormatType10 from context and value.
	 */
	private static class FormatHandler54 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler54(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType10(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_11, the first numbered key registered after FONT_INFO, producing
	 * FormatType11.
	 */
	private static class FormatHandler53 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler53(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType11(context, value);
		}

	}

	/**
	 * Serves FONT_INFO and returns a FontInfo, one of the four handlers whose result type carries
	 * a descriptive name.
	 */
	private static class FormatHandler52 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler52(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FontInfo(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_13, producing FormatType13 from context and value.
	 */
	private static class FormatHandler51 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler51(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType13(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_14, producing FormatType14 from context and value.
	 */
	private static class FormatHandler50 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler50(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType14(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_15, producing FormatType15 from context and value.
	 */
	private static class FormatHandler49 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler49(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType15(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_16, producing FormatType16 from context and value.
	 */
	private static class FormatHandler48 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler48(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType16(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_17, producing FormatType17 from context and value.
	 */
	private static class FormatHandler47 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler47(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType17(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_18, the last numbered key before BODY_PROPERTIES, producing FormatType18.
	 */
	private static class FormatHandler46 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler46(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType18(context, value);
		}

	}

	/**
	 * Serves BODY_PROPERTIES and returns a BodyProperties built from context and value.
	 */
	private static class FormatHandler45 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler45(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new BodyProperties(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_20, producing FormatType20 from context and value.
	 */
	private static class FormatHandler44 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler44(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType20(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_21, producing FormatType21 from context and value.
	 */
	private static class FormatHandler43 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler43(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType21(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_22, producing FormatType22 from context and value.
	 */
	private static class FormatHandler42 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler42(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType22(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_23, producing FormatType23 from context and value.
	 */
	private static class FormatHandler41 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler41(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType23(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_24, producing FormatType24 from context and value.
	 */
	private static class FormatHandler40 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler40(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType24(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_25, producing FormatType25 from context and value.
	 */
	private static class FormatHandler39 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler39(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType25(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_26, the numbered key registered right after FORMAT_OPTIONS, producing
	 * FormatType26.
	 */
	private static class FormatHandler38 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler38(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType26(context, value);
		}

	}

	/**
	 * Serves FORMAT_OPTIONS and returns a FormatOptionsProperty built from context and value.
	 */
	private static class FormatHandler37 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler37(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatOptionsProperty(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_28, producing FormatType28 from context and value.
	 */
	private static class FormatHandler36 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler36(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType28(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_29, producing FormatType29 from context and value.
	 */
	private static class FormatHandler35 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler35(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType29(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_30, producing FormatType30 from context and value.
	 */
	private static class FormatHandler34 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler34(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType30(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_31, producing FormatType31 from context and value.
	 */
	private static class FormatHandler33 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler33(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType31(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_32, producing FormatType32 from context and value.
	 */
	private static class FormatHandler32 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler32(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType32(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_33, producing FormatType33 from context and value.
	 */
	private static class FormatHandler31 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler31(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType33(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_34, producing FormatType34 from context and value.
	 */
	private static class FormatHandler30 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler30(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType34(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_35, producing FormatType35 from context and value.
	 */
	private static class FormatHandler29 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler29(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType35(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_36, producing FormatType36 from context and value.
	 */
	private static class FormatHandler28 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler28(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType36(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_37, producing FormatType37 from context and value.
	 */
	private static class FormatHandler27 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler27(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType37(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_38, producing FormatType38 from context and value.
	 */
	private static class FormatHandler26 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler26(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType38(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_39, producing FormatType39 from context and value.
	 */
	private static class FormatHandler25 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler25(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType39(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_40, producing FormatType40 from context and value.
	 */
	private static class FormatHandler24 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler24(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType40(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_41, producing FormatType41 from context and value.
	 */
	private static class FormatHandler23 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler23(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType41(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_42, producing FormatType42 from context and value.
	 */
	private static class FormatHandler22 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler22(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType42(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_43, producing FormatType43 from context and value.
	 */
	private static class FormatHandler21 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler21(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType43(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_44, producing FormatType44 from context and value.
	 */
	private static class FormatHandler20 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler20(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType44(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_45, producing FormatType45 from context and value.
	 */
	private static class FormatHandler19 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler19(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType45(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_46, producing FormatType46 from context and value.
	 */
	private static class FormatHandler18 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler18(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType46(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_47; its number sits next to Handler16's FormatType49 because the
	 * registration list has no FORMAT_TYPE_48 entry.
	 */
	private static class FormatHandler17 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler17(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType47(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_49 and builds FormatType49, so handler and key numbers add to 65 here
	 * rather than 64 as in the handlers after the gap.
	 */
	private static class FormatHandler16 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler16(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType49(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_50, producing FormatType50 from context and value.
	 */
	private static class FormatHandler15 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler15(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType50(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_51, producing FormatType51 from context and value.
	 */
	private static class FormatHandler14 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler14(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType51(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_52, the numbered key registered just after CONTENT_INFO, producing
	 * FormatType52.
	 */
	private static class FormatHandler13 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler13(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType52(context, value);
		}

	}

	/**
	 * Serves CONTENT_INFO and returns a ContentInfo built from context and value.
	 */
	private static class FormatHandler12 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler12(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new ContentInfo(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_53, producing FormatType53 from context and value.
	 */
	private static class FormatHandler11 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler11(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType53(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_54, producing FormatType54 from context and value.
	 */
	private static class FormatHandler10 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler10(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType54(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_55, producing FormatType55 from context and value.
	 */
	private static class FormatHandler09 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler09(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType55(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_56, producing FormatType56 from context and value.
	 */
	private static class FormatHandler08 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler08(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType56(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_57, producing FormatType57 from context and value.
	 */
	private static class FormatHandler07 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler07(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType57(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_58, producing FormatType58 from context and value.
	 */
	private static class FormatHandler06 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler06(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType58(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_59, producing FormatType59 from context and value.
	 */
	private static class FormatHandler05 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler05(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType59(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_60, producing FormatType60 from context and value.
	 */
	private static class FormatHandler04 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler04(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType60(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_61, producing FormatType61 from context and value.
	 */
	private static class FormatHandler03 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler03(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType61(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_62, producing FormatType62 from context and value.
	 */
	private static class FormatHandler02 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler02(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType62(context, value);
		}

	}

	/**
	 * Serves FORMAT_TYPE_63, the first key registered; handler and key numbers add to 64 for every
	 * handler from here through Handler15.
	 */
	private static class FormatHandler01 extends FormatFactory {

		private FormatRegistry registry;

		public FormatHandler01(FormatRegistry registry) {
			this.setRegistry(registry);
		}

		private void setRegistry(FormatRegistry registry) {
			this.registry = registry;
		}

		/**
		 * Reached only through the registry's table lookup, so the name passed in always equals
		 * FORMAT_TYPE_63's key and is not consulted again.
		 */
		@Override
		public FormatResult create(String name, FormatContext context, String value) {
			return new FormatType63(context, value);
		}

	}

}
