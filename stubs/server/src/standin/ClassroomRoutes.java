/*
 * Part of the stand-in server (see StandInServer): the calls of the classroom screens (reserve a seat, digital content, e-MICA, live classes).
 */
package standin;

import static standin.StandInServer.*;

public class ClassroomRoutes {

    static void register() {
    }
}
