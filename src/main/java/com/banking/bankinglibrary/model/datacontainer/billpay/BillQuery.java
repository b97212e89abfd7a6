package com.banking.bankinglibrary.model.datacontainer.billpay;

import java.util.ArrayList;

/**
 * A query for a user's bills, optionally limited to some payees.
 */
public class BillQuery {

    private Filter filter;

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public static class Filter {

        private ArrayList<Id> payeeIds = new ArrayList<>();

        public ArrayList<Id> getPayeeIds() {
            return payeeIds;
        }

        public void setPayeeIds(ArrayList<Id> payeeIds) {
            this.payeeIds = payeeIds;
        }

        public static class Id {

            private final String id;

            public Id(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }
        }
    }
}
