package formatting;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Formats a payment contact token for display: a phone token as a phone number, an e-mail token as it is.
 */
public final class PhoneTokenFormatter {

    private PhoneTokenFormatter() {
    }

    public static String format(String token, P2PContactTokenTypeEnum type) {
        if (token == null || type != P2PContactTokenTypeEnum.PHONE_TOKEN) {
            return token;
        }
        return Utils.formatPhoneNumber(token);
    }
}
