/*
 * Stand-in for the tables web service, which cannot be had here.
 * A small working replacement with only the calls the library makes:
 *   GET <wsUrl>/consultarUrlDownload              -> base URL of the files (plain text)
 *   GET <wsUrl>/consultarMetadados?codSistema=X   -> bytes of <pasta>/X/metadados.xml
 *   GET <urlDownload>/<cod>/<identificador>       -> bytes of <pasta>/<cod>/<identificador>
 * Anything else answers 404. Binds 127.0.0.1 only.
 *
 * Start:  java stubs/servidor/ServidorTabelas.java <porta> <pasta>
 *         (e.g. java stubs/servidor/ServidorTabelas.java 18080 stubs/dados)
 * In tests: ServidorTabelas s = ServidorTabelas.iniciar(0, pasta); s.getUrl(); ... s.parar();
 */
package servidor;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ServidorTabelas {

	private static final String PREFIXO_WS = "/ws/";
	private static final String PREFIXO_ARQUIVOS = "/arquivos/";

	private final HttpServer servidor;
	private final Path pasta;

	private ServidorTabelas(HttpServer servidor, Path pasta) {
		this.servidor = servidor;
		this.pasta = pasta;
	}

	public static ServidorTabelas iniciar(int porta, File pasta) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), porta), 0);
		final ServidorTabelas s = new ServidorTabelas(http, pasta.toPath().toAbsolutePath().normalize());
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange troca) throws IOException {
				s.atender(troca);
			}
		});
		http.start();
		return s;
	}

	public String getUrl() {
		return getBase() + "/ws";
	}

	public void parar() {
		servidor.stop(0);
	}

	private String getBase() {
		return "http://127.0.0.1:" + servidor.getAddress().getPort();
	}

	private void atender(HttpExchange troca) throws IOException {
		try {
			String caminho = troca.getRequestURI().getPath();
			if (!"GET".equals(troca.getRequestMethod()) || caminho == null) {
				responder(troca, 404, null, null);
			} else if (caminho.equals(PREFIXO_WS + "consultarUrlDownload")) {
				byte[] url = (getBase() + "/arquivos").getBytes(StandardCharsets.UTF_8);
				responder(troca, 200, "text/plain; charset=UTF-8", url);
			} else if (caminho.equals(PREFIXO_WS + "consultarMetadados")) {
				String cod = parametro(troca.getRequestURI().getRawQuery(), "codSistema");
				responderArquivo(troca, cod, "metadados.xml", "application/xml");
			} else if (caminho.startsWith(PREFIXO_ARQUIVOS)) {
				String[] partes = caminho.substring(PREFIXO_ARQUIVOS.length()).split("/", -1);
				if (partes.length == 2) {
					responderArquivo(troca, partes[0], partes[1], "application/octet-stream");
				} else {
					responder(troca, 404, null, null);
				}
			} else {
				responder(troca, 404, null, null);
			}
		} finally {
			troca.close();
		}
	}

	/** Answers <pasta>/<cod>/<nome>, or 404 if it is missing or lies outside pasta. */
	private void responderArquivo(HttpExchange troca, String cod, String nome, String tipo) throws IOException {
		if (cod == null) {
			responder(troca, 404, null, null);
			return;
		}
		Path arquivo = pasta.resolve(cod).resolve(nome).normalize();
		if (!arquivo.startsWith(pasta) || !Files.isRegularFile(arquivo)) {
			responder(troca, 404, null, null);
			return;
		}
		responder(troca, 200, tipo, Files.readAllBytes(arquivo));
	}

	private static String parametro(String query, String nome) throws IOException {
		if (query == null) {
			return null;
		}
		for (String par : query.split("&")) {
			int i = par.indexOf('=');
			if (i > 0 && URLDecoder.decode(par.substring(0, i), "UTF-8").equals(nome)) {
				return URLDecoder.decode(par.substring(i + 1), "UTF-8");
			}
		}
		return null;
	}

	private static void responder(HttpExchange troca, int status, String tipo, byte[] corpo) throws IOException {
		if (corpo == null) {
			corpo = "Not found".getBytes(StandardCharsets.UTF_8);
			tipo = "text/plain; charset=UTF-8";
		}
		troca.getResponseHeaders().set("Content-Type", tipo);
		troca.sendResponseHeaders(status, corpo.length);
		OutputStream saida = troca.getResponseBody();
		saida.write(corpo);
		saida.close();
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("uso: java stubs/servidor/ServidorTabelas.java <porta> <pasta>");
			System.exit(2);
		}
		ServidorTabelas s = iniciar(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("wsUrl: " + s.getUrl());
		System.out.println("servindo " + s.pasta + " (Ctrl+C para parar)");
	}
}
