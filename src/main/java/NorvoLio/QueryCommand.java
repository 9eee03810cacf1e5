// Base of a statement's command: parse, bind and run on the provider.
package NorvoLio;

import java.util.List;

import rssbus.RSBException;

/**
 * Runs a statement's command. parse turns the statement's sql into a Query and target, bind checks
 * that target against the provider and records its TableInfo, and subclasses supply initialize and
 * execution. Parameters and timeout come from the owning statement and the provider serves as
 * executor, so statement and provider must be set first.
 */
public abstract class QueryCommand {
  protected DbStatement statement;
  protected RestProvider provider;
  protected Query query;
  protected String target;
  protected QueryOptions options;
  protected Object handle;
  private TableInfo tableInfo;

  protected void parse() throws RSBException {
    query = new Query(new QueryBuilder(statement.sql));
    target = query.target;
  }

  protected void bind() throws RSBException {
    // Procedures skip the check; a table counts as known only if the provider lists at least one
    // column for it.
    if (!query.procedure && provider.getObjects(null, null, target, new MetadataOptions()).length == 0) throw new RSBException("Unknown table: " + target);
    tableInfo = new TableInfo(null, null, target);
  }

  protected QueryExecutor getExecutor() { return provider; }
  protected List<Object> getParameters() { return statement.parameters; }
  protected int getTimeout() { return statement.timeout; }
  protected TableInfo getTableInfo() { return tableInfo; }
  public abstract void initialize() throws Exception;

  public void setContext(Query query) throws Exception { this.query = query; }
  protected abstract QueryResult executeDefault() throws Exception;
  public abstract QueryResult getMetadataResult() throws Exception;
}
