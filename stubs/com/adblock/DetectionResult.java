// Replacement for the ad-blocker check library's result: how the blocker was found, and which.
package com.adblock;

import com.appinfo.AdBlockInfo;

public class DetectionResult extends AdBlockInfo {
    public String method;
    public String details;
    public String info;
}
