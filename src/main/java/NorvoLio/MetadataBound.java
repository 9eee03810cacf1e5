// A lower or upper bound of a metadata node.
package NorvoLio;

public class MetadataBound {}
