/*
 * Adds showCarAnimal, taking an animalApi string, to the ClickMoreBtnCallBack tap callbacks.
 */
package com.zj.uni.fragment.carcenter;

public interface ShowCarAnimalCallBack extends ClickMoreBtnCallBack {

    void showCarAnimal(String animalApi);

}
