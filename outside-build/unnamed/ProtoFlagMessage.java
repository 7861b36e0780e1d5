/*
 * Declares a message type with offset_ and mode_ fields. Its w method answers cu5's numbered
 * requests as ProtoEnvelopeMessage does, except that 4 returns a MessageBuilder2 and 2 returns an
 * iv5 built from FLAG_FIELD.
 */
package unnamed;

public final class ProtoFlagMessage extends cu5 {
	private int offset_;
	private int mode_;
	public static final int VALUE_ONE = 1;
	private static final ProtoFlagMessage DEFAULT_INSTANCE;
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
								// Indices other than 0 and 2 through 6 throw a
								// NullPointerException.
								throw null;
							}

							// Lazily creates one shared bu5 parser; the volatile field and the
							// second check under the lock keep racing threads from making two.
							ev5 parser = ProtoFlagMessage.PARSER;
							if (parser == null) {
								synchronized (ProtoFlagMessage.class) {
									parser = ProtoFlagMessage.PARSER;
									if (parser == null) {
										parser = new bu5(ProtoFlagMessage.DEFAULT_INSTANCE);
										ProtoFlagMessage.PARSER = parser;
									}
								}
							}

							return parser;
						} else {
							return ProtoFlagMessage.DEFAULT_INSTANCE;
						}
					} else {
						return new MessageBuilder2(ProtoFlagMessage.DEFAULT_INSTANCE);
					}
				} else {
					return new ProtoFlagMessage();
				}
			} else {
				final Object[] objects = {"", "", ProtoFieldTypes.FLAG_FIELD};
				return new iv5(ProtoFlagMessage.DEFAULT_INSTANCE, "", objects);
			}
		} else {
			return (byte) 1;
		}
	}

	static {
		cu5.u(ProtoFlagMessage.class, DEFAULT_INSTANCE = new ProtoFlagMessage());
	}
}
