/*
 * Tests the static helpers of ConnectionSetup against proxy fakes of the remote-file, firewall,
 * proxy, SSL and resolver interfaces. Each fake records every call as its name plus arguments and
 * answers from a map, so a test seeds answers, runs a helper and compares the recorded calls.
 * Covered are directory listing and path splitting, downloads and how their failures are mapped,
 * how settings are forwarded, SSL certificate loading with its logged fallback, log filtering and
 * masking, and FileEntry permission strings and copies.
 */
package NorvoLio;

import static NorvoLio.ConnectionSetup.*;
import static org.junit.Assert.*;

import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.util.*;

import org.junit.Test;

import rssbus.RSBException;

public class ConnectionSetupTest {
  /**
   * Shared by every fake made in one test, in call order; tests clear it between phases.
   */
  private final List<String> calls = new ArrayList<>();
  /**
   * For example, getFileName0 answers getFileName(0), and a method without arguments is keyed by
   * its name alone.
   */
  private final Map<String, Object> answers = new HashMap<>();
  /**
   * Its toString supplies the L that shows up in recorded calls such as setListener[L].
   */
  private final ProgressListener listener = new ProgressListener() { public String toString() { return "L"; } };

  // Records calls; answers by method name and first argument, throwing an exception answer.
  @SuppressWarnings("unchecked")
  private <T> T fake(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
      calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
      // With no entry for the key, the fake returns null.
      Object answer = answers.get(m.getName() + (a == null ? "" : a[0]));
      if (answer instanceof Exception) throw (Exception) answer;
      return answer;
    });
  }

  /**
   * Adds the pairs in order, so a name given twice, such as InternalConfig, is added twice.
   */
  private static ConnectionSettings store(String... pairs) {
    ConnectionSettings store = new ConnectionSettings();
    for (int i = 0; i < pairs.length; i += 2) store.add(pairs[i], pairs[i + 1]);
    return store;
  }

  @Test
  public void listDirectoryListsFilesAndFolders() throws Exception {
    // Entry 1 has an empty modified time and no access time, and both come back as -1; entry 0's
    // two time formats give the same milliseconds, so the space-separated form is read as UTC.
    answers.putAll(Map.of("getFileCount", 2, "getFileName0", "a.txt", "getFileName1", "sub", "isDirectory0", false, "isDirectory1", true,
        "getModifiedTime0", "2024-01-02 03:04:05", "getModifiedTime1", "", "getAccessTime0", "2024-01-02T03:04:05Z"));
    List<String> files = new ArrayList<>();
    for (RemoteFile f : listDirectory(fake(RemoteFileAccess.class), store("Host", "h"), listener, "docs", true))
      files.add(f.getPath() + " " + f.getName() + " " + f.getHost() + " " + f.isFile() + " " + f.getModifiedTime() + " " + f.getAccessTime());
    // Paths join the listed folder and the name; folders gain a trailing slash and report isFile
    // false.
    assertEquals(List.of("docs/a.txt a.txt h true 1704164645000 1704164645000", "docs/sub/ sub h false -1 -1"), files);
    // Only the second call and the last call are pinned: the listing enters /docs/, and setting
    // the listener comes last.
    assertEquals(List.of("changeDir[/docs/]", "setListener[L]"), List.of(calls.get(1), calls.get(calls.size() - 1)));
    calls.clear();
    // The path is split at its last slash: the part before it goes to changeDir with a leading
    // slash and the rest to setRemoteName, a path with no folder gives /, and a trailing slash
    // gives an empty name.
    for (String path : new String[] {"a/b/c.txt", "c.txt", "a/", "/c.txt"}) changeDirectory(fake(RemoteFileAccess.class), path);
    assertEquals("[changeDir[/a/b], setRemoteName[c.txt], changeDir[/], setRemoteName[c.txt], changeDir[/a], setRemoteName[], changeDir[/], "
        + "setRemoteName[c.txt]]", calls.toString());
    // Only one trailing slash is removed.
    assertEquals("dir/", stripTrailingSlash("dir//"));
  }

  @Test
  public void downloadFileSetsTheRemoteNameAndReportsFailures() throws Exception {
    RemoteFileAccess remote = fake(RemoteFileAccess.class);
    RemoteFile file = new RemoteFile("h", "docs/a.txt", "a.txt", true, -1, -1);
    // The download enters the folder without a trailing slash, then sets the name and listener,
    // downloads and disconnects.
    downloadFile(remote, listener, file);
    assertEquals("[changeDir[/docs], setRemoteName[a.txt], setListener[L], download, disconnect]", calls.toString());
    // The fake throws this from disconnect, which runs after download.
    answers.put("disconnect", new RSBException("Please specify a remote file."));
    // This particular message is turned into a not-found message.
    assertEquals("Remote file was not found.", assertThrows(RSBException.class, () -> downloadFile(remote, listener, file)).getMessage());
    RuntimeException other = new RuntimeException();
    answers.put("disconnect", other);
    // Any other failure is wrapped, and the original is kept as the cause.
    assertSame(other, assertThrows(RSBException.class, () -> downloadFile(remote, listener, file)).getCause());
  }

  @Test
  public void settingsReachTheirInterfaces() throws Exception {
    // An empty store forwards no firewall settings.
    applyFirewall(fake(FirewallSettings.class), store());
    // With proxy_auto TRUE, no proxy settings are forwarded even though a server is given.
    applyProxy(fake(ProxySettings.class), store("proxy_server", "p", "proxy_auto", "TRUE"));
    assertEquals(List.of(), calls);
    applyFirewall(fake(FirewallSettings.class), store("firewall_server", "f", "firewall_port", "1080", "firewall_user", "u", "firewall_password", "pw",
        "firewall_type", "SOCKS5"));
    applyProxy(fake(ProxySettings.class), store("proxy_server", "p", "proxy_port", "8080", "proxy_authscheme", "basic", "proxy_ssltype", "tunnel"));
    applyLogging(fake(ValueResolver.class), store("UseManagedSecurityAPI", "true", "Verbosity", "2", "InternalConfig", "A=1", "InternalConfig", "B=2"));
    // Firewall setup starts with reset, and the port is passed as text; the firewall and SSL types
    // arrive as the numbers shown; setProxy takes the server and port together; the auth scheme is
    // upper-cased; Verbosity 2 becomes LogLevel=1; DetectThreadInterrupt=true is added; and each
    // InternalConfig entry is resolved on its own.
    assertEquals("[reset, setFirewallServer[f], setFirewallPort[1080], setFirewallUser[u], setFirewallPassword[pw], setFirewallType[3], setProxy[p, 8080], "
        + "setAuthScheme[BASIC], setProxySslType[3], resolve[UseManagedSecurityAPI=true], resolve[LogLevel=1], resolve[DetectThreadInterrupt=true], "
        + "resolve[A=1], resolve[B=2]]", calls.toString());
  }

  @Test
  public void sslAppliesCertificatesAndLogsLoadFailures() throws Exception {
    // A real file, so the fallback path can read its text.
    Path cert = Files.writeString(Files.createTempFile("cert", ".pem"), "PEM");
    // Loading by file name fails, so the helper has to log the failure and carry on.
    answers.put("loadServerCertFile" + cert, new IllegalStateException("bad file"));
    ConnectionSettings store = store("SSLServerCert", cert.toString(), "SSLClientCert", "c", "SSLClientCertType", "pfxfile");
    StringWriter log = new StringWriter();
    // A sink at verbosity 4 captures the SSL category message.
    store.setLogger(new LogSink(log, 4));
    applySsl(fake(SslSettings.class), store);
    // After the failed load, the file's text is passed as an encoded certificate and also resolved
    // as SSLServerCACerts; a pfxfile client certificate reaches setClientCert with type 2.
    assertEquals("[setSslMode[1], resolve[SSLIncludeCertChain=true], loadServerCertFile[" + cert + "], setEncodedCert[9, PEM, , *], "
        + "resolve[SSLServerCACerts=PEM], setClientCert[2, c, , *]]", calls.toString());
    assertEquals("[SSL] SSLServerCert File: bad file", log.toString().trim());
    // An unknown client certificate type fails, and the message quotes the value.
    assertEquals("The SSLClientCertType value 'bogus' is invalid.",
        assertThrows(RSBException.class, () -> applySsl(fake(SslSettings.class), store("SSLClientCert", "c", "SSLClientCertType", "bogus"))).getMessage());
  }

  @Test
  public void messagesAreLoggedByCategoryAndSanitized() throws Exception {
    StringWriter out = new StringWriter();
    LogSink log = new LogSink(out, 3);
    // Levels 0 to 2 get the ERROR, INFO and VERBOSE tags.
    for (int level = 0; level < 3; level++) logMessage(log, level, "m" + level);
    // This line is absent from the expected output, so a sink at verbosity 2 drops it.
    logMessage(new LogSink(out, 2), 0, "dropped");
    ConnectionSettings store = store("hidingrequest", "true");
    // Even with a blank entry in the comma list, both named parameters are still masked.
    ArrayList<String> sensitive = getSensitiveUrlParams(store("sensitiveurlparams", "secret, ,token"));
    // With hidingrequest on, Info and RequestHeaders are masked whatever the case of the name,
    // RequestBody is not written, and ResponseBody is written unmasked; each masked value ends at
    // & or ;.
    for (String type : new String[] {"Info", "RequestHeaders", "RequestBody", "ResponseBody"}) logSanitized(store, sensitive, log, 1, type + " secret=s&TOKEN=t;x=1", type);
    // A level-2 message is still logged under HTTP on a verbosity-3 sink.
    logSanitized(store, sensitive, log, 2, "verbose", "Info");
    assertEquals(List.of("[ERROR] m0", "[INFO] m1", "[VERBOSE] m2", "[HTTP] Info secret=********&TOKEN=********;x=1",
        "[HTTP] RequestHeaders secret=********&TOKEN=********;x=1", "[HTTP] ResponseBody secret=s&TOKEN=t;x=1", "[HTTP] verbose"), out.toString().lines().toList());
  }

  @Test
  public void fileEntryPermissionsAndCopies() throws Exception {
    String permissions = "";
    // Bits 1 and 2 make the folder writable, 512 and 1024 make the file writable, and 256 changes
    // neither.
    for (int bits : new int[] {0, 1, 2, 256, 512, 1024}) {
      FileEntry entry = new FileEntry("f", "d", "o", "p", bits);
      permissions += entry.getFilePermissions() + entry.getDirectoryPermissions() + " ";
    }
    assertEquals("-r--r--r--dr-xr-xr-x -r--r--r--drwxr-xr-x -r--r--r--drwxr-xr-x -r--r--r--dr-xr-xr-x -rw-r--r--dr-xr-xr-x -rw-r--r--dr-xr-xr-x ", permissions);
    FileEntry entry = new FileEntry("f", "d", "o", "p", 1);
    entry.setTarget("t");
    // Both copy and clone keep every field, including the target.
    for (FileEntry c : new FileEntry[] {entry.copy(), (FileEntry) entry.clone()})
      assertEquals("f d o p t drwxr-xr-x", String.join(" ", c.getName(), c.getDirectory(), c.getOwner(), c.getPath(), c.getTarget(), c.getDirectoryPermissions()));
  }
}
