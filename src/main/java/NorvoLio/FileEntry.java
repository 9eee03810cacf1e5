/*
 * Mutable record of a remote entry's name, directory, owner, path, link target and permission bit
 * mask. Predicates test single mask bits, and two methods build Unix-style permission strings from
 * those bits. copy gives the new entry the same attributes object rather than a duplicate, and
 * clone simply returns copy().
 */
package NorvoLio;

public class FileEntry
{
  private String name = "";
  private String directory = "";
  private String owner = "";
  private String path = "";
  private String target = "";
  /**
   * 65535 has every tested bit set, so a default entry reports all five predicates true.
   */
  private int permissions = 65535;
  private FileAttributes attributes = null;

  public FileEntry()
  {
  }

  public FileEntry(String name, String directory, String owner, String path,
      int permissions)
  {
    this.name = name;
    this.directory = directory;
    this.owner = owner;
    this.path = path;
    this.permissions = permissions;
    this.target = "";
  }

  public String getName()
  {
    return name;
  }

  public String getDirectory()
  {
    return directory;
  }

  public String getOwner()
  {
    return owner;

  }

  public String getPath()
  {
    // A null or empty path reads as "/".
    return (CoreUtil.isNullOrEmpty(path)) ? "/" : path;
  }

  public String getTarget()
  {
    return target;
  }

  public String getDisplayName()
  {
    return name;
  }

  public void setOwner(String s)
  {
    owner = s;
  }

  public void setPath(String s)
  {
    path = s;
  }

  public void setTarget(String s)
  {
    target = s;
  }

  public FileEntry copy()
  {
    FileEntry fe = new FileEntry(name, directory, owner, path, permissions);
    fe.target = target;
    fe.attributes = attributes;
    return fe;
  }

  public boolean isExecutable()
  {
    // Bits tested: 1 executable, 2 writable, 256 owner read, 512 owner write, 1024 setuid.
    return (permissions & 1) == 1;
  }

  public boolean isWritable()
  {
    return (permissions & 2) == 2;
  }

  public boolean isOwnerReadable()
  {
    return (permissions & 256) == 256;
  }

  public boolean isOwnerWritable()
  {
    return (permissions & 512) == 512;
  }

  public boolean isSetuid()
  {
    return (permissions & 1024) == 1024;
  }

  /**
   * Only two results: read-only unless the setuid or owner-write bit is set. For example, mask 256
   * gives "-r--r--r--" and 512 gives "-rw-r--r--".
   */
  public String getFilePermissions()
  {
    //0444 is to be considered read-only for all
    //0644 the same rule applies for permissions. The only difference is that the owner of a file can read from and write to this file.
    // setuid files will always be writable

    if(!isSetuid() && !isOwnerWritable())
      return "-r--r--r--";
    else 
      return "-rw-r--r--";
  }

  /**
   * Mask 0 gives "dr-xr-xr-x"; either bit 1 or bit 2 gives "drwxr-xr-x".
   */
  public String getDirectoryPermissions()
  {
    //0555 = dr-xr-xr-x
    //0755 = drwxr-xr-x
    if(!isExecutable() && !isWritable())
      return "dr-xr-xr-x";
    else 
      return "drwxr-xr-x";
  }

  public void setAttributes(FileAttributes attrs)
  {
    attributes = attrs;
  }

  @Override
  public Object clone() throws CloneNotSupportedException
  {
    return copy();
  }
}
