// Stand-in for the Appnext SDK's error, as its banner listener receives it.
package com.appnext.core;

public class AppnextError {
}
