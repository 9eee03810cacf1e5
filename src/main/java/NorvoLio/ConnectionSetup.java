/*
 * Static helpers that list and download remote files and configure a connection's firewall, SSL,
 * proxy and logging options from a ConnectionSettings store. The nested interfaces are narrow
 * views of the connection, so a single object can be passed to several helpers. listDirectory and
 * downloadFile both point the connection at a directory with changeDir before acting; downloadFile
 * reuses changeDirectory to split a path into directory and remote name. The apply methods read
 * string keys from the store and push a value only when it is present. The log helpers map levels
 * and categories onto a LogSink and can sanitize HTTP messages first.
 */
package NorvoLio;

import java.util.ArrayList;

import rssbus.RSBException;

class ConnectionSetup
{
  /**
   * listDirectory reads the indexed getters for each position from 0 to getFileCount() minus 1.
   */
  interface RemoteFileAccess
  {
    void disconnect() throws RSBException;
    void download() throws RSBException;
    void setListener(Object obj);
    void openDirectory() throws RSBException;
    int getFileCount() throws RSBException;
    boolean isDirectory(int i) throws RSBException;
    String getFileName(int i) throws RSBException;
    String getModifiedTime(int i) throws RSBException;
    String getAccessTime(int i) throws RSBException;
    void changeDir(String s);
    void setRemoteName(String s);
  }

  /**
   * Takes a raw "Name=value" setting string; applyLogging, applySsl and applyProxy use it for
   * options that have no dedicated setter.
   */
  interface ValueResolver
  {
    String resolve(String s) throws RSBException;
  }

  interface FirewallSettings
  {
    void reset();
    void setFirewallServer(String s);
    void setFirewallPort(int i);
    void setFirewallUser(String s);
    void setFirewallPassword(String s);
    void setFirewallType(int i);
  }

  interface SslSettings extends ValueResolver
  {
    void setClientCert(int i, String s, String password, String subject);
    void loadServerCertFile(String s);
    void setEncodedCert(int i, String s, String password, String subject)
        throws RSBException;
    void setSslMode(int i);
  }

  interface ProxySettings extends ValueResolver
  {
    void setProxy(String s, int i) throws RSBException;
    void setAuthScheme(String s);
    void setProxyUser(String s);
    void setProxyPassword(String s);
    void setProxySslType(int i);
  }

  public static FileList
  listDirectory(RemoteFileAccess connection, ConnectionSettings store,
      ProgressListener listener, String path, boolean detail)
      throws RSBException
  {
    // The listener is cleared for the listing and restored in the finally block, even if a remote
    // call throws.
    connection.setListener(null);
    FileList files;

    try
    {
      files = FileListFactory.create(store, detail);

      // The directory gets a trailing slash so each remote path is dir + name, while only
      // changeDir gets the leading slash: for "docs", changeDir receives "/docs/", a file "a.txt"
      // becomes "docs/a.txt" and a subdirectory "sub" becomes "docs/sub/".
      String dir = path.endsWith("/") ? path : path + "/"; //$NON-NLS-1$ //$NON-NLS-2$

      connection.changeDir(dir.startsWith("/") ? dir : "/" + dir); //$NON-NLS-1$ //$NON-NLS-2$
      connection.openDirectory();

      int count = connection.getFileCount();
      for (int i = 0; i < count; i++)
      {
        String name = connection.getFileName(i);
        boolean isDir = connection.isDirectory(i);
        String remote = dir + name;
        if (isDir)
        {
          remote += "/"; //$NON-NLS-1$
        }

        // -1 stays when the server's time string is null or empty; otherwise the string is parsed
        // through DateTimeValue.
        long mtime = -1L;
        long atime = -1L;

        if (!CoreUtil.isNullOrEmpty(connection.getModifiedTime(i)))
        {
          mtime = DateTimeValue.parse(connection.getModifiedTime(i)).getTime();
        }

        if (!CoreUtil.isNullOrEmpty(connection.getAccessTime(i)))
        {
          atime = DateTimeValue.parse(connection.getAccessTime(i)).getTime();
        }

        // !isDir is passed, so files get true and directories false; directories also keep the
        // trailing slash in their path.
        files.add(new RemoteFile(store.getHost(), remote, name,
                !isDir, mtime, atime));
      }
    }
    finally
    {
      connection.setListener(listener);
    }

    return files;
  }

  /**
   * Removes trailing slashes from the given path.
   *
   * @param path  The path; e.g. "dir/"
   * @return      The path with trailing slashes removed.
   */
  public static String stripTrailingSlash(String path)
  {
    // Only one trailing slash is removed: "dir//" becomes "dir/".
    return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
  }

  public static void
  downloadFile(RemoteFileAccess connection, ProgressListener listener,
      RemoteFile file) throws RSBException
  {
    try
    {
      // Dropping the trailing slash leaves a file name after the last "/": "/in/a.txt/" gives
      // directory "/in" and remote name "a.txt".
      String remoteFile = stripTrailingSlash(file.getPath());
      changeDirectory(connection, remoteFile);
      connection.setListener(listener);
      connection.download();
      // disconnect runs only after a successful download; on failure the catch block converts the
      // exception instead.
      connection.disconnect();
    }
    catch (Exception ex)
    {
      // ExceptionUtil.check runs first on every failure. A message containing "please specify a
      // remote file" in any letter case becomes a not-found error, and all other exceptions are
      // wrapped.
      ExceptionUtil.check(ex);
      if (CoreUtil.getMessage(ex).toLowerCase()
              .contains("please specify a remote file")) //$NON-NLS-1$
      {
        throw ErrorFactory.create("Remote file was not found.", new Object[0]); //$NON-NLS-1$
      }
      else
      {
        throw ErrorWrapper.wrap(ex);
      }
    }
  }

  /**
   * Splits at the last "/": "a/b.txt" gives "/a" and "b.txt", "b.txt" gives "/" and "b.txt", "/x"
   * gives "/" and "x", and "dir/" gives "/dir" and an empty name.
   */
  public static void
  changeDirectory(RemoteFileAccess connection, String path)
  {
    String dir = "/"; //$NON-NLS-1$
    String file = path;
    int i;
    if (path.contains("/")) //$NON-NLS-1$
    {
      i = path.lastIndexOf("/"); //$NON-NLS-1$
      dir = path.substring(0, i);
      file = i + 1 == path.length() ? "" : path.substring(i + 1);
    }

    if (!dir.startsWith("/")) //$NON-NLS-1$
    {
      dir = "/" + dir;
    }

    connection.changeDir(dir);
    connection.setRemoteName(file);
  }

  public static void
  applyFirewall(FirewallSettings settings, ConnectionSettings store)
      throws RSBException
  {
    // Nothing is changed, not even reset, unless firewall_server is non-empty.
    String server = store.get("firewall_server"); //$NON-NLS-1$
    if (!CoreUtil.isNullOrEmpty(server))
    {
      int port = store.getInt("firewall_port", 0);
      String user = store.get("firewall_user"); //$NON-NLS-1$
      String password = store.get("firewall_password"); //$NON-NLS-1$
      String type = store.getOrDefault("firewall_type", ""); //$NON-NLS-1$ //$NON-NLS-2$

      settings.reset();
      settings.setFirewallServer(server);
      settings.setFirewallPort(port);

      // The password is applied only together with a non-empty user, and then as read, with no
      // emptiness check.
      if (!CoreUtil.isNullOrEmpty(user))
      {
        settings.setFirewallUser(user);
        settings.setFirewallPassword(password);
      }

      // Names match case-insensitively: none 0, tunnel 1, socks4 2, socks5 3. The empty default or
      // any other name leaves the type as reset left it.
      if (type.
                      equalsIgnoreCase("none")) //$NON-NLS-1$
      {
        settings.setFirewallType(0);
      }
      else if (type.
                      equalsIgnoreCase("tunnel")) //$NON-NLS-1$
      {
        settings.setFirewallType(1);
      }
      else if (type.
                      equalsIgnoreCase("socks4")) //$NON-NLS-1$
      {
        settings.setFirewallType(2);
      }
      else if (type.
                      equalsIgnoreCase("socks5")) //$NON-NLS-1$
      {
        settings.setFirewallType(3);
      }
    }
  }

  public static void
  applyLogging(ValueResolver settings, ConnectionSettings store)
      throws RSBException
  {
    // The internal flag wins: when it parses true, UseManagedSecurityAPI is not read at all.
    String useInternalSecurity = store.get(
            "UseInternalSecurityAPI"); //$NON-NLS-1$
    if (CoreUtil.parseBoolean(useInternalSecurity, false))
    {
      settings.resolve("UseInternalSecurityAPI=true"); //$NON-NLS-1$
    }
    else
    {
      String useManagedSecurity = store.get(
              "UseManagedSecurityAPI"); //$NON-NLS-1$
      if (CoreUtil.parseBoolean(useManagedSecurity, false))
      {
        settings.resolve("UseManagedSecurityAPI=true"); //$NON-NLS-1$
      }
    }

    // Verbosity is parsed with -1 as the fallback, and only values of 0 or more send a LogLevel;
    // for example 2 sends "LogLevel=1".
    int verbosity = CoreUtil.parseInt(store.get("Verbosity"), -1); //$NON-NLS-1$
    if (verbosity > -1)
    {
      settings.resolve("LogLevel=" + toLogLevel(verbosity)); //$NON-NLS-1$
    }

    // RecordToFile is read with getSetting, not get like the other keys here.
    String logLocation = store.getSetting("RecordToFile"); //$NON-NLS-1$
    if (!CoreUtil.isNullOrEmpty(logLocation))
    {
      settings.resolve("RecordToFile=" + logLocation); //$NON-NLS-1$
    }

    settings.resolve("DetectThreadInterrupt=true"); //$NON-NLS-1$

    // Each InternalConfig value is passed through whole, as its own "Name=value" string, after
    // every fixed setting above. The indices run from 0 to getCount minus 1.
    int internalConfigCount = store.getCount("InternalConfig"); //$NON-NLS-1$
    for (int i = 0; i < internalConfigCount; ++i)
    {
      settings.resolve(store.get("InternalConfig", i)); //$NON-NLS-1$
    }
  }

  /**
   * 1 or less gives 0, 2 gives 1, and 3 or more gives 3; no input yields 2.
   */
  public static int toLogLevel(int verbosity)
  {
    return verbosity <= 1 ? 0 :
           verbosity == 2 ? 1 :
           3;
  }

  public static void
  applySsl(SslSettings settings, ConnectionSettings store) throws RSBException
  {
    // SSL mode 1 is set only when neither UseInternalSecurityAPI nor UseManagedSecurityAPI parses
    // true.
    boolean setSslMode = true;

    String useInternalSecurity = store.get(
            "UseInternalSecurityAPI"); //$NON-NLS-1$
    if (CoreUtil.parseBoolean(useInternalSecurity, false))
    {
      setSslMode = false;
    }
    else
    {
      String useManagedSecurity = store.get(
              "UseManagedSecurityAPI"); //$NON-NLS-1$

      if (CoreUtil.parseBoolean(useManagedSecurity, false))
      {
        setSslMode = false;
      }
    }

    if (setSslMode)
    {
      settings.setSslMode(1);
    }

    // SSLIncludeCertChain is enabled whichever security API is selected.
    settings.resolve("SSLIncludeCertChain=true"); //$NON-NLS-1$

    String ssl = store.get("SSLEnabledProtocols"); //$NON-NLS-1$
    if (!CoreUtil.isNullOrEmpty(ssl))
    {
      settings.resolve("SSLEnabledProtocols=" + ssl); //$NON-NLS-1$
    }

    // SSLServerCert is taken first and SSLCert otherwise, as coalesced by CoreUtil. The value "*"
    // accepts any server certificate, and anything else goes through the load steps below.
    ssl = CoreUtil.coalesce(store.get("SSLServerCert"), //$NON-NLS-1$
            store.get("SSLCert")); //$NON-NLS-1$
    if (!CoreUtil.isNullOrEmpty(ssl))
    {
      if (ssl.equals("*")) //$NON-NLS-1$
      {
        settings.resolve("AcceptAnyServerCert=true"); //$NON-NLS-1$
      }
      else
      {
        // Only a failed load from file falls back to the encoded form.
        boolean clientCertSet = true;
        if (CoreUtil.fileExists(ssl))
        {
          try
          {
            settings.loadServerCertFile(ssl);
          }
          catch (Exception ex)
          {
            clientCertSet = false;
            if (store.getLogger() != null)
            {
              store.getLogger().write(4, LogCategory.SSL,
                      "SSLServerCert File: " + //$NON-NLS-1$
                      CoreUtil.getMessage(ex));
            }
          }
        }

        if (!clientCertSet)
        {
          try
          {
            // The fallback sets the loaded text as an encoded certificate of kind 9, with an empty
            // password and subject "*"; a failure here is only logged.
            settings.setEncodedCert(9,
                    CoreUtil.loadText(ssl, false), "", "*"); //$NON-NLS-1$ //$NON-NLS-2$
          }
          catch(Exception ex)
          {
            if (store.getLogger() != null)
            {
              store.getLogger().write(4, LogCategory.SSL,
                      "SSLServerCert Encoded: " + //$NON-NLS-1$
                      CoreUtil.getMessage(ex));
            }
          }
        }
          // This CA certificates step runs for every value other than "*", whether or not either
          // load above succeeded. Its failures are logged at level 4 and never thrown.
          try
          {
            settings.resolve("SSLServerCACerts=" + //$NON-NLS-1$
                    CoreUtil.loadText(ssl, false));
          }
          catch (Exception ex)
          {
            if (store.getLogger() != null)
            {
              store.getLogger().write(4, LogCategory.SSL,
                      "SSLServerCACert: " + //$NON-NLS-1$
                      CoreUtil.getMessage(ex));
            }
          }
      }
    }

    ssl = store.get("SSLClientCert"); //$NON-NLS-1$
    if (!CoreUtil.isNullOrEmpty(ssl))
    {
      String clientCertType = store.get("SSLClientCertType"); //$NON-NLS-1$
      String clientCert = ssl;
      String clientCertPassword = store.getOrDefault("SSLClientCertPassword", ""); //$NON-NLS-1$ //$NON-NLS-2$
      String clientCertSubject = store.getOrDefault("SSLClientCertSubject", "*"); //$NON-NLS-1$ //$NON-NLS-2$

      // An SSLClientCertType that parseCertStoreType reports as -1 raises an argument error before
      // any client certificate is set. The password defaults to "" and the subject to "*".
      int certType = CoreUtil.parseCertStoreType(clientCertType);
      if (certType == -1)
      {
        throw ErrorFactory.createArgumentError(
                "The SSLClientCertType value '{0}' is invalid.", //$NON-NLS-1$
                store.get("SSLClientCertType")); //$NON-NLS-1$
      }

      settings.setClientCert(certType, clientCert, clientCertPassword,
              clientCertSubject);
    }
  }

  public static void
  applyProxy(ProxySettings settings, ConnectionSettings store)
      throws RSBException
  {
    String server = store.get("proxy_server"); //$NON-NLS-1$
    // proxy_auto is lowercased before comparing, so "TRUE" also skips setup. The block runs only
    // when proxy_server is non-empty and proxy_auto is not "true".
    String auto = store.getOrDefault("proxy_auto", "false").toLowerCase(); //$NON-NLS-1$ //$NON-NLS-2$
    if ((!CoreUtil.isNullOrEmpty(server)) && (!auto.equals("true"))) //$NON-NLS-1$
    {
      int port = store.getInt("proxy_port", 0); //$NON-NLS-1$
      String user = store.get("proxy_user"); //$NON-NLS-1$
      String password = store.get("proxy_password"); //$NON-NLS-1$
      String authToken = store.get("proxy_authtoken"); //$NON-NLS-1$
      String authScheme = store.get("proxy_authscheme"); //$NON-NLS-1$
      // sslType stays "auto" only when proxy_ssltype is null; an empty string is kept and maps to
      // 0 like any unknown name.
      String sslType = "auto"; //$NON-NLS-1$

      String proxySslType = store.get("proxy_ssltype"); //$NON-NLS-1$
      if (proxySslType != null)
      {
        sslType = proxySslType;
      }

      // setProxy comes first. The scheme, user, password and token are then each applied only when
      // non-empty, with the scheme uppercased, e.g. "basic" becomes "BASIC".
      settings.setProxy(server, port);

      if (!CoreUtil.isNullOrEmpty(authScheme))
      {
        settings.setAuthScheme(authScheme.toUpperCase());
      }

      if (!CoreUtil.isNullOrEmpty(user))
      {
        settings.setProxyUser(user);
      }

      if (!CoreUtil.isNullOrEmpty(password))
      {
        settings.setProxyPassword(password);
      }

      if (!CoreUtil.isNullOrEmpty(authToken))
      {
        settings.resolve(
                "ProxyAuthorization=" + authToken); //$NON-NLS-1$
      }

      settings.setProxySslType(parseProxySslType(sslType));
    }
  }

  /**
   * Parses the proxy SSL type string value and returns a matching
   * integer value.
   * 
   * @param sslType the SSL type string.
   * @return the type as an integer.
   */
  private static int parseProxySslType(String sslType)
  {
    // Case-insensitive: "Always" gives 1, "never" 2, "tunnel" 3, and "auto" or any unknown value
    // 0. sslType must be non-null, which applyProxy ensures.
    String type = sslType.toLowerCase();

    if (type.equals("auto")) //$NON-NLS-1$
      return 0;
    else if (type.equals("always")) //$NON-NLS-1$
      return 1;
    else if (type.equals("never")) //$NON-NLS-1$
      return 2;
    else if (type.equals("tunnel")) //$NON-NLS-1$
      return 3;

    // Default if no match.
    return 0;
  }

  public static int toHttpLogLevel(int value)
  {
    // 0 or below gives 1, 1 gives 2, and anything higher gives 3; logSanitized uses this as the
    // write level.
    return value <= 0 ? 1 :
           value == 1 ? 2 :
           3;
  }

  public static void
  logMessage(LogSink log, int level, String message)
  {
    // Level 0 maps to ERROR, 1 to INFO and any other level to VERBOSE. The write level itself is
    // fixed at 3.
    LogCategory category = LogCategory.VERBOSE;
    if (level == 0)
    {
      category = LogCategory.ERROR;
    }
    else if (level == 1)
    {
      category = LogCategory.INFO;
    }

    if (log != null)
    {
      log.write(3, category, message);
    }
  }

  public static void
  logSanitized(ConnectionSettings store, ArrayList<String> sensitiveParams,
      LogSink log, int level, String message, String loggingType)
  {
    // Do nothing if the logger is null.
    if(log == null)
      return;
    
    // Store lookups run only when a sink exists. Any RSBException while reading settings or
    // sanitizing drops the message without logging it.
    try
    {
      // Determine whether to record request/response headers and body.
      boolean hideRequest = CoreUtil.parseBoolean(store.getSetting("hidingrequest"), false); //$NON-NLS-1$
      boolean hideResponse = CoreUtil.parseBoolean(store.getSetting("hidingresponse"), false); //$NON-NLS-1$

      if(hideRequest && (CoreUtil.equalsText(loggingType, "RequestBody"))) //$NON-NLS-1$
      {
        // Do not record request body if hiding is set.
        return;
      }
      else if (hideResponse && (CoreUtil.equalsText(loggingType, "ResponseBody"))) //$NON-NLS-1$
      {
        // Do not record response body if hiding is set.
        return;
      }

      // Response bodies are sanitized under encodingsensitiveattributes and request bodies under
      // encodingsensitivepostdata. Info and header types are always sanitized; any other
      // loggingType is written unchanged.
      boolean encodeSensitiveValues = CoreUtil.parseBoolean(store.getSetting("encodingsensitiveattributes"), false); //$NON-NLS-1$

      boolean encodeSensitivePostData = CoreUtil.parseBoolean(store.getSetting("encodingsensitivepostdata"), false); //$NON-NLS-1$

      // Check whether to replace sensitive values.
      boolean replaceSensitiveValues = (CoreUtil.equalsText(loggingType, "Info") ||
                                        CoreUtil.equalsText(loggingType, "RequestHeaders") ||
                                        CoreUtil.equalsText(loggingType, "ResponseHeaders") || 
                                       (CoreUtil.equalsText(loggingType, "RequestBody") && encodeSensitivePostData) ||
                                       (CoreUtil.equalsText(loggingType, "ResponseBody") && encodeSensitiveValues)); //$NON-NLS-1$

      // Encode values, if indicated.
      if(replaceSensitiveValues)
      {
        // Set the sanitizer.
        Sanitizer sanitizer = new Sanitizer();

        sanitizer.setSensitiveParams(sensitiveParams);

        message = sanitizer.sanitize(message, Sanitizer.PARAMETERS, Sanitizer.VALUES);
      }

      // Write to the log.
      log.write(toHttpLogLevel(level), LogCategory.HTTP, message);
    }
    catch(RSBException ex) {}
  }

  /**
   * Returns the names from sensitiveurlparams split at commas, or a new empty list when that key
   * is missing or empty.
   */
  public static ArrayList<String>
  getSensitiveUrlParams(ConnectionSettings store) throws RSBException
  {
    // Store contains a value, load sensitive parameter names from the store.
    if(!CoreUtil.isNullOrEmpty(store.get("sensitiveurlparams"))) //$NON-NLS-1$
    {
      // Split parameter names.
      return CoreUtil.toList(CoreUtil.split(store.get("sensitiveurlparams"),",")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    else
    {
      // store is empty, use the none.
      return new ArrayList<String>();
    }
  }
}
