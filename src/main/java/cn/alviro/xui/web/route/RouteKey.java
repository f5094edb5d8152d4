/*
 * Keys for fragment arguments; the URL constant's name is the key for the page address.
 */
package cn.alviro.xui.web.route;

public enum RouteKey {

    URL,

    ;

}
