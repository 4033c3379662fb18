package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * Stand-in for Fragmentation's SupportFragmentDelegate. The app calls it only to run the default
 * enter-animation-end step in place of a subclass's own; that default does nothing.
 */
public class SupportFragmentDelegate {
    SupportFragmentDelegate() {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }
}
