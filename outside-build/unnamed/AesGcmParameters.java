/*
 * Value object describing an AES-GCM configuration by key size and output variant; the IV and tag
 * lengths are fixed at 12 and 16 bytes and appear only in hashCode and toString.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmParameters extends CryptoParameters {

  public final int keySize;
  public final OutputVariant variant;

  public AesGcmParameters(int keySize, OutputVariant variant) {
    this.keySize = keySize;
    this.variant = variant;
  }

  @Override
  public final boolean requiresKeyId() {
    // Any variant except NONE needs a key id.
    return variant != OutputVariant.NONE;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof AesGcmParameters)) {
      return false;
    }
    AesGcmParameters that = (AesGcmParameters) o;
    return that.keySize == this.keySize && that.variant == this.variant;
  }

  @Override
  public final int hashCode() {
    // Hashes the same two fields equals compares, plus fixed constants, so equal objects get equal
    // hashes.
    return Objects.hash(AesGcmParameters.class, Integer.valueOf(keySize), Integer.valueOf(12),
            Integer.valueOf(16), variant);
  }

  @Override
  public final String toString() {
    return "AesGcm Parameters (variant: " + variant + ", " + 12 + "-byte IV, " + 16
        + "-byte tag, and " + keySize + "-byte key)";
  }

}
