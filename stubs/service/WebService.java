// Stand-in for the app's ASP.NET web service (Service.asmx), which cannot be had here: a small SOAP
// 1.1 server on this machine answering the two methods the app calls. The app reaches it under its
// own host names through the JVM's HTTP proxy setting (-Dhttp.proxyHost=127.0.0.1
// -Dhttp.proxyPort=PORT).
//   GetUpdate(_id, _ver): the SQL updates in updates.sql beside this file numbered after _id for
//   schema version _ver, in order.
//   SaveAdvice(description, type, cityid): keeps and prints the advice, answers "saved".
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class WebService {
	public static final String UPDATES = "stubs/service/updates.sql";

	/** The advice received, each as its parameters by name. */
	public final List<Map<String, String>> advice = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final HttpServer server;

	public WebService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/Service.asmx", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
			Element call = firstElement(body.getFirstChild());
			Map<String, String> parameters = new HashMap<String, String>();
			for (Element e = firstElement(call.getFirstChild()); e != null; e = firstElement(e.getNextSibling()))
				parameters.put(e.getLocalName(), e.getTextContent());
			String method = call.getLocalName();
			List<String> result = new ArrayList<String>();
			if (method.equals("GetUpdate")) {
				int id = Integer.parseInt(parameters.get("_id"));
				for (String line : Files.readAllLines(Paths.get(UPDATES), StandardCharsets.UTF_8)) {
					String[] update = line.split(" ", 3);
					if (update.length == 3 && !line.startsWith("#") && Integer.parseInt(update[0]) > id
							&& update[1].equals(parameters.get("_ver")))
						result.add(update[2]);
				}
			} else if (method.equals("SaveAdvice")) {
				advice.add(parameters);
				System.out.println("Advice received: " + parameters);
				result.add("saved");
			} else
				throw new IllegalArgumentException("No method " + method);
			StringBuilder strings = new StringBuilder();
			for (String value : result)
				strings.append("<string>").append(value.replace("&", "&amp;").replace("<", "&lt;")).append("</string>");
			answer = "<" + method + "Response xmlns=\"" + call.getNamespaceURI() + "\"><" + method + "Result>" + strings
					+ "</" + method + "Result></" + method + "Response>";
		} catch (Exception e) {
			status = 500;
			answer = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + e + "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Element firstElement(Node node) {
		while (node != null && !(node instanceof Element))
			node = node.getNextSibling();
		return (Element) node;
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("http.proxyPort", "18380"));
		new WebService(port);
		System.out.println("Web service stand-in listening on 127.0.0.1:" + port);
	}
}
