/*
 * Exception subclass that defines no message or cause of its own.
 */
package fm.finch.tv3.data

class UnauthorizationExeption : Exception()
