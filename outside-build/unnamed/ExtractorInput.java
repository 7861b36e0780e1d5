/*
 * Declares a byte input with a read position and a separate peek position, offering read, peek and
 * skip operations; the optional variants take an allowEndOfInput flag and return a boolean.
 */
package unnamed;

public interface ExtractorInput extends DataReader {

  int peek(int length, byte[] target, int offset);

  boolean peekOptional(byte[] buffer, int offset, int length, boolean allowEndOfInput) ;

  void readFully(byte[] buffer, int offset, int length);

  boolean readOptional(byte[] buffer, int offset, int length, boolean allowEndOfInput);

  void advancePeekPosition(int length);

  void readInto(int length, byte[] target, int offset);

  void resetPeekPosition();

  int skip(int length);

  boolean skipOptional(int length, boolean allowEndOfInput);

  void skipFully(int length);

  long getPosition();

  long getPeekPosition();

  long getLength();

}
