/*
 * Empty base type with no fields or methods.
 */
package com.bridarex.babygue.receiver.msgbean;

public class MessageBase {
}
