package NorvoLio;

import static org.junit.Assert.*;

import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;

import org.junit.Test;

import rssbus.RSBException;

public class ConnectionSetupTest {
  private final List<String> calls = new ArrayList<>();
  private final Map<String, Object> answers = new HashMap<>();
  private final ProgressListener listener = new ProgressListener() { public String toString() { return "L"; } };

  // Implements a handed-in interface, recording each call and giving the answer set for its name.
  @SuppressWarnings("unchecked")
  private <T> T fake(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
      calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
      Object answer = answers.get(m.getName());
      if (answer instanceof Exception) throw (Exception) answer;
      return answer instanceof Function ? ((Function<Object[], Object>) answer).apply(a) : answer;
    });
  }

  private static ConnectionSettings store(String... pairs) {
    ConnectionSettings store = new ConnectionSettings();
    for (int i = 0; i < pairs.length; i += 2) store.add(pairs[i], pairs[i + 1]);
    return store;
  }

  @Test
  public void listDirectoryListsFilesAndFolders() throws Exception {
    answers.put("getFileCount", 2);
    answers.put("getFileName", (Function<Object[], Object>) a -> (int) a[0] == 0 ? "a.txt" : "sub");
    answers.put("isDirectory", (Function<Object[], Object>) a -> (int) a[0] == 1);
    answers.put("getModifiedTime", (Function<Object[], Object>) a -> (int) a[0] == 0 ? "2024-01-02 03:04:05" : "");
    answers.put("getAccessTime", (Function<Object[], Object>) a -> (int) a[0] == 0 ? "2024-01-02T03:04:05Z" : null);
    FileList list = ConnectionSetup.listDirectory(fake(ConnectionSetup.RemoteFileAccess.class), store("Host", "h"), listener, "docs", true);
    assertEquals("changeDir[/docs/]", calls.get(1));
    assertEquals("setListener[L]", calls.get(calls.size() - 1));
    RemoteFile file = list.get(0), folder = list.get(1);
    assertEquals(List.of("docs/a.txt", "a.txt", "h", true, 1704164645000L, 1704164645000L),
        List.of(file.getPath(), file.getName(), file.getHost(), file.isFile(), file.getModifiedTime(), file.getAccessTime()));
    assertEquals(List.of("docs/sub/", "sub", false, -1L, -1L),
        List.of(folder.getPath(), folder.getName(), folder.isFile(), folder.getModifiedTime(), folder.getAccessTime()));

    calls.clear();
    for (String path : new String[] {"a/b/c.txt", "c.txt", "a/", "/c.txt"}) ConnectionSetup.changeDirectory(fake(ConnectionSetup.RemoteFileAccess.class), path);
    assertEquals(List.of("changeDir[/a/b]", "setRemoteName[c.txt]", "changeDir[/]", "setRemoteName[c.txt]", "changeDir[/a]", "setRemoteName[]",
        "changeDir[/]", "setRemoteName[c.txt]"), calls);
    assertEquals("dir/", ConnectionSetup.stripTrailingSlash("dir//"));
  }

  @Test
  public void downloadFileSetsTheRemoteNameAndReportsFailures() throws Exception {
    RemoteFile file = new RemoteFile("h", "docs/a.txt", "a.txt", true, -1, -1);
    ConnectionSetup.downloadFile(fake(ConnectionSetup.RemoteFileAccess.class), listener, file);
    assertEquals(List.of("changeDir[/docs]", "setRemoteName[a.txt]", "setListener[L]", "disconnect"), calls);

    answers.put("disconnect", new RSBException("Please specify a remote file."));
    RSBException e = assertThrows(RSBException.class, () -> ConnectionSetup.downloadFile(fake(ConnectionSetup.RemoteFileAccess.class), listener, file));
    assertEquals("Remote file was not found.", e.getMessage());
    RuntimeException other = new RuntimeException("boom");
    answers.put("disconnect", other);
    e = assertThrows(RSBException.class, () -> ConnectionSetup.downloadFile(fake(ConnectionSetup.RemoteFileAccess.class), listener, file));
    assertSame(other, e.getCause());
  }

  @Test
  public void firewallAndProxyAreAppliedOnlyWithAServer() throws Exception {
    ConnectionSetup.FirewallSettings firewall = fake(ConnectionSetup.FirewallSettings.class);
    ConnectionSetup.applyFirewall(firewall, store("firewall_port", "1"));
    ConnectionSetup.applyProxy(fake(ConnectionSetup.ProxySettings.class), store("proxy_server", "p", "proxy_auto", "TRUE"));
    assertEquals(List.of(), calls);

    ConnectionSetup.applyFirewall(firewall, store("firewall_server", "fw", "firewall_port", "1080", "firewall_user", "u", "firewall_password", "pw",
        "firewall_type", "SOCKS5"));
    assertEquals(List.of("reset", "setFirewallServer[fw]", "setFirewallPort[1080]", "setFirewallUser[u]", "setFirewallPassword[pw]", "setFirewallType[3]"), calls);
    calls.clear();
    ConnectionSetup.applyProxy(fake(ConnectionSetup.ProxySettings.class), store("proxy_server", "px", "proxy_port", "8080", "proxy_authscheme", "basic",
        "proxy_user", "u", "proxy_password", "pw", "proxy_authtoken", "t", "proxy_ssltype", "tunnel"));
    assertEquals(List.of("setProxy[px, 8080]", "setAuthScheme[BASIC]", "setProxyUser[u]", "setProxyPassword[pw]", "resolve[ProxyAuthorization=t]",
        "setProxySslType[3]"), calls);
    assertThrows(RSBException.class, () -> ConnectionSetup.applyProxy(fake(ConnectionSetup.ProxySettings.class), store("proxy_server", "p", "proxy_port", "x")));
  }

  @Test
  public void sslAppliesCertificatesAndLogsLoadFailures() throws Exception {
    Path cert = Files.writeString(Files.createTempFile("cert", ".pem"), "PEM");
    answers.put("loadServerCertFile", new IllegalStateException("bad file"));
    ConnectionSettings store = store("SSLServerCert", cert.toString(), "SSLClientCert", "c", "SSLClientCertType", "pfxfile");
    StringWriter log = new StringWriter();
    store.setLogger(new LogSink(log, 4));
    ConnectionSetup.applySsl(fake(ConnectionSetup.SslSettings.class), store);
    assertEquals(List.of("setSslMode[1]", "resolve[SSLIncludeCertChain=true]", "loadServerCertFile[" + cert + "]", "setEncodedCert[9, PEM, , *]",
        "resolve[SSLServerCACerts=PEM]", "setClientCert[2, c, , *]"), calls);
    assertEquals("[SSL] SSLServerCert File: bad file", log.toString().trim());

    store.setLogger(new LogSink(log = new StringWriter(), 3));
    ConnectionSetup.applySsl(fake(ConnectionSetup.SslSettings.class), store);
    assertEquals("", log.toString());
    RSBException e = assertThrows(RSBException.class, () -> ConnectionSetup.applySsl(fake(ConnectionSetup.SslSettings.class),
        store("SSLClientCert", "c", "SSLClientCertType", "bogus")));
    assertEquals("The SSLClientCertType value 'bogus' is invalid.", e.getMessage());
  }

  @Test
  public void loggingSettingsAreResolvedInOrder() throws Exception {
    ConnectionSetup.applyLogging(fake(ConnectionSetup.ValueResolver.class), store("UseManagedSecurityAPI", "true", "Verbosity", "2",
        "RecordToFile", "log.txt", "InternalConfig", "A=1", "InternalConfig", "B=2"));
    assertEquals(List.of("resolve[UseManagedSecurityAPI=true]", "resolve[LogLevel=1]", "resolve[RecordToFile=log.txt]",
        "resolve[DetectThreadInterrupt=true]", "resolve[A=1]", "resolve[B=2]"), calls);
  }

  @Test
  public void messagesAreLoggedByCategoryAndSanitized() throws Exception {
    StringWriter out = new StringWriter();
    LogSink log = new LogSink(out, 3);
    for (int level = 0; level < 3; level++) ConnectionSetup.logMessage(log, level, "m" + level);
    ConnectionSetup.logMessage(new LogSink(out, 2), 0, "dropped");
    ConnectionSettings store = store("hidingrequest", "true", "encodingsensitivepostdata", "true");
    ArrayList<String> sensitive = ConnectionSetup.getSensitiveUrlParams(store("sensitiveurlparams", "client_secret, ,token"));
    for (String type : new String[] {"Info", "RequestHeaders", "RequestBody", "ResponseBody"})
      ConnectionSetup.logSanitized(store, sensitive, log, 1, type + " client_secret=s3&TOKEN=t;x=1", type);
    ConnectionSetup.logSanitized(store, sensitive, log, 2, "verbose", "Info");
    assertEquals(String.join(System.lineSeparator(), "[ERROR] m0", "[INFO] m1", "[VERBOSE] m2", "[HTTP] Info client_secret=********&TOKEN=********;x=1",
        "[HTTP] RequestHeaders client_secret=********&TOKEN=********;x=1", "[HTTP] ResponseBody client_secret=s3&TOKEN=t;x=1", "[HTTP] verbose", ""), out.toString());
  }

  @Test
  public void fileEntryPermissionsAndCopies() throws Exception {
    assertEquals("-r--r--r--", new FileEntry("f", "d", "o", "p", 0).getFilePermissions());
    for (int bits : new int[] {256, 512, 1024}) assertEquals("-rw-r--r--", new FileEntry("f", "d", "o", "p", bits).getFilePermissions());
    assertEquals("dr-xr-xr-x", new FileEntry("f", "d", "o", "p", 0).getDirectoryPermissions());
    for (int bits : new int[] {1, 2}) assertEquals("drwxr-xr-x", new FileEntry("f", "d", "o", "p", bits).getDirectoryPermissions());
    assertEquals("/", new FileEntry().getPath());
    FileEntry entry = new FileEntry("f", "d", "o", "p", 1);
    entry.setTarget("t");
    for (FileEntry copy : new FileEntry[] {entry.copy(), (FileEntry) entry.clone()})
      assertEquals(List.of("f", "d", "o", "p", "t", "drwxr-xr-x", "-r--r--r--"), List.of(copy.getName(), copy.getDirectory(), copy.getOwner(), copy.getPath(),
          copy.getTarget(), copy.getDirectoryPermissions(), copy.getFilePermissions()));
  }
}
