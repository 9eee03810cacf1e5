// Base of the driver's procedure result sets.
package NorvoLio;

public class tic extends ric { public tic(QueryResult result, kic conn) throws java.sql.SQLException { super(result, conn); } }
