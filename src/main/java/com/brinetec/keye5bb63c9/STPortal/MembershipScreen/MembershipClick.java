/*
 * Callback through which MembershipAdapter reports a tapped row's position to its host.
 */
package com.brinetec.keye5bb63c9.STPortal.MembershipScreen;

public interface MembershipClick {
    void memberItemClicked(int position);
}
