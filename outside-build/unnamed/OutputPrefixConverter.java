/*
 * Builds, once at class load, four static serialization helpers for one key type, and maps between
 * Variant and OutputPrefixType in both directions. The two readers share one ObjectId. The two
 * writers are keyed by the parameter and key classes. The two mapping methods are not exact
 * inverses, because two prefix types parse to the same variant.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class OutputPrefixConverter {
    public static final ParamsReader keyTemplateManager;
    public static final KeyWriter keyManager;
    public static final KeyReader templateManager;
    public static final ParamsWriter rawKeyManager;

    static {
        // One identifier object is passed to both readers so they match the same type string.
        ObjectId keyId = ObjectIds.fromString("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        keyTemplateManager = new ParamsReader(keyId, ParamsFunctions.READ);
        rawKeyManager = new ParamsWriter(XChaChaParams.class, ParamsFunctions.WRITE);

        keyManager = new KeyWriter(XChaChaKey.class, KeyWriteFunction.INSTANCE);
        templateManager = new KeyReader(keyId, KeyReadFunction.INSTANCE);
    }

    /**
     * Maps f to d, g to g and h to f. Any other variant throws. A null variant passes all three
     * checks and then throws NullPointerException when reading its b field.
     */
    public static OutputPrefixType toOutputPrefixType(Variant variant) throws GeneralSecurityException {
        if (variant != Variant.f) {
            if (variant != Variant.g) {
                if (variant != Variant.h) {
                    throw new GeneralSecurityException("Unable to serialize variant: ".concat(variant.b));
                }
                return OutputPrefixType.f;
            }
            return OutputPrefixType.g;
        }
        return OutputPrefixType.d;
    }

    public static Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        if (outputPrefixType == OutputPrefixType.d) {
            return Variant.f;
        }
        // Both e and g parse to Variant.g, so this direction loses the difference: toVariant(e)
        // followed by toOutputPrefixType gives g, not e.
        if (outputPrefixType == OutputPrefixType.g || outputPrefixType == OutputPrefixType.e) {
            return Variant.g;
        }
        if (outputPrefixType != OutputPrefixType.f) {
            throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(outputPrefixType.b));
        }
        return Variant.h;
    }
}
