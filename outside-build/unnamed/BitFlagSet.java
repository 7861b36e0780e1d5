/*
 * Wraps a BooleanBitSet to test several flag indexes at once, comparing by the wrapped set and
 * hashing its flags.
 */
package unnamed;

public final class BitFlagSet {
	public final BooleanBitSet bits;

	public BitFlagSet(BooleanBitSet bits) {
		this.bits = bits;
	}

	/**
	 * Stops at the first set index; no arguments yield false.
	 */
	public final boolean containsAny(int... values) {
		for (int value : values) {
			if (this.bits.flags.get(value)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (!(object instanceof BitFlagSet)) {
			return false;
		} else {
			BitFlagSet other = (BitFlagSet)object;
			return this.bits.equals(other.bits);
		}
	}

	@Override
	public final int hashCode() {
		return this.bits.flags.hashCode();
	}
}
