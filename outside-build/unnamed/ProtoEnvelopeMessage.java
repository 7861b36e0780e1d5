/*
 * Declares a message type whose w method answers numbered requests from cu5 after
 * ProtoUtils.methodIndex maps them. Index 0 gives the byte 1, 2 an iv5 field description, 3 a new
 * empty instance, 4 a MessageBuilder, 5 the shared default and 6 the parser. The static block
 * registers DEFAULT_INSTANCE with cu5.u when the class loads.
 */
package unnamed;

public final class ProtoEnvelopeMessage extends cu5 {
	private int kind_;
	private PayloadMessage payload_;
	private int status_;
	private String name_ = "";
	private String label_ = "";
	public static final int VALUE_FIVE = 5;
	public static final int VALUE_SIX = 6;
	public static final int VALUE_SEVEN = 7;
	public static final int VALUE_EIGHT = 8;
	private static final ProtoEnvelopeMessage DEFAULT_INSTANCE;
	private static volatile ev5 PARSER;

	@Override
	public final Object w(int methodToInvoke, cu5 arg) {
		int methodId = ProtoUtils.methodIndex(methodToInvoke);
		if (methodId != 0) {
			if (methodId != 2) {
				if (methodId != 3) {
					if (methodId != 4) {
						if (methodId != 5) {
							if (methodId != 6) {
								// Any other index, including 1, throws a NullPointerException.
								throw null;
							}

							// PARSER is volatile and re-read under the class lock, so racing
							// threads create only one bu5.
							ev5 parser = ProtoEnvelopeMessage.PARSER;
							if (parser == null) {
								synchronized (ProtoEnvelopeMessage.class) {
									parser = ProtoEnvelopeMessage.PARSER;
									if (parser == null) {
										parser = new bu5(ProtoEnvelopeMessage.DEFAULT_INSTANCE);
										ProtoEnvelopeMessage.PARSER = parser;
									}
								}
							}

							return parser;
						} else {
							return ProtoEnvelopeMessage.DEFAULT_INSTANCE;
						}
					} else {
						return new MessageBuilder(ProtoEnvelopeMessage.DEFAULT_INSTANCE);
					}
				} else {
					return new ProtoEnvelopeMessage();
				}
			} else {
				final Object[] objects = {"", "", ProtoFieldTypes.ENVELOPE_FIELD, "", "", ""};

				return new iv5(ProtoEnvelopeMessage.DEFAULT_INSTANCE, "", objects);
			}
		} else {
			return (byte) 1;
		}
	}

	static {
		cu5.u(ProtoEnvelopeMessage.class, DEFAULT_INSTANCE = new ProtoEnvelopeMessage());
	}
}
