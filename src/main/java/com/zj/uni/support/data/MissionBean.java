/*
 * Serializable bean with no fields of its own.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class MissionBean implements Serializable {
    /**
     * Fixed explicitly, so serialized forms keep matching if fields are added later.
     */
    private static final long serialVersionUID = -1322004420496177758L;
}
