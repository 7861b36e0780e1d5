/*
 * Holds an int mode, an mt5 data value and an optional NestedMessage2, and registers a shared
 * default instance with the cu5 base when the class loads. Parsing, builders and parser lookup all
 * go through that default instance, and w answers the base class's requests by operation number.
 */
package unnamed;

public final class ConfigMessage2 extends cu5 {
    // These field names are resolved by name through the message info, so they keep their generated form.
    private int zza;
    private mt5 zzc;
    private NestedMessage2 zzd;

    private int zzb;

    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private static volatile ev5 parser;

    static {
        ConfigMessage2 instance = new ConfigMessage2();
        DEFAULT_INSTANCE = instance;
        cu5.u(ConfigMessage2.class, instance);
    }

    public ConfigMessage2() {
        // Data starts at mt5.b instead of null, and setData likewise refuses null.
        this.zzc = mt5.b;
    }

    public static ConfigMessage2 parseFrom(mt5 byteString, ut5 extensionRegistry) {
        return (ConfigMessage2) cu5.m(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.r();
    }

    public static ev5 getParser() {
        return DEFAULT_INSTANCE.o();
    }

    public final int getMode() {
        return this.zzb;
    }

    public final mt5 getData() {
        return this.zzc;
    }

    public final NestedMessage2 getOptions() {
        // An unset options field reads as NestedMessage2's default instance, so callers need no
        // null check.
        return this.zzd == null ? NestedMessage2.getDefaultInstance() : this.zzd;
    }

    public final void setData(mt5 data) {
        // getClass() throws NullPointerException on null before the field is changed.
        data.getClass();
        this.zzc = data;
    }

    public final void setOptions(NestedMessage2 options) {
        this.zzd = options;
        // Bit 0 of zza records that options were set.
        this.zza |= 1;
    }

    @Override
    public final Object w(int method, cu5 generatedMessage) {
        switch (Utils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new iv5(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ConfigMessage2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is first read without a lock, then
                // read again under the class lock, so only one thread creates the bu5 parser and
                // the others see it fully built.
                ev5 parser = ConfigMessage2.parser;
                if (parser == null) {
                    synchronized (ConfigMessage2.class) {
                        parser = ConfigMessage2.parser;
                        if (parser == null) {
                            parser = new bu5(DEFAULT_INSTANCE);
                            ConfigMessage2.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any other operation number throws NullPointerException.
                throw null;
        }
    }
}
