/*
 * Declares an empty class with no members of its own.
 */
package app.network;

public class ApiBase {
}
