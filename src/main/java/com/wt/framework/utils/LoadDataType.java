/*
 * The kinds of data load: the first load, a refresh, or loading more.
 */
package com.wt.framework.utils;

public enum LoadDataType {
    FirstLoad, RefreshLoad, MoreLoad
}
