/*
 * Query command that answers schema-only statements itself when the provider cannot, and otherwise
 * runs the query through the executor. initialize parses, then binds. executeDefault prepares a
 * QueryRequest, keeps the handle and executes it with the options and timeout.
 */
package NorvoLio;

import java.util.ArrayList;
import java.util.Hashtable;

public class SchemaQueryExecutor extends QueryCommand
{
  @Override
  public void initialize() throws Exception
  {
    parse();
    bind();
  }

  @Override
  public void setContext(Query query)
          throws Exception
  {
  }

  @Override
  protected QueryResult executeDefault()
          throws Exception
  {
    QueryExecutor queryExecutor = getExecutor();
    handle = queryExecutor.prepare(new QueryRequest(query, getParameters(), null, null));
    return queryExecutor.execute(handle, options, getTimeout());
  }

  @Override
  public QueryResult getMetadataResult() throws Exception
  {
    // Statements that are not schema-only, and providers that support schema-only queries, take
    // the normal execution path.
    if(!StatementInspector.isSchemaOnly(statement) || provider.isSupported(ProviderFeature.SupportSchemaOnlyQuery, false))
    {
      return executeDefault();
    }

    Query schemaQuery = query;
    TableInfo table = getTableInfo();

    Hashtable<String,TableMetadata> metadata = new Hashtable<>();

    // Without a resolved table name, the result uses the original query's selection and an empty
    // metadata table.
    if(table != null && table.getTable() != null)
    {
      // Retrieve objectmetadata for specific schema/type/table.
      MetadataOptions metaOpts = new MetadataOptions();
      metaOpts.findParentObject = false;
      metaOpts.findChildObjects = false;
      metaOpts.includeInternal = false;
      metaOpts.expandChildren = false;

      ObjectMetadata[] objects = provider.getObjects(table.getCatalog(),table.getSchema(),
        table.getTable(), metaOpts);

      ColumnList list = new ColumnList();

      for( int x=0; x<objects.length;x++)
      {
        if (objects[x].isColumn())
        {
          // Only column objects are kept. The rebuilt query selects just those columns from
          // target, and metadata is keyed by the lowercased table name, e.g. "orders" for
          // "Orders".
          list.add(new ColumnReference(objects[x].getName()));
        }
      }

      if (list.size() > 0 )
      {
        QueryBuilder builder = new QueryBuilder(null);
        builder.setColumns(list);

        builder.setTarget(target);
        schemaQuery = new Query(builder);

        metadata.put(table.getTable().toLowerCase(), new TableMetadata(objects));
      }
    }
    // SchemaResult is built with an empty row list.
    SchemaResult result = new SchemaResult(provider,schemaQuery.getSelection(),new ArrayList());
    result.setMetadata(metadata);
    return result;
  }
}
