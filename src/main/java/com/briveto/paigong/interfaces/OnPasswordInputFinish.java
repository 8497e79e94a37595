/*
 * Callbacks for password entry: input finished, forgotten password, and outfo.
 */
package com.briveto.paigong.interfaces;

public interface OnPasswordInputFinish {
    void inputFinish();
    void forgetPwd();
    void outfo();
}
