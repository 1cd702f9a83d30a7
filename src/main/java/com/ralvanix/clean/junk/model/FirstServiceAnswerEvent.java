/*
 * An empty class with no fields or methods; instances carry no data.
 */
package com.ralvanix.clean.junk.model;

public class FirstServiceAnswerEvent {
}
