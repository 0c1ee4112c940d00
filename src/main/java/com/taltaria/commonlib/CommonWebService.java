/*
 * Builds a SOAP 1.1 envelope whose body element is the method name in the service namespace, with
 * one child element per added parameter. It posts the envelope to namespace plus url and returns
 * the element children of the method's Result element as strings. Parameters stay across calls
 * until clearParameter, so a reused instance sends the previous ones too. A non-200 status, a
 * missing result element or any exception gives null.
 */
package com.taltaria.commonlib;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Client of an ASP.NET (.asmx) web service: calls a method in the service's namespace with SOAP 1.1
 * and returns its array of strings.
 */
public class CommonWebService {
	private final String namespace;
	private final String url;
	/**
	 * LinkedHashMap keeps the order of addParameter calls, which becomes the order of the request
	 * elements; re-adding a name replaces its value in place.
	 */
	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();
	private int timeout = 30000;

	public CommonWebService(String namespace, String url) {
		this.namespace = namespace;
		this.url = url;
	}

	public void clearParameter() {
		parameters.clear();
	}

	public void addParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** Returns the strings of the method's result, or null when the call fails in any way. */
	public String[] GetResult(String method) {
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
				.append("<").append(method).append(" xmlns=\"").append(namespace).append("\">");
		for (Map.Entry<String, Object> parameter : parameters.entrySet())
			body.append("<").append(parameter.getKey()).append(">").append(escape(String.valueOf(parameter.getValue())))
					.append("</").append(parameter.getKey()).append(">");
		body.append("</").append(method).append("></soap:Body></soap:Envelope>");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(namespace + url).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// SOAPAction is the namespace followed directly by the method name, wrapped in double
			// quotes.
			connection.setRequestProperty("SOAPAction", "\"" + namespace + method + "\"");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			NodeList results;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				// Namespace-aware parsing lets getElementsByTagNameNS match the result element in
				// the service namespace; for example, method GetNothing is looked up as
				// GetNothingResult.
				results = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(namespace, method + "Result");
			} finally {
				in.close();
			}
			if (results.getLength() == 0)
				return null;
			ArrayList<String> values = new ArrayList<String>();
			// Only the first result element is read, and only its element children, each by full
			// text content; whitespace text nodes between them are skipped.
			for (Node node = results.item(0).getFirstChild(); node != null; node = node.getNextSibling())
				if (node instanceof Element)
					values.add(node.getTextContent());
			return values.toArray(new String[values.size()]);
		} catch (Exception e) {
			return null;
		}
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
