/*
 * Sends one form-encoded POST per call carrying the key, the text and the language pair, then
 * returns the first entry of the answer's text array. execute builds the body, opens the
 * connection and disconnects it in a finally block whether the call succeeds or throws; read
 * drains a stream into a UTF-8 string for both the success body and the error body. The class
 * keeps no state and cannot be instantiated.
 */
package com.gardaren.funjokes.translate;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Translates text with the Yandex translation service (JSON API v1.5). The service's address is
 * the system property translate.url when it is set.
 */
public class Translate {

    private static final String SERVICE_URL = "https://translate.yandex.net";
    private static final String TRANSLATE_PATH = "/api/v1.5/tr.json/translate";

    private Translate() {
    }

    /**
     * Returns the translation of text from languageCodeFrom to languageCodeTo; throws when the
     * service can't be reached or answers with an error.
     */
    public static String execute(String text, String languageCodeFrom, String languageCodeTo) throws Exception {
        // The lang value joins the two codes with a hyphen, e.g. from "en" to "pl" gives "en-pl";
        // every value is URL-encoded so spaces or ampersands in the text cannot split the form
        // fields.
        String body = "key=" + URLEncoder.encode(ApiKeys.YANDEX_API_KEY, "UTF-8")
                + "&text=" + URLEncoder.encode(text, "UTF-8")
                + "&lang=" + URLEncoder.encode(languageCodeFrom + "-" + languageCodeTo, "UTF-8");

        // Setting translate.url replaces only the host part; the API path is appended in either
        // case.
        URL url = new URL(System.getProperty("translate.url", SERVICE_URL) + TRANSLATE_PATH);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();

            // Any status other than 200 becomes an IOException holding the error body, which is
            // empty when the connection offers no error stream.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Translation service answered " + code + ": " + read(connection.getErrorStream()));
            }
            JSONObject answer = new JSONObject(read(connection.getInputStream()));
            // Only the first translation is returned; a missing or empty text array makes the JSON
            // call throw instead.
            return answer.getJSONArray("text").getString(0);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Returns an empty string for a null stream, as getErrorStream can give; otherwise copies
     * 4096-byte chunks until end of stream, closes the stream and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
            result.write(buffer, 0, count);
        }
        in.close();
        return result.toString("UTF-8");
    }
}
