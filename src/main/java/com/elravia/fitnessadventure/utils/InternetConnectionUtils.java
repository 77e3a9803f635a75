/*
 * Uploads a stored request file to the game server as a multipart POST, parses the XML reply into
 * a DOM Document, then splits that Document into separate XML files saved through
 * ExternalStorageUtils. postToServer runs first, and its Document feeds splitResponseXml, which
 * relies on a fixed order of nodes in the reply.
 */
package com.elravia.fitnessadventure.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class InternetConnectionUtils {
	public static final String TAG = "InternetConnectionUtils";
	
	/**
	 * Returns the parsed reply, or null after logging when sending, reading or parsing throws
	 * anything.
	 */
	public static Document postToServer(String filePath) {
		String serverUri = "http://www.fitness-server.example/FitnessAdventureServer/index.php";

		Log.i(TAG, "Connecting to " + serverUri + " started.");
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(serverUri);

			// filePath is relative to the fitnessadventure folder that ExternalStorageUtils writes
			// into.
			File file = ExternalStorageUtils.readFromSD(filePath);
			FileBody fileBody = new FileBody(file);

			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			// The file is sent under the form field name uploaded_file.
			builder.addPart("uploaded_file", fileBody);
			HttpEntity entity = builder.build();

			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			Log.i(TAG, "HttpPost executed.");

			HttpEntity resEntity = response.getEntity();
			Log.i(TAG, "HttpResponse obtained.");

			StatusLine status = response.getStatusLine();
			// A status other than 200 is only logged; the body is still parsed below, so an error
			// page that is not XML ends in a SAXException and a null result.
			if (status.getStatusCode() != HttpURLConnection.HTTP_OK) {
				Log.d(TAG, "HTTP error, invalid server status code: "
						+ response.getStatusLine());
			}

			// Trimming removes leading whitespace, which would otherwise make the parser reject
			// text placed before the XML declaration.
			String responseStr = EntityUtils.toString(resEntity).trim();
			Log.v(TAG, "Response: " + responseStr);

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Reject DTDs so the server response cannot pull in external entities
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// Feature not supported by this parser
			}
			DocumentBuilder docBuilder = factory.newDocumentBuilder();

			return docBuilder.parse(new InputSource(new StringReader(
					responseStr)));

		} catch (ClientProtocolException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "No correct HttpResponse obtained.");
		return null;
	}
	
	/**
	 * Expects the root's first child to be a status element whose text is exactly ok and its
	 * second child to be a container; any other status returns false and saves nothing.
	 */
	public static boolean splitResponseXml(Document doc) {
		boolean success = false;
		// Order of nodes in the response XML has to be strictly followed

		Node statusNode = doc.getFirstChild().getFirstChild();
		final String status = statusNode.getTextContent();
		Log.i(TAG, "Response status: " + status);

		if (status.equals("ok")) {
			final NodeList list = doc.getFirstChild().getFirstChild()
					.getNextSibling().getChildNodes();

			final NodeList rootNodes = doc.getFirstChild().getChildNodes();

			// Saves every child of the container, then the root's children from index 2 onward.
			// For a root holding status, then data containing a and b, then c, this writes a.xml,
			// b.xml and c.xml.
			saveSplitXmls(list, 0);
			saveSplitXmls(rootNodes, 2);

			success = true;
		} else {
			Log.e(TAG, "Incorrect response format.");
		}
		return success;
	}

	/**
	 * Each node is deep-copied, turned back into XML text on its own and written to a file named
	 * after its tag. Nodes with no children, such as whitespace text or empty elements, are
	 * skipped, and a later node with the same name overwrites the earlier file. A
	 * TransformerException stops the loop, so the nodes after it are not saved.
	 */
	private static void saveSplitXmls(NodeList list, int startpoint) {
		try {
			for (int i = startpoint; i < list.getLength(); i++) {
				Node element = list.item(i).cloneNode(true);

				if (element.hasChildNodes()) {
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

					Source src = new DOMSource(element);
					Result outputTarget = new StreamResult(outputStream);
					TransformerFactory.newInstance().newTransformer()
							.transform(src, outputTarget);

					InputStream inputStream = new ByteArrayInputStream(
							outputStream.toByteArray());

					ExternalStorageUtils.writeToSD(element.getNodeName()
							+ ".xml", inputStream);
				}
			}
		} catch (TransformerException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}
}
