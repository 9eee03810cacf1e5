/*
 * Receiver for flag arrays, mode, named entries, name lists and byte blobs written at a long
 * offset.
 */
package NorvoLio;

public interface BlobSink
{

  void fillFlags(int index, boolean flags[]);

  void setMode(int mode);

  void addEntry(String name, int start, int length, String value, boolean flags[]);

  void addAll(String names[], boolean flags[]);

  void writeBlob(byte data[], String name, long offset, int length);
}
