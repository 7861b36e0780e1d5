/*
 * Generated-style message whose behaviour runs through dynamicMethod, where one switch answers
 * each request with a constant byte, schema info, a new instance, a builder, the shared default
 * instance or the parser. The static block builds and registers the default instance. The parser
 * is created lazily on first request.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessage {
	private static final ProtoMessage DEFAULT_INSTANCE;
	private int presenceBits;
	private int kind;
	private int status;
	private NestedMessage firstNested;
	private NestedMessage secondNested;
	private NestedMessage thirdNested;
	private ProtoList items;
	public static final int VALUE_1 = 1;
	public static final int VALUE_2 = 2;
	public static final int VALUE_3 = 3;
	public static final int VALUE_4 = 4;
	public static final int VALUE_5 = 5;
	public static final int VALUE_6 = 6;
	private static volatile MessageParser PARSER;

	public ProtoMessage() {
		// items starts as the shared empty list, never null.
		this.items = EmptyList.INSTANCE;
	}

	@Override
	public final Object dynamicMethod(int method, GeneratedMessage message) {
		switch (ApiUrls.ordinalOf(method)) {
			case 0:
				return (byte)1;
			case 1:
			default:
				// throw null raises a NullPointerException, so request 1 and any unmapped value
				// fail.
				throw null;
			case 2:
				Object[] objects = new Object[]{"", "", "", "", "", "", NestedMessage.class, ""};
				return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
			case 3:
				return new ProtoMessage();
			case 4:
				return new NestedBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				MessageParser parser;
				// Double-checked locking: the volatile field makes a parser published by another
				// thread fully visible, and the second read inside the lock stops two threads from
				// each creating one.
				if ((parser = PARSER) == null) {
					synchronized (ProtoMessage.class) {
						parser = PARSER;
						if (parser == null) {
							PARSER = new DefaultParser(DEFAULT_INSTANCE);
							parser = PARSER;
						}
					}
				}

				return parser;
		}
	}

	static {
		ProtoMessage argument = new ProtoMessage();
		DEFAULT_INSTANCE = argument;
		GeneratedMessage.registerDefaultInstance(ProtoMessage.class, argument);
	}
}
