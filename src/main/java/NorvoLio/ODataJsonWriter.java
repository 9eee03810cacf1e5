/*
 * Writes result rows as OData JSON and picks the envelope by version. Version 1 uses {"d" :
 * [...]}, other versions below 3 use {"d" : {"results": [...]}}, and version 3 or later write an
 * object with a metadata or @odata.context link, an optional count and "value":[...]. init must
 * run before writeEntry, since it derives the qualified type name and entity URI used in pre-V3
 * __metadata blocks. A valid JSONP callback wraps the whole output, entries are separated by ", ",
 * and output is flushed in batches of rows.
 */
package NorvoLio;

import java.util.Enumeration;
import java.util.Vector;

import rssbus.RSBException;

/**
 * Output writer used by the serializer to write JSON formatted data.
 */
class ODataJsonWriter extends ODataWriter
{
  // Key names used to respresent $metadata in odata.
  public static String METADATA_KEY = "__metadata";
  public static String URI_KEY = "uri";
  public static String TYPE_KEY = "type";
  
  /**
   * Counts entries written so far; every entry after the first is preceded by ", ".
   */
  private int entryCount = 0;
  private String qualifiedTable = null;
  private String baseUri = null;
  /**
   * Becomes true once onError has run, after the base handling.
   */
  private boolean failed = false;
  
  @Override
  public void init(WriterContext context) throws RSBException
  {
    super.init(context);
    // For example, namespace "NS" and table "Orders" give "NS.Orders"; baseUri is serviceRoot
    // directly followed by entitySet.
    qualifiedTable = namespace + "." + tableName;
    baseUri = serviceRoot + entitySet;
  }

  @Override
  protected boolean isEnabled()
  {
    return true;
  }
  
  @Override
  protected void onError(WriterContext context, RSBException e) throws RSBException
  {
    super.onError(context, e);
    failed = true;
  }

  @Override
  protected void writePrefix(WriterContext context, ItemData ctx) throws RSBException
  {
    // getCallback throws for an invalid name before anything is appended.
    String callBack = getCallback();

    if (!CoreUtil.isNullOrEmpty(callBack))
      output.append(callBack).append("(");

    if (version >= 3)
    {
      if (version >= 4)
        output.append("{\"@odata.context\":\"");
      else
        output.append("{\"odata.metadata\":\"");

      output.append(serviceRoot).append("$metadata#")
       .append(CoreUtil.escapeName(entitySet)).append("\",");

      String count = "";
      // The count written is odata:return_count, or "0" when that attribute is absent.
      String ret = request.getAttribute("odata:return_count", true);

      if(version < 4) // V3.
      {
        // V3 writes the count only when odata:inlinecount equals "allpages" as compared by
        // equalsText.
        if(CoreUtil.equalsText(request.getAttribute("odata:inlinecount", true),"allpages")) //$NON-NLS-1$
        {
          count = "\"odata.count\":" + (ret == null ? "0" : ret) + ","; //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
      else // V4.
      {
        // Only show the count if its explicitly enabled or if
        // the user has included a count column in the select.
        if(CoreUtil.parseBoolean(request.getAttribute("odata:count", true),false) ||
           !CoreUtil.isNullOrEmpty(request.getAttribute("odata:return_count", false)))
        {
          count = "\"@odata.count\":" + (ret == null ? "0" : ret) + ","; //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
      if(!CoreUtil.isNullOrEmpty(count))
        output.append(count);

      output.append("\"value\":["); //$NON-NLS-1$
    }
    else
    {
      // Before V3, version 1 puts the row array directly under "d", and any other version nests it
      // under "d"."results".
      if (version == 1)
      {
        output.append("{\r\n");
        output.append("\"d\" : ");
      }
      else
      {
        output.append("{\r\n");
        output.append("\"d\" : {\r\n");
        output.append("\"results\": ");
      }

      output.append("[");
    }
  }

  @Override
  protected void writeSuffix(WriterContext context, ItemData ctx) throws RSBException
  {
    // Closes what writePrefix opened; a single entity has no prefix, only the callback.
    if (!singleEntity)
      output.append(version >= 3 ? "]}" : version == 1 ? "]\r\n}" : "]\r\n}\r\n}");

    if (!CoreUtil.isNullOrEmpty(getCallback()))
      output.append(")");
  }

  @Override
  protected void writeEntry(WriterContext context, ItemData ctx) throws RSBException
  {
    // rowCount and pendingRows come from the base writer; entryCount alone drives the entry
    // delimiter.
    rowCount++;

    beginEntry(ctx);
    final String uriDelim = ", ";
    
    // A single entity opens the callback here; writeSuffix appends only the closing parenthesis.
    if (singleEntity)
    {
      String callBack = getCallback();

      if (!CoreUtil.isNullOrEmpty(callBack))
        output.append(callBack).append("(");
    }
    
    if(entryCount > 0)
      output.append(uriDelim);
    output.append("{");
    // A single V3+ entity gets its own context link ending "/$entity" (V4) or "/@Element" (V3). A
    // single pre-V3 entity opens "d" : { here and closes it after the columns.
    if (singleEntity)
    {
      if (version >= 3)
      {
        if (version >= 4)
          output.append("\"@odata.context\":\"").append(serviceRoot).append("$metadata#")
           .append(CoreUtil.escapeName(entitySet)).append("/$entity\"");
        else
          output.append("\"odata.metadata\":\"").append(serviceRoot).append("$metadata#")
           .append(CoreUtil.escapeName(entitySet)).append("/@Element\"");
        
        writeSeparator();
      }
      else
        output.append("\"d\" : {\r\n");
    }
      

    // Before V3 every entry starts with a __metadata block for baseUri plus the entity key, typed
    // as namespace.table.
    if(version < 3)
      writeMetadata(baseUri,qualifiedTable,"");

    ItemData item = context.getItem();
 
    // Relationship indices are 1-based. A relationship is written as a navigation property only if
    // the item has attribute names beginning "<normalized name>:".
    for (int i = 1; i <= ctx.getCount("relationship:name"); i++)
    {
      String t = ctx.getValue("relationship:name", i);
      String ts = CoreUtil.normalizeName(t);
      String relTableName = ctx.getValue("relationship:table", i);
      String relType = ctx.getValue("relationship:type", i);
      Vector v = item.findNames(ts + ":*");

      if (v.size() > 0)
      {
        // A null allowed list lets every matching column through. Multiplicity 1 forces one row
        // whatever <rel>_count says.
        Vector allowedColumns = this.relationshipColumns.get(ts);
        int rowCnt = CoreUtil.parseInt(ctx.getValue(ts + "_count"), 0);
        if(CoreUtil.parseMultiplicity(relType) == 1)
          rowCnt = 1;

        if (version < 3)
          writeSeparator();
        
        output.append("\"").append(t).append("\": ");
        
        boolean isEmpty = true;
        StringBuffer relBuffer = new StringBuffer();
        
        // These arrays run parallel to v, and slots for filtered-out names stay null and are
        // skipped per row. The item attribute under each column name becomes the property name
        // written, and <rel>_<column>_type gives its type.
        String colNames[] = new String[v.size()];
        String colValues[] = new String[v.size()];
        String colTypes[] = new String[v.size()];
        
        for (int j = 0; j < v.size(); j++)
        {
          String s = v.get(j).toString();
          if((null == allowedColumns || allowedColumns.contains(s)) &&
              s.startsWith(ts + ":"))
          {
            colNames[j] = s;
            colValues[j] = item.getAttribute(s,true);
            colTypes[j] = item.getValue(ts + "_" + 
              s.substring(ts.length() + 1) + 
              "_type");
          }
        }

        for (int i2 = 0; i2 < rowCnt; i2++)
        {
          relBuffer.append("{");

          if (version < 3)
          {
            // Keys are read 1-based: "5" becomes "(5)", or "('5')" when <rel>_key_type is string.
            // An empty key leaves the suffix empty, so writeMetadataTo falls back to entityKey.
            String key = ctx.getValue(ts + "_key", i2+1);
            
            if (!CoreUtil.isNullOrEmpty(key))
            {
              if(CoreUtil.equalsText(ctx.getValue(ts + "_key_type", i2+1), "string"))
              {
                key = "'"+key+"'";
              }
              key = "(" + key + ")";              
            }
            
            writeMetadataTo(serviceRoot+relTableName,namespace + "." + relTableName,key,relBuffer);
            writeDelimiter(relBuffer);
          }

          boolean wrote = false;
          
          for (int i3 = 0; i3 < v.size(); i3++)
          {
            // If the column was not null, write it and it's value.
            if(null != colNames[i3])
            {              
              // Row values use 0-based suffixes, e.g. "Orders:Id_0" for the first row, unlike the
              // 1-based key lookup.
              String colVal = ctx.getValue(colNames[i3] + "_" + i2);
              
              if(isEmpty && !CoreUtil.isNullOrEmpty(colVal))
                isEmpty = false;
              
              if (wrote)
                writeDelimiter(relBuffer);                
              writeProperty(colValues[i3], colTypes[i3], colVal, relBuffer);
              wrote = true;
            }
          }
          relBuffer.append("}"); 

          // If not the last line, insert the delim.
          if (i2 < rowCnt - 1)
            writeDelimiter(relBuffer);
        }

        // If every value in every row was null or empty, relBuffer is discarded: a collection
        // (multiplicity 0) is written as [] and anything else as null.
        if(isEmpty)
        {
          if(CoreUtil.parseMultiplicity(relType) == 0)
            output.append("[]");
          else
            output.append("null");
        }
        else
        {
          // collection types must be wrapped in an array
          if(CoreUtil.parseMultiplicity(relType) == 0)
          {
            output.append("[").append(relBuffer).append("]");
          }
          else
          {
            // single navigation properties should be just the object
            output.append(relBuffer);
          }
        }

        // From V3 on, the separator follows each relationship instead of preceding it.
        if (version > 2)
          writeSeparator();
      }
    }

    // first becomes true once any column has been written. From V3 on it suppresses the separator
    // only before the first column.
    boolean first = false;
    Enumeration e1;

    if (useItemColumns)
    {
      e1 = ctx.getNames(null, false).elements();
    }
    else
    {
      e1 = columns.keys();
    }
    
    while (e1.hasMoreElements())
    {
      String s = (String)e1.nextElement();
      ODataWriter.Column cInfo = getColumn(s);
      String colName = CoreUtil.normalizeName(cInfo.name);

      // A column is skipped unless the selection is empty, contains "*", or contains its
      // normalized name.
      if (selectedColumns.size() > 0 && !selectedColumns.containsKey("*") && 
        !selectedColumns.containsKey(colName))
        continue;

      // Values are looked up by the raw name, then by the normalized name. Only the first value is
      // written, and a column with no values writes null.
      Vector v = ctx.getValues(s, true);
      if(null == v)
        v = ctx.getValues(colName, true);
        
      if (version < 3 || first)
      {
        // Before V3 every column gets a separator; from V3 on only
        // the columns after the first one.
        writeSeparator();
      }
      
      first = true;

      if (!useItemColumns)
        s = cInfo.name;

      writeProperty(s, cInfo.type, null == v ? null : (String)v.elementAt(0));
    }

    // Remove trailing comma if we saw no columns.
    if(!first)
      trimTrailingComma(output);        
      
    if (singleEntity && version <= 2)
      output.append("}");

    output.append("}");
    pendingRows++;

    // A flush happens when pendingRows exceeds 150, that is on the 151st pending row, and the
    // counter then restarts.
    if (pendingRows > 150)
    {
      flush(context);
      pendingRows = 0;
    }
    
    entryCount++;
  }
  
  /**
   * Writes $metadata information.
   *
   * @param lnk  URI
   * @param typ  Type (URN)
   * @param suf  Suffix
   */
  private void writeMetadata(String lnk, String typ, String suf)
  {
    writeMetadataTo(lnk,typ,suf,output);
  }
  
  /**
   * Writes $metadata information to a provided buffer.
   *
   * @param lnk  URI
   * @param typ  Type (URN)
   * @param suf  Suffix
   * @param b  The buffer to write to.
   */
  private void writeMetadataTo(String lnk, String typ, String suf, StringBuffer b)
  {
    // Produces "__metadata": { "uri": "<lnk><suf>", "type": "<typ>" } with CRLF breaks. A null lnk
    // omits uri, a null typ omits type, and an empty suf is replaced by entityKey.
    b.append("\r\n\"").append(METADATA_KEY).append("\": {\r\n");

    if (null != lnk)
    {
      if (CoreUtil.isNullOrEmpty(suf))
        suf = entityKey.toString();

      b.append("\"").append(URI_KEY).append("\": \"")
      .append(lnk).append(suf).append("\"");
    }

    if (null != typ)
    {
      if (null != lnk)
          writeDelimiter(b);
      b.append("\"").append(TYPE_KEY).append("\": \"")
       .append(typ).append("\"\r\n");
    }

    b.append("}");
  }
  
  /**
   * Returns the requested callback function name, which must be an
   * identifier or a dotted path of identifiers.
   */
  private String getCallback() throws RSBException
  {
    // A null or empty callback is returned unchanged and turns off wrapping.
    String callBack = request.getAttribute("odata:callback", true);
    if (!CoreUtil.isNullOrEmpty(callBack) && !isCallbackName(callBack))
      throw ErrorFactory.create("The callback value is invalid.", new Object[0]);
    return callBack;
  }

  private static boolean isCallbackName(String s)
  {
    // start is true at the beginning and after each '.', where an identifier-start character is
    // required. "app.cb" passes; ".cb", "app..cb" and "app." fail, and identifier-ignorable
    // characters always fail.
    boolean start = true;
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '.' && !start)
        start = true;
      else if (!Character.isIdentifierIgnorable(c) &&
          (start ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c)))
        start = false;
      else
        return false;
    }
    return !start;
  }

  /**
   * Trims a trailing "," in the buffer if present.
   * 
   * @param b  The buffer to trim.
   */
  private void trimTrailingComma(StringBuffer b)
  {
    final String str = ", ";
    // The buffer needs at least two characters; only a literal ", " at the very end is removed.
    String startOfStr = b.substring(b.length() - str.length());
    
    if(CoreUtil.equalsText(str, startOfStr))
    {
      b.delete(b.length()-str.length(), b.length());
    }
  }
}
