// Limits of a query run (0: no limit).
package NorvoLio;

public class QueryOptions { public int maxRows; }
