/*
 * Message type whose dynamicMethod answers framework requests chosen by an ordinal. It can return
 * a flag byte, a message-info descriptor, a fresh instance, a builder, the shared default instance
 * or a lazily created parser. The single DEFAULT_INSTANCE is created and registered in the static
 * block before any of these requests. It then serves as the template for the builder, the parser
 * and the descriptor. New instances start with timeoutMs at 1000, and the other fields keep Java
 * defaults.
 */
package unnamed;

public final class ProtoConfig extends GeneratedMessage {
    private static final ProtoConfig DEFAULT_INSTANCE;
    /**
     * Volatile so that a parser published by the double-checked block is fully seen by other
     * threads.
     */
    private static volatile MessageParser PARSER;

    public static final int BASE_MODE = 1;
    public static final int EXTENDED_MODE = 3;
    public static final int LEGACY_MODE = 2;
    private int bitField0;
    private NestedMessage options;
    private ProtoFlagMessage policy;
    private int timeoutMs;

    static {
        DEFAULT_INSTANCE = new ProtoConfig();
        GeneratedMessage.registerDefaultInstance(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    public ProtoConfig() {
        // This 1000 is also the value the default instance carries, since it is built through this
        // constructor.
        this.timeoutMs = 1000;
    }

    @Override
    public final Object dynamicMethod(final int methodToInvoke, final GeneratedMessage arg) {
        // Ordinal 0 returns byte 1, 2 builds the message info after the labelled block, 3 a new
        // instance, 4 a builder, 5 the default instance and 6 the parser. Ordinal 1 or any other
        // value reaches throw null, which throws NullPointerException.
        final int method = ApiUrls.toOrdinal(methodToInvoke);
        Label_0395:
        {
            if (method != 0) {
                if (method != 2) {
                    if (method != 3) {
                        if (method != 4) {
                            if (method == 5) {
                                return ProtoConfig.DEFAULT_INSTANCE;
                            }
                            if (method == 6) {
                                // Reads the volatile field once. The lock is taken only while it
                                // is null, and the value is re-checked inside the lock, so racing
                                // threads still create just one parser.
                                final MessageParser parser = ProtoConfig.PARSER;
                                if (parser == null) {
                                    synchronized (ProtoConfig.class) {
                                        if (ProtoConfig.PARSER == null) {
                                            ProtoConfig.PARSER = new DefaultParser(ProtoConfig.DEFAULT_INSTANCE);
                                        }
                                        return ProtoConfig.PARSER;
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        } else {
                            return new MessageBuilder2(ProtoConfig.DEFAULT_INSTANCE);
                        }
                    } else {
                        return new ProtoConfig();
                    }
                } else {
                    break Label_0395;
                }
            }
            return (byte) 1;
        }
        // Only ordinal 2 gets here, through the labelled break.
        final Object[] objects = {"", "", ProtoFieldTypes.VERIFIER, "", ""};
        return new RawMessageInfo(ProtoConfig.DEFAULT_INSTANCE,
            "", objects);
    }
}
