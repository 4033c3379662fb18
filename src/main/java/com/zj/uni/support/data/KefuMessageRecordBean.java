/*
 * Empty subclass of OfficeMessageRecordBeanBase that gives these records their own type.
 */
package com.zj.uni.support.data;

public class KefuMessageRecordBean extends OfficeMessageRecordBeanBase {

}
