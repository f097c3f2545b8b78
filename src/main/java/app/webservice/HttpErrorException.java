/*
 * IOException subtype that carries the server's error body as its message, so catchers can single
 * it out.
 */
package app.webservice;

import java.io.IOException;

/**
 * The server answered with an error page (for example 404 Not Found) instead of a SOAP result.
 */
public class HttpErrorException extends IOException {
    public HttpErrorException(String body) {
        super(body);
    }
}
