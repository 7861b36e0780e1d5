/*
 * Immutable, serializable pair of two arbitrary objects, compared part by part through
 * Equality.areEqual; serializing succeeds only when both parts are serializable.
 */
package unnamed;

import java.io.Serializable;

public final class Pair2 implements Serializable {

	public final Object first;

	public final Object second;

	public Pair2(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Pair2)) return false;
		Pair2 pair = (Pair2) other;
		if (!Equality.areEqual(first, pair.first)) return false;
		if (!Equality.areEqual(second, pair.second)) return false;

		return true;
	}
	
	@Override
	public int hashCode() {
		// Null parts count as 0; e.g. hashes 2 and 3 give 2*31+3 = 65.
		int result = (first == null ? 0 : first.hashCode()) * 31;
		result += second != null ? second.hashCode() : 0;
		return result;
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
