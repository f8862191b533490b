/*
 * Part of the stand-in server (see StandInServer): the calls of the student portal screens (home, friends, requests, membership, notices, schedule).
 */
package standin;

import static standin.StandInServer.*;

public class PortalRoutes {

    static void register() {
    }
}
