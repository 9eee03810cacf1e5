// The columns a query selects.
package NorvoLio;

public class ColumnList extends java.util.ArrayList<ColumnReference> {}
