/*
 * A predicate whose int type selects one of three tests: a navigation Item with feature id "More",
 * a non-null String, or a HistoryItem that has a check image.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;

import java.util.Objects;
import java.util.function.Predicate;

public final class ItemFilterPredicate implements Predicate {

  // Selects which filter this predicate applies.
  public final int type;

  public ItemFilterPredicate(int type) {
    this.type = type;
  }

  @Override
  public final boolean test(Object value) {
    switch (type) {
      case 0: {
        // Objects.equals accepts a null feature id and returns false for it.
        return Objects.equals(((Item) value).getFeatureId(), "More");
      }
      case 1: {
        return Objects.nonNull((String) value);
      }
      // Every type other than 0 and 1 uses this test.
      default: {
        return ((HistoryItem) value).hasCheckImage();
      }
    }
  }
}
