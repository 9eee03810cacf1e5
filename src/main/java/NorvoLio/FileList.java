// The files of a remote directory listing.
package NorvoLio;

public class FileList extends java.util.ArrayList<RemoteFile> {}
