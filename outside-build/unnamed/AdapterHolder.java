package unnamed;

public abstract class AdapterHolder {
    /**
     * Chosen once at class load and shared by every user of this class.
     */
    public static final ProviderBase provider;

    static {
        // Choose the implementation by SDK level (below 34 uses the legacy one)
        ProviderBase instance;
        Integer num = SdkLevel.sdkInt;
        // An unknown SDK level (null) is treated as 34 or newer.
        if (num == null || num.intValue() >= 34) {
            instance = new Api34Provider();
        } else {
            instance = new LegacyProvider();
        }
        provider = instance;
    }

    public AdapterHolder() {}

    public AdapterHolder(int i) {}
}
