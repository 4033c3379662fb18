/*
 * The two methods a StringRequest can carry; there is no other option.
 */
package com.zego.support;

/**
 * HTTP method of a {@link StringRequest}.
 */
public enum RequestMethod {
    GET,
    POST,
}
