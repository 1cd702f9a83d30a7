/*
 * Contains no data, so subscribers match on the class alone.
 */
package com.ralvanix.clean.jc.model;

public class SecondServiceAnswerEvent {
}
