// Makes file lists.
package NorvoLio;

/**
 * Returns a new, empty FileList whatever store and detail are.
 */
public class FileListFactory {
  public static FileList create(ConnectionSettings store, boolean detail) { return new FileList(); }
}
