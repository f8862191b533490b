/*
 * Part of the stand-in server (see StandInServer): the calls of the dashboard screens.
 */
package standin;

import static standin.StandInServer.*;

public class DashboardRoutes {

    static void register() {
    }
}
