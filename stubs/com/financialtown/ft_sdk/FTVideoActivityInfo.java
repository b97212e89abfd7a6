// Stand-in for the video-banking SDK's call data: first name (a), last name (e), e-mail (k), person group (s).
package com.financialtown.ft_sdk;

import java.io.Serializable;

public class FTVideoActivityInfo implements Serializable {
    public String a;
    public String e;
    public String k;
    public String s;
}
