package jp.co.lanlador.waltz;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Integration test support: a browser with its own cookies against the running application, and
 * SQL on the test database for the rows each test inserts itself.
 */
public abstract class WebTestSupport {

	protected static final String APP = System.getProperty("app.url", "http://localhost:8080/Waltz/");

	/** one browser (one HTTP session) per test */
	protected HttpClient browser = newBrowser();

	protected static HttpClient newBrowser() {
		return HttpClient.newBuilder().cookieHandler(new CookieManager())
				.followRedirects(HttpClient.Redirect.NORMAL).build();
	}

	/** GET of an action path such as "WCON0010_UI01Init.action?appStart=1"; the page body */
	protected String get(String path) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(APP + path)).GET());
	}

	/** POST of name/value pairs (a name may repeat) to an action path; the page body */
	protected String post(String path, String... nameValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < nameValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return send(HttpRequest.newBuilder(URI.create(APP + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())));
	}

	private String send(HttpRequest.Builder request) throws Exception {
		HttpResponse<String> response = browser.send(request.build(), HttpResponse.BodyHandlers.ofString());
		if (response.statusCode() != 200) {
			throw new AssertionError(response.statusCode() + " " + response.uri() + "\n" + response.body());
		}
		return response.body();
	}

	protected static Connection db() throws Exception {
		return DriverManager.getConnection(System.getProperty("db.url", "jdbc:postgresql://localhost:5432/waltz_test"),
				System.getProperty("db.user", "waltz"), System.getProperty("db.password", "waltz"));
	}

	/** runs one statement with ? parameters */
	protected static void sql(String statement, Object... params) throws Exception {
		try (Connection con = db(); PreparedStatement ps = con.prepareStatement(statement)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.execute();
		}
	}

	/** the first column of the first row as text, or null */
	protected static String value(String query, Object... params) throws Exception {
		try (Connection con = db(); PreparedStatement ps = con.prepareStatement(query)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}
}
