// Stand-in for the Appnext SDK's banner request: carries nothing.
package com.appnext.banners;

public class BannerAdRequest {
}
