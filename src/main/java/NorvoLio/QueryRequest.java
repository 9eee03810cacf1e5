// A query with its parameter values.
package NorvoLio;

import java.util.List;

public class QueryRequest {
  final Query query;
  final List<Object> parameters;

  public QueryRequest(Query query, List<Object> parameters, Object unused1, Object unused2) {
    this.query = query;
    this.parameters = parameters;
  }
}
