package com.example.txim.timchat.interfacer;

/**
 * Told when the input bar hides its editor panel.
 */
public interface Editlister {

    void hideediter();
}
