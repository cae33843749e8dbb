/*
 * Three callbacks, each given the int position of the item selected, started or edited.
 */
package com.ralmeto.medc.Interface;

public interface WorkClicked {
    void workSelected(int position);
    void startSelected(int position);
    void editWork(int position);
}
