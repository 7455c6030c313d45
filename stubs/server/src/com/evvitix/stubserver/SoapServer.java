/*
 * Local stand-in for the app's .asmx web service (the real server is not part of the project).
 * Answers SOAP 1.1 POSTs to any *.asmx path from the seed data in stubs/server/seed and serves
 * GET /images/<file> from stubs/server/images.
 *
 * Standalone: java -cp <test-classes>:<android-all jar (for org.json)> com.evvitix.stubserver.SoapServer [port]
 */
package com.evvitix.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapServer {
	static final String NS = "http://www.soapns.example/";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/**
	 * The area handlers, tried in turn; each has static String call(String method, Map<String,String> p)
	 * returning null for methods that are not its own. Add a new handler's class name here (names
	 * whose class does not exist are skipped).
	 */
	static final String[] HANDLERS = { "UserMethods", "AppMethods", "OfferMethods", "ProductMethods",
			"BrandMethods", "NewsMethods", "CartMethods", "CommentMethods", "SearchMethods",
			"CollectionMethods" };

	private static List<Method> handlers;
	private static HttpServer server;

	/** Starts the server on port (0 = any free port) and returns the port. */
	public static synchronized int start(int port) throws IOException {
		if (server != null) {
			return server.getAddress().getPort();
		}
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					serve(ex);
				} finally {
					ex.close();
				}
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "soap-server");
				t.setDaemon(true);
				return t;
			}
		}));
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
		System.out.println("SOAP stand-in on http://localhost:" + port + "/ (seed: " + Seed.dir() + ")");
	}

	/**
	 * Runs a method through the handler list (serialized, so handlers need no locking of their
	 * in-memory data); null when no handler knows it. Handlers may call it for each other's data.
	 */
	public static synchronized String dispatch(String method, Map<String, String> p) throws Exception {
		if (handlers == null) {
			handlers = new ArrayList<Method>();
			for (String name : HANDLERS) {
				try {
					Class<?> c = Class.forName(SoapServer.class.getPackage().getName() + "." + name);
					Method m = c.getDeclaredMethod("call", String.class, Map.class);
					m.setAccessible(true);
					handlers.add(m);
				} catch (ClassNotFoundException e) {
					// a listed handler without a class is skipped
				}
			}
		}
		for (Method m : handlers) {
			try {
				Object r = m.invoke(null, method, p);
				if (r != null) {
					return (String) r;
				}
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
		}
		return null;
	}

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/images/")) {
			File f = new File(Seed.dir(), "stubs/server/images/" + new File(path.substring(8)).getName());
			if (!f.isFile()) {
				send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
				return;
			}
			send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
			return;
		}
		if (!"POST".equals(ex.getRequestMethod()) || !path.toLowerCase().endsWith(".asmx")) {
			send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
			return;
		}
		String method = null;
		try {
			Element call = readCall(ex.getRequestBody());
			method = call.getLocalName();
			Map<String, String> p = new LinkedHashMap<String, String>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					p.put(n.getLocalName(), n.getTextContent());
				}
			}
			String result = dispatch(method, p);
			if (result == null) {
				fault(ex, "Server did not recognize the method " + method + " (" + path + ")");
				return;
			}
			String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
					+ "\"><soap:Body><" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>"
					+ escape(result) + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
			send(ex, 200, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			fault(ex, method + ": " + e);
		}
	}

	private static Element readCall(InputStream in) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bo.write(buf, 0, n);
		}
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(bo.toByteArray()));
		Node body = doc.getElementsByTagNameNS(ENV, "Body").item(0);
		for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IOException("empty soap:Body");
	}

	private static void fault(HttpExchange ex, String message) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(message)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
		send(ex, 500, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
