/*
 * Reports the position of a tapped story to whoever implements it.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Interfaces;

public interface StoryClicked {

    void onStoryClicked(int position);

}
