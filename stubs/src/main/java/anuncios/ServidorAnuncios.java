// Stand-in for the in-house ad server behind http://ads.example/ads/: it serves the files of
// stubs/anuncios on this machine's port 80 (the test JVM resolves ads.example to 127.0.0.1
// through stubs/hosts).
package anuncios;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ServidorAnuncios {
	private static HttpServer servidor;

	/** Starts the server once; later calls do nothing. */
	public static synchronized void arrancar() throws IOException {
		if (servidor != null) {
			return;
		}
		final File carpeta = new File("stubs/anuncios").getCanonicalFile();
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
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
