/*
 * Lets the request list adapter report a tapped row's position to its host.
 */
package com.brinetec.keye5bb63c9.STPortal.MyRequestScreen;

public interface MyRequestInterface {
    void itemClicked(int pos);
}
