// Stand-in for the ads SDK's RequestConfiguration: kept by the settings manager, used for nothing.
package d.b.b.a.a;

import java.util.List;

public final class p {

    /** (child-directed tag, under-age tag, max content rating, test device ids, unused options) */
    public p(int childDirected, int underAge, String maxRating, List<String> testDeviceIds, Object options) {
    }
}
