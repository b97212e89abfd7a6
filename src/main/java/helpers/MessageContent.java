package helpers;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer;

/**
 * The HTML of a promotion message; hasContent is false for a missing or empty message.
 */
public class MessageContent {

    public final boolean hasContent;
    private final String html;

    public MessageContent(MessageDataContainer message) {
        html = message != null ? message.content : null;
        hasContent = !TextUtils.isEmpty(html);
    }

    public String getHtml() {
        return html;
    }
}
