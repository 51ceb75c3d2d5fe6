// Stand-in for the Chartboost SDK's errors: the stand-in never fails a load, so none is listed.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
    }
}
