// Stand-in for the video-banking SDK's widget settings: the header and body images its widget shows.
package com.financialtown.ft_sdk;

public class WidgetConfig {
    private static int header;
    private static int body;

    public int getWidgetHeader() {
        return header;
    }

    public void setWidgetHeader(int drawableRes) {
        header = drawableRes;
    }

    public int getWidgetBody() {
        return body;
    }

    public void setWidgetBody(int drawableRes) {
        body = drawableRes;
    }
}
