/*
 * Inherits all behaviour from FileProvider unchanged.
 */
package com.zj.uni.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
