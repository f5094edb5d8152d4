/*
 * Receives the address of each link the router takes over instead of loading it.
 */
package cn.alviro.xui.web.listener;

public interface MessageListener {
    void onMessage(String url);
}
