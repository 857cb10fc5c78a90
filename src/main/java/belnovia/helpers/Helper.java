/*
 * Declares an empty class with no members.
 */
package belnovia.helpers;

public class Helper {

}
