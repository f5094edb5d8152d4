/*
 * Two public, mutable fields hold the values passed to the constructor.
 */
package cn.alviro.xui.base;

public class Pair<K, V> {
    public  K first;
    public  V second;

    public Pair(K first, V second) {
        this.first = first;
        this.second = second;
    }
}
