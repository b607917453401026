/*
 * Declares a callback that receives the list position of a clicked button.
 */
package com.vallarex.dailypoolrewards.freecoins;

public interface ClickHandler {

    void onMyButtonClicked(int position);
}
