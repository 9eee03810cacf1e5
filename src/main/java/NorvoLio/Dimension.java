// A dimension that offsets are taken along.
package NorvoLio;

public class Dimension {}
