/*
 * Event carrying a SupportFragment instance in a public field for a subscriber to act on.
 */
package com.zj.uni.event;

import me.yokeyword.fragmentation.SupportFragment;

public class GotoFragmentEvent {
    public SupportFragment fragment;

    public GotoFragmentEvent(SupportFragment fragment) {
        this.fragment = fragment;
    }
}
