// A range of values of some length.
package NorvoLio;

public class ValueRange {
  private final long length;

  public ValueRange(long length) { this.length = length; }
  public long getLength() { return length; }
}
