/*
 * Message in the style of a protobuf lite message with three int fields: a count and two enum
 * states kept as their numeric values. The static block registers the shared default instance.
 * dynamicMethod answers the runtime's requests by index, returning an initialization marker,
 * schema, new instance, builder, default instance or a lazily created parser.
 */
package unnamed;

public final class ConfigMessage extends LiteMessage {
    private static volatile MessageParser PARSER = null;
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private int count;
    private int firstState;
    private int secondState;

    static {
        LiteMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stored numbers that ConfigState does not recognise map to UNRECOGNIZED, so this getter never
     * returns null.
     */
    public final ConfigState getFirstState() {
        ConfigState state = ConfigState.forNumber(this.firstState);
        return state == null ? ConfigState.UNRECOGNIZED : state;
    }

    public final ConfigState getSecondState() {
        ConfigState state = ConfigState.forNumber(this.secondState);
        return state == null ? ConfigState.UNRECOGNIZED : state;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setFirstState(ConfigState state) {
        this.firstState = state.getNumber();
    }

    public final void setSecondState(ConfigState state) {
        this.secondState = state.getNumber();
    }

    public final void setCount(int count) {
        this.count = count;
    }

    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(int method, LiteMessage liteMessage) {
        // The method code is first mapped to an index; index 1 and any index above 6 reach throw
        // null, which raises a NullPointerException.
        int methodIndex = ApiUrls.methodIndex(method);
        if (methodIndex == 0) {
            return (byte) 1;
        }
        if (methodIndex == 2) {
            return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        if (methodIndex == 3) {
            return new ConfigMessage();
        }
        if (methodIndex == 4) {
            return new ConfigMessageBuilder(DEFAULT_INSTANCE);
        }
        if (methodIndex != 5) {
            if (methodIndex != 6) {
                throw null;
            }
            // Double-checked locking on the volatile PARSER: it is read once without the lock and
            // checked again inside it, so only one DefaultParser is ever stored.
            MessageParser messageParser = PARSER;
            if (messageParser == null) {
                MessageParser defaultParser;
                synchronized (ConfigMessage.class) {
                    defaultParser = PARSER;
                    if (defaultParser == null) {
                        defaultParser = new DefaultParser(DEFAULT_INSTANCE);
                        PARSER = defaultParser;
                    }
                }
                return defaultParser;
            }
            return messageParser;
        }
        return DEFAULT_INSTANCE;
    }
}
