/*
 * Serializable DataResult of Photo, declaring an explicit serialVersionUID for Java serialization
 * compatibility.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.Photo;

import java.io.Serializable;

public class PhotoResult extends DataResult<Photo> implements Serializable {

    private static final long serialVersionUID = -497406190186333853L;
}
