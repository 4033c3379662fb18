/*
 * Single callback the task header uses to ask its host to show the rules dialog.
 */
package com.zj.uni.fragment.me.task;

interface IShowRuleInterface {
    void onShowRule();
}
