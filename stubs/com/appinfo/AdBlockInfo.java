// Replacement for the ad-blocker check library's app record: the package of the ad blocker found.
package com.appinfo;

public class AdBlockInfo {
    public String packageName;
}
