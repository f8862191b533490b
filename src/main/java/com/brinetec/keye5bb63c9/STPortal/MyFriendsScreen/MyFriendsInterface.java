/*
 * Callback the pending-request adapter uses to report an Accept or Reject tap by row position.
 */
package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen;

public interface MyFriendsInterface {
    void requestAction(int position, String action);
}
