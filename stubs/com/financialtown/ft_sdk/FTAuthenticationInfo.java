// Stand-in for the video-banking SDK's sign-in data: institution id (a), first name (e), last name (k), e-mail (l).
package com.financialtown.ft_sdk;

import java.io.Serializable;

public class FTAuthenticationInfo implements Serializable {
    public String a;
    public String e;
    public String k;
    public String l;
}
