// Replacement for the ad-blocker check library's answer callback: true asks for the uninstall.
package com.appinfo;

public interface ConfirmListener {
    void onConfirm(boolean uninstall);
}
