// Stands in for the HttpSim SDK's parser of simulated responses.
package com.di.httpsim;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the simulated responses read by parse() and answers requests from them. The text is a
 * list of entries separated by lines "###"; an entry is the request line ("GET /path HTTP/1.1"),
 * a line with the status code, header lines "Name: value", an empty line and the body. A request
 * is matched on its request line, then on it without the query; an unknown one gets a 404 with
 * no body.
 */
public final class Parser {
    private static final Parser INSTANCE = new Parser();

    private final Map<String, Response> responses = new LinkedHashMap<>();

    public static Parser getInstance() {
        return INSTANCE;
    }

    public synchronized boolean parse(String text) {
        responses.clear();
        if (text == null) {
            return false;
        }
        for (String entry : text.split("(?m)^###\\s*$")) {
            String[] lines = entry.trim().split("\r?\n", -1);
            if (lines.length < 2 || lines[0].trim().isEmpty()) {
                continue;
            }
            int status;
            try {
                status = Integer.parseInt(lines[1].trim());
            } catch (NumberFormatException e) {
                continue;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            int i = 2;
            for (; i < lines.length && !lines[i].trim().isEmpty(); i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    headers.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
                }
            }
            StringBuilder body = new StringBuilder();
            for (i++; i < lines.length; i++) {
                if (body.length() > 0) {
                    body.append('\n');
                }
                body.append(lines[i]);
            }
            responses.put(lines[0].trim(), new Response(status, headers, body.length() > 0 ? body.toString() : null));
        }
        return !responses.isEmpty();
    }

    public synchronized Response getResponse(String requestLine, Map<String, String> headers, String body) {
        Response response = responses.get(requestLine.trim());
        if (response == null) {
            String[] parts = requestLine.trim().split(" ");
            if (parts.length == 3 && parts[1].contains("?")) {
                response = responses.get(parts[0] + " " + parts[1].substring(0, parts[1].indexOf('?')) + " " + parts[2]);
            }
        }
        return response != null ? response : new Response(404, Collections.<String, String>emptyMap(), null);
    }
}
