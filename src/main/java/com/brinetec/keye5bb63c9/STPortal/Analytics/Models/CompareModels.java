/*
 * Groups two inner classes: one holds a compared user's id and name, the other that user's
 * attempts, correct count and time taken.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

public class CompareModels {

    /**
     * Non-static, so an instance needs an enclosing CompareModels, as in outer.new
     * CompareParentModel().
     */
    public class CompareParentModel{

        public int ca_userId;
        public String ca_name;
    }
    public class CompareChildModel{
        public int ca_child_attempts;
        public int ca_child_correct;
        public String ca_child_timeTaken;
    }
}
