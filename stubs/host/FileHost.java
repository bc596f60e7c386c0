// Small working replacement for the app's download host (the addresses DecorationManager.host
// names: decoration images, covers, previews and config strings), which can't be had here: an
// HTTPS server on this machine that serves the files of a folder at the request path.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves GET requests for {@code <root>/<path>} (404 when no such file). The app calls the host
 * with HttpsURLConnection, so this is HTTPS: the certificate for "localhost" is made on start with
 * the JDK's keytool, and only {@link #trust()} makes this process trust it.
 */
public final class FileHost {
    public final File root;
    public final HttpsServer server;
    public final SSLContext context;
    private SSLSocketFactory previous;

    public FileHost(File root) throws Exception {
        this.root = root;
        File store = File.createTempFile("filehost", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-keyalg", "RSA", "-alias", "host", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "filehost")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        keytool.waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "filehost".toCharArray());
        }
        store.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "filehost".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::serve);
        server.start();
    }

    /** Scheme, host and port to give DecorationManager.host. */
    public String url() {
        return "https://localhost:" + server.getAddress().getPort();
    }

    /** Makes this process's HTTPS connections trust this server (and only it) until close(). */
    public FileHost trust() {
        previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return this;
    }

    public void close() {
        server.stop(0);
        if (previous != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
        exchange.sendResponseHeaders(found ? 200 : 404, found ? file.length() : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (found) {
                Files.copy(file.toPath(), out);
            }
        }
    }
}
