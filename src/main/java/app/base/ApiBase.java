/*
 * Empty base class with only a public no-argument constructor.
 */
package app.base;

public class ApiBase {
    public ApiBase() {
    }
}
