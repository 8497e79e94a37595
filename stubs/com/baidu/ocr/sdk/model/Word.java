/* Stand-in for the Baidu OCR SDK's recognised word. */
package com.baidu.ocr.sdk.model;

public class Word {

    String words;

    public String getWords() {
        return words;
    }
}
