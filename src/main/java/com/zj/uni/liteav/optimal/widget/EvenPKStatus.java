/*
 * States of a PK request between streams; Serializable, so a value can be stored in a Bundle or
 * Intent extra.
 */
package com.zj.uni.liteav.optimal.widget;

import java.io.Serializable;

public enum EvenPKStatus implements Serializable {
    EVEN_PK_NORMAL,             /*  默认状态  */
    EVEN_PK_WAIT_ING,         /*  等待接受请求中 */
    EVEN_PK_ING,
    EVEN_PK_PLAYING,
    EVEN_PK_MOLEST;         /*  【干扰】请求 */
}
