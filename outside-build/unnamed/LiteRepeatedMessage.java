/*
 * Defines a lite generated message with a repeated item list, and dispatches runtime requests in
 * dynamicMethod by method kind. The static default instance is registered in the static block. It
 * backs the returned descriptor, the NestedBuilder and the lazily created parser, and
 * dynamicMethod hands it out directly for kind 5.
 */
package unnamed;

public final class LiteRepeatedMessage extends GeneratedMessage {
    public static final int STATE_IS_INITIALIZED = 1;
    public static final int STATE_BUILD_INFO = 2;
    public static final int STATE_NEW_INSTANCE = 3;
    private static volatile MessageParser PARSER;
    private static final LiteRepeatedMessage DEFAULT_INSTANCE = new LiteRepeatedMessage();
    private int presenceBits;
    private int count;
    private String name = "";
    private ProtoList items = EmptyList.EMPTY;

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage extensions) {
        // Kinds map as 0 to byte 1, 2 to the descriptor, 3 to a new instance, 4 to a builder, 5 to
        // the default instance and 6 to the parser; kind 1 or anything else hits throw null and
        // raises a NullPointerException.
        int kind = ProtoUtils.getMethodKind(method);
        if (kind != 0) {
            if (kind != 2) {
                if (kind != 3) {
                    if (kind != 4) {
                        if (kind != 5) {
                            if (kind != 6) {
                                throw null;
                            }
                            // Double-checked creation: the class lock plus a second read of the
                            // volatile field keep racing callers from building two parsers.
                            MessageParser parser = PARSER;
                            if (parser == null) {
                                MessageParser created;
                                synchronized (LiteRepeatedMessage.class) {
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
                    return new NestedBuilder(DEFAULT_INSTANCE);
                }
                return new LiteRepeatedMessage();
            }
            // Unlike the payload message, this descriptor array also carries NestedItem.class next
            // to the field type.
            Object[] fields = {"", "", "", NestedItem.class, "", ProtoFieldTypes.fieldType};
            LiteRepeatedMessage defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo(defaultInstance,
                    "",
                    fields);
        }
        return (byte) 1;
    }

    static {
        GeneratedMessage.registerDefaultInstance(LiteRepeatedMessage.class, DEFAULT_INSTANCE);
    }
}
