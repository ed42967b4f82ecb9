/*
 * Receives APIPostManager replies or "ERROR: " text; a Void return can only be null.
 */
package com.api;

public interface PostResponseInterface {
    Void postresposne(String response);
}
