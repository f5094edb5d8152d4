/*
 * Holds one emoji cell's drawable resource id, its text and a number, with a static helper that
 * turns a Unicode code point into a String.
 */
package com.example.txim.timchat.ui.emojicon;

public class EaseEmon {
    private int icon;//表情图标资源ID
    private String emojiText;//表情字符串内容
    private int number;
    public EaseEmon(int icon){
        this.icon = icon;
    }

    public EaseEmon(int icon, String emojiText){
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public EaseEmon(int icon, String emojiText, int number){
        this.icon = icon;
        this.number = number;
        this.emojiText = emojiText;
    }

    /**
     * Code points up to 0xFFFF need one char and are cast directly; higher ones such as 0x1F600
     * become a two-char surrogate pair through Character.toChars.
     */
    public static String newEmojiText(int code){
        char[] emojiChar;
        String emojiText;
        int emCharCount = Character.charCount(code);
        if(emCharCount == 1){
            emojiText = String.valueOf((char) code);
        }else{
            emojiChar = Character.toChars(code);
            emojiText = new String(emojiChar);
        }
        return emojiText;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public int getNumber() {
        return number;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
