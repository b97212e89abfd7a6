/*
 * Turns a deposit's items into a summary line. For example, two items of 100.0 and 25.5 give "2
 * items, total " followed by 125.5 in the shared currencyFormat. A null list gives "", and an
 * empty list gives 0 items and a total of 0.
 */
package viewmodel;

import android.content.Context;

import app.deposit.ui.ThemeColors;

import com.alvetec.rdcframework.model.DepositItem;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

/**
 * The summary header of a deposit: its number of items and their total.
 */
public final class SummaryMapper implements Function1<List<DepositItem>, String> {
    public final Context context;

    public SummaryMapper(Context context) {
        this.context = context;
    }

    @Override
    public String invoke(List<DepositItem> items) {
        if (items == null) {
            return "";
        }
        double total = 0;
        for (DepositItem item : items) {
            total += item.amount;
        }
        return String.format(Locale.getDefault(), "%d items, total %s", items.size(),
                ThemeColors.InstanceHolder.INSTANCE.currencyFormat.format(total));
    }
}
