/*
 * Builds and sends one multipart/form-data POST. Callers set the URL with setUrl and register
 * parts with addParam and addFile. post then opens the connection and writes every file part,
 * every text part and the closing boundary. It parses the whole reply as one JSON object. The
 * connection and output stream live in fields, so an instance serves one post at a time, and
 * HashMap iteration order decides the order of parts within each group.
 */
package cn.com.selvovan.analyst.me;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipartUploader {
	/**
	 * Separator between parts; the same field goes into the Content-Type header, so header and
	 * body always agree.
	 */
	String boundary = "------------80fd4039513321";

	URL url;
	HttpURLConnection conn;
	/**
	 * put replaces existing entries, so adding the same name twice keeps only the last value.
	 */
	Map<String, String> textParams = new HashMap<String, String>();
	Map<String, File> fileParams = new HashMap<String, File>();
	DataOutputStream dos;

	private String getFileContentType(File f) {
		String fileName = f.getName();
		// The last dot is used, so "a.b.png" yields "png"; a name with no dot yields "jpg".
		int firstpos = fileName.lastIndexOf(".");
		if (firstpos < 0) {
			return "jpg";
		} else {
			return fileName.substring(firstpos + 1, fileName.length());
		}
	}

	private String encodeValue(String value)
			throws UnsupportedEncodingException {
		// URLEncoder uses form encoding, so "a b" is sent as "a+b"; the server receives the
		// encoded form.
		return URLEncoder.encode(value, "UTF-8");
	}

	private void setupConnection() throws IOException {
		conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		// Only the connect timeout is set; reads use the connection's default.
		conn.setConnectTimeout(10 * 1000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type",
				"multipart/form-data; boundary=" + boundary);
	}

	private byte[] readFileBytes(File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The whole file is read into memory in 1 KB chunks, so the heap must hold the full file.
		byte[] b = new byte[1024];
		int n;
		while ((n = fis.read(b)) != -1) {
			bos.write(b, 0, n);
		}
		fis.close();

		return bos.toByteArray();
	}

	private void writeTextParams() throws IOException {
		Set<String> params = textParams.keySet();
		for (String key : params) {
			String value = textParams.get(key);

			// Each text part is a boundary line, a disposition header, a blank line, then the
			// encoded value and CRLF.
			dos.writeBytes("--" + boundary + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\"" + key
					+ "\"" + "\r\n");
			dos.writeBytes("\r\n");
			dos.writeBytes(encodeValue(value) + "\r\n");
		}
	}

	private void writeFileParams() throws IOException {
		Set<String> params = fileParams.keySet();
		for (String key : params) {
			File file = fileParams.get(key);

			dos.writeBytes("--" + boundary + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\"" + key
					+ "\"; filename=\"" + encodeValue(file.getName())
					+ "\"\r\n");
			// The header carries the bare extension from getFileContentType, e.g. "png".
			dos.writeBytes("Content-Type: " + getFileContentType(file)
					+ "\r\n");
			dos.writeBytes("\r\n");
			dos.write(readFileBytes(file));

			dos.writeBytes("\r\n");
		}
	}

	private void writeTrailer() throws IOException {
		// The boundary with two trailing dashes marks the end of the body.
		dos.writeBytes("--" + boundary + "--\r\n");
		dos.writeBytes("\r\n");
	}

	public JSONObject post() throws IOException, JSONException {
		InputStreamReader isr = null;
		// This runs before the try, so an IOException while opening reaches the caller without the
		// finally.
		setupConnection();

		try {
			try {
				conn.connect();
			} catch (SocketTimeoutException ex) {
				// A connect timeout is rethrown as an unchecked exception with no message, which
				// callers catching only IOException will not catch.
				throw new RuntimeException();
			}
			dos = new DataOutputStream(conn.getOutputStream());

			writeFileParams();
			writeTextParams();
			writeTrailer();

			// Reading the response sends the written body and waits for the reply; a status of 400
			// or more throws an IOException here.
			isr = new InputStreamReader(conn.getInputStream());
			BufferedReader reader = new BufferedReader(isr);
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			// Lines are joined without separators, and the body must be one JSON object or a
			// JSONException is thrown.
			JSONObject outobj = new JSONObject(sb.toString());
			return outobj;
		} finally {
			// 断开连接，释放socket
			conn.disconnect();
		}
	}

	public void setUrl(String url) throws MalformedURLException {
		// Must be called before post, which opens this URL in setupConnection.
		this.url = new URL(url);
	}

	public void addFile(String name, File file) {
		fileParams.put(name, file);
	}

	public void addParam(String name, String value) {
		textParams.put(name, value);
	}
}
