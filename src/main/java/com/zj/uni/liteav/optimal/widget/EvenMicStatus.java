/*
 * States of a co-hosting session; ApplyMicViewLayout maps four of them to label text and has no
 * case for EVEN_MIC_DISCONNECT.
 */
package com.zj.uni.liteav.optimal.widget;

import java.io.Serializable;

public enum EvenMicStatus implements Serializable {
    EVEN_MIC_NORMAL,        /* 默认连麦状态    */
    EVEN_MIC_ING,       /* 申请连麦中    */
    EVEN_MIC_SUCCESS,       /* 连麦成功    */
    EVEN_MIC_HAS_PEOPLE,   /*   有人连麦    */
    EVEN_MIC_DISCONNECT;       /*    断开连麦  */
}
