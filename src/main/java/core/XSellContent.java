package core;

import com.banking.core.models.response.HtmlContainer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A message card (of the account list, or a page of the promotions pager): its message (null
 * when there is none), and the HTML and height-to-width ratio of the message's content.
 */
public class XSellContent {

    private static final Pattern WIDTH = Pattern.compile("width\\s*=\\s*[\"']?(\\d+)");
    private static final Pattern HEIGHT = Pattern.compile("height\\s*=\\s*[\"']?(\\d+)");

    public final HtmlContainer content;
    public boolean hasContent;

    public XSellContent(HtmlContainer content) {
        this.content = content;
    }

    public String getHtml() {
        return content == null || content.getHtml() == null ? "" : content.getHtml();
    }

    /** Height over width of the content's first sized element; 0 when the content gives no size. */
    public double getHeightRatio() {
        Matcher width = WIDTH.matcher(getHtml());
        Matcher height = HEIGHT.matcher(getHtml());
        if (width.find() && height.find()) {
            double w = Double.parseDouble(width.group(1));
            return w == 0 ? 0 : Double.parseDouble(height.group(1)) / w;
        }
        return 0;
    }
}
