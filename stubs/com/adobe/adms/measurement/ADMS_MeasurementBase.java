// Stand-in for the ADMS measurement SDK's tracker: keeps the report suite, server and the variables set on it.
package com.adobe.adms.measurement;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ADMS_MeasurementBase {

    public final Context context;
    /** Report suite ids. */
    public String[] b;
    /** Tracking server. */
    public String c;
    public boolean d;
    public boolean e;
    public boolean f;
    public final Map<Integer, String> props = new HashMap<>();
    public final Map<Integer, String> evars = new HashMap<>();

    public ADMS_MeasurementBase(Context context) {
        this.context = context;
    }

    /** Splits a comma-separated list of report suite ids. */
    public static String[] b(String rsids) {
        return rsids == null ? new String[0] : rsids.split("\\s*,\\s*");
    }

    public void q(int index, String value) {
        props.put(index, value);
    }

    public void r(int index, String value) {
        evars.put(index, value);
    }
}
