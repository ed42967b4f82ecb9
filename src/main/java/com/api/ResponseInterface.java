/*
 * Receives each APIManager reply body, or its "ERROR: "-prefixed failure text.
 */
package com.api;

public interface ResponseInterface {
    Void parseResponse(String response);
}
