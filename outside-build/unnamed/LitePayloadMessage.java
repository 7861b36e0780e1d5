/*
 * Defines a lite generated message whose dynamicMethod answers runtime requests chosen by a method
 * kind code. A single default instance is created in a static field and registered in the static
 * block. The descriptor, builder and parser that dynamicMethod returns are all built around that
 * one instance.
 */
package unnamed;

public final class LitePayloadMessage extends GeneratedMessage {
    public static final int STATE_IS_INITIALIZED = 1;
    public static final int STATE_BUILD_INFO = 2;
    public static final int STATE_NEW_INSTANCE = 3;
    private static volatile MessageParser PARSER;
    private static final LitePayloadMessage DEFAULT_INSTANCE = new LitePayloadMessage();
    private int presenceBits;
    private int payloadId;
    private NestedMessage nested;
    private String text = "";

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage extensions) {
        // Kind 0 yields byte 1, 2 the descriptor, 3 a new instance, 4 a builder, 5 the default
        // instance and 6 the parser; kind 1 and any other value reach throw null, which raises a
        // NullPointerException.
        int kind = ProtoUtils.getMethodKind(method);
        if (kind != 0) {
            if (kind != 2) {
                if (kind != 3) {
                    if (kind != 4) {
                        if (kind != 5) {
                            if (kind != 6) {
                                throw null;
                            }
                            // The volatile field is read once, then re-read under the class lock,
                            // so concurrent first callers end up sharing one parser.
                            MessageParser parser = PARSER;
                            if (parser == null) {
                                MessageParser created;
                                synchronized (LitePayloadMessage.class) {
                                    created = PARSER;
                                    if (created == null) {
                                        created = new DefaultParser(DEFAULT_INSTANCE);
                                        PARSER = created;
                                    }
                                }
                                return created;
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new LitePayloadBuilder(DEFAULT_INSTANCE);
                }
                return new LitePayloadMessage();
            }
            Object[] fields = {"", "", "", ProtoFieldTypes.fieldType, ""};
            LitePayloadMessage defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo(defaultInstance,
                    "",
                    fields);
        }
        return (byte) 1;
    }

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already non-null when
        // it is registered here.
        GeneratedMessage.registerDefaultInstance(LitePayloadMessage.class, DEFAULT_INSTANCE);
    }
}
