/* Stand-in for the Baidu OCR SDK's access token (never granted here: the app ships no licence). */
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
