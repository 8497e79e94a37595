package com.briveto.paigong.entity;

import java.io.Serializable;

/**
 * 推送对话框的内容: the push type and up to six values whose meaning depends on it (ids, a title,
 * the message-log id, a text). Sent to BaseActivity under "INTENT_ENTITY".
 */
public class DialogIntentEntity implements Serializable {

    public String type;
    public String id1;
    public String id2;
    public String id3;
    public String id4;
    public String id5;
    public String id6;

    /**
     * Shortens an order title for the dialog text: ten characters, then "...".
     */
    public String getLittleStr(String s) {
        if (s == null) {
            return "";
        }
        return s.length() > 10 ? s.substring(0, 10) + "..." : s;
    }
}
