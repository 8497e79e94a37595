/*
 * Serializable callback for one string; the activities here use it to receive JSON responses.
 */
package com.briveto.paigong.interfaces;

import java.io.Serializable;

/**
 * 标准的 String 返回接口
 */
public interface NormalStringInterface extends Serializable {

    void click(String str);
}
