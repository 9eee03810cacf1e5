// A remote file or folder; times are -1 when unknown.
package NorvoLio;

/**
 * Represents a listed file or folder on a host, with its modified and access times. It passes name
 * and path to FileEntry, with empty strings and 65535 for the other arguments.
 */
public class RemoteFile extends FileEntry {
  private final String host;
  private final boolean file;
  private final long modifiedTime, accessTime;

  public RemoteFile(String host, String path, String name, boolean file, long modifiedTime, long accessTime) {
    super(name, "", "", path, 65535);
    this.host = host; this.file = file; this.modifiedTime = modifiedTime; this.accessTime = accessTime;
  }

  public String getHost() { return host; }
  public boolean isFile() { return file; }
  public long getModifiedTime() { return modifiedTime; }
  public long getAccessTime() { return accessTime; }
}
