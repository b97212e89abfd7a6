/*
 * Builds the XML body of a bill query with Simple XML: a BillQuery root holding an optional filter
 * element, which holds a payeeIds list of id entries. A null filter leaves the filter element out
 * of the XML.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

import java.util.ArrayList;

/**
 * A query for a user's bills, optionally limited to some payees.
 */
@Root(name = "BillQuery", strict = false)
public class BillQuery {

    @Element(name = "filter", required = false)
    private Filter filter;

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public static class Filter {

        @ElementList(name = "payeeIds", entry = "id", required = false)
        private ArrayList<Id> payeeIds = new ArrayList<>();

        public ArrayList<Id> getPayeeIds() {
            return payeeIds;
        }

        public void setPayeeIds(ArrayList<Id> payeeIds) {
            this.payeeIds = payeeIds;
        }

        public static class Id {

            @Text
            private String id;

            public Id(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }
        }
    }
}
