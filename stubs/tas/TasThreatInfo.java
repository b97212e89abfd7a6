// Stand-in for the Trusteer threat-check SDK's threat record; this build has no threat engine, so no threat is reported.
package tas;

public class TasThreatInfo {

    /** The threats the device check found: always none here. */
    public static TasThreatInfo[] getTasStatusCodes() {
        return new TasThreatInfo[0];
    }
}
