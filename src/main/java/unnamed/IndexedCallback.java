package unnamed;

public interface IndexedCallback {
	void accept(int index, Object item);
}
