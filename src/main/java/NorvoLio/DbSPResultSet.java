// Base of the driver's procedure result sets.
package NorvoLio;

public class DbSPResultSet extends DbResultSet { public DbSPResultSet(QueryResult result, DbConnection conn) throws java.sql.SQLException { super(result, conn); } }
