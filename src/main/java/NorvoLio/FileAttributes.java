// Extra attributes of a file entry.
package NorvoLio;

public class FileAttributes {}
