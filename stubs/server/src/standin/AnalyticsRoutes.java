/*
 * Part of the stand-in server (see StandInServer): the calls of the analytics screens.
 */
package standin;

import static standin.StandInServer.*;

public class AnalyticsRoutes {

    static void register() {
    }
}
