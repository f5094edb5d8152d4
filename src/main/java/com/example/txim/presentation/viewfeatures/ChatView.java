package com.example.txim.presentation.viewfeatures;

/**
 * The chat screen, as the input bar drives it.
 */
public interface ChatView {

    void sendText();

    void sendPhoto();

    void sendImage();

    void startSendVoice();

    void endSendVoice();

    void cancelSendVoice();

    /**
     * The user is typing.
     */
    void sending();
}
