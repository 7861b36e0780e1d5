/*
 * Map key pairing a class with an ObjectId. Two keys are equal only when both parts are equal, and
 * the hash covers both parts. toString renders the simple class name followed by the identifier.
 */
package unnamed;

import java.util.Objects;

public final class ObjectIdKey {
	public final Class type;

	public final ObjectId identifier;

	public ObjectIdKey(Class clazz, ObjectId objectId) {
		this.type = clazz;
		this.identifier = objectId;
	}

	@Override
	public final boolean equals(Object object) {
		boolean equal;
		// instanceof is false for null, so comparing with null returns false.
		if (!(object instanceof ObjectIdKey)) {
			equal = false;
		} else {
			ObjectIdKey objectIdKey = (ObjectIdKey) object;
			if (objectIdKey.type.equals(this.type)) {
				equal = objectIdKey.identifier.equals(this.identifier);
			} else {
				equal = false;
			}
		}

		return equal;
	}

	@Override
	public final int hashCode() {
		return Objects.hash(this.type, this.identifier);
	}

	@Override
	public final String toString() {
		String simpleName = this.type.getSimpleName();
		String identifierText = String.valueOf(this.identifier);
		// The extra 21 in the capacity equals the length of the fixed middle text.
		return ApiUrls.concat(new StringBuilder(simpleName.length() + 21 + identifierText.length()), simpleName, ", object identifier: ", identifierText);
	}
}
