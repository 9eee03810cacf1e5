// Options of a metadata lookup.
package NorvoLio;

public class MetadataOptions { public boolean findParentObject, findChildObjects, includeInternal, expandChildren; }
