/*
 * Message type with an integer count and a payload field, built around one static default instance
 * that is created and registered with cu5 when the class loads. Builders, parsing and the parser
 * all come from that default instance, and cu5 calls back into w with an operation code to get
 * instances, builders, the shared parser and schema objects.
 */
package unnamed;

public final class SettingsMessage extends cu5 {
    private static volatile ev5 parser;
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int count_;
    private mt5 payload_ = mt5.b;

    static {
        SettingsMessage create = new SettingsMessage();
        DEFAULT_INSTANCE = create;
        cu5.u(SettingsMessage.class, create);
    }

    public static SettingsMessageBuilder newBuilder() {
        // The builder comes from the default instance's r(), so it starts from default field
        // values.
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.r();
    }

    public static SettingsMessage parseFrom(mt5 data, ut5 extensionRegistry) {
        return (SettingsMessage) cu5.m(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ev5 parser() {
        return DEFAULT_INSTANCE.o();
    }

    public final int getCount() {
        return count_;
    }

    public final mt5 getPayload() {
        return payload_;
    }

    public final void setPayload(mt5 payload) {
        // Calling getClass() throws NullPointerException for a null payload before the field
        // changes, so payload_ is never null.
        payload.getClass();
        this.payload_ = payload;
    }

    @Override
    public final Object w(int methodToInvoke, cu5 message) {
        // Each operation code is first mapped through ApiUrls.switchIndex, and the resulting index
        // picks what is returned.
        return switch (ApiUrls.switchIndex(methodToInvoke)) {
            case 0 -> Byte.valueOf((byte) 1);
            case 2 -> {
                Object[] objs = new Object[]{"", ""};
                yield new iv5(DEFAULT_INSTANCE, "", objs);
            }
            // Index 3 yields a new empty message and index 4 a builder seeded with the default
            // instance.
            case 3 -> new SettingsMessage();
            case 4 -> new SettingsMessageBuilder(DEFAULT_INSTANCE);
            case 5 -> DEFAULT_INSTANCE;
            case 6 -> {
                // Double-checked locking: the volatile read skips the lock once the parser exists,
                // and the second read inside the lock stops two threads from each creating one.
                ev5 parser = SettingsMessage.parser;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = SettingsMessage.parser;
                        if (parser == null) {
                            parser = new bu5(SettingsMessage.DEFAULT_INSTANCE);
                            SettingsMessage.parser = parser;
                        }
                    }
                }
                yield parser;
            }
            // Any unhandled index, including 1, ends in a NullPointerException from throw null.
            default -> throw null;
        };
    }
}
