// Stand-in for the in-house ad server behind https://ads.example/ads/: it serves the files of
// stubs/anuncios on this machine's port 443 (the test JVM resolves ads.example to 127.0.0.1
// through stubs/hosts), with the certificate of stubs/anuncios.p12, which the test JVM trusts.
package anuncios;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServidorAnuncios {
	private static HttpsServer servidor;

	/** Starts the server once; later calls do nothing. */
	public static synchronized void arrancar() throws Exception {
		if (servidor != null) {
			return;
		}
		final File carpeta = new File("stubs/anuncios").getCanonicalFile();
		char[] clave = "anuncios".toCharArray();
		KeyStore almacen = KeyStore.getInstance("PKCS12");
		try (FileInputStream entrada = new FileInputStream("stubs/anuncios.p12")) {
			almacen.load(entrada, clave);
		}
		KeyManagerFactory claves = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		claves.init(almacen, clave);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(claves.getKeyManagers(), null, null);
		servidor = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		servidor.setHttpsConfigurator(new HttpsConfigurator(tls));
		servidor.createContext("/ads/", new HttpHandler() {
			@Override
			public void handle(HttpExchange intercambio) throws IOException {
				File archivo = new File(carpeta, intercambio.getRequestURI().getPath().substring(5)).getCanonicalFile();
				if (!archivo.isFile() || !archivo.getPath().startsWith(carpeta.getPath())) {
					intercambio.sendResponseHeaders(404, -1);
					return;
				}
				byte[] datos = Files.readAllBytes(archivo.toPath());
				intercambio.sendResponseHeaders(200, datos.length);
				try (OutputStream salida = intercambio.getResponseBody()) {
					salida.write(datos);
				}
			}
		});
		servidor.start();
	}
}
