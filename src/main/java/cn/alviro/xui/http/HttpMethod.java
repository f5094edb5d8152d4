/*
 * Declares four HTTP request methods as constants: GET, POST, PUT, DELETE.
 */
package cn.alviro.xui.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
