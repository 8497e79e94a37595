/* Stand-in for the iFlytek speech SDK's engine-ready listener. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
