// Stand-in for the video-banking SDK's activity request codes.
package com.financialtown.ft_sdk;

public enum FTActivityRequestCode {
    TERMS(1);

    public final int value;

    FTActivityRequestCode(int value) {
        this.value = value;
    }
}
