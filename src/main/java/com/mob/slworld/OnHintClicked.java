/*
 * Single-method callback that hands the implementer a text value when invoked.
 */
package com.mob.slworld;

public interface OnHintClicked {

    public void onHintClicked(String text);
}
