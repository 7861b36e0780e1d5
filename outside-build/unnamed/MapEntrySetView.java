/*
 * Presents a KeyedTable as a java.util.Set in one of two modes. Mode 0 treats elements as
 * Map.Entry pairs, with the key in column 0 and the value in column 1; any other mode treats
 * elements as keys only. Every read goes back to the table through size, get(index, column) and
 * indexOf, so the view holds no data of its own. Writes are limited: entry mode can only
 * bulk-insert, straight into the table's backing store. Key mode can remove by key or copy keys
 * out; its removeAll and retainAll work on the map returned by toMap().
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapEntrySetView implements Set {
    /**
     * Shared table that each call reads afresh, so changes made through the table appear here at
     * once.
     */
    public final KeyedTable table;
    /**
     * 0 selects entry semantics; any other value selects key-only semantics.
     */
    public final int mode;

    public MapEntrySetView(KeyedTable keyedTable, int mode) {
        this.mode = mode;
        this.table = keyedTable;
    }

    /**
     * Never adds in either mode. In mode 0 the cast runs first, so a non-entry argument fails with
     * ClassCastException rather than UnsupportedOperationException.
     */
    @Override
    public final boolean add(Object obj) {
        switch (this.mode) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.mode) {
            case 0:
                KeyedTable keyedTable = this.table;
                // Size snapshot: the result is true only when the entry count differs afterwards,
                // so inserts that keep the count unchanged report false.
                int length = keyedTable.size();
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // Table type 0 stores key/value pairs; other types store keys only, so there
                    // the entry's value is dropped.
                    switch (keyedTable.type) {
                        case 0:
                            ((ArrayMapStore) keyedTable.backing).put(key, value);
                            break;
                        default:
                            ((ArraySetStore) keyedTable.backing).add(key);
                            break;
                    }
                }
                return length != keyedTable.size();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            case 0:
                this.table.clear();
                return;
            default:
                this.table.clear();
                return;
        }
    }

    /**
     * Entry mode matches the key through indexOf, then compares the stored value. Key mode is a
     * plain key lookup.
     */
    @Override
    public final boolean contains(Object obj) {
        KeyedTable keyedTable = this.table;
        switch (this.mode) {
            case 0:
                boolean found = false;
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                int index = keyedTable.indexOf(entry.getKey());
                if (index >= 0) {
                    Object storedValue = keyedTable.get(index, 1);
                    Object value = entry.getValue();
                    // The identity test lets two nulls match, and a null stored value matches only
                    // a null entry value. For example, stored "a"→null matches entry ("a", null)
                    // but not ("a", "x").
                    if (storedValue == value || storedValue != null && storedValue.equals(value)) {
                        found = true;
                    }
                }
                return found;
            default:
                return keyedTable.indexOf(obj) >= 0;
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        switch (this.mode) {
            case 0:
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    if (!contains(it.next())) {
                        return false;
                    }
                }
                return true;
            default:
                // Key mode checks each element as a key of the map built by toMap().
                Map map = this.table.toMap();
                Iterator keys = collection.iterator();
                while (keys.hasNext()) {
                    if (!map.containsKey(keys.next())) {
                        return false;
                    }
                }
                return true;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.mode) {
            case 0:
                return KeyedTable.equalsImpl(this, obj);
            default:
                return KeyedTable.equalsImpl(this, obj);
        }
    }

    /**
     * Mirrors the Set contract: the sum of element hashes, with null counting as 0.
     */
    @Override
    public final int hashCode() {
        switch (this.mode) {
            case 0:
                KeyedTable keyedTable = this.table;
                int hash = 0;
                for (int i = keyedTable.size() - 1; i >= 0; i--) {
                    Object key = keyedTable.get(i, 0);
                    Object value = keyedTable.get(i, 1);
                    // Same per-entry formula as Map.Entry.hashCode, key hash XOR value hash; for
                    // example, hashes 3 and 5 contribute 6. Because the hashes are summed, walking
                    // backwards gives the same total.
                    hash += (value == null ? 0 : value.hashCode()) ^ (key == null ? 0 : key.hashCode());
                }
                return hash;
            default:
                KeyedTable keyTable = this.table;
                int keyHash = 0;
                for (int i = keyTable.size() - 1; i >= 0; i--) {
                    Object key = keyTable.get(i, 0);
                    keyHash += key == null ? 0 : key.hashCode();
                }
                return keyHash;
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return this.table.size() == 0;
            default:
                return this.table.size() == 0;
        }
    }

    /**
     * Entry mode yields entries through EntryIterator; other modes use KeyIterator over the same
     * table.
     */
    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new EntryIterator(this.table);
            default:
                return new KeyIterator(this.table, 0);
        }
    }

    /**
     * Only key mode removes: it finds the key's index and deletes that row.
     */
    @Override
    public final boolean remove(Object obj) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                KeyedTable keyedTable = this.table;
                int index = keyedTable.indexOf(obj);
                if (index >= 0) {
                    keyedTable.removeAt(index);
                    return true;
                }
                return false;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        int size;
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Removes from the map returned by toMap() and reports true when that map's size
                // dropped.
                Map map = this.table.toMap();
                size = map.size();
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    map.remove(it.next());
                }
                return size != map.size();
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Entry mode rejects this; key mode hands the work to KeyedTable.retainAllImpl.
                return KeyedTable.retainAllImpl(this.table.toMap(), collection);
        }
    }

    @Override
    public final int size() {
        switch (this.mode) {
            case 0:
                return this.table.size();
            default:
                return this.table.size();
        }
    }

    /**
     * Key mode copies column 0 in index order into a new array of exactly size() slots.
     */
    @Override
    public final Object[] toArray() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                KeyedTable keyedTable = this.table;
                int count = keyedTable.size();
                Object[] keys = new Object[count];
                for (int i = 0; i < count; i++) {
                    keys[i] = keyedTable.get(i, 0);
                }
                return keys;
        }
    }

    @Override
    public final Object[] toArray(Object[] array) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Delegates to toArrayOf with column 0, the key column.
                return this.table.toArrayOf(0, array);
        }
    }
}
