package com.ralvanix.clean.common.util;

/**
 * 占位对象.
 */
public class Placeholder {

}
