/*
 * Holds a mutable group of limits, on/off switches, filters, a mode, a value map and a value set.
 * The no-argument constructor starts every limit at Integer.MAX_VALUE, every switch at true, every
 * filter at the shared EmptyFilter and the mode at DefaultMode.DEFAULT. copyFrom then overwrites
 * all of these from a ConfigSource.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class ConfigSnapshot {
	public int firstLimit;
	public int secondLimit;
	public int thirdLimit;
	public int fourthLimit;
	public int fifthLimit;
	public int sixthLimit;
	public boolean firstEnabled;
	public boolean secondEnabled;
	public FilterType firstFilter;
	public FilterType secondFilter;
	public FilterType thirdFilter;
	public FilterType fourthFilter;
	public FilterType fifthFilter;
	public int seventhLimit;
	public int eighthLimit;
	public FilterType sixthFilter;
	public DefaultMode mode;
	public FilterType seventhFilter;
	public boolean thirdEnabled;
	public FilterType eighthFilter;
	public HashMap valueMap;
	public HashSet valueSet;

	public ConfigSnapshot() {
		super();
		this.firstLimit = Integer.MAX_VALUE;
		this.secondLimit = Integer.MAX_VALUE;
		this.thirdLimit = Integer.MAX_VALUE;
		this.fourthLimit = Integer.MAX_VALUE;
		this.fifthLimit = Integer.MAX_VALUE;
		this.sixthLimit = Integer.MAX_VALUE;
		this.firstEnabled = true;
		this.secondEnabled = true;
		DefaultFilter defaults = FilterType.DEFAULT;
		EmptyFilter empty = EmptyFilter.INSTANCE;
		// All eight filter fields point at the one EmptyFilter instance until copyFrom or a caller
		// replaces them.
		this.firstFilter = empty;
		this.secondFilter = empty;
		this.thirdFilter = empty;
		this.fourthFilter = empty;
		this.fifthFilter = empty;
		this.seventhLimit = Integer.MAX_VALUE;
		this.eighthLimit = Integer.MAX_VALUE;
		this.sixthFilter = empty;
		this.mode = DefaultMode.DEFAULT;
		this.seventhFilter = empty;
		this.thirdEnabled = true;
		this.eighthFilter = empty;
		// Each snapshot gets its own empty map and set, so two default-built snapshots never share
		// a collection.
		this.valueMap = new HashMap<>();
		this.valueSet = new HashSet<>();
	}

	/**
	 * Fields are assigned one by one and none reads another, so the order of assignments has no
	 * effect.
	 */
	public final void copyFrom(ConfigSource source) {
		firstLimit = source.firstLimit;
		secondLimit = source.secondLimit;
		thirdLimit = source.thirdLimit;
		fourthLimit = source.fourthLimit;
		fifthLimit = source.fifthLimit;
		sixthLimit = source.sixthLimit;
		firstEnabled = source.firstEnabled;
		secondEnabled = source.secondEnabled;
		secondFilter = source.secondFilter;
		firstFilter = source.firstFilter;
		thirdFilter = source.thirdFilter;
		fourthFilter = source.fourthFilter;
		fifthFilter = source.fifthFilter;
		seventhLimit = source.seventhLimit;
		eighthLimit = source.eighthLimit;
		sixthFilter = source.sixthFilter;
		mode = source.mode;
		seventhFilter = source.seventhFilter;
		thirdEnabled = source.thirdEnabled;
		eighthFilter = source.eighthFilter;
		// The set and map are copied into new collections, so adding or removing entries on either
		// side does not reach the other. Their elements, the filters and the mode stay shared with
		// the source.
		valueSet = new HashSet<>(source.valueSet);
		valueMap = new HashMap<>(source.valueMap);
	}

	// Leaves every field at its Java default instead of applying the defaults above.
	public ConfigSnapshot(int i) {}
}
