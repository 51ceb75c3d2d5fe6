// Stand-in for the Mobfox SDK's ad: none is ever delivered here.
package com.adsdk.sdk;

public class Ad {
}
