// A node of a metadata tree.
package NorvoLio;

public class MetadataNode {}
