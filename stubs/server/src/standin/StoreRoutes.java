/*
 * Part of the stand-in server (see StandInServer): the calls of the store screens.
 */
package standin;

import static standin.StandInServer.*;

public class StoreRoutes {

    static void register() {
    }
}
