package NorvoLio;

import java.util.ArrayList;
import java.util.Hashtable;

public class SchemaQueryExecutor extends QueryCommand
{
  @Override
  public void initialize() throws Exception
  {
    // parse must run before bind.
    parse();
    bind();
  }

  /**
   * The argument is ignored; the query set up earlier is kept.
   */
  @Override
  public void setContext(Query c2)
          throws Exception
  {
  }

  @Override
  protected QueryResult executeDefault()
          throws Exception
  {
    QueryExecutor queryExecutor;
    QueryRequest qInfo;
    int timeout;
    queryExecutor = getExecutor();
    qInfo = new QueryRequest(query, getParameters(), null, null);
    timeout = getTimeout();
    handle = queryExecutor.prepare(qInfo);
    return queryExecutor.execute(handle, options, timeout);
  }

  @Override
  public QueryResult getMetadataResult() throws Exception
  {
    // The real query runs unless the statement is schema-only and the provider cannot run
    // schema-only queries itself.
    if(!StatementInspector.isSchemaOnly(statement) || provider.isSupported(ProviderFeature.SupportSchemaOnlyQuery, false))
    {
      return executeDefault();
    }

    Query c2 = query;
    TableInfo md = getTableInfo();

    Hashtable<String,TableMetadata> rm = new Hashtable<>();

    // With no table, the result is built over the original query with an empty metadata map.
    if(md != null && md.getTable() != null)
    {
      // Retrieve objectmetadata for specific schema/type/table.
      MetadataOptions metaOpts = new MetadataOptions();
      // Only the table's own objects are fetched, not parents, children or internal ones.
      metaOpts.findParentObject = false;
      metaOpts.findChildObjects = false;
      metaOpts.includeInternal = false;
      metaOpts.expandChildren = false;

      ObjectMetadata[] knownTypes = provider.getObjects(md.getCatalog(),md.getSchema(),
        md.getTable(), metaOpts);

      ColumnList list = new ColumnList();

      for( int x=0; x<knownTypes.length;x++)
      {
        if (knownTypes[x].isColumn())
        {
          list.add(new ColumnReference(knownTypes[x].getName()));
        }
      }

      // The query is rebuilt only when at least one column was found. The map key is the
      // lower-cased table name.
      if (list.size() > 0 )
      {
        QueryBuilder cBuilder = new QueryBuilder(null);
        cBuilder.setColumns(list);

        cBuilder.setTarget(target);
        c2 = new Query(cBuilder);

        rm.put(md.getTable().toLowerCase(), new TableMetadata(knownTypes));
      }
    }
    SchemaResult ret = new SchemaResult(provider,c2.getSelection(),new ArrayList());
    ret.setMetadata(rm);
    return ret;
  }
}
