package com.baidu.mobstat;

/**
 * Stand-in for Baidu Mobstat's marker interface (the SDK can't be had here): pages implementing it
 * are left out of automatic page tracing. The stand-in traces nothing automatically.
 */
public interface IIgnoreAutoTrace {
}
