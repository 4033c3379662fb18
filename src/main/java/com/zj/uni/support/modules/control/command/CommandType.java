/*
 * Two directions a command can take relative to a module.
 */
package com.zj.uni.support.modules.control.command;

public enum CommandType {
    FROM_MODULE, TO_MODULE
}
