/*
 * Part of the stand-in server (see StandInServer): the calls of the portal screens.
 */
package standin;

import static standin.StandInServer.*;

public class PortalRoutes {

    static void register() {
    }
}
