// A column named in a query.
package NorvoLio;

public class ColumnReference { final String name; public ColumnReference(String name) { this.name = name; } }
